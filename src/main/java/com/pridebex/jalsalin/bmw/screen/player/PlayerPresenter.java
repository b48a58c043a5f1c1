/*
 * Drives the car player screen: it listens to the play, metadata, progress and image providers and
 * pushes their current state to an attached PlayerView. It also shows at most one modal alert at a
 * time, for buffering, a lost network or a player error. Play-state, error and metadata events
 * stay subscribed for the presenter's whole life. Progress and image events are subscribed only
 * between onViewAttach and onViewDetach. While a player error is held, view updates are suppressed
 * until playback resumes.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.alert.Alert;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.BasePresenter;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;

public class PlayerPresenter extends BasePresenter {
    private final String TAG = "iHRBMW." + PlayerPresenter.class.getSimpleName();

    /**
     * Handles of the shown alerts. Each one is non-null only while its alert is up, and every show
     * method dismisses the others first, so at most one of them is set at a time.
     */
    private Alert mNetworkUnavailableAlert;
    private Alert mPlayerErrorAlert;
    private Alert mBufferingAlert;
    private final PlayProvider mPlayProvider;
    private final PlayerMetadataProvider mPlayerMetadataProvider;
    private final AlertController mAlertController;
    private final PlayerProgressProvider mPlayerProgressProvider;
    private final PlayerImageProvider mPlayerImageProvider;
    private final NetworkStateProvider mNetworkStateProvider;
    /**
     * Runs on every play-state change, even with no view attached; updateAll then does nothing
     * until a view attaches.
     */
    private final Runnable onPlayingStateChanged = new Runnable() {
        @Override
        public void run() {

            // Once the player is playing again after an error,
            // reset the player error
            if (isPlayerError() && mPlayProvider.isPlaying()) {
                Log.d(TAG, "onPlayingStateChanged(), Resetting Player error, Network State : "
                        + mNetworkStateProvider.isConnected());
                dismissPlayerErrorAlert();
                dismissNetworkUnavailableAlert();
                // The error must be cleared before updateAll, because updateAll returns early
                // while an error is held.
                mPlayerError = null;
            }

            updateAll();
        }
    };

    /**
     * Set in onViewAttach and cleared in onViewDetach. It guards the listeners that stay
     * subscribed after detach from touching mPlayerView.
     */
    private boolean mIsViewAttached;
    private final Runnable onMetadataChanged = new Runnable() {
        @Override
        public void run() {
            updateAll();
        }
    };
    /**
     * Subscribed only after onViewAttach has set mPlayerView, so updateTrackPosition never runs on
     * an unset view.
     */
    private final Runnable onTrackProgressChanged = new Runnable() {
        @Override
        public void run() {
            updateTrackPosition();
        }
    };
    private final Runnable onImageChanged = new Runnable() {
        @Override
        public void run() {
            updateImage();
        }
    };
    private PlayerView mPlayerView;
    /**
     * Last error reported by the play provider; null means no error. It is cleared only in
     * onPlayingStateChanged, once playback resumes.
     */
    private PlayerError mPlayerError;

    private final Receiver<PlayerError> onPlayerError = new Receiver<PlayerError>() {
        @Override
        public void receive(PlayerError playerError) {
            Log.d(TAG, "PlayerError, Network State : " + mNetworkStateProvider.isConnected());
            // The error is stored even when detached, so that onViewAttach can show its alert
            // later.
            mPlayerError = playerError;

            if (!mIsViewAttached) {
                return;
            }

            handlePlayerError();
        }
    };

    public PlayerPresenter(@NonNull PlayProvider playProvider,
                           @NonNull PlayerMetadataProvider playerMetadataProvider,
                           @NonNull PlayerFactory playerFactory,
                           @NonNull PlayerImageProvider playerImageProvider,
                           @NonNull NetworkStateProvider networkStateProvider,
                           @NonNull ResourceUtil resourceUtil,
                           @NonNull AlertController alertController) {
        super(alertController);

        mPlayProvider = playProvider;
        mPlayerMetadataProvider = playerMetadataProvider;
        mAlertController = alertController;
        // The update interval is read once here, so the progress rate is fixed for the presenter's
        // lifetime.
        mPlayerProgressProvider = playerFactory.getPlayerProgressProvider(resourceUtil.getInteger(R.integer.bmw_player_progress_update_interval_in_seconds));
        mPlayerImageProvider = playerImageProvider;
        mNetworkStateProvider = networkStateProvider;

        // Observe change in state of player so that appropriate UI can be shown
        mPlayProvider.onPlayingStateChangedEvent()
                .subscribeWeak(onPlayingStateChanged);

        // Unlike progress and image events, error and metadata events are never unsubscribed on
        // detach.
        mPlayProvider
                .onErrorEvent()
                .subscribeWeak(onPlayerError);

        mPlayerMetadataProvider
                .onUpdateEvent()
                .subscribeWeak(onMetadataChanged);
    }


    @Override
    public void onViewAttach(View view) {
        mIsViewAttached = true;

        // The attached view must implement PlayerView, or this cast throws.
        mPlayerView = (PlayerView) view;

        // A pending error alert goes up first, and updateAll then returns early, so only the alert
        // is refreshed.
        if (isPlayerError()) {
            handlePlayerError();
        }

        updateAll();
        // These two subscriptions are undone in onViewDetach, so they exist only while a view is
        // attached.
        mPlayerProgressProvider
                .onUpdateEvent()
                .subscribeWeak(onTrackProgressChanged);

        mPlayerImageProvider
                .onUpdateEvent()
                .subscribeWeak(onImageChanged);
    }

    @Override
    public void onViewDetach() {
        mIsViewAttached = false;

        // Stop listening to update events from player
        mPlayerProgressProvider
                .onUpdateEvent()
                .unsubscribe(onTrackProgressChanged);
        mPlayerImageProvider
                .onUpdateEvent()
                .unsubscribe(onImageChanged);

        // Only the buffering alert is closed here. A network or player error alert stays up, and
        // mPlayerError survives until the next attach.
        dismissBufferingAlert();
    }

    /**
     * Pushes the latest state from the different providers to the attached view,
     * unless there is a player error
     */
    private void updateAll() {
        Log.d(TAG, "updateAll(), isViewAttached : "+mIsViewAttached+" ,player error : "+mPlayerError);

        if (!mIsViewAttached) {
            return;
        }

        if (isPlayerError()) {
            return;
        }

        // Buffering runs first, so its alert state is settled before the screen contents are
        // refreshed.
        updateBuffering();
        updateMetadata();
        updateTrackPosition();
        updateImage();
    }

    /**
     * update the UI with the latest metadata, triggered from onMetadataChanged
     * (Event coming from PlayerMetadataProvider)
     */
    private void updateMetadata() {
        // Asks for the three-line layout, whose keys line_1 to line_3 are the ones
        // PlayerScreenAdapter reads.
        mPlayerView.updateMetadata(mPlayerMetadataProvider.getDisplayMetadata(DisplayMetadata.LINE_TYPE_3_LINES_2));
    }

    /**
     * update the UI with the latest track postion, triggered from onTrackProgressChanged
     * (Event coming from PlayerProgressProvider)
     */
    private void updateTrackPosition() {
        mPlayerView.updateTrackPosition(mPlayerProgressProvider.getProgress());
    }

    /**
     * update the UI with the latest image , triggered from onImageChanged
     * (Event coming from PlayerImageProvider)
     */
    private void updateImage() {
        // The image is requested at the view's fixed size, which comes from PlayerScreenAdapter's
        // resources.
        Bitmap bitmap = mPlayerImageProvider.getImage(mPlayerView.getImageSize());
        mPlayerView.updateImage(bitmap);
    }

    /**
     * Called on every updateAll, so the alert follows the provider's buffering flag on each
     * refresh.
     */
    private void updateBuffering() {
        if (mPlayProvider.isBuffering()) {
            showBufferingAlert();
        } else {
            dismissBufferingAlert();
        }
    }

    private void showBufferingAlert() {
        // The null check stops repeated refreshes from re-showing the alert. The message is picked
        // once, from connectivity at show time, and does not change while the alert stays up.
        if (mBufferingAlert == null) {
            dismissAllAlerts();
            if (mNetworkStateProvider.isConnected()) {
                mBufferingAlert = mAlertController.showModalAlert(R.string.bmw_alert_buffering);
            } else {
                mBufferingAlert = mAlertController.showModalAlert(R.string.bmw_alert_no_network_retrying);
            }
        }
    }

    private void dismissBufferingAlert() {
        if (mBufferingAlert != null) {
            mAlertController.dismissAlert(mBufferingAlert);
            mBufferingAlert = null;
        }
    }

    private void showNetworkUnavailableAlert() {
        if (mNetworkUnavailableAlert == null) {
            dismissAllAlerts();
            mNetworkUnavailableAlert = mAlertController.showModalAlert(R.string.bmw_connection_error_please_retry);
        }
    }

    private void dismissNetworkUnavailableAlert() {
        if (mNetworkUnavailableAlert != null) {
            mAlertController.dismissAlert(mNetworkUnavailableAlert);
            mNetworkUnavailableAlert = null;
        }
    }

    private void showPlayerErrorAlert() {

        if (mPlayerErrorAlert == null) {
            dismissAllAlerts();
            // STATION_UNAVAILABLE and MAX_STATIONS_EXCEEDED share the station-unavailable message;
            // any other error gets the generic retry message.
            mPlayerErrorAlert = mAlertController.showModalAlert(PlayerError.STATION_UNAVAILABLE == mPlayerError ||
                    PlayerError.MAX_STATIONS_EXCEEDED == mPlayerError ?
                    R.string.bmw_alert_station_unavailable :
                    R.string.bmw_player_error_please_retry);
        }
    }

    private void dismissPlayerErrorAlert() {
        if (mPlayerErrorAlert != null) {
            Log.d(TAG, "dismissPlayerErrorAlert()");
            mAlertController.dismissAlert(mPlayerErrorAlert);
            mPlayerErrorAlert = null;
        }
    }

    private void dismissAllAlerts() {
        dismissBufferingAlert();
        dismissNetworkUnavailableAlert();
        dismissPlayerErrorAlert();
    }

    private boolean isPlayerError() {
        return mPlayerError != null;
    }

    /**
     * Connectivity decides which alert appears. For example, STATION_UNAVAILABLE while offline
     * shows the connection-error alert rather than the station message.
     */
    private void handlePlayerError() {
        if (mPlayerError == null) {
            return;
        }

        Log.d(TAG, "handlePlayerError, PlayerError : " + mPlayerError.name());

        if (!mNetworkStateProvider.isConnected()) {
            showNetworkUnavailableAlert();
        } else {
            showPlayerErrorAlert();
        }
    }
}
