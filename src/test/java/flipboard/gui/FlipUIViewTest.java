/*
 * Checks the flip panel as the launcher's first page, built from saved user JSON: the share
 * toggles follow the user's accounts and chosen services, the magazine grid keeps one selection,
 * and the column count follows the screen width.
 */
package flipboard.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FlipUIViewTest {
    static final String MAGAZINES = "'magazines': [{'title': 'Science', 'remoteid': 's'}, {'title': 'Travel', 'remoteid': 't'}]";

    @Test
    public void showsTheAccountsTogglesAndSelectsOneMagazine() throws Exception {
        // A twitter account with twitter among the selected share services should show its toggle
        // checked; with no facebook account, that toggle is hidden.
        FlipUIView flip = Launcher.page(Launcher.start("{'accounts': [{'service': 'twitter'}], "
                + "'state': {'selectedShareServices': ['twitter']}, " + MAGAZINES + "}"), 0, FlipUIView.class);
        assertEquals(View.VISIBLE, flip.twitterShareToggle.getVisibility());
        assertTrue(flip.twitterShareToggle.isChecked());
        assertEquals(View.GONE, flip.facebookShareToggle.getVisibility());

        flip.magazineGrid.performItemClick(null, 0, 0);
        // Tapping Science then Travel must leave one magazine selected, so the second tap clears
        // the first.
        flip.magazineGrid.performItemClick(null, 1, 1);
        int selected = 0;
        for (int i = 0; i < flip.gridComponent.getCount(); i++) {
            selected += flip.gridComponent.getItem(i).isSelected ? 1 : 0;
        }
        assertEquals(1, selected);
        assertEquals("Travel", ((android.widget.TextView) flip.magazineGrid.getAdapter().getView(1, null, flip.magazineGrid)).getText());
    }

    @Test
    public void leavesTogglesUncheckedWithoutUserState() throws Exception {
        // With no state object there are no selected services, so both toggles are visible yet
        // unchecked.
        FlipUIView flip = Launcher.page(Launcher.start("{'accounts': [{'service': 'twitter'}, {'service': 'facebook'}]}"), 0, FlipUIView.class);
        assertEquals(View.VISIBLE, flip.facebookShareToggle.getVisibility());
        assertFalse(flip.twitterShareToggle.isChecked());
        assertFalse(flip.facebookShareToggle.isChecked());
    }

    @Test
    @Config(qualifiers = "w500dp-mdpi")
    public void takesTheColumnCountFromTheWidth() throws Exception {
        FlipUIView flip = Launcher.page(Launcher.start("{" + MAGAZINES + "}"), 0, FlipUIView.class);
        // At 500dp wide and mdpi density, the grid is expected to show four columns.
        assertEquals(4, flip.magazineGrid.getNumColumns());
    }
}
