/*
 * Builds the main player screen on top of BaseView and keeps its child controllers (art, buttons,
 * progress bar, metadata, an optional state panel, the thumbs bar and the discovery tuner) in step
 * with PlayerManager. initView creates the controllers and registers the skip and favorites
 * listeners; onOpen draws whatever the current PlayerState holds, then subscribes a player
 * observer whose callbacks route each event back into the same update methods. onShow and onHide
 * toggle the button cover and the progress timer, and onClose undoes the subscriptions made in
 * initView and onOpen. The thumbs bar and tuner are created on first use and set back to null by
 * their own dismiss listeners.
 */
package com.pridebex.jalsalin.connect.player;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.NetworkStateMonitor;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.player.controls.DiscoveryTunerController;
import com.pridebex.jalsalin.connect.player.controls.MetaDataController;
import com.pridebex.jalsalin.connect.player.controls.PlayerArtController;
import com.pridebex.jalsalin.connect.player.controls.PlayerButtonsController;
import com.pridebex.jalsalin.connect.player.controls.PlayerStateController;
import com.pridebex.jalsalin.connect.player.controls.ThumbsBarController;
import com.pridebex.jalsalin.connect.player.controls.TrackProgressBarController;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.radios.SkipInfo;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.radios.SkipStatusObserver;
import com.pridebex.jalsalin.rate.RateAppTrigger;

public class PlayerView extends BaseView {

    /**
     * Takes the thumb and favorite providers explicitly; the public constructor below fills them
     * from ConnectApplication. Only references are stored here; no views are looked up until
     * initView.
     */
    protected PlayerView(FrameLayout rootFrame, PlayerButtonsController playerButtons,
                         TrackProgressBarController trackProgressBar,
                         ThumbProvider thumbProvider, FavoriteActionProvider favoriteActionProvider) {
        super(rootFrame.getContext(), R.layout.player_view);
        mRootFrame = rootFrame;
        mPlayerButtons = playerButtons;
        mTrackProgressBar = trackProgressBar;
        mThumbProvider = thumbProvider;
        mFavoriteActionProvider = favoriteActionProvider;
    }

    public PlayerView(FrameLayout rootFrame, PlayerButtonsController playerButtons,
                      TrackProgressBarController trackProgressBar) {
        this(rootFrame, playerButtons, trackProgressBar, ConnectApplication.instance().getThumbProvider(),
             ConnectApplication.instance().getFavoriteActionProvider());
    }

    @Override
    protected void initView() {
        mPlayerArt = new PlayerArtController(getView());
        initPlayerButtons();
        // The buttons cover and the return button are looked up in mRootFrame rather than in this
        // view's own layout, so they belong to the enclosing frame.
        mButtonsCover = mRootFrame.findViewById(R.id.buttons_cover);
        mReturnToPlayerBtn = (TextView) mRootFrame.findViewById(R.id.return_to_player_btn);
        // The state panel is present only when UiConfiguration asks for it, which is why every
        // later use goes through ifPresent.
        mPlayerStateController = Optional.empty();
        if (UiConfiguration.instance().showPlayerStateController()) {
            mPlayerStateController = Optional.of(new PlayerStateController(getView()));
        }
        mMetaData = new MetaDataController(getView().findViewById(R.id.player_meta_container));
        // These two arrays are read by the tuner listener at index level-1, so tuner level 1 maps
        // to element 0.
        mVarietyMessageTitles = getContext().getResources().getStringArray(R.array.variety_meter_level_message_titles);
        mVarietyMessageDescs = getContext().getResources().getStringArray(R.array.variety_meter_level_message_descs);
        // Needs mButtonsCover from above; starts with the cover gone and the buttons enabled.
        setButtonsEnabled(true);
        // Paired with unregisterObserver in onClose; skip info changes only refresh the button
        // display.
        DMCARadioServerSideSkipManager.instance().registerObserver(onSkipInfoObserver);

        // Paired with the unsubscribe in onClose.
        mFavoriteActionProvider.onUpdateEvent().subscribeWeak(mOnFavoritesUpdated);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        RateAppTrigger.instance().setUiContext(getContext()).onPlayerManagerReady();
        mPlayerButtons.refresh();
        // Exactly one content branch is drawn, chosen in the order live station, then custom
        // radio, then talk episode; if none applies only the buttons are refreshed.
        PlayerState state = PlayerManager.instance().getState();
        if(state.hasLiveStation()) {
            updateLiveStation();
            updateScan();
            updateLiveMetaData();
        }
        else if(state.hasCustomRadio()) {
            updateCustomStation();
            updateCustomMetaData();
        }
        else if(state.currentEpisode().isPresent()) {
            updateTalkStation();
            updateTalkMetaData();
        }
        // Subscribing after the initial draw means the observer callbacks only have to apply later
        // changes.
        subscribePlayerObserver();
        mMetaData.onOpen();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Restarts the progress timer and removes the cover so the buttons take touches again
        // after being hidden.
        mPlayerStateController.ifPresent(PlayerStateController::onShow);
        mTrackProgressBar.updateTimer();
        setButtonsEnabled(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        mPlayerStateController.ifPresent(PlayerStateController::onHide);
        // Hiding also stops any running station scan and shows the clickable cover, so touches
        // cannot reach the disabled buttons.
        stopScan();
        mTrackProgressBar.stopTimer();
        setButtonsEnabled(false);
    }

    @Override
    public void onClose() {
        super.onClose();
        // The teardown below uses mPlayerStateController, mPlayerArt and mMetaData, which are only
        // assigned in initView.
        if (!isInitialized())
            return;
        mPlayerStateController.ifPresent(controller -> controller.onClose());
        mTrackProgressBar.stopTimer();
        mPlayerArt.cancelMetaDataTimer();
        unsubscribePlayerObserver();
        DMCARadioServerSideSkipManager.instance().unregisterObserver(onSkipInfoObserver);

        mFavoriteActionProvider.onUpdateEvent().unsubscribe(mOnFavoritesUpdated);

        mMetaData.onClose();
    }

    @Override
    public boolean onBackPressed() {
        // We don't want to switch screens, just hide the thumbs.
        if (dismissThumbsBar()) {
            return true;
        } else if (dismissDiscoveryTuner()) {
            return true;
        }
        return false;
    }

    @Override
    public void onScroll(float amount) {
        // The cover is made visible before fading so the alpha changes are seen.
        if (mButtonsCover.getVisibility() != View.VISIBLE) {
            mButtonsCover.setVisibility(View.VISIBLE);
        }
        // The scroll amount scales to an alpha of 0–255 with truncation, e.g. 0.5 gives 127 and
        // 1.0 gives 255.
        int value = (int)(1.0f * amount * 255);
        // On API levels below Honeycomb the cover's background colour is set from resources before
        // its alpha is changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            mButtonsCover.setBackgroundColor(getContext().getResources().getColor(R.color.player_buttons_cover_background));
        mButtonsCover.getBackground().setAlpha(value);
        mReturnToPlayerBtn.getBackground().setAlpha(value);
        mReturnToPlayerBtn.setTextColor(mReturnToPlayerBtn.getTextColors().withAlpha(value));
        // Once the fade reaches 0 the cover is removed again and the buttons are re-enabled.
        if (value <= 0) {
            setButtonsEnabled(true);
        }
    }

    /**
     * Hands the thumbs and discovery actions to the buttons controller, which runs them when the
     * matching button is pressed.
     */
    private void initPlayerButtons() {
        mPlayerButtons.setThumbsAction(createThumbsAction());
        mPlayerButtons.setDiscoveryAction(getDiscoveryAction());
    }

    private Runnable createThumbsAction() {
        return () -> {
            // The bar is built before the login check and kept until its listener's onDismiss
            // clears the field, so repeated presses reuse it.
            if (mThumbsBar == null) {
                mThumbsBar = new ThumbsBarController(getContext(), mRootFrame, mThumbsBarViewListener, mThumbProvider);
            }
            Runnable afterLogin = () -> mThumbsBar.show();
            // The bar is shown only through LoggedInTask, which is given the login_to_thumb
            // message for the case where the user is not logged in.
            LoggedInTask.execute(getContext(), afterLogin, R.string.login_to_thumb);
        };
    }

    private Runnable getDiscoveryAction() {
        return () -> {
            // Built once and reused until the tuner listener's onDismiss clears it; unlike thumbs,
            // no login is needed.
            if (mDiscoveryTuner == null) {
                mDiscoveryTuner = new DiscoveryTunerController(getContext(), mRootFrame, mTunerListener);
            }
            mDiscoveryTuner.show();
        };
    }

    /**
     * The cover is the inverse of the buttons: enabled means cover gone and unclickable, disabled
     * means a visible clickable cover that absorbs touches.
     */
    private void setButtonsEnabled(boolean value) {
        if (value) {
            mButtonsCover.setVisibility(View.GONE);
            mButtonsCover.setClickable(false);
        }
        else {
            mButtonsCover.setVisibility(View.VISIBLE);
            mButtonsCover.setClickable(true);
        }
        mPlayerButtons.setButtonsEnabled(value);
    }

    public void stopScan() {
        PlayerManager.instance().stopScanStation();
    }

    private void updateScan() {
        mPlayerButtons.updateButtonsDisplayData();
    }

    private void updateLiveStation() {
        // The live logo is redrawn only when the new station is non-null and differs from the last
        // one seen, e.g. the same station again skips the logo but still refreshes the buttons and
        // metadata; a null station still overwrites mLiveStation.
        LiveStation lStation = PlayerManager.instance().getState().currentLiveStation();
        boolean isDifferent = ((lStation != null) && !lStation.equals(mLiveStation));
        mLiveStation = lStation;
        if (isDifferent) {
            mPlayerArt.displayLiveLogo(true);
        }
        mPlayerButtons.onStationChanged();
        updateLiveMetaData();
    }

    private void updateLiveMetaData() {
        mPlayerButtons.updateButtonsDisplayData();
        mPlayerArt.displayLive();
    }

    private void updateCustomStation() {
        // May store null when no custom radio is playing; handleMetaDataChanged uses this field to
        // pick a branch.
        mCustomStation = PlayerManager.instance().getState().currentRadio();
        mPlayerButtons.onStationChanged();
    }

    private void updateCustomMetaData() {
        mPlayerButtons.updateButtonsDisplayData();
        mPlayerArt.displayCustom();
    }

    private void updateTalkStation() {
        // orElse(null) leaves mTalkEpisode null when no episode is current, which
        // handleMetaDataChanged relies on.
        mTalkEpisode = PlayerManager.instance().getState().currentEpisode().orElse(null);
        mPlayerButtons.onStationChanged();
    }

    private void updateTalkMetaData() {
        mPlayerButtons.updateButtonsDisplayData();
        mPlayerArt.displayTalk();
    }

    /**
     * Refreshes the talk episode first so the choice uses the current episode, while the live and
     * custom fields keep the values from their last change callbacks; the priority here is talk,
     * then live, then custom, unlike onOpen's live-first order. Any open thumbs bar is closed on
     * every metadata or track change.
     */
    private void handleMetaDataChanged() {
        updateTalkStation();
        if (mTalkEpisode != null) {
            updateTalkMetaData();
        }
        else if (mLiveStation != null) {
            updateLiveMetaData();
        } else if (mCustomStation != null) {
            updateCustomMetaData();
        }
        dismissThumbsBar();
    }

    private void handleDMCASkipFail(SkipResult failReason) {
        // Any SkipResult other than the two cases leaves titleId at 0, so no analytics event is
        // tagged and no dialog is shown.
        int titleId = 0;

        switch (failReason) {
            case FAILED_STATION:
                titleId = R.string.error_skip_radio_song_msg_station;
                SUIAnalyticsModel.instance().tagEvent("Event Skip Limit Station");
                break;
            case FAILED_DAY:
                titleId = R.string.error_skip_radio_song_msg_day;
                SUIAnalyticsModel.instance().tagEvent("Event Skip Limit Daily");
                break;
        }

        if (titleId > 0) {
            new CustomDialog.Builder(getContext()).setDescText(getContext().getString(titleId)).build().show();
        }
    }

    /**
     * Returns true only when a bar existed; the field itself is cleared by the listener's
     * onDismiss, not here.
     */
    private boolean dismissThumbsBar() {
        if (mThumbsBar != null) {
            mThumbsBar.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Same pattern as dismissThumbsBar: true only if a tuner existed, and its listener's onDismiss
     * clears the field.
     */
    private boolean dismissDiscoveryTuner() {
        if (mDiscoveryTuner != null) {
            mDiscoveryTuner.dismiss();
            return true;
        }
        return false;
    }

    private void subscribePlayerObserver() {
        // The player observer is created and subscribed once per open cycle, while the thumb
        // update runnable is subscribed on every call.
        if (mPlayerObserver == null) {
            mPlayerObserver = createPlayerObserver();
            PlayerManager.instance().subscribeWeak(mPlayerObserver);
        }
        mThumbProvider.onUpdateEvent().subscribeWeak(mThumbUpdate);
    }

    private void unsubscribePlayerObserver() {
        if (mPlayerObserver != null) {
            PlayerManager.instance().unsubscribe(mPlayerObserver);
            // Clearing the field lets the next subscribePlayerObserver build and register a fresh
            // observer.
            mPlayerObserver = null;
        }
        mThumbProvider.onUpdateEvent().unsubscribe(mThumbUpdate);
    }

    /**
     * Each player event is mapped onto refreshes of the controllers; station changes and track or
     * metadata changes take separate paths.
     */
    private PlayerObserver createPlayerObserver() {
        return new DefaultPlayerObserver() {
            @Override
            public void onLiveRadioChanged() {
                updateLiveStation();
            }

            @Override
            public void onMetaDataChanged(MetaData metaData) {
                Log.d(TAG, "onMetaDataChanged(): " + metaData);
                handleMetaDataChanged();
            }

            @Override
            public void onStateChanged() {
                mTrackProgressBar.updateTimer();
                mPlayerStateController.ifPresent(controller -> controller.onPlayerStateChanged());
                mPlayerButtons.updateButtonsDisplayData();

                // The metadata controller is told about the new state before update() redraws it.
                mMetaData.onStateChanged();
                mMetaData.update();
            }

            @Override
            public void onScanAvailableChanged() {
                mPlayerButtons.updateButtonsDisplayData();
            }

            @Override
            public void onScanStateChanged() {
                updateScan();
            }

            @Override
            public void onPlayerError(DescriptiveError<PlayerError> error) {
                mPlayerStateController.ifPresent(controller -> controller.onPlayerError());

                final String text;
                // Lack of network wins over the error type; otherwise RADIO_OUT_OF_TRACKS or
                // CANT_GET_SOURCE give the station-unavailable text, and any other or absent
                // handleable error gives the retry text.
                if (!NetworkStateMonitor.instance().isConnected()) {
                    text = getContext().getString(R.string.no_network_connection);
                } else if (error.handleable().isPresent() &&
                        (PlayerError.RADIO_OUT_OF_TRACKS == error.handleable().get() ||
                                PlayerError.CANT_GET_SOURCE == error.handleable().get())) {
                    text = getContext().getString(R.string.station_unavailable_title);
                } else {
                    text = getContext().getString(R.string.player_error_please_retry);
                }

                mMetaData.onPlayerError(text);
            }

            @Override
            public void onTrackChanged() {
                // Updates the progress bar for the new track, then shares the metadata path, which
                // also closes the thumbs bar.
                mTrackProgressBar.updateProgress();
                handleMetaDataChanged();
            }

            @Override
            public void onCustomRadioChanged() {
                updateCustomStation();
            }

            @Override
            public void onTalkRadioChanged() {
                updateTalkStation();
            }

            @Override
            public void onLoadingTracksUpdated() {
                // Loading-track updates and buffering start and end all trigger the same
                // state-panel and metadata refresh.
                mPlayerStateController.ifPresent(controller -> controller.onBufferingUpdate());
                mMetaData.update();
            }

            @Override
            public void onDMCASkipFail(SkipResult failReason) {
                handleDMCASkipFail(failReason);
            }

            @Override
            public void onBufferingStart() {
                mPlayerStateController.ifPresent(controller -> controller.onBufferingUpdate());
                mMetaData.update();
            }

            @Override
            public void onBufferingEnd() {
                mPlayerStateController.ifPresent(controller -> controller.onBufferingUpdate());
                mMetaData.update();
            }

            @Override
            public void onSeekCompleted() {
                mTrackProgressBar.updateProgress();
            }
        };
    }

    /**
     * Registered in initView and unregistered in onClose.
     */
    private final SkipStatusObserver onSkipInfoObserver = new SkipStatusObserver() {
        @Override
        public void onSkipInfo(SkipInfo info) {
            mPlayerButtons.updateButtonsDisplayData();
        }
    };

    /**
     * Subscribed in initView; favorite changes only affect how the buttons are drawn.
     */
    private Runnable mOnFavoritesUpdated = () -> {
        this.mPlayerButtons.updateButtonsDisplayData();
    };

    /**
     * Subscribed in onOpen; updates the open thumbs bar, if any, and the buttons.
     */
    private Runnable mThumbUpdate = () -> {
        if(this.mThumbsBar != null) {
            this.mThumbsBar.updateThumbButtons();
        }
        this.mPlayerButtons.updateButtonsDisplayData();
    };

    private ThumbsBarController.ThumbsBarListener mThumbsBarViewListener = new ThumbsBarController.ThumbsBarListener() {
        @Override
        public void onThumbUp() {
            mPlayerButtons.updateButtonsDisplayData();
        }

        @Override
        public void onThumbDown() {
            mPlayerButtons.updateButtonsDisplayData();
        }

        @Override
        public void onDismiss() {
            // Clearing the field makes the next thumbs press build a new bar and makes
            // dismissThumbsBar return false.
            mThumbsBar = null;
        }
    };

    private DiscoveryTunerController.DiscoveryTunerListener mTunerListener = new DiscoveryTunerController.DiscoveryTunerListener() {
        @Override
        public void onLevelSelected(int level) {
            // Level is 1-based: level 1 reads element 0, and a level outside 1 to the array length
            // throws ArrayIndexOutOfBoundsException.
            String title = mVarietyMessageTitles[level-1];
            String desc = mVarietyMessageDescs[level-1];
            CustomDialog msg = new CustomDialog.Builder(getContext())
                    .setTitleText(title)
                    .setDescText(desc)
                    .build();
            msg.show();
            mPlayerButtons.updateButtonsDisplayData();
        }

        @Override
        public void onDismiss() {
            // Clearing the field makes the next discovery press build a new tuner.
            mDiscoveryTuner = null;
        }
    };

    private static final String TAG = "PlayerView";

    /**
     * Last-seen content of each kind, written by the update methods and read by
     * handleMetaDataChanged to pick which metadata to redraw.
     */
    private CustomStation mCustomStation;
    private LiveStation mLiveStation;
    private Episode mTalkEpisode;
    private TextView mReturnToPlayerBtn;
    private View mButtonsCover;
    private PlayerButtonsController mPlayerButtons;
    private TrackProgressBarController mTrackProgressBar;
    private Optional<PlayerStateController> mPlayerStateController;
    private FrameLayout mRootFrame;
    /**
     * Null until the first thumbs press and again after the bar is dismissed.
     */
    private ThumbsBarController mThumbsBar;
    /**
     * Null until the first discovery press and again after the tuner is dismissed.
     */
    private DiscoveryTunerController mDiscoveryTuner;
    /**
     * Non-null only between subscribePlayerObserver and unsubscribePlayerObserver.
     */
    private PlayerObserver mPlayerObserver;
    private String[] mVarietyMessageTitles;
    private String[] mVarietyMessageDescs;
    private PlayerArtController mPlayerArt;
    private MetaDataController mMetaData;

    private final ThumbProvider mThumbProvider;
    private final FavoriteActionProvider mFavoriteActionProvider;
}
