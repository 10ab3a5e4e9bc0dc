/*
 * Checks the follow button on the launcher's third page, built from saved user JSON that follows
 * one section, 'space': unfollowing and following again against a local server, the sign-in prompt
 * for an anonymous user, and the rollback with an error toast when the server cannot be reached.
 */
package flipboard.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import flap.FlapServer;
import flipboard.activities.AccountActivity;
import flipboard.activities.LaunchActivity;
import flipboard.app.R;
import flipboard.service.FlipboardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowButtonTest {
    /**
     * The account decides whether the user is anonymous: only a flipboard account counts as signed
     * in.
     */
    static String following(String feedType, String account) {
        return "{'accounts': [{'service': '" + account + "'}], "
                + "'sections': [{'tocSection': {'feedType': '" + feedType + "', 'remoteid': 'space', 'title': 'Space'}}]}";
    }

    static void confirm() {
        // Taps the positive button of the most recent dialog, the confirmation shown after tapping
        // the following icon.
        Launcher.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void unfollowsOnConfirmThenFollowsAgain() throws Exception {
        final FlapServer server = FlapServer.start();
        FollowButton button = Launcher.page(Launcher.start(following("topic", "flipboard")), 2, FollowButton.class);
        // The server starts with the section followed, so the unfollow below has something to
        // remove.
        server.followed.add("space");
        assertEquals(View.VISIBLE, button.followingIcon.getVisibility());

        Launcher.tap(button.followingIcon);
        confirm();
        // The sync runs on an I/O thread, so the test waits for the server's list to change before
        // checking.
        Launcher.idleUntil(() -> server.followed.isEmpty());
        assertTrue(server.followed.isEmpty());
        assertEquals(View.VISIBLE, button.followLabel.getVisibility());
        assertEquals(View.GONE, button.followingIcon.getVisibility());

        Launcher.tap(button.followLabel);
        Launcher.idleUntil(() -> !server.followed.isEmpty());
        assertTrue(server.followed.contains("space"));
        assertTrue(FlipboardManager.instance.user.getSection("space").isFollowing());
        assertEquals(View.VISIBLE, button.followingIcon.getVisibility());
        // Following a topic also logs a usage event, found under the tracker's log tag.
        assertTrue(ShadowLog.getLogsForTag("UsageTracker").stream().anyMatch(log -> log.msg.equals("followTopicButtonTapped")));
        server.stop();
    }

    @Test
    public void asksAnAnonymousUserToSignInToFollowAProfile() throws Exception {
        // With only a twitter account the user is anonymous, so confirming the dialog opens the
        // sign-in screen.
        LaunchActivity activity = Launcher.start(following("profile", "twitter"));
        Launcher.tap(Launcher.page(activity, 2, FollowButton.class).followingIcon);
        confirm();
        assertEquals(AccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flipsTheFollowFlagsBackWhenTheSyncFails() throws Exception {
        // Port 1 refuses the connection, so the sync fails; the property stays set for the rest of
        // the JVM's run.
        System.setProperty("flap.url", "http://localhost:1");
        LaunchActivity activity = Launcher.start(following("topic", "flipboard"));
        activity.addContentView(new FollowButton(activity), new ViewGroup.LayoutParams(0, 0)); // no section link yet
        final FollowButton button = Launcher.page(activity, 2, FollowButton.class);
        Launcher.tap(button.followingIcon);
        confirm();
        Launcher.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(button.getResources().getString(R.string.generic_social_error_message_generic), ShadowToast.getTextOfLatestToast());
        // After the failed unfollow, the link's following flag is expected to be back to true.
        assertTrue(button.sectionLink.isFollowingAuthor);
    }
}
