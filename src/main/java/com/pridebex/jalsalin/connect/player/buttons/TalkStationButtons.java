/*
 * Buttons for a talk station: previous and next episode, plus rewind and forward within the
 * episode. Episode changes go through the shared previous and next controllers, and seeking goes
 * through a TalkSeekController. All four buttons are enabled in init, and update changes none of
 * them.
 */
package com.pridebex.jalsalin.connect.player.buttons;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.controls.TalkSeekController;

public class TalkStationButtons extends AbstractButtons {
    private ButtonView mPreviousButtonView;
    private ButtonView mNextButtonView;
    private ButtonView mRewindButtonView;
    private ButtonView mForwardButtonView;

    private final TalkSeekController mTalkSeekController;

    /**
     * Uses a fresh seek controller; the protected constructor lets a subclass or test supply its
     * own.
     */
    public TalkStationButtons(ViewGroup parent) {
        this(parent, new TalkSeekController());
    }

    protected TalkStationButtons(ViewGroup parent, TalkSeekController talkSeekController) {
        super(parent);
        mPreviousButtonView = new ButtonView(R.id.player_btn_0);
        mNextButtonView = new ButtonView(R.id.player_btn_1);
        mRewindButtonView = new ButtonView(R.id.player_btn_2);
        // Slots 0 to 3 hold previous, next, rewind and forward in that order.
        mForwardButtonView = new ButtonView(R.id.player_btn_3);

        mTalkSeekController = talkSeekController;
    }

    @Override
    public void init() {

        mPreviousButtonView.setVisibility(View.VISIBLE);
        mPreviousButtonView.setButtonIconRes(R.drawable.player_control_previous);
        mPreviousButtonView.setButtonText(R.string.previous_episode_button);
        mPreviousButtonView.setEnabled(true);
        mPreviousButtonView.setSelected(false);

        mNextButtonView.setVisibility(View.VISIBLE);
        mNextButtonView.setButtonIconRes(R.drawable.player_control_next);
        mNextButtonView.setButtonText(R.string.next_episode_button);
        mNextButtonView.setEnabled(true);
        mNextButtonView.setSelected(false);

        mRewindButtonView.setVisibility(View.VISIBLE);
        mRewindButtonView.setButtonIconRes(R.drawable.player_control_rewind);
        mRewindButtonView.setButtonText(R.string.rewind_button_15);
        mRewindButtonView.setEnabled(true);
        mRewindButtonView.setSelected(false);

        mForwardButtonView.setVisibility(View.VISIBLE);
        mForwardButtonView.setButtonIconRes(R.drawable.player_control_forward);
        mForwardButtonView.setButtonText(R.string.forward_button);
        mForwardButtonView.setEnabled(true);
        mForwardButtonView.setSelected(false);

        initOnCickListener(new ButtonView[]{mPreviousButtonView, mNextButtonView, mRewindButtonView, mForwardButtonView});
    }

    @Override
    public void update() {
        updatePreviousButton();
        updateNextButton();
        updateRewindButton();
        updateForwardButton();
    }

    private void updateForwardButton() {
        // always active
    }

    private void updateRewindButton() {
        // always active
    }

    private void updatePreviousButton() {
        // always active
    }

    private void updateNextButton() {
        // always active
    }

    /**
     * Unlike the custom station row, there is no explicit content check here, so every click goes
     * straight to its action.
     */
    @Override
    protected void onButtonClick(ButtonView view) {
        if (mNextButtonView == view) {
            onNextButtonClicked();
        } else if (mPreviousButtonView == view) {
            onPreviousButtonClicked();
        } else if (mRewindButtonView == view) {
            // Seeking stays within the current episode, through the seek controller and not
            // through the previous and next controllers.
            mTalkSeekController.rewind();
        } else if (mForwardButtonView == view) {
            mTalkSeekController.forward();
        }
    }
}
