package flipboard.model;

/** An item of a feed: what gets shared. */
public class FeedItem {
    public String type;
    /**
     * The share text is the title, a space, then this URL.
     */
    public String sourceURL;
    public String image;
    public String title;
}
