package flipboard.activities;

import android.os.Bundle;
import android.widget.TextView;

import flipboard.app.R;

/**
 * Stand-in for the sign-in screen: the sign-in service is not part of this app, so it only shows
 * that it was opened.
 */
public class AccountActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is a single text view, so no layout resource is inflated.
        TextView text = new TextView(this);
        text.setText(R.string.sign_in_stand_in);
        setContentView(text);
    }
}
