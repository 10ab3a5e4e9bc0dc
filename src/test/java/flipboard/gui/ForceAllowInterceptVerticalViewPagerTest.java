/*
 * Checks that the launcher's vertical pager still scrolls to another page when a view inside the
 * first page asks its parents not to intercept touches partway through a gesture.
 */
package flipboard.gui;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForceAllowInterceptVerticalViewPagerTest {
    @Test
    public void turnsThePageOnADragAfterAChildDisallowsIntercepts() throws Exception {
        FlipUIView flip = Launcher.page(Launcher.start("{" + FlipUIViewTest.MAGAZINES + "}"), 0, FlipUIView.class);
        ForceAllowInterceptVerticalViewPager pager = (ForceAllowInterceptVerticalViewPager) flip.getParent();
        // The down event lands 20 px inside the magazine grid, so the grid is the view that then
        // issues the disallow request.
        int y = flip.magazineGrid.getTop() + 20;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, y, 0));
        flip.magazineGrid.requestDisallowInterceptTouchEvent(true);
        int slop = ViewConfiguration.get(pager.getContext()).getScaledPagingTouchSlop();
        // The first move goes slop + 10 px upward, past the paging slop, so a drag can begin; the
        // second adds another 50 px.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, y - slop - 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 30, y - slop - 60, 0));
        // A positive scroll shows the pager took over the drag despite the child's request.
        assertTrue(pager.getScrollY() > 0);
    }
}
