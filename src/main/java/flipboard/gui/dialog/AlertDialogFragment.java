/*
 * Builds an alert dialog from values set on the fragment before showDialog; the dialog itself is
 * created later, when the fragment manager calls onCreateDialog.
 */
package flipboard.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import flipboard.activities.FlipboardActivity;

/**
 * An alert dialog from a title, a message (the message string, else its resource) and two buttons;
 * the positive one tells the listener.
 */
public class AlertDialogFragment extends DialogFragment {
    public String message;
    /**
     * Must be set before the positive button is tapped, as that click calls it directly.
     */
    public DialogListener listener;
    int titleResource;
    int messageResource;
    int positiveButtonResource;
    int negativeButtonResource;

    public void setTitleResource(int titleResource) {
        this.titleResource = titleResource;
    }

    public void setMessageResource(int messageResource) {
        this.messageResource = messageResource;
    }

    public void setPositiveButtonResource(int positiveButtonResource) {
        this.positiveButtonResource = positiveButtonResource;
    }

    public void setNegativeButtonResource(int negativeButtonResource) {
        this.negativeButtonResource = negativeButtonResource;
    }

    /**
     * The tag names this fragment in the activity's support fragment manager.
     */
    public void showDialog(FlipboardActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no message string, messageResource must name a real string, as getString is called
        // on it. The negative button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleResource)
                .setMessage(message != null ? message : getString(messageResource))
                .setNegativeButton(negativeButtonResource, null)
                .setPositiveButton(positiveButtonResource, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fragment itself is passed, so one listener serving several dialogs
                        // can tell them apart, for instance by tag.
                        listener.onPositiveButtonClicked(AlertDialogFragment.this);
                    }
                })
                .create();
    }
}
