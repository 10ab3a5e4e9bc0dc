package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/** A view group that measures and places its children by hand, from the top or the bottom. */
public abstract class FLViewGroup extends ViewGroup {
    public FLViewGroup(Context context) {
        super(context);
    }

    public FLViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FLViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gone children are not measured, so their measured size stays whatever it was before.
     */
    protected void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec) {
        if (child.getVisibility() != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Adds the heights of the children that are not gone; with no children it is 0.
     */
    protected static int sumMeasuredHeights(View... children) {
        int sum = 0;
        for (View child : children) {
            if (child.getVisibility() != GONE) {
                sum += child.getMeasuredHeight();
            }
        }
        return sum;
    }

    /** Places the child with its top at top, between left and right; returns the height it used. */
    protected static int layoutTop(View child, int top, int left, int right, int gravity) {
        // A gone child takes no room and is not placed.
        if (child.getVisibility() == GONE) {
            return 0;
        }
        layout(child, top, left, right, gravity);
        return child.getMeasuredHeight();
    }

    /** Places the child with its bottom at bottom, between left and right. */
    protected static void layoutBottom(View child, int bottom, int left, int right, int gravity) {
        if (child.getVisibility() != GONE) {
            // The child's measured height sets its top, so the child must be measured before this.
            layout(child, bottom - child.getMeasuredHeight(), left, right, gravity);
        }
    }

    private static void layout(View child, int top, int left, int right, int gravity) {
        int width = child.getMeasuredWidth();
        // Any horizontal gravity but center puts the child at left; e.g. left 0, right 100 and
        // width 40 centre it at x 30.
        int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? left + (right - left - width) / 2 : left;
        child.layout(x, top, x + width, top + child.getMeasuredHeight());
    }
}
