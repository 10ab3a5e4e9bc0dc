package flipboard.model;

/** A section as it stands in the user's table of contents. */
public class TocSection {
    /**
     * Section copies these fields from a FeedSectionLink, all but isFollowingAuthor.
     */
    public String feedType;
    public String remoteid;
    public String title;
    public boolean isFollowingAuthor;
}
