/*
 * Shows an error message as a long toast over the given activity.
 */
package flipboard.gui;

import android.widget.Toast;

import flipboard.activities.FlipboardActivity;

/** Shows toasts. */
public class ToastHelper {
    public static void showError(FlipboardActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
