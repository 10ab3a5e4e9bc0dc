/*
 * Fills a FlipUIView's header, magazine grid, comment field and two share toggles with the views
 * found under a source, and clears those fields again on unbind.
 */
package flipboard.gui;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import flipboard.app.R;

/**
 * Binder for FlipUIView's annotated fields.
 */
public class FlipUIView$$ViewBinder<T extends FlipUIView> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted field description when the id is missing, then casts
        // the found view to the field's type.
        target.header = finder.castView(finder.findRequiredView(source, R.id.flip_ui_header, "field 'header'"), R.id.flip_ui_header, "field 'header'");
        target.magazineGrid = finder.castView(finder.findRequiredView(source, R.id.flip_ui_grid, "field 'magazineGrid'"), R.id.flip_ui_grid, "field 'magazineGrid'");
        target.commentary = finder.castView(finder.findRequiredView(source, R.id.flip_ui_commentary, "field 'commentary'"), R.id.flip_ui_commentary, "field 'commentary'");
        target.twitterShareToggle = finder.castView(finder.findRequiredView(source, R.id.flip_ui_share_twitter, "field 'twitterShareToggle'"), R.id.flip_ui_share_twitter, "field 'twitterShareToggle'");
        target.facebookShareToggle = finder.castView(finder.findRequiredView(source, R.id.flip_ui_share_facebook, "field 'facebookShareToggle'"), R.id.flip_ui_share_facebook, "field 'facebookShareToggle'");
    }

    @Override public void unbind(T target) {
        // Setting the fields to null lets the target stop holding the views once unbound.
        target.header = null;
        target.magazineGrid = null;
        target.commentary = null;
        target.twitterShareToggle = null;
        target.facebookShareToggle = null;
    }
}
