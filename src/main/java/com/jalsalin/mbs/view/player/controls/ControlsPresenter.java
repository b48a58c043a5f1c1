/*
 * Presenter behind `ControlsView`. `onViewAttach` stores the view, pushes a full state snapshot
 * and subscribes to provider events. The play, thumb, next-action and favorite update events each
 * rebuild the snapshot. Next results and player errors go straight to the alert manager's
 * receivers. `onViewDetach` unsubscribes exactly the same objects before detaching the base. The
 * `handle*` methods turn controls commands into provider calls, and blocked or failed actions
 * surface as alerts through the receivers obtained once in the constructor.
 */
package com.jalsalin.mbs.view.player.controls;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.FavoriteActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionState;
import com.pridebex.jalsalin.appinterface.player.NextResult;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.player.PlayerFactory;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.user.FavoriteError;
import com.jalsalin.functional.Receiver;
import com.jalsalin.functional.Receiver2;
import com.jalsalin.mbs.R;
import com.jalsalin.mbs.alert.AlertManager;
import com.jalsalin.mbs.autoplay.AutoPlayManager;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.PlayerState;
import com.jalsalin.mbs.view.BasePresenter;
import com.jalsalin.mbs.view.View;

import javax.inject.Inject;

@RadioServiceScope
public class ControlsPresenter extends BasePresenter {

    private final Receiver<ThumbProvider.Error> mThumbErrorReceiver;
    private final Receiver<NextResult> mNextResultReceiver;
    private final Receiver<FavoriteError> mFavoriteErrorReceiver;
    /**
     * The two integers are string resource ids, one for each line of the alert.
     */
    private final Receiver2<Integer, Integer> mAlertReceiver;
    private final Receiver<PlayerError> mPlayerErrorReceiver;
    private final PlayProvider mPlayProvider;
    private final PlayerStateProvider mPlayerStateProvider;
    private final ThumbProvider mThumbProvider;
    private final NextActionProvider mNextActionProvider;
    private final FavoriteActionProvider mFavoriteActionProvider;
    private final PlayerFactory mPlayerFactory;
    private final AutoPlayManager mAutoPlayManager;
    private final MediaButtonHandler mMediaButtonHandler;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;
    /**
     * Not final because it is only set in `onViewAttach`. `update` dereferences it, so `update`
     * must not run before the first attach.
     */
    private ControlsView mControlsView;

    /**
     * Kept as fields, not written inline, because each evaluation of `this::update` may create a
     * new object. Holding one instance per event lets `onViewDetach` unsubscribe the same object
     * that attach subscribed.
     */
    private final Runnable mPlayingStateChanged = this::update;
    private final Runnable mThumbChanged = this::update;
    private final Runnable mNextActionChanged = this::update;
    private final Runnable mFavoriteActionChanged = this::update;

    @Inject
    public ControlsPresenter(@NonNull AlertManager alertManager,
                             @NonNull PlayProvider playProvider,
                             @NonNull PlayerStateProvider playerStateProvider,
                             @NonNull ThumbProvider thumbProvider,
                             @NonNull NextActionProvider nextActionProvider,
                             @NonNull FavoriteActionProvider favoriteActionProvider,
                             @NonNull PlayerFactory playerFactory,
                             @NonNull AutoPlayManager autoPlayManager,
                             @NonNull MediaButtonHandler mediaButtonHandler,
                             @NonNull MediaBrowserConfigFactory mediaBrowserConfigFactory) {
        mThumbErrorReceiver = alertManager.getThumbErrorReceiver();
        mNextResultReceiver = alertManager.getNextResultReceiver();
        mFavoriteErrorReceiver = alertManager.getFavoriteErrorReceiver();
        mAlertReceiver = alertManager.getAlertReceiver();
        mPlayerErrorReceiver = alertManager.getPlayerErrorReceiver();
        mPlayProvider = playProvider;
        mPlayerStateProvider = playerStateProvider;
        mThumbProvider = thumbProvider;
        mNextActionProvider = nextActionProvider;
        mFavoriteActionProvider = favoriteActionProvider;
        mPlayerFactory = playerFactory;
        mAutoPlayManager = autoPlayManager;
        mMediaButtonHandler = mediaButtonHandler;
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
    }

    @Override
    public void onViewAttach(View view) {
        super.onViewAttach(view);

        mControlsView = (ControlsView) view;

        // The snapshot is pushed before any subscription, so the view has a correct state
        // immediately and does not wait for the first event.
        update();

        mPlayProvider.onPlayingStateChangedEvent()
                .subscribeWeak(mPlayingStateChanged);

        mThumbProvider.onUpdateEvent()
                .subscribeWeak(mThumbChanged);

        mNextActionProvider.onUpdateEvent()
                .subscribeWeak(mNextActionChanged);

        // Next results skip `update` and go straight to the alert manager's receiver.
        mNextActionProvider.onResultEvent()
                .subscribeWeak(mNextResultReceiver);

        mFavoriteActionProvider.onUpdateEvent()
                .subscribeWeak(mFavoriteActionChanged);

        mPlayProvider.onErrorEvent()
                .subscribeWeak(mPlayerErrorReceiver);
    }

    @Override
    public void onViewDetach() {
        mPlayProvider.onErrorEvent()
                .unsubscribe(mPlayerErrorReceiver);

        mPlayProvider.onPlayingStateChangedEvent()
                .unsubscribe(mPlayingStateChanged);

        mThumbProvider.onUpdateEvent()
                .unsubscribe(mThumbChanged);

        mNextActionProvider.onUpdateEvent()
                .unsubscribe(mNextActionChanged);

        mNextActionProvider.onResultEvent()
                .unsubscribe(mNextResultReceiver);

        mFavoriteActionProvider.onUpdateEvent()
                .unsubscribe(mFavoriteActionChanged);

        // The base detach runs last, after every provider subscription has been removed.
        super.onViewDetach();
    }

    /**
     * Dispatches on an exact string match. `thumbs_*` and `favorite_*` call the providers with
     * null as the first argument and report failures to their error receivers. `next` forwards
     * whatever `PlayerError` comes back. Any string not matched here causes no call at all.
     */
    public void handleCustomAction(String action) {
        if ("thumbs_down".equals(action)) {
            mThumbProvider.thumbDown(null, mThumbErrorReceiver);
        } else if ("thumbs_up".equals(action)) {
            mThumbProvider.thumbUp(null, mThumbErrorReceiver);
        } else if ("next".equals(action)) {
            handlePlayerError(mNextActionProvider.next());
        } else if ("favorite_add".equals(action)) {
            mFavoriteActionProvider.addToFavorites(null, mFavoriteErrorReceiver);
        } else if ("favorite_remove".equals(action)) {
            mFavoriteActionProvider.removeFromFavorites(null, mFavoriteErrorReceiver);
        } else if ("next_disabled".equals(action)) {
            // Shows the same skip-unavailable alert that `handleSkipToNext` shows when the config
            // blocks the skip.
            mAlertReceiver.receive(R.string.mbs_alert_skip_unavailable_line_1,
                    R.string.mbs_alert_skip_unavailable_line_2);
        } else if (!"favorite_disabled".equals(action)) {
            if ("thumbs_down_disabled".equals(action)) {
                //Do nothing
            } else if ("thumbs_up_disabled".equals(action)) {
                //Do nothing
            }
        }
    }

    public void handlePause() {
        mPlayProvider.pause();
    }

    public void handleStop() {
        mPlayProvider.pause();
    }

    public void handlePlay() {
        // Play goes through `AutoPlayManager` instead of `PlayProvider`, with errors sent to the
        // shared player error receiver.
        mAutoPlayManager.play(mPlayerErrorReceiver, false);
    }

    public void handleSkipToNext() {
        // The next-action state is checked only when this config flag is on. For example, with the
        // flag on and the state `NONE`, an alert is shown and `next` is never called. With the
        // flag off, `next` is called whatever the state.
        if (mMediaBrowserConfigFactory.get().useNextAsPlayerAction) {
            final NextActionState nextActionState = mNextActionProvider.getNextActionState();
            if (NextActionState.DISABLED == nextActionState || NextActionState.NONE == nextActionState) {
                mAlertReceiver.receive(R.string.mbs_alert_skip_unavailable_line_1,
                        R.string.mbs_alert_skip_unavailable_line_2);
                return;
            }
        }
        handlePlayerError(mNextActionProvider.next());
    }

    public void handleUnsupportedOp() {
        // Without content the command is dropped silently. The alert appears only when something
        // is loaded.
        if (mPlayerStateProvider.hasContent()) {
            mAlertReceiver.receive(R.string.mbs_alert_unsupported_control_alert_line_1,
                    R.string.mbs_alert_unsupported_control_alert_line_2);
        }
    }

    public boolean handleMediaButtonEvent(Intent mediaButtonEvent) {
        // Errors raised while handling a button go through the same `handlePlayerError` path as
        // `next`. The boolean result reports whether the event was consumed.
        return mMediaButtonHandler.handleMediaButtonEvent(mediaButtonEvent, this::handlePlayerError);
    }

    private void handlePlayerError(PlayerError e) {
        mPlayerErrorReceiver.receive(e);
    }

    /**
     * Rebuilds the whole `PlayerState` from the providers on every event rather than patching one
     * field. Live-station presence is just a null check on the current live station.
     */
    private void update() {
        final PlayerState.Builder playerStateBuilder = new PlayerState.Builder();
        playerStateBuilder.setIsPlaying(mPlayProvider.isPlaying());
        playerStateBuilder.setIsBuffering(mPlayProvider.isBuffering());
        playerStateBuilder.setHasContent(mPlayerStateProvider.hasContent());
        playerStateBuilder.setHasLiveStation(mPlayerStateProvider.currentLiveStation() != null);
        playerStateBuilder.setThumbState(mThumbProvider.getThumbState());
        playerStateBuilder.setNextActionState(mNextActionProvider.getNextActionState());
        playerStateBuilder.setFavoriteState(mFavoriteActionProvider.getFavoriteState());
        // Progress is read from the progress provider that the factory returns for the argument 0.
        playerStateBuilder.setProgress(mPlayerFactory.getPlayerProgressProvider(0).getProgress());
        mControlsView.updateState(playerStateBuilder.build());
    }

}
