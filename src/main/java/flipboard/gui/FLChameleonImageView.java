/*
 * Tints an image view: the colour resource is resolved to a colour and set as the view's colour
 * filter, which the platform applies in SRC_ATOP mode.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose image takes a colour. */
public class FLChameleonImageView extends ImageView {
    public FLChameleonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColorResource(int colorResource) {
        setColorFilter(getResources().getColor(colorResource));
    }
}
