package flipboard.model;

/** A link to a section (a topic, a profile, a magazine) as it appears in a feed. */
public class FeedSectionLink {
    public String feedType;
    public String remoteid;
    public String title;
    public boolean isFollowingAuthor;

    /**
     * Compares only feedType, so null or any other type is not a topic.
     */
    public boolean isTopic() {
        return "topic".equals(feedType);
    }
}
