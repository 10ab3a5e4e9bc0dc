package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's text field for comments. */
public class FLMentionEditText extends EditText {
    /**
     * Only this constructor exists, so the field can be inflated from a layout but not built with
     * a context alone.
     */
    public FLMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
