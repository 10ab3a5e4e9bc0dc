package flipboard.gui.dialog;

import android.support.v4.app.DialogFragment;

/** Told when a dialog's positive button is tapped. */
public interface DialogListener {
    /**
     * Receives the dialog that was confirmed.
     */
    void onPositiveButtonClicked(DialogFragment dialog);
}
