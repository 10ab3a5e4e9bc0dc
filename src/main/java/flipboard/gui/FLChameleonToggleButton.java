/*
 * Colours a toggle button's text and a drawn border by its checked state, using one two-entry
 * colour list per pair of colours.
 */
package flipboard.gui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/** A toggle button whose text and border take one pair of colours unchecked, another checked. */
public class FLChameleonToggleButton extends ToggleButton {
    public FLChameleonToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int uncheckedTextColor, int checkedTextColor, int uncheckedBorderColor, int checkedBorderColor) {
        setTextColor(byCheckedState(uncheckedTextColor, checkedTextColor));
        GradientDrawable border = new GradientDrawable();
        // The border is a 4-pixel stroke on a new shape drawable, which replaces any earlier
        // background.
        border.setStroke(4, byCheckedState(uncheckedBorderColor, checkedBorderColor));
        setBackground(border);
    }

    private static ColorStateList byCheckedState(int unchecked, int checked) {
        // The list takes the first state set that matches, and the empty set matches any state, so
        // the checked entry must come first.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, unchecked});
    }
}
