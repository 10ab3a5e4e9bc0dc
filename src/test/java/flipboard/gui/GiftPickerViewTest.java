/*
 * Tests the gift picker, shown on the launcher's second page, against an in-process link server
 * that is started before each test and stopped after it. Selecting a magazine in the grid shows a
 * bottom bar, and selecting it again hides the bar. Tapping the bar shortens a gift link through
 * the server and starts an activity whose EXTRA_INTENT carries the text to send. A link that has
 * already been shortened is reused, and nothing is sent when the saved state has no flipboard
 * account.
 */
package flipboard.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import flap.FlapServer;
import flipboard.activities.LaunchActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GiftPickerViewTest {
    /**
     * Launcher.start turns the single quotes into double ones, and the test without an account
     * uses the magazines alone.
     */
    static final String USER = "{'accounts': [{'service': 'flipboard', 'name': 'Ada', 'userInfo': {'profileImage': 'ada.png'}}], "
            + FlipUIViewTest.MAGAZINES + "}";
    FlapServer server;

    /**
     * A fresh server for each test means shortLinks and shortenRequests start empty, and start()
     * sets flap.url to this server's address.
     */
    @Before
    public void startServer() throws Exception {
        server = FlapServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The click passes no view and uses the position as the id, then runs up to 500 ms of the main
     * looper's posted and delayed work so the bar has settled before any check.
     */
    static void select(GiftPickerView picker, int position) {
        picker.gridView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void sharesAShortenedGiftLinkOnceShortened() throws Exception {
        LaunchActivity activity = Launcher.start(USER);
        GiftPickerView picker = Launcher.page(activity, 1, GiftPickerView.class);
        select(picker, 1);
        assertEquals(View.VISIBLE, picker.bottomBar.getVisibility());
        // A translation of 0 means the bar is fully in view.
        assertEquals(0f, picker.bottomBar.getTranslationY(), 0);

        final ShadowActivity shadow = shadowOf(activity);
        picker.bottomBar.performClick();
        select(picker, 1); // deselected while the link is shortened
        // Shortening waits on the server off the main thread, so the looper is polled for up to
        // 200 rounds of 20 ms until an activity is started.
        Launcher.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only one link has been shortened, so the map's first value is that link.
        String shortLink = server.shortLinks.values().iterator().next();
        assertEquals("Travel " + shortLink, send.getStringExtra(Intent.EXTRA_TEXT));

        select(picker, 1);
        // Tap idles the looper only once with no waiting, so this second share has to be served
        // from the link kept earlier.
        Launcher.tap(picker.bottomBar);
        send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Travel " + shortLink, send.getStringExtra(Intent.EXTRA_TEXT));
        // A single request across both shares shows that the second share did not ask the server
        // again.
        assertEquals(1, server.shortenRequests);
    }

    @Test
    public void selectingTheSameMagazineAgainHidesTheBar() throws Exception {
        GiftPickerView picker = Launcher.page(Launcher.start(USER), 1, GiftPickerView.class);
        select(picker, 0);
        select(picker, 0);
        assertEquals(View.GONE, picker.bottomBar.getVisibility());
        // When hidden, the bar sits pushed down by its own height.
        assertEquals(picker.bottomBarHeight, picker.bottomBar.getTranslationY(), 0);
    }

    @Test
    public void laysOutItsViewsInItsOwnCoordinates() throws Exception {
        GiftPickerView picker = Launcher.page(Launcher.start(USER), 1, GiftPickerView.class);
        // The picker is placed 100 px from its parent's left, and the grid must still be at 0, so
        // its children are laid out relative to the picker itself.
        picker.layout(100, 0, 100 + picker.getWidth(), picker.getHeight());
        assertEquals(0, picker.gridView.getLeft());
    }

    @Test
    public void sendsNothingWithoutAFlipboardAccount() throws Exception {
        LaunchActivity activity = Launcher.start("{" + FlipUIViewTest.MAGAZINES + "}");
        GiftPickerView picker = Launcher.page(activity, 1, GiftPickerView.class);
        select(picker, 0);
        Launcher.tap(picker.bottomBar);
        // Without the account, the tap must reach neither the server nor start any activity.
        assertEquals(0, server.shortenRequests);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
