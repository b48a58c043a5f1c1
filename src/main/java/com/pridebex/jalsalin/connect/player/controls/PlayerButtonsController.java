/*
 * Picks which of three button sets (live, custom or talk) the player shows, based on the current
 * station type. The factory builds all three once from the root view. refresh chooses the set for
 * the current state. When the choice differs from the previous one, it posts a task to CTHandler
 * that initialises the set, requests a layout of the button container and updates it. refresh then
 * updates the current set straight away. Thumbs and discovery actions go to all three sets, so the
 * handlers carry over when the type changes.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.view.View;
import android.view.ViewGroup;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.buttons.Buttons;
import com.pridebex.jalsalin.connect.player.buttons.ButtonsFactory;
import com.pridebex.jalsalin.connect.player.buttons.PlayerButtonsFactory;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.jalsalin.threading.CTHandler;

public class PlayerButtonsController {

    private final ViewGroup mParentView;
    private final View mContainerView;
    private final Buttons mLiveStationButtons;
    private final Buttons mCustomStationButtons;
    private final Buttons mTalkStationButtons;

    /**
     * Null until refresh finds a station type, and null again when no type matches.
     */
    private Buttons mCurrentButtons;
    private boolean mIsButtonsEnabled;

    public PlayerButtonsController(ViewGroup rootView) {
        this(rootView, new PlayerButtonsFactory());
    }

    public PlayerButtonsController(ViewGroup rootView, ButtonsFactory buttonsFactory) {
        mParentView = rootView;

        // Container whose layout is requested after a newly chosen set is initialised.
        mContainerView = mParentView.findViewById(R.id.player_buttons);
        mCurrentButtons = null;

        mLiveStationButtons = buttonsFactory.createLiveStationButtons(mParentView);
        mCustomStationButtons = buttonsFactory.createCustomStationButtons(mParentView);
        mTalkStationButtons = buttonsFactory.createTalkStationButtons(mParentView);
    }

    /**
     * Priority runs live station, then custom radio, then episode. When none matches,
     * mCurrentButtons stays null and updateButtonsDisplayData does nothing.
     */
    private void adjustButtonsToCurrentStationType() {

        final PlayerState playerState = PlayerManager.instance().getState();

        final Buttons previousButtons = mCurrentButtons;
        mCurrentButtons = null;
        if (playerState.hasLiveStation()) {
            if (mCurrentButtons != mLiveStationButtons) {
                mCurrentButtons = mLiveStationButtons;
            }
        } else if (playerState.hasCustomRadio()) {
            if (mCurrentButtons != mCustomStationButtons) {
                mCurrentButtons = mCustomStationButtons;
            }
        } else if (playerState.currentEpisode().isPresent()) {
            if (mCurrentButtons != mTalkStationButtons) {
                mCurrentButtons = mTalkStationButtons;
            }
        }

        // The init work is scheduled only when the chosen set is not the one held before this
        // call.
        if (mCurrentButtons != null && mCurrentButtons != previousButtons) {
            CTHandler.get().post(() -> {
                // The posted task checks the field again when it runs, because a later refresh may
                // have changed or cleared it. It initialises whichever set is current at that
                // moment.
                if (mCurrentButtons != null) {
                    mCurrentButtons.init();
                    mContainerView.requestLayout();
                    mCurrentButtons.update();
                }
            });
        }
    }

    public void setButtonsEnabled(boolean isButtonsEnabled) {
        mIsButtonsEnabled = isButtonsEnabled;
    }

    public void refresh() {
        adjustButtonsToCurrentStationType();
        // Runs directly, so the chosen set is updated now and the posted task updates it again
        // after init.
        updateButtonsDisplayData();
    }

    public void onStationChanged() {
        refresh();
    }

    public void updateButtonsDisplayData() {
        if (mCurrentButtons != null) {
            mCurrentButtons.update();
        }
    }

    /**
     * The same action goes to every set so it still works after the station type changes.
     */
    public void setThumbsAction(Runnable action) {
        mLiveStationButtons.setThumbsAction(action);
        mCustomStationButtons.setThumbsAction(action);
        mTalkStationButtons.setThumbsAction(action);
    }

    public void setDiscoveryAction(Runnable action) {
        mLiveStationButtons.setDiscoveryAction(action);
        mCustomStationButtons.setDiscoveryAction(action);
        mTalkStationButtons.setDiscoveryAction(action);
    }
}
