package flipboard.util;

import android.content.Intent;

import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.service.Section;

/** Shares items through Android's share sheet. */
public class ShareHelper {
    /** The section and from tell where the share started; the share sheet needs neither. */
    public static void share(FlipboardActivity activity, FeedItem item, Section section, String from) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.title);
        // The text is the title, a space and the URL; a null title or URL shows as "null".
        send.putExtra(Intent.EXTRA_TEXT, item.title + " " + item.sourceURL);
        // The item's title is also the chooser's title.
        activity.startActivity(Intent.createChooser(send, item.title));
    }
}
