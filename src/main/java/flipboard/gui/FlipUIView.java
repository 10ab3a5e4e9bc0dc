/*
 * Builds a vertical panel for flipping an item into a magazine: it inflates the flip_ui layout,
 * binds its child views with ButterKnife, fills a single-selection magazine grid with the current
 * user's magazines, and sets up the Twitter and Facebook share toggles. A toggle is shown only
 * when the user has an account for that service, and it starts checked when that service is in the
 * user's stored selected share services. The grid's column count is recomputed from the view's
 * width on every layout pass.
 */
package flipboard.gui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import flipboard.app.R;
import flipboard.gui.section.component.MagazineGridComponent;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import java.util.List;

public class FlipUIView extends LinearLayout {
    /**
     * These fields are filled by ButterKnife.bind in initViews, so they stay null until the layout
     * has been inflated.
     */
    @Bind(R.id.flip_ui_header) LinearLayout header;
    @Bind(R.id.flip_ui_grid) FLDynamicGridView magazineGrid;
    @Bind(R.id.flip_ui_commentary) FLMentionEditText commentary;
    @Bind(R.id.flip_ui_share_twitter) FLChameleonToggleButton twitterShareToggle;
    @Bind(R.id.flip_ui_share_facebook) FLChameleonToggleButton facebookShareToggle;
    /**
     * Wraps magazineGrid to supply its magazines and track selection; it is created in initViews
     * only after binding.
     */
    MagazineGridComponent gridComponent;

    public FlipUIView(Context context) {
        super(context);
        initViews();
    }

    public FlipUIView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, so initViews runs once on this path too.
        this(context, attrs, 0);
    }

    public FlipUIView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.background_light));
        // Inflation must come before ButterKnife.bind, because binding looks up the child views by
        // id inside this view.
        inflate(getContext(), R.layout.flip_ui, this);
        ButterKnife.bind(this);

        gridComponent = new MagazineGridComponent(magazineGrid);
        // Only one magazine can be picked at a time.
        gridComponent.multipleSelection = false;
        FlipboardManager flipboardManager = FlipboardManager.instance;
        gridComponent.setMagazines(flipboardManager.user.getMagazines(), true, false);

        // set social toggle button states based on the user's selected share services
        boolean facebookListed = false;
        boolean twitterListed = false;
        List<Account> accounts = new ArrayList<Account>(flipboardManager.getAccounts());
        // A null user state leaves selectedshares null, so every toggle found below starts
        // unchecked.
        List<String> selectedshares = flipboardManager.user.state!=null?flipboardManager.user.state.getSelectedShareServices():null;
        boolean selected;
        for (Account account : accounts) {
            // Services other than facebook and twitter match no case and are left alone; a second
            // account for the same service sets its toggle again, and the last one wins.
            selected = selectedshares!=null && selectedshares.contains(account.getService());
            switch (account.getService()) {
                case "facebook":
                    facebookShareToggle.setChecked(selected);
                    facebookListed = true;
                    break;
                case "twitter":
                    twitterShareToggle.setChecked(selected);
                    twitterListed = true;
                    break;
            }
        }

        int tintColorUnselected = getResources().getColor(R.color.gray_medium);
        int imageColorSelected = getResources().getColor(R.color.gray);
        int accountColor;
        if (twitterListed) {
            // The tile color is a hex string without alpha, so the FF prefix makes it fully
            // opaque, turning six RGB digits into an eight-digit ARGB string. The service color
            // fills the second and fourth colour slots, next to the shared gray colors.
            accountColor = Color.parseColor("#FF" + flipboardManager.getServiceConfig("twitter").tocServiceTileColor);
            twitterShareToggle.setColors(tintColorUnselected, accountColor,
                    imageColorSelected, accountColor);
            twitterShareToggle.setVisibility(VISIBLE);
        } else {
            // With no twitter account the toggle takes no space in the layout.
            twitterShareToggle.setVisibility(GONE);
        }
        if (facebookListed) {
            accountColor = Color.parseColor("#FF" + flipboardManager.getServiceConfig("facebook").tocServiceTileColor);
            facebookShareToggle.setColors(tintColorUnselected, accountColor,
                    imageColorSelected, accountColor);
            facebookShareToggle.setVisibility(VISIBLE);
        } else {
            facebookShareToggle.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The column count is the width divided by the minimum column width, truncated to an
        // integer. For example, a 1000-pixel-wide view with a 300-pixel minimum gives 3.33, so 3
        // columns, each at least the minimum width.
        int numColumns = (int) (getWidth() / getResources().getDimension(R.dimen.min_magazine_column_width));
        magazineGrid.setNumColumns(numColumns);
    }
}
