package flipboard.service;

import flipboard.model.FeedSectionLink;
import flipboard.model.TocSection;

/** A section that the user can follow, around its entry in the table of contents. */
public class Section {
    public TocSection tocSection;

    public Section(FeedSectionLink link) {
        tocSection = new TocSection();
        tocSection.feedType = link.feedType;
        tocSection.remoteid = link.remoteid;
        tocSection.title = link.title;
    }

    public boolean matches(FeedSectionLink link) {
        // Matches on remoteid alone.
        return tocSection.remoteid.equals(link.remoteid);
    }

    public boolean isFollowing() {
        // Section has no equals, so this asks whether this very object is in the list; another
        // Section with the same remoteid does not count.
        return FlipboardManager.instance.user.sections.contains(this);
    }
}
