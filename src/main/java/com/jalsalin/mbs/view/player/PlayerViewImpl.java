/*
 * Connects the player's media session to the on-screen controls. `init` registers an inner
 * `MediaSessionCompat.Callback` with the session manager provider, and `release` removes that same
 * object. While it is registered, transport commands are handled as follows: play, pause, stop,
 * next, custom actions and media buttons go to `ControlsView`; seek, rating, previous, queue skip,
 * fast forward and rewind go to its unsupported-op handler; play-by-media-id goes straight to
 * `PlayerPresenter`. Metadata pushes are passed on to `PlayerViewAdapter`. Image size and line
 * type are read from the current config on every call.
 */
package com.jalsalin.mbs.view.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.pridebex.jalsalin.appinterface.MediaSessionManagerProvider;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.mbs.analytics.MbsAnalyticsModel;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.utils.LogHelper;
import com.jalsalin.mbs.view.BaseView;
import com.jalsalin.mbs.view.player.controls.ControlsView;

/**
 * `PlayerPresenter` is given to `BaseView` and is also kept here, because the session callback
 * calls `play` on it directly.
 */
public class PlayerViewImpl extends BaseView implements PlayerView {

    private static final String TAG = LogHelper.makeLogTag(PlayerViewImpl.class);

    private final MediaSessionManagerProvider mMediaSessionManagerProvider;
    private final MediaBrowserConfigFactory mMediaBrowserConfigFactory;
    private final PlayerPresenter mPlayerPresenter;
    private final MediaSessionCompat mMediaSession;
    private final PlayerViewAdapter mPlayerViewAdapter;
    /**
     * Created once in the constructor, so `init` and `release` pass the very same callback object
     * to subscribe and unsubscribe.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallbackObserver;
    private final ControlsView mControlsView;
    private final MbsAnalyticsModel mMbsAnalyticsModel;

    public PlayerViewImpl(String id,
                          MediaSessionManagerProvider mediaSessionManagerProvider,
                          MediaBrowserConfigFactory mediaBrowserConfigFactory,
                          PlayerPresenter playerPresenter,
                          MediaSessionCompat mediaSession,
                          PlayerViewAdapter playerViewAdapter,
                          ControlsView controlsView,
                          MbsAnalyticsModel mbsAnalyticsModel) {
        super(id, playerPresenter);
        mMediaSessionManagerProvider = mediaSessionManagerProvider;
        mMediaBrowserConfigFactory = mediaBrowserConfigFactory;
        mPlayerPresenter = playerPresenter;
        mMediaSession = mediaSession;
        mPlayerViewAdapter = playerViewAdapter;
        mControlsView = controlsView;
        mMediaSessionCallbackObserver = new MediaSessionObserver();
        mMbsAnalyticsModel = mbsAnalyticsModel;
    }

    @Override
    public void onEnter() {
        // Entry runs the base view first and the controls second, and `onExit` runs these steps in
        // reverse. So the controls are only active while the base view is entered.
        super.onEnter();
        mControlsView.onEnter();
    }

    @Override
    public void onExit() {
        mControlsView.onExit();
        super.onExit();
        // The adapter is reset only after both the controls and the base view have exited.
        mPlayerViewAdapter.reset();
    }

    @Override
    public void init() {
        // Callbacks reach this view only between `init` and the matching `release`, so every
        // `init` call must be paired with a `release`.
        mMediaSessionManagerProvider.subscribeCallback(mMediaSessionCallbackObserver);
    }

    @Override
    public void release() {
        mMediaSessionManagerProvider.unsubscribeCallback(mMediaSessionCallbackObserver);
    }

    @Override
    public MediaSessionCompat getMediaSession() {
        return mMediaSession;
    }

    @Override
    public void updateMetadata(DisplayMetadata metadata, Bitmap image, long duration) {
        mPlayerViewAdapter.updateMetadata(metadata, image, duration);
    }

    @Override
    public ImageSize getImageSize() {
        // The config is fetched on each call and not stored, so a config change shows up on the
        // next call.
        return mMediaBrowserConfigFactory.get().playerImageSize;
    }


    @Override
    public int getMetadataLineType() {
        return mMediaBrowserConfigFactory.get().playerDisplayMetaLineType;
    }


    /**
     * A non-static inner class, so it can reach the outer view's controls, presenter and analytics
     * fields.
     */
    private class MediaSessionObserver extends MediaSessionCompat.Callback {

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            LogHelper.d(TAG, "onMediaButtonEvent");
            // The controls' return value is passed back unchanged, which tells the media session
            // whether the button event was consumed.
            return mControlsView.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            LogHelper.d(TAG, "onPlay");
            mControlsView.onPlay();
            // Analytics are tagged only after the controls have handled the play, so a play that
            // throws is never counted.
            mMbsAnalyticsModel.tagRemotePlay();
        }

        @Override
        public void onSkipToQueueItem(long queueId) {
            LogHelper.d(TAG, "onSkipToQueueItem");
            // Jumping to a queue item is treated like seek, rating, skip-previous, fast forward
            // and rewind. The requested id is ignored and the controls' unsupported-op path runs
            // instead.
            mControlsView.onUnsupportedOp();
        }

        @Override
        public void onSeekTo(long position) {
            LogHelper.d(TAG, "onSeekTo");
            mControlsView.onUnsupportedOp();
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {

        }

        @Override
        public void onSetRating(RatingCompat rating) {
            LogHelper.d(TAG, "onSetRating");
            mControlsView.onUnsupportedOp();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Extras may be null. For example, a request with no extras logs a null full-path id
            // and passes null to `tagRemoteControl`, but playback of `mediaId` still starts.
            final String fullPathMediaId = extras != null ? extras.getString("fullPathMediaId") : null;
            LogHelper.d(TAG, "onPlayFromMediaId: ", mediaId, "; fullPathMediaId: ", fullPathMediaId);
            // Play-by-id skips `ControlsView` completely and goes straight to the presenter.
            mPlayerPresenter.play(mediaId);
            mMbsAnalyticsModel.tagRemoteControl(fullPathMediaId);
        }

        @Override
        public void onPause() {
            LogHelper.d(TAG, "onPause");
            mControlsView.onPause();
            mMbsAnalyticsModel.tagRemotePause();
        }

        @Override
        public void onStop() {
            LogHelper.d(TAG, "onStop");
            mControlsView.onStop();
            mMbsAnalyticsModel.tagRemoteStop();
        }

        @Override
        public void onSkipToNext() {
            LogHelper.d(TAG, "onSkipToNext");
            mControlsView.onSkipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            LogHelper.d(TAG, "onSkipToPrevious");
            mControlsView.onUnsupportedOp();
        }

        @Override
        public void onFastForward() {
            LogHelper.d(TAG, "onFastForward");
            mControlsView.onUnsupportedOp();
        }

        @Override
        public void onRewind() {
            LogHelper.d(TAG, "onRewind");
            mControlsView.onUnsupportedOp();
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            LogHelper.d(TAG, "onCustomAction: ", action);
            mControlsView.onCustomAction(action);
            mMbsAnalyticsModel.tagCustomAction(action);
        }

        /**
         * Play-from-URI is only logged and starts no playback. Prepare-from-URI and prepare behave
         * the same way.
         */
        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            LogHelper.d(TAG, "onPlayFromUri: ", uri);
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            LogHelper.d(TAG, "onPrepareFromUri: ", uri);
        }

        @Override
        public void onPrepare() {
            LogHelper.d(TAG, "onPrepare: ");
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            // The search query is only written to the log. The analytics tag records that a search
            // happened, but not what was searched for.
            LogHelper.d(TAG, "onPlayFromSearch: ", query);
            mMbsAnalyticsModel.tagRemoteSearch();
        }
    }
}
