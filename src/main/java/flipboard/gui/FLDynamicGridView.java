/*
 * A plain grid view that adds no behaviour beyond the platform's grid.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The app's grid. */
public class FLDynamicGridView extends GridView {
    public FLDynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
