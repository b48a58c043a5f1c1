/*
 * Base for a row of player buttons: each subclass wraps views found under one parent, wires their
 * clicks and maps each click to a shared action. Clicks flow from the single shared listener
 * through handleButtonClick, which finds the matching ButtonView and passes it to the subclass's
 * onButtonClick. That method then calls the next, previous, create-station, thumbs or discovery
 * helpers here. The state getters read the current player state on every call, so subclasses see
 * fresh values on each update. Thumbs and discovery actions must be set from outside before those
 * buttons are clicked.
 */
package com.pridebex.jalsalin.connect.player.buttons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.player.controls.CreateStationController;
import com.pridebex.jalsalin.connect.player.controls.NextController;
import com.pridebex.jalsalin.connect.player.controls.PreviousController;
import com.pridebex.jalsalin.connect.safe.ExplicitContentTask;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;

public abstract class AbstractButtons implements Buttons {

    /**
     * Root view that every ButtonView looks up its view in, and the source of the Context.
     */
    private final ViewGroup mParentView;

    protected final NextController mNextController;
    protected final PreviousController mPreviousController;
    protected final CreateStationController mCreateStationController;
    protected final PlayerManager mPlayerManager;
    protected final SUIAnalyticsModel mAnalyticsModel;
    /**
     * Shared fallback for subclasses that block clicks when explicit content is off; it starts the
     * explicit content task on the running activity and does nothing if there is no context
     * manager or no running activity.
     */
    protected Runnable mDefaultExplicitContentOffHandler = () -> {
        final ContextManager contextManager = ContextManager.instance();
        if (contextManager != null) {
            final BaseActivity activity = contextManager.getRunningActivity();
            if (activity != null) {
                new ExplicitContentTask(activity).execute();
            }
        }
    };
    /**
     * Set through setThumbsAction; stays null until then, and a thumbs click before that throws.
     */
    private Runnable mThumbsAction;
    private Runnable mDiscoveryAction;
    /**
     * Set by initOnCickListener and used to match a clicked view back to its wrapper; null until a
     * subclass calls it.
     */
    private ButtonView[] mButtonViews;
    /**
     * One listener shared by all buttons, so it must work out which button fired from the clicked
     * view itself.
     */
    private View.OnClickListener mOnClickListener = v -> {
        handleButtonClick(v);
    };

    /**
     * Takes every collaborator as an argument so they can be swapped out, for example in tests.
     */
    protected AbstractButtons(ViewGroup parent, NextController nextController, PreviousController previousController,
                           CreateStationController createStationController, PlayerManager playerManager,
                           SUIAnalyticsModel analyticsModel) {
        mParentView = parent;
        mNextController = nextController;
        mPreviousController = previousController;
        mCreateStationController = createStationController;
        mPlayerManager = playerManager;
        mAnalyticsModel = analyticsModel;
    }

    /**
     * Default wiring: fresh controllers plus the shared player manager and analytics singletons.
     */
    public AbstractButtons(ViewGroup parent) {
        this(parent, new NextController(), new PreviousController(),
                new CreateStationController(parent.getContext()), PlayerManager.instance(),
                SUIAnalyticsModel.instance());
    }

    @Override
    public void setThumbsAction(Runnable runnable) {
        mThumbsAction = runnable;
    }

    @Override
    public void setDiscoveryAction(Runnable runnable) {
        mDiscoveryAction = runnable;
    }

    /**
     * Must run before any click can be handled, since it both records the array and attaches the
     * listener; views left out of the array get no listener and never reach onButtonClick.
     */
    protected void initOnCickListener(ButtonView[] buttonViews) {
        mButtonViews = buttonViews;
        for (ButtonView buttonView : mButtonViews) {
            buttonView.mButtonView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Matches by reference and stops at the first hit; a view that matches no entry is ignored.
     */
    private void handleButtonClick(View v) {
        for (ButtonView buttonView : mButtonViews) {
            if (v == buttonView.mButtonView) {
                onButtonClick(buttonView);
                break;
            }
        }
    }

    /**
     * Inner class, so it can only be built after the parent view is set, which the subclass
     * constructors ensure by calling super first.
     */
    protected class ButtonView {
        View mButtonView;

        public ButtonView(int buttonId) {
            mButtonView = mParentView.findViewById(buttonId);
        }

        public void setEnabled(boolean enabled) {
            mButtonView.setEnabled(enabled);
        }

        public void setSelected(boolean selected) {
            mButtonView.setSelected(selected);
        }

        /**
         * The TextView check comes first, so a TextView shows the icon as its top compound
         * drawable above the text; a view that is neither type is left unchanged.
         */
        public void setButtonIconRes(int resId) {
            if (mButtonView instanceof TextView) {
                ((TextView)mButtonView).setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            } else if (mButtonView instanceof ImageView) {
                ((ImageView)mButtonView).setImageResource(resId);
            }
        }

        /**
         * Only TextViews take text; an image-only button ignores this call.
         */
        public void setButtonText(int resId) {
            if (mButtonView instanceof TextView) {
                ((TextView)mButtonView).setText(resId);
            }
        }

        public void setVisibility(int visibility) {
            mButtonView.setVisibility(visibility);
        }
    }

    /**
     * Receives the ButtonView that matched the clicked view; each subclass compares it by
     * reference against its own fields.
     */
    abstract protected void onButtonClick(ButtonView view);

    protected void onThumbsButtonClicked() {
        if (mThumbsAction == null) {
            throw new IllegalStateException("Thumbs button clicked with no action handler");
        }
        mThumbsAction.run();
    }

    protected void onDiscoveryButtonClicked() {
        if (mDiscoveryAction == null) {
            throw new IllegalStateException("Discovery button clicked with no action handler");
        }
        mDiscoveryAction.run();
    }

    protected void onNextButtonClicked() {
        mNextController.next();
    }

    protected void onPreviousButtonClicked() {
        mPreviousController.previous();
    }

    protected void onCreateStationButtonClicked() {
        mCreateStationController.createStation();
    }

    protected PlayerState getPlayerState() {
        return mPlayerManager.getState();
    }

    protected LiveStation getLiveStation() {
        return getPlayerState().currentLiveStation();
    }

    protected MetaData getMetaData() {
        return getPlayerState().currentMetaData();
    }

    protected CustomStation getCustomStation() {
        return getPlayerState().currentRadio();
    }

    /**
     * The empty result becomes null, so callers test for null rather than presence.
     */
    protected Song getSong() {
        return getPlayerState().currentSong().orElse(null);
    }

    protected TalkStation getTalkStation() {
        return getPlayerState().currentTalk();
    }

    protected Episode getEpisode() {
        return getPlayerState().currentEpisode().orElse(null);
    }

    protected Context getContext() {
        return mParentView.getContext();
    }

    /**
     * Reads the user setting on each call, so a change takes effect on the next click.
     */
    protected boolean isExplicitContentOff() {
        return !ApplicationManager.instance().user().isExplicitContentOn();
    }

}
