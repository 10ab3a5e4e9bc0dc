package flipboard.gui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import flipboard.activities.LaunchActivity;
import flipboard.service.FlipboardManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the launcher on a saved state, as the app reads it, and finds its pages. */
public class Launcher {
    /** The saved state is JSON with single quotes for double ones; null: no saved state. */
    public static LaunchActivity start(String savedState) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user.json");
        // Deleted first so an earlier test's state never carries over; null leaves no file at all.
        file.delete();
        if (savedState != null) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(savedState.replace('\'', '"'));
            }
        }
        // Clears the instance an earlier start left.
        FlipboardManager.instance = null;
        // An exception that would stop the app fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> { throw new AssertionError(e); });
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    public static ForceAllowInterceptVerticalViewPager pager(LaunchActivity activity) {
        return (ForceAllowInterceptVerticalViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Turns the pager to the page and returns it. */
    public static <T extends View> T page(LaunchActivity activity, int position, Class<T> type) {
        ForceAllowInterceptVerticalViewPager pager = pager(activity);
        // Without smooth scrolling the page is in place once the looper is idle.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The loop has no bound: with no child at the scroll offset, getChildAt gives null and
        // this throws NullPointerException.
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getTop() == pager.getScrollY()) {
                return type.cast(pager.getChildAt(i));
            }
        }
    }

    /** Taps the view and runs what it posted on the main looper. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while io threads do their work. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 tries of 20 ms, about 4 s; it returns without failing if the condition never
        // holds, leaving that to the caller's assertion.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
