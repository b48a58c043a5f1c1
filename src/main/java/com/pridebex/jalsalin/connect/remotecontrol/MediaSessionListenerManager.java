/*
 * Connects the app's player to a media session in both directions. registerRemoteControl
 * subscribes an observer that routes session media buttons and play/pause callbacks into the
 * PlayProvider and NextActionProvider. It also weak-subscribes one Runnable to the metadata, image
 * and next-action update events. On each event that Runnable pushes new metadata, but only when it
 * changed, and then a playback state with the allowed actions. Every entry point first checks
 * ConnectionFacade.isMBSConnection and does nothing while it is true.
 */
package com.pridebex.jalsalin.connect.remotecontrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerImageProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.mediasession.IhrMediaSessionManager;
import com.pridebex.jalsalin.mediasession.callback.MediaSessionCallbackObserver;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.utils.newimages.scaler.utils.ImageSizeRegistry;
import com.jalsalin.util.StringUtils;

/**
 * Catch remote control button presses for jalsaLin.
 **/
public class MediaSessionListenerManager {
    private final static String TAG = MediaSessionListenerManager.class.getSimpleName();
    /**
     * Action mask for content that can skip ahead. It adds SKIP_TO_NEXT to the play/pause set.
     */
    private static final long PLAY_PAUSE_NEXT_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE |
            PlaybackStateCompat.ACTION_PLAY |
            PlaybackStateCompat.ACTION_PAUSE |
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT;

    /**
     * Default action mask, without skip. updateControlsButton starts every state from this mask.
     */
    private static final long PLAY_PAUSE_ONLY_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE |
            PlaybackStateCompat.ACTION_PLAY |
            PlaybackStateCompat.ACTION_PAUSE;

    private final PlayerStateProvider mPlayerStateProvider;
    private final PlayerImageProvider mPlayerImageProvider;
    private final PlayerMetadataProvider mPlayerMetadataProvider;
    private final PlayProvider mPlayProvider;
    private final NextActionProvider mNextActionProvider;
    private final IhrMediaSessionManager mIhrMediaSession;
    private final ImageSizeRegistry mSizeRegistry;
    private final ConnectionFacade mConnection;

    /**
     * Last metadata and bitmap pushed to the session, which updateMetaData compares against to
     * skip repeat pushes. Both start null, so under the usual equals contract the first update
     * always pushes.
     */
    private DisplayMetadata mDisplayMetadata;
    private Bitmap mCurrentBitmap;
    /**
     * Refreshed on every update even when nothing is pushed. A duration change alone, with the
     * same text and image, is therefore not republished.
     */
    private long mCurrentDuration;

    public MediaSessionListenerManager(@NonNull IhrMediaSessionManager mediaSessionManager,
                                       @NonNull PlayerStateProvider playerStateProvider,
                                       @NonNull PlayerImageProvider playerImageProvider,
                                       @NonNull PlayerMetadataProvider playerMetadataProvider,
                                       @NonNull PlayProvider playProvider,
                                       @NonNull NextActionProvider nextActionProvider,
                                       @NonNull ImageSizeRegistry sizeRegistry,
                                       @NonNull ConnectionFacade connection) {
        mIhrMediaSession = mediaSessionManager;
        mPlayerStateProvider = playerStateProvider;
        mPlayerImageProvider = playerImageProvider;
        mPlayerMetadataProvider = playerMetadataProvider;
        mPlayProvider = playProvider;
        mNextActionProvider = nextActionProvider;
        mSizeRegistry = sizeRegistry;
        mConnection = connection;

    }

    /**
     * Returning false from onMediaButtonEvent reports the event as not consumed. That happens
     * while connected via MBS, for a null intent, and for keys handleMediaKey ignores.
     */
    private final MediaSessionCallbackObserver mMediaSessionCallbackObserver = new MediaSessionCallbackObserver.DefaultMediaSessionCallbackObserver() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            if (isConnectedToMBS()) {
                return false;
            }
            if (mediaButtonEvent != null) {
                KeyEvent keyEvent = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                return handleMediaKey(keyEvent);
            }
            return false;
        }

        @Override
        public void onPlay() {
            if (isConnectedToMBS()) {
                return;
            }
            mPlayProvider.play();
        }

        @Override
        public void onPause() {
            if (isConnectedToMBS()) {
                return;
            }
            mPlayProvider.pause();
        }
    };

    /**
     * Nothing reaches the session until this is called. Calling it twice subscribes the observer
     * and the Runnable twice.
     */
    public void registerRemoteControl() {
        mIhrMediaSession.subscribeCallback(mMediaSessionCallbackObserver);
        mPlayerMetadataProvider.onUpdateEvent().subscribeWeak(mUpdateMetadata);
        mPlayerImageProvider.onUpdateEvent().subscribeWeak(mUpdateMetadata);
        mNextActionProvider.onUpdateEvent().subscribeWeak(mUpdateMetadata);
    }

    /**
     * Held in a field so that the weak subscriptions keep a strong reference for as long as this
     * manager is reachable.
     */
    private Runnable mUpdateMetadata = MediaSessionListenerManager.this::update;

    /**
     * Pushes metadata first and then the playback state. Each step rechecks the MBS connection.
     */
    private void update() {
        if (isConnectedToMBS()) {
            return;
        }
        updateMetaData();
        updateControlsButton();
    }

    private void updateMetaData() {
        if (isConnectedToMBS()) {
            return;
        }
        Bitmap fullSizeImage = mPlayerImageProvider.getFullScreenImage(mSizeRegistry);
        DisplayMetadata displayMetadata = mPlayerMetadataProvider.getDisplayMetadata(DisplayMetadata.LINE_TYPE_3_LINES_1);
        mCurrentDuration = mPlayerStateProvider.currentTrackLength();

        // The bitmap is compared by reference. A new Bitmap object with identical pixels still
        // causes a push, while the same object with equal metadata does not.
        if (!displayMetadata.equals(mDisplayMetadata) ||
                fullSizeImage != mCurrentBitmap) {

            mDisplayMetadata = displayMetadata;
            mCurrentBitmap = fullSizeImage;

            // The three display lines map to album (line_1), title (line_2) and artist (line_3).
            String album_description = displayMetadata.get("line_1");
            String title_track = displayMetadata.get("line_2");
            String artist_description = displayMetadata.get("line_3");

            //in case station name or artist or album isn't present
            if (StringUtils.isEmpty(title_track)) {
                // Each empty line becomes a single space, so every text key still gets a non-empty
                // value.
                title_track = " ";
            }
            if (StringUtils.isEmpty(artist_description)) {
                artist_description = " ";
            }
            if (StringUtils.isEmpty(album_description)) {
                album_description = " ";
            }

            // Each text value goes to two keys: title to TITLE and DISPLAY_TITLE, artist to ARTIST
            // and ALBUM_ARTIST, album to ALBUM and DISPLAY_DESCRIPTION. The album art may be null.
            MediaMetadataCompat.Builder metaDataBuilder = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_TITLE, title_track)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist_description)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mCurrentDuration)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album_description)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, album_description)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, artist_description)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title_track)
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, mCurrentBitmap);
            mIhrMediaSession.getMediaSession().setMetadata(metaDataBuilder.build());
        }
    }

    protected boolean handleMediaKey(KeyEvent keyEvent) {
        // Only the first key-down of a press acts. With repeatCount 0 required, holding PLAY_PAUSE
        // toggles once, not once per auto-repeat.
        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getRepeatCount() == 0) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Toggles by the current state: playing leads to pause, and anything else
                    // leads to play.
                    if (!mPlayProvider.isPlaying()) {
                        mPlayProvider.play();
                    } else {
                        mPlayProvider.pause();
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    mPlayProvider.stop();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    // Calls next regardless of whether the current playback state offers
                    // SKIP_TO_NEXT.
                    mNextActionProvider.next();
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    // PLAY and PAUSE only act when the state differs, so pressing PLAY while
                    // already playing does nothing but still counts as handled.
                    if (!mPlayProvider.isPlaying()) {
                        mPlayProvider.play();
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    if (mPlayProvider.isPlaying()) {
                        mPlayProvider.pause();
                    }
                    return true;
            }
        }

        // Any other key code, such as MEDIA_PREVIOUS, and any null, key-up or repeated event,
        // return false.
        return false;
    }

    private boolean isConnectedToMBS() {
        return mConnection.isMBSConnection();
    }

    private void updateControlsButton() {
        if (isConnectedToMBS()) {
            return;
        }
        final PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
        // setActions replaces the mask rather than adding to it, so a later call in the chain
        // overrides this default.
        playbackStateBuilder.setActions(PLAY_PAUSE_ONLY_ACTIONS);

        // The checks run in priority order: live station, then radio, then podcast. For example, a
        // live station without scan stays play/pause only, and radio and podcast are never
        // consulted.
        if (mPlayerStateProvider.currentLiveStation() != null) {
            if (mPlayerStateProvider.hasScanAvailable()) {
                playbackStateBuilder.setActions(PLAY_PAUSE_NEXT_ACTIONS);
            }
        } else if (mPlayerStateProvider.currentRadio() != null) {
            // Radio offers next only when the server-side skip manager holds skip info for the
            // current radio.
            if (DMCARadioServerSideSkipManager.instance().hasSkipInfo(mPlayerStateProvider.currentRadio())) {
                playbackStateBuilder.setActions(PLAY_PAUSE_NEXT_ACTIONS);
            }
        } else if (mPlayerStateProvider.currentPodcast().isPresent()) {
            playbackStateBuilder.setActions(PLAY_PAUSE_NEXT_ACTIONS);
        } else {
            playbackStateBuilder.setActions(PLAY_PAUSE_ONLY_ACTIONS);
        }

        // Speed is 1.0 while playing and 0 while paused. The position is reported as unknown
        // because no position is tracked here.
        if (mPlayProvider.isPlaying()) {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f);
        } else {
            playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0f);
        }
        mIhrMediaSession.getMediaSession().setPlaybackState(playbackStateBuilder.build());
    }
}
