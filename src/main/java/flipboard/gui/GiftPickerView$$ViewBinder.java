package flipboard.gui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import flipboard.app.R;

/**
 * Binds a GiftPickerView's title, description, grid and bottom bar to their views by id and wires
 * a debounced click on the bottom bar to sendGift. It also reads the bottom bar height in pixels
 * from resources. unbind clears the view fields.
 */
public class GiftPickerView$$ViewBinder<T extends GiftPickerView> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        target.titleTextView = finder.findRequiredView(source, R.id.gift_title, "field 'titleTextView'");
        target.descriptionTextView = finder.findRequiredView(source, R.id.gift_description, "field 'descriptionTextView'");
        // castView converts the found view to the field's grid type and reports the field name if
        // the types don't match.
        target.gridView = finder.castView(finder.findRequiredView(source, R.id.gift_grid, "field 'gridView'"), R.id.gift_grid, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.gift_bottom_bar, "field 'bottomBar' and method 'sendGift'");
        target.bottomBar = view;
        // The debouncing listener drops rapid repeat taps, so sendGift is not run once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.sendGift();
            }
        });
        target.bottomBarHeight = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.topic_picker_bottom_bar_height);
    }

    /**
     * bottomBarHeight is a plain int and is left unchanged.
     */
    @Override public void unbind(T target) {
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.gridView = null;
        target.bottomBar = null;
    }
}
