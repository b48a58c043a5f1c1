package com.pridebex.jalsalin.media.newaacplayer;

import android.media.AudioTrack;

import com.pridebex.jalsalin.api.connection.QosTracker;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.media.MetaDataListener;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.player.media.PlayerListener;
import com.pridebex.jalsalin.player.media.player.DecoderStartException;
import com.pridebex.jalsalin.player.metadata.MetaDataUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.threading.CTHandler;
import com.spoledge.aacdecoder.Decoder;
import com.spoledge.aacdecoder.IcyURLStreamHandler;
import com.spoledge.aacdecoder.PlayerCallback;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Plays shoutcast/icy streams through AACPlayerWithQos. Once stopped, an instance cannot play
 * again: playAsync throws, and every pending callback is dropped.
 */
public class IHRPlayer implements NativePlayer {

    // A note about threading in this class and the AACPlayer library:
    // This class must be used only on the main thread (all access to it's members).
    // The library calls are not thread safe and using this class to handle them ensure that
    // they are called sequentially. The callbacks from the library come on an internal thread.
    // These callbacks are wrapped by code to dispatch them to the main thread before being sent
    // to the caller. The caller can only use this class and it's PlayerListener on the main thread.

    private final PlayerListener mPlayerListener;
    private final AACPlayerWithQos mPlayer;

    /**
     * Set only from playerAudioTrackCreated on the main thread. stop releases it and sets it back
     * to null.
     */
    public AudioTrack mCurrentTrack;

    private final MetaDataUtils mMetaDataUtils = new MetaDataUtils();
    private MetaDataListener mMetadataListener;
    private boolean mStopped;

    // Registers the IcyURLStreamHandler for "icy" URLs.
    static {
        // setURLStreamHandlerFactory may be called only once per JVM, and a second call throws an
        // Error. Returning null for other protocols leaves them to the default handlers.
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                if ("icy".equals(protocol))
                    return new IcyURLStreamHandler();
                return null;
            }
        });
    }

    // This class creates it's own PlayerCallback instead of allowing a caller to pass it in.
    // Each callback that comes on the library's internal thread is wrapped in a runnable and
    // sent to the main thread before it reaches the PlayerListener.
    private final PlayerCallback mPlayerCallback = new PlayerCallback()
    {
        public void playerStopped (final int perf) {
            Validate.isWorkerThread();
            postNotification(new Runnable() {
                @Override
                public void run() {
                    mPlayerListener.onStopped();
                }
            });
        }

        public void playerStarted() {
            Validate.isWorkerThread();
            postNotification(new Runnable() {
                @Override
                public void run() {
                    mPlayerListener.onStarted();
                }
            });
        }

        // Unlike the other callbacks, this one is expected on the main thread. It runs directly
        // instead of being posted, and is still dropped after stop.
        public void playerPCMFeedBuffer (final boolean isPlaying, final int audioBufferSizeMs, final int audioBufferCapacityMs) {
            Validate.isMainThread();
            runNotification(new Runnable() {
                @Override
                public void run() {
                    mPlayerListener.onStateUpdate(isPlaying);
                }
            });
        }

        public void playerException (final Throwable t) {
            Validate.isWorkerThread();
            postNotification(new Runnable() {
                @Override
                public void run() {
                    Throwable error = t;
                    // An IllegalStateException from the library reaches the listener as a
                    // DecoderStartException that wraps the original.
                    if (error instanceof IllegalStateException) {
                        error = new DecoderStartException(t);
                    }

                    mPlayerListener.onPlayerError(error);
                }
            });
        }

        public void playerMetadata (final String key, final String value) {
            Validate.isWorkerThread();
            postNotification(new Runnable() {
                @Override
                public void run() {
                    logInfo("New player metadata: " + key + ": " + value);
                    // Only keys accepted by doParseForLive are parsed and forwarded.
                    // mMetadataListener is dereferenced without a null check, so it must be set
                    // before metadata arrives.
                    if (mMetaDataUtils.doParseForLive(key)) {
                        mMetadataListener.onMetaDataChanged(mMetaDataUtils.parseMetaData(value));
                    }
                }
            });
        }

        public void playerAudioTrackCreated (final AudioTrack audioTrack) {
            Validate.isWorkerThread();
            postNotification(new Runnable() {
                @Override
                public void run() {
                    logInfo("New audio track created with state: " + (audioTrack != null ? audioTrack.getState() : "none"));

                    // A missing or uninitialized track stops the player before the error is
                    // reported. stop sets mStopped, so later notifications are dropped. The failed
                    // track is never stored.
                    if (audioTrack == null || audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                        stop();
                        mPlayerListener.onPlayerError(new DecoderStartException("Audio track could not be initialized: " + audioTrack));
                    }
                    else {
                        // Kept so setVolume can change it and stop can release it.
                        mCurrentTrack = audioTrack;
                    }
                }
            });
        }
    };

    /**
     * Must be created on the main thread. The shared tracker is reset here, so setQosTracker must
     * be called to attach one to this player's streams.
     */
    public IHRPlayer(PlayerListener playerListener) {
        Validate.isMainThread();
        mPlayerListener = playerListener;
        mPlayer = new AACPlayerWithQos(mPlayerCallback);
        mPlayer.setDecoder(Decoder.create());
        QosUrlConnection.setActiveTracker(null);
    }

    @Override
    public void playAsync(String streamUrl) {
        Validate.isMainThread();

        // In practice, if the player is stopped here, it might mean the stream is not playing what
        // the caller thinks it is. This could impact the accuracy of our own state or our tracking
        // of the state. In either case, it is a condition that should not happen, so throwing is
        // desired.
        if (mStopped) {
            throw new IllegalStateException("Can not play, as stopped.");
        }

        mPlayer.playAsync(streamUrl);
    }

    @Override
    public void setMetaDataListener(MetaDataListener listener) {
        Validate.isMainThread();
        mMetadataListener = listener;
    }

    @Override
    public void setQosTracker(QosTracker qosTracker) {
        Validate.isMainThread();
        // QosUrlConnection holds the tracker statically and only weakly. The caller must keep its
        // own reference, and the tracker applies to every stream wrapped afterwards, not just this
        // player's.
        QosUrlConnection.setActiveTracker(qosTracker);
    }

    @Override
    public void setVolume(float volume) {
        Validate.isMainThread();
        // Volume changes are ignored until an audio track exists. The same value is applied to
        // both channels.
        if (mCurrentTrack != null) {
            mCurrentTrack.setStereoVolume(volume, volume);
        }
    }

    @Override
    public void stop() {
        Validate.isMainThread();

        // Notifications that could possibly come from the player async thread will
        // be blocked by mStopped being set to true.
        mStopped = true;
        mPlayer.stop();

        // Setting the field to null after release makes setVolume a no-op and keeps a second stop
        // from releasing the track twice.
        releaseCurrentTrack();
    }

    private void releaseCurrentTrack() {
        if (mCurrentTrack != null) {
            mCurrentTrack.release();
            mCurrentTrack = null;
        }
    }

    // all callbacks can be sent to this method to ensure they are run on main thread.
    private void postNotification(final Runnable notification) {
        Validate.notNull(notification, "notification");
        Validate.isWorkerThread();

        // mStopped is checked when the runnable runs, not when it is posted. A stop that happens
        // in between still suppresses the notification.
        CTHandler.get().post(new Runnable() {
            @Override
            public void run() {
                runNotification(notification);
            }
        });
    }

    // Runs the notification on the main thread unless the player has been stopped.
    private void runNotification(Runnable notification) {
        Validate.isMainThread();
        Validate.notNull(notification, "notification");

        if (mStopped) {
            return;
        }
        notification.run();
    }

    private void logInfo(String message)
    {
        Log.d(IHRPlayer.class.getSimpleName(), message);
    }

    @Override
    public String getReportingStreamType(){
        return "shoutcast";
    }
}
