package flipboard.gui.section.component;

import flipboard.model.Magazine;

/** Told of taps on a magazine grid's magazines. */
public interface MagazineSelectionListener {
    /** The magazine was tapped, which toggled its isSelected. */
    void onMagazineSelected(Magazine magazine);

    /** After a tap no magazine is selected. */
    void onSelectionCleared();
}
