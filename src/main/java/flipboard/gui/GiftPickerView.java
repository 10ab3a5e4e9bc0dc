/*
 * A picker that lets the user choose one magazine from a grid and share it as a gift. A title,
 * description and grid are laid out from the top, and a bottom bar slides into view when a
 * magazine is selected and out when it is deselected. Tapping the bar asks the Flap service for a
 * shortened gift URL, or reuses one cached earlier under the magazine title, then shares a gift
 * FeedItem through ShareHelper. The picker registers itself as the grid's selection listener, and
 * those callbacks drive the bottom bar.
 */
package flipboard.gui;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle.RxLifecycle;

import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.gui.section.component.MagazineGridComponent;
import flipboard.gui.section.component.MagazineSelectionListener;
import flipboard.model.FeedItem;
import flipboard.model.Magazine;
import flipboard.model.flapresponse.ShortenURLResponse;
import flipboard.service.Account;
import flipboard.service.FlapClient;
import flipboard.service.FlipboardManager;
import flipboard.util.ShareHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GiftPickerView extends FLViewGroup implements MagazineSelectionListener {
    @Bind(R.id.gift_title) View titleTextView;
    @Bind(R.id.gift_description) View descriptionTextView;
    @Bind(R.id.gift_grid) FLDynamicGridView gridView;
    @Bind(R.id.gift_bottom_bar) View bottomBar;
    /**
     * Height in pixels; the bar starts pushed down by this amount from its laid-out position.
     */
    @BindDimen(R.dimen.topic_picker_bottom_bar_height) int bottomBarHeight;

    MagazineGridComponent gridComponent;
    /**
     * The current pick, or null; onMagazineSelected compares it by reference.
     */
    Magazine selectedMagazine;
    // As long as user keeps this picker, store shortened url for magazine title
    // so we don't do redundant network requests.
    ArrayMap<String, String> shortenedUrls;

    public GiftPickerView(Context context) {
        super(context);
        init();
    }

    public GiftPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.gift_picker_view, this);
        ButterKnife.bind(this);
        gridComponent = new MagazineGridComponent(gridView);
        gridComponent.listener = this;
        // Starts with a small capacity; an entry is added for each different magazine title
        // gifted.
        shortenedUrls = new ArrayMap<>(3);
        // Keeps the bar below its laid-out spot until a selection slides it in.
        bottomBar.setTranslationY(bottomBarHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Measure title and description
        measureChildView(titleTextView, widthMeasureSpec, heightMeasureSpec);
        measureChildView(descriptionTextView, widthMeasureSpec, heightMeasureSpec);

        // The grid gets exactly the height left after the title and description, e.g. 1200 - (100
        // + 150) = 950. The bottom bar's height is not subtracted.
        int contentHeight = heightSize - sumMeasuredHeights(titleTextView, descriptionTextView);
        measureChildView(gridView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));

        measureChildView(bottomBar, widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int anchorX = getPaddingLeft();
        // Right edge for children; the left padding is applied through anchorX.
        int parentWidth = (r - l) - getPaddingRight();
        int gravity = Gravity.CENTER;
        int anchorY = getPaddingTop();

        // Lay out title, description and grid from the top, then the bottom bar
        int nextX = anchorX;
        int nextY = anchorY;
        // Each layoutTop result is added to nextY, so each child starts below the one before it.
        nextY += layoutTop(titleTextView, nextY, nextX, parentWidth, gravity);

        nextY += layoutTop(descriptionTextView, nextY, nextX, parentWidth, gravity);

        nextY += layoutTop(gridView, nextY, nextX, parentWidth, gravity);

        layoutBottom(bottomBar, nextY, nextX, parentWidth, gravity);
    }

    public void setPersonas(List<Magazine> magazines) {
        if (gridComponent != null) {
            gridComponent.setMagazines(magazines, false, true);
        }
    }

    @Override
    public final void onMagazineSelected(Magazine magazine) {
        // The first pick shows the bar, and picking the same magazine again clears the pick and
        // hides the bar. Picking a different magazine only swaps the reference, so the bar is left
        // as it is.
        if (selectedMagazine == null) {
            selectedMagazine = magazine;
            updateBottomBar();
        } else if (selectedMagazine == magazine) {
            selectedMagazine = null;
            updateBottomBar();
        } else {
            selectedMagazine = magazine;
        }
    }

    @Override
    public final void onSelectionCleared() {

    }


    @OnClick(R.id.gift_bottom_bar)
    public void sendGift() {
        // Nothing happens without a pick or a flipboard account.
        Account flipboardAccount = FlipboardManager.instance.user.getAccount("flipboard");
        if (selectedMagazine == null || flipboardAccount == null) {
            return;
        }
        // A URL cached for this title skips the network call.
        if (shortenedUrls.containsKey(selectedMagazine.title)) {
            shareGift(selectedMagazine, shortenedUrls.get(selectedMagazine.title));
            return;
        }
        String senderName = flipboardAccount.getName();
        String avatarUrl = flipboardAccount.userInfo.getProfileImage();
        // The magazine's remote id, not its title, is sent for shortening.
        String title = selectedMagazine.remoteid;
        // Captured so that a later change of selection doesn't change which magazine the response
        // is shared for.
        final Magazine magazine = selectedMagazine;
        ArrayMap<String, String> annotations = new ArrayMap<>(5);
        annotations.put("context.senderName", senderName);
        annotations.put("context.senderAvatarURL", avatarUrl);
        // Both cover image annotations are sent with null values.
        annotations.put("context.portraitCoverImageURL", null);
        annotations.put("context.landscapeCoverImageURL", null);
        // The request runs on the io scheduler and delivers on the main thread, and bindView drops
        // the result if the view detaches first. A response with success false shares nothing.
        FlapClient.getClient().shortenWithIntent("gift_of_flipboard", title, null, null, annotations)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.bindView(this)).subscribe(new Action1<ShortenURLResponse>() {
            @Override
            public void call(ShortenURLResponse shortenURLResponse) {
                if (shortenURLResponse.success) {
                    shareGift(magazine, shortenURLResponse.result);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors are ignored
            }
        });
    }

    private void shareGift(Magazine magazine, String shortenedUrl) {
        // Caches the URL under the title, so sending the same magazine again reuses it.
        shortenedUrls.put(magazine.title, shortenedUrl);

        // Create a feedItem for the magazine we are gifting and share it
        FeedItem item = new FeedItem();
        item.type = "gift";
        item.sourceURL = shortenedUrl;
        item.image = magazine.image;
        item.title = magazine.title;
        // The context is cast to FlipboardActivity; any other context makes the cast throw.
        FlipboardActivity activity = (FlipboardActivity) getContext();
        if (activity != null) {
            ShareHelper.share(activity, item, null, null);
        }
    }

    private void updateBottomBar() {
        // The bar shows only when a magazine is picked and that magazine reports isSelected.
        // Otherwise it slides down by bottomBarHeight over 200 ms and becomes GONE at the end.
        if (selectedMagazine != null && selectedMagazine.isSelected) {
            bottomBar.animate()
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationY(0)
                    .setDuration(200)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Made visible at the start so the slide-in can be seen.
                            bottomBar.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        } else {
            bottomBar.animate()
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationY(bottomBarHeight)
                    .setDuration(200)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Hidden only after it has slid out of view.
                            bottomBar.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }
}
