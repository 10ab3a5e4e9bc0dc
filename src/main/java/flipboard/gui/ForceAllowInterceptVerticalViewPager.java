package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * Ignores requests to disallow touch intercepts.
 */
public class ForceAllowInterceptVerticalViewPager extends VerticalViewPager {
    private boolean forceAllowIntercept = false;

    public ForceAllowInterceptVerticalViewPager(Context context) {
        super(context);
    }

    public ForceAllowInterceptVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        //  Ignore requests to disallow
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When forceAllowIntercept is true, interception is turned off completely.
        if (forceAllowIntercept) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
