package flipboard.gui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import flap.FlapServer;
import flipboard.activities.LaunchActivity;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start (the plain test command doesn't run it): starts the stubs/ server,
 * runs the launcher on the saved state named by -Dstate, prints its pages and the views that they
 * show, and saves the first page to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        FlapServer.start();
        // The state file goes through Launcher.start, so its single quotes become double ones.
        LaunchActivity activity = Launcher.start(new String(Files.readAllBytes(Paths.get(System.getProperty("state")))));
        // Last page first, so the pager ends on page 0, which the screenshot then shows.
        for (int i = Launcher.pager(activity).getAdapter().getCount() - 1; i >= 0; i--) {
            System.out.println("page " + i + ":");
            print(Launcher.page(activity, i, View.class), "  ");
        }
        View window = activity.getWindow().getDecorView();
        // A decor view with zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The target folder must already exist under the working directory, or this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view, String indent) {
        // Invisible and gone views are skipped with all their children, so only what is shown gets
        // printed.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + (view instanceof Checkable && ((Checkable) view).isChecked() ? " checked" : ""));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
