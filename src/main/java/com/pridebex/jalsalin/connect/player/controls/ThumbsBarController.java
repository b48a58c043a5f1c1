/*
 * Shows a thumbs-up/thumbs-down bar over a parent view group, records the vote through a
 * ThumbProvider and then closes the bar. show() inflates and attaches the layout only when no bar
 * is attached, hooks up clicks, registers backgrounds and images with the day/night switcher,
 * marks the current vote and schedules a fade. A click on the container closes the bar. A click on
 * a button records the vote, may show a dialog chosen by the current station's type, tells the
 * listener and closes the bar. dismiss() detaches the layout and clears mThumbsContainer, which is
 * what lets show() build the bar again.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.LayoutConfigurationUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.rate.RateAppTrigger;
import com.pridebex.jalsalin.utils.LayoutUtils;
import com.pridebex.jalsalin.utils.nightmode.DayNightResources;
import com.pridebex.jalsalin.utils.nightmode.DayNightSwitcher;
import com.jalsalin.threading.CTHandler;

public class ThumbsBarController {

    /**
     * onThumbUp and onThumbDown fire only when a button goes from unselected to selected.
     * onDismiss fires once for each attached bar that is removed.
     */
    public interface ThumbsBarListener {
        void onThumbUp();

        void onThumbDown();

        void onDismiss();
    }

    private static final int LAYOUT_ID = R.layout.thumbs_bar_view;

    private Context mContext;
    private ViewGroup mParent;
    private ViewGroup mThumbsInnerContainer;
    private ViewGroup mThumbsContainer;
    private ImageButton mThumbUpButton;
    private ImageButton mThumbDownButton;

    private ThumbsBarListener mListener;
    private ThumbProvider mThumbProvider;

    /**
     * Set true by every show and false by every dismiss, whether or not a bar was attached at the
     * time.
     */
    private boolean mIsShowing;

    /**
     * Holds the station read at the last updateThumbButtons, which show always calls. The vote
     * dialogs read it to pick their message.
     */
    private Optional<Station> mStation;

    /**
     * A single listener serves the container and both buttons, and handleButtonClick tells them
     * apart by comparing references.
     */
    private View.OnClickListener mOnClickListener = view -> handleButtonClick(view);

    public ThumbsBarController(final Context context, final ViewGroup parent, final ThumbsBarListener listener, final ThumbProvider provider) {
        mContext = context;
        mParent = parent;
        mListener = listener;
        mThumbProvider = provider;
    }

    public void show() {
        // A null container means no bar is attached. Calling show again while a bar is up only
        // sets mIsShowing and starts no second timer.
        if (mThumbsContainer == null) {
            mThumbsContainer = (ViewGroup) LayoutUtils.loadLayout(mContext, LAYOUT_ID, mParent, false);
            mThumbsInnerContainer = (ViewGroup) mThumbsContainer.findViewById(R.id.thumbs_inner_container);
            mThumbUpButton = (ImageButton) mThumbsContainer.findViewById(R.id.thumb_up_button);
            mThumbDownButton = (ImageButton) mThumbsContainer.findViewById(R.id.thumb_down_button);

            mThumbsContainer.setOnClickListener(mOnClickListener);
            mThumbUpButton.setOnClickListener(mOnClickListener);
            mThumbDownButton.setOnClickListener(mOnClickListener);

            mParent.addView(mThumbsContainer);

            DayNightSwitcher.instance().addBackground(mThumbsInnerContainer, DayNightResources.MODAL_BACKGROUND);
            DayNightSwitcher.instance().addBackground(mThumbUpButton, DayNightResources.PLAYER_MODAL_ITEM_BACKGROUND);
            DayNightSwitcher.instance().addBackground(mThumbDownButton, DayNightResources.PLAYER_MODAL_ITEM_BACKGROUND);
            DayNightSwitcher.instance().addImage(mThumbUpButton, DayNightResources.PLAYER_THUMB_UP);
            DayNightSwitcher.instance().addImage(mThumbDownButton, DayNightResources.PLAYER_THUMB_DOWN);

            // Runs only after the views above are assigned, because updateThumbButtons returns
            // early while any of them is null.
            updateThumbButtons();

            // The RectF carries left 0.15, top 0.19, right 0.15 and bottom 0.23. They are applied
            // to the inner container as margins relative to the parent.
            LayoutConfigurationUtils.setMarginsRelativeToParent(new RectF(0.15f, 0.19f, 0.15f, 0.23f), mParent, mThumbsInnerContainer);

            // Fades the bar out after 20,000 ms, only if the bar shown here is still up; a bar
            // dismissed and shown again keeps its own timer.
            final ViewGroup shownContainer = mThumbsContainer;
            CTHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mThumbsContainer == shownContainer) {
                        fadeOut();
                    }
                }
            }, 20000L);
        }

        mIsShowing = true;
    }

    public void updateThumbButtons() {
        // The method is public, so it may be called before show or after dismiss. In those cases
        // it does nothing.
        if (mThumbsContainer == null || mThumbDownButton == null || mThumbUpButton == null) {
            return;
        }

        mStation = PlayerManager.instance().getState().station();
        // The two flags are compared against distinct states, so at most one is true. Any other
        // state clears both buttons.
        final boolean thumbStateDown = mThumbProvider.getThumbState().equals(ThumbState.THUMBED_DOWN);
        final boolean thumbStateUp = mThumbProvider.getThumbState().equals(ThumbState.THUMBED_UP);

        mThumbDownButton.setSelected(thumbStateDown);
        mThumbUpButton.setSelected(thumbStateUp);

    }

    /**
     * Fades from full to zero opacity over 2,000 ms. setFillAfter keeps the bar invisible until
     * onAnimationEnd calls dismiss, so the bar is gone about 22,000 ms after show.
     */
    private void fadeOut() {
        if (mThumbsContainer != null) {
            AlphaAnimation anim = new AlphaAnimation(1.00f, 0.00f);
            anim.setDuration(2000);
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }
            });

            mThumbsContainer.startAnimation(anim);
        }
    }

    private void handleButtonClick(final View view) {
        // The container is checked first, so a tap anywhere on the bar outside the buttons only
        // closes it.
        if (mThumbsContainer == view) {
            dismiss();
        } else if (mThumbUpButton == view) {
            thumbUp();
        } else if (mThumbDownButton == view) {
            thumbDown();
        }
    }

    private void thumbUp() {
        // Tapping an already selected thumb skips the provider, the dialogs and the listener, but
        // still clears the other button and closes the bar.
        if (!mThumbUpButton.isSelected()) {
            // Only a new up vote is reported to the rate-app trigger, which receives this context
            // for any UI it shows.
            RateAppTrigger.instance().setUiContext(mContext).onThumbsUp();
            mThumbUpButton.setSelected(true);
            // The custom-station dialog is shown from the provider's callback, while the live and
            // talk dialogs below are shown right away.
            mThumbProvider.thumbUp(station -> {
                if (mStation.isPresent() && mStation.get() instanceof CustomStation) {
                    thumbUpCustomDialog();
                }
            }, null);
            if (mStation.isPresent() && mStation.get() instanceof LiveStation) {
                thumbUpLiveDialog();
            } else if (mStation.isPresent() && mStation.get() instanceof TalkStation) {
                thumbUpTalkDialog();
            }
            mListener.onThumbUp();
        }

        // The opposite button is cleared on every path, so both thumbs are never left selected
        // together.
        mThumbDownButton.setSelected(false);
        dismiss();
    }

    private void thumbDown() {
        // Mirrors thumbUp, except that a down vote is not reported to the rate-app trigger.
        if (!mThumbDownButton.isSelected()) {
            mThumbDownButton.setSelected(true);
            mThumbProvider.thumbDown(station -> {
                if (mStation.isPresent() && mStation.get() instanceof CustomStation) {
                    thumbDownCustomDialog();
                }
            }, null);
            if (mStation.isPresent() && mStation.get() instanceof LiveStation) {
                thumbDownLiveDialog();
            } else if (mStation.isPresent() && mStation.get() instanceof TalkStation) {
                thumbDownTalkDialog();
            }
            mListener.onThumbDown();
        }

        mThumbUpButton.setSelected(false);

        dismiss();
    }


    private void thumbUpLiveDialog(){
        SUIAnalyticsModel.instance().tagButtonThumbs("Up", "Live");
        new CustomDialog.Builder(mContext)
                .setTitleText(mContext.getString(R.string.thumbs_up_title))
                .setDescText(mContext.getString(R.string.thumbs_up_live_msg_desc))
                .build().show();
    }

    private void thumbUpCustomDialog(){
        SUIAnalyticsModel.instance().tagButtonThumbs("Up", "Custom");
        new CustomDialog.Builder(mContext)
                .setTitleText(mContext.getString(R.string.thumbs_up_title))
                .setDescText(mContext.getString(R.string.thumbs_up_msg_desc))
                .build().show();
    }

    /**
     * Checks the station type again on its own and picks the theme or show message from
     * isThemeStation. Unlike the other dialogs, it tags analytics after the dialog is shown.
     */
    private void thumbUpTalkDialog(){
        if(mStation.isPresent() && mStation.get() instanceof TalkStation) {
            if (((TalkStation) mStation.get()).isThemeStation()) {
                new CustomDialog.Builder(mContext)
                        .setTitleText(mContext.getString(R.string.thumbs_up_title))
                        .setDescText(mContext.getString(R.string.thumbs_up_talk_theme_msg_desc))
                        .build().show();
            } else {
                new CustomDialog.Builder(mContext)
                        .setTitleText(mContext.getString(R.string.thumbs_up_title))
                        .setDescText(mContext.getString(R.string.thumbs_up_talk_show_msg_desc))
                        .build().show();
            }
            SUIAnalyticsModel.instance().tagButtonThumbs("Up", "Talk");
        }
    }

    private void thumbDownLiveDialog(){
        SUIAnalyticsModel.instance().tagButtonThumbs("Down", "Live");
        new CustomDialog.Builder(mContext)
                .setTitleText(mContext.getString(R.string.thumbs_down_title))
                .setDescText(mContext.getString(R.string.thumbs_down_live_msg_desc))
                .build().show();
    }

    private void thumbDownCustomDialog(){
        SUIAnalyticsModel.instance().tagButtonThumbs("Down", "Custom");
        new CustomDialog.Builder(mContext)
                .setTitleText(mContext.getString(R.string.thumbs_down_title))
                .setDescText(mContext.getString(R.string.thumbs_down_msg_desc))
                .build().show();
    }

    /**
     * Same selection as thumbUpTalkDialog, using the thumbs-down texts.
     */
    private void thumbDownTalkDialog(){
        if(mStation.isPresent() && mStation.get() instanceof TalkStation) {
            if (((TalkStation) mStation.get()).isThemeStation()) {
                new CustomDialog.Builder(mContext)
                        .setTitleText(mContext.getString(R.string.thumbs_down_title))
                        .setDescText(mContext.getString(R.string.thumbs_down_talk_theme_msg_desc))
                        .build().show();
            } else {
                new CustomDialog.Builder(mContext)
                        .setTitleText(mContext.getString(R.string.thumbs_down_title))
                        .setDescText(mContext.getString(R.string.thumbs_down_talk_show_msg_desc))
                        .build().show();
            }
            SUIAnalyticsModel.instance().tagButtonThumbs("Down", "Talk");
        }
    }

    public void dismiss() {
        if (mThumbsContainer != null) {
            // Stops any fade that is still running before the view is detached.
            mThumbsContainer.clearAnimation();
            mParent.removeView(mThumbsContainer);
            // Clearing the reference lets a later show rebuild the bar. It also turns a pending
            // fade timer and any further dismiss calls into no-ops for this bar.
            mThumbsContainer = null;
            mListener.onDismiss();

            DayNightSwitcher.instance().removeBackground(mThumbsInnerContainer);
            DayNightSwitcher.instance().removeBackground(mThumbUpButton);
            DayNightSwitcher.instance().removeBackground(mThumbDownButton);
        }

        mIsShowing = false;
    }

    public boolean isShowing() {
        return mIsShowing;
    }
}
