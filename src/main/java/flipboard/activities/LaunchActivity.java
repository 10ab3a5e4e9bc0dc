/*
 * Builds the launcher as a vertical pager of up to three pages: the flip panel, the gift picker
 * filled with the user's magazines and, when the user follows at least one section, a follow
 * button for the first of them. The user comes from the shared FlipboardManager, which the first
 * launch creates.
 */
package flipboard.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import flipboard.gui.FlipUIView;
import flipboard.gui.FollowButton;
import flipboard.gui.ForceAllowInterceptVerticalViewPager;
import flipboard.gui.GiftPickerView;
import flipboard.model.FeedSectionLink;
import flipboard.model.TocSection;
import flipboard.service.FlipboardManager;
import flipboard.service.User;

import java.util.ArrayList;
import java.util.List;

/** The launcher: the flip panel, the gift picker and a follow button as pages of a vertical pager. */
public class LaunchActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is a static singleton, so a later launch in the same process keeps the user
        // already loaded and does not read the saved state again.
        if (FlipboardManager.instance == null) {
            FlipboardManager.instance = new FlipboardManager(getApplicationContext());
        }
        User user = FlipboardManager.instance.user;
        final List<View> pages = new ArrayList<>();
        pages.add(new FlipUIView(this));
        GiftPickerView giftPicker = new GiftPickerView(this);
        giftPicker.setPersonas(user.getMagazines());
        pages.add(giftPicker);
        // With no followed sections the pager has only two pages, so a follow button at index 2
        // exists only on this branch.
        if (!user.sections.isEmpty()) {
            TocSection followed = user.sections.get(0).tocSection;
            FeedSectionLink link = new FeedSectionLink();
            // Only type, id and title are copied, so the link's isFollowingAuthor starts false
            // whatever the section holds.
            link.feedType = followed.feedType;
            link.remoteid = followed.remoteid;
            link.title = followed.title;
            FollowButton followButton = new FollowButton(this);
            followButton.setSectionLink(link);
            followButton.setInverted(false);
            followButton.centerIcon();
            pages.add(followButton);
        }
        ForceAllowInterceptVerticalViewPager pager = new ForceAllowInterceptVerticalViewPager(this);
        // The adapter adds and removes the views built above, and each view is its own page key,
        // which is why isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }
        });
        setContentView(pager);
    }
}
