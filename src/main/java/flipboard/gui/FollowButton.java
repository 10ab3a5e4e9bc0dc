/*
 * A follow/unfollow toggle for a section link, built from two child views: a follow label shown
 * while not following and a following icon shown while following. Tapping either view calls
 * setFollowing. That call adds the section to the user, or asks for confirmation before removing
 * it, or, for a profile link while the user is anonymous, offers a login dialog instead.
 * animateSwap changes which child is visible; it is driven by setSectionLink, by attachment to a
 * window, and by user messages observed while attached. setSectionLink must be called before any
 * tap, because setFollowing reads the link's fields.
 */
package flipboard.gui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.trello.rxlifecycle.RxLifecycle;

import flipboard.activities.AccountActivity;
import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.gui.dialog.AlertDialogFragment;
import flipboard.gui.dialog.DialogListener;
import flipboard.model.FeedSectionLink;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.UsageTracker;
import flipboard.service.User;
import flipboard.service.UserEvent;
import flipboard.toolbox.Format;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** An implementation of a toggle button for follow/unfollow actions. */
public class FollowButton extends FrameLayout {
    public TextView followLabel;
    public FLChameleonImageView followingIcon;
    /**
     * Passed to addSection and removeSection as the origin of the change; it is set through
     * setFrom.
     */
    String from;
    FeedSectionLink sectionLink;
    /**
     * Extra listener that runs after the internal follow/unfollow handling; see
     * setOnClickListener.
     */
    OnClickListener clickListener;

    public FollowButton(Context context) {
        super(context);
        init(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the follow_button layout as children of this FrameLayout, so both child views
        // exist before the lookups below.
        inflater.inflate(R.layout.follow_button, this, true);

        followLabel = (TextView) this.findViewById(R.id.follow_button_internal);
        followingIcon = (FLChameleonImageView) this.findViewById(R.id.following_button_internal);

        this.followLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is visible only when not following, so a tap on it means follow.
                setFollowing(true);
                if (clickListener != null) {
                    clickListener.onClick(FollowButton.this);
                }
                // The topic event is logged only when following, never when unfollowing.
                if (sectionLink != null && sectionLink.isTopic()) {
                    UsageTracker.shared.logEvent("followTopicButtonTapped");
                }
            }
        });

        this.followingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the following state, so a tap here starts an unfollow, which
                // first asks for confirmation.
                setFollowing(false);

                if (clickListener != null) {
                    clickListener.onClick(FollowButton.this);
                }
            }
        });
    }

    /**
     * Picks one of two background and colour sets for the label and icon; true gives dark label
     * text and a separator-coloured icon, false gives white text on the blue round button.
     */
    public void setInverted(boolean inverted) {
        if (inverted) {
            followLabel.setBackgroundResource(R.drawable.paperbutton_round);
            followLabel.setTextColor(getResources().getColor(R.color.text_black));
            followingIcon.setBackgroundResource(R.drawable.paperbutton_following);
            followingIcon.setDefaultColorResource(R.color.separator_inverted);
        } else {
            followLabel.setBackgroundResource(R.drawable.paperbutton_round_blue);
            followLabel.setTextColor(getResources().getColor(R.color.text_white));
            followingIcon.setBackgroundResource(R.drawable.paperbutton_following_dark);
            followingIcon.setDefaultColorResource(R.color.grey_text_attribution);
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * For a profile link with an anonymous user, a login prompt is shown and nothing else changes.
     * Otherwise the section is taken from the user's list, or built from the link if it is absent,
     * and the link's isFollowingAuthor flag is set at once. Removal itself waits for the positive
     * button of the confirmation dialog.
     */
    final void setFollowing(boolean value) {
        if ("profile".equals(sectionLink.feedType) && FlipboardManager.instance.user.isAnonymous()) {
            // The context is cast to FlipboardActivity; any other context makes the cast throw.
            final FlipboardActivity flipboardActivity = (FlipboardActivity) getContext();
            AlertDialogFragment dialogFragmentBuilder = new AlertDialogFragment();
            dialogFragmentBuilder.setTitleResource(R.string.login_alert_title);
            dialogFragmentBuilder.setMessageResource(R.string.login_alert_follow_item_msg_format);
            dialogFragmentBuilder.setPositiveButtonResource(R.string.ok_button);
            dialogFragmentBuilder.setNegativeButtonResource(R.string.cancel_button);
            dialogFragmentBuilder.listener = new DialogListener() {
                @Override
                public void onPositiveButtonClicked(DialogFragment dialog) {
                    // Only the positive button has an action; cancel just closes the dialog.
                    Intent accountsIntent = new Intent(getContext(), AccountActivity.class);
                    flipboardActivity.startActivity(accountsIntent);
                }
            };
            dialogFragmentBuilder.show(flipboardActivity.getSupportFragmentManager(), "login");
        } else {
            Section section = FlipboardManager.instance.user.getSection(sectionLink.remoteid);
            if (section == null) {
                // Building a new Section lets the link be followed even when the user has no
                // section for it yet.
                section = new Section(sectionLink);
            }
            sectionLink.isFollowingAuthor = value;
            if (value) {
                FlipboardManager.instance.user.addSection(section, from);
                UsageTracker.shared.logEvent("sectionAddButtonTapped");
            } else {
                // unfollow the section
                // show an alert to confirm
                final Section sectionToRemove = section;
                AlertDialogFragment dialogFragmentBuilder = new AlertDialogFragment();
                dialogFragmentBuilder.setTitleResource(R.string.remove_subscription_alert_title);
                // The link's title is formatted into the alert message.
                dialogFragmentBuilder.message = Format.format(getResources().getString(R.string.remove_subscription_alert_message), sectionLink.title);
                dialogFragmentBuilder.setPositiveButtonResource(R.string.unfollow_button);
                dialogFragmentBuilder.setNegativeButtonResource(R.string.cancel_button);
                dialogFragmentBuilder.listener = new DialogListener() {
                    @Override
                    public void onPositiveButtonClicked(DialogFragment dialog) {
                        FlipboardManager.instance.user.removeSection(sectionToRemove, from);
                    }
                };
                dialogFragmentBuilder.showDialog((FlipboardActivity) this.getContext(), "unfollow_confirmation");
                // updateSection runs as soon as the dialog is shown, not after the user answers
                // it.
                FlipboardManager.instance.user.updateSection(section);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (sectionLink != null) {
            // Syncs the visible child with the current follow state on each attach, since the
            // state may have changed while the view was detached.
            animateSwap(FlipboardManager.instance.user.isFollowing(sectionLink));
        }

        // Layout previews in the editor have no live user to observe.
        if (isInEditMode()) return; // bail, can`t live observe.

        // Only these four message kinds reach the handler. bindView ends the subscription when the
        // view detaches, and observeOn delivers events on the main thread, where views can be
        // changed.
        FlipboardManager.instance.user.messages.filter(User.Message.SECTION_ADDED,
                User.Message.SECTION_REMOVED,
                User.Message.FOLLOWING_CHANGED,
                User.Message.SYNC_FAILED).compose(RxLifecycle.bindView(this)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<UserEvent> () {
            @Override
            public void call(UserEvent msg) {
                Section section = msg.section;
                switch (msg.message) {
                    case SYNC_FAILED: {
                        // A failed sync for this link undoes the earlier flag change:
                        // isFollowingAuthor is flipped back, copied to the section's toc entry,
                        // and an error toast is shown. The visible child is not swapped in this
                        // branch.
                        if (section != null && sectionLink != null && section.matches(sectionLink)) {
                            sectionLink.isFollowingAuthor = !sectionLink.isFollowingAuthor;
                            section.tocSection.isFollowingAuthor = sectionLink.isFollowingAuthor;

                            ToastHelper.showError((FlipboardActivity) getContext(), getResources().getString(R.string.generic_social_error_message_generic));
                        }

                        break;
                    }
                    default: {
                        if (section != null && sectionLink != null && section.matches(sectionLink)) {
                            // Added, removed and following-changed messages for a matching section
                            // set the visible child to the section's own follow state.
                            animateSwap(section.isFollowing());
                        }
                        break;
                    }
                }
            }
        }).subscribe();
    }

    public void setSectionLink(FeedSectionLink sectionLink) {
        this.sectionLink = sectionLink;
        // Shows the correct child at once for the new link.
        animateSwap(FlipboardManager.instance.user.isFollowing(sectionLink));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (l != null) this.clickListener = l;
    }

    /**
     * Both animations have zero duration, so the swap is instant. The source view fades out and
     * becomes GONE when its animation ends; the target becomes VISIBLE when its fade-in starts.
     * Calling this with the state already shown leaves the same child visible.
     */
    private void animateSwap(boolean following) {
        final View targetView = following ? followingIcon : followLabel;
        final View sourceView = following ? followLabel : followingIcon;

        AlphaAnimation out = new AlphaAnimation(1, 0);
        out.setDuration(0);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                sourceView.setVisibility(GONE);
            }
        });
        AlphaAnimation in = new AlphaAnimation(0, 1);
        in.setDuration(0);
        in.setStartOffset(0);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                targetView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        sourceView.startAnimation(out);
        targetView.startAnimation(in);
    }

    public final void centerIcon() {
        // The cast relies on the icon's parent being this FrameLayout, whose inflated children
        // carry FrameLayout.LayoutParams.
        LayoutParams layoutParams = (FrameLayout.LayoutParams) this.followingIcon.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        this.followingIcon.setLayoutParams(layoutParams);
    }
}
