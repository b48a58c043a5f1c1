/*
 * Plays one stream URL at a time through an Android MediaPlayer on the main thread, and reports
 * buffering, start, seek, completion and errors through the fire* hooks of AbstractLowLevelPlayer.
 * setSource resets the player, keeps any pending seek, and hands setDataSource and prepareAsync to
 * the executor. onPrepared then marks the player ready, applies the saved seek and starts playback
 * if start was already requested. reset releases a used player on the executor and builds a fresh
 * one from the factory, with a PlayerNotifications that binds its listeners. IO errors, or errors
 * whose extra is 0, re-run setSource through retry, up to MAXIMUM_ATTEMPTS times, before the error
 * is reported.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.annotation.MainThread;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Getter;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;

/**
 * Performs all the basic player operations (play, pause, stop)
 * All calls should be made from UI thread
 */
public class CustomPlayer extends AbstractLowLevelPlayer {
    public static final String TRANSITION_DEFAULT = "transition:default";

    /**
     * Set to 1 by setSource, raised by retry and zeroed by onPrepared; retry refuses once it
     * reaches MAXIMUM_ATTEMPTS.
     */
    private int mCurrentAttempt;
    private String mCurrentSourceUrl;
    private static final int MAXIMUM_ATTEMPTS = 20;

    /**
     * Replaced in createPlayer so it tracks the listener set bound to the current MediaPlayer.
     */
    public PlayerNotifications mNotifications;

    private final Getter<MediaPlayer> mPlayerFactory;

    @MainThread
    public CustomPlayer(CTHandler.UiThreadHandler handler,
                        Getter<MediaPlayer> playerFactory,
                        Receiver<MusicStreamingReport.Builder> buildReportReceiver) {
        super(handler, buildReportReceiver);

        Validate.argNotNull(playerFactory, "playerFactory");
        mPlayerFactory = playerFactory;

        // create a player instance and setup a listener for it
        reset();

        mNotifications = new PlayerNotifications();
    }

    public CustomPlayer(Receiver<MusicStreamingReport.Builder> buildReportReceiver) {
        // The default factory builds a plain MediaPlayer each time reset needs one.
        this(CTHandler.get(), () -> new MediaPlayer(), buildReportReceiver);
    }

    private MediaPlayer mMediaPlayer;
    private long mSeekOnPreparedMs;
    /**
     * True once startPreparing has used the current player; reset releases and rebuilds only a
     * dirty player, so an unused one is kept.
     */
    private boolean mDirty;
    /**
     * Set only by onPrepared and cleared by reset; while false, position and duration report -1
     * and seeks are deferred.
     */
    private boolean mReady;

    @Override
    public int positionMsec() {
        try {
            return mReady ? mMediaPlayer.getCurrentPosition() : -1;
        } catch (Throwable e) {
            handleError("Media player error." + e.toString());

            return -1;
        }
    }

    @Override
    public int durationMsec() {
        try {
            return mReady ? mMediaPlayer.getDuration() : -1;
        } catch (Throwable e) {
            handleError("Media player error." + e.toString());
            return -1;
        }
    }

    @Override
    public void setVolume(final float value) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setVolume(value, value);
            } catch (Throwable e) {
                IHeartApplication.crashlytics().logException(e);
            }
        }
    }

    @MainThread
    @Override
    public void seekTo(final long timeMsec) {
        mHandler.assertIsMainThread();
        try {
            if (mReady) {
                mMediaPlayer.seekTo((int) timeMsec);
            } else {
                Logging.Chromecast.extra(this, " Saving seek ", timeMsec, " until ", mMediaPlayer, " is prepared");
                // onPrepared applies this value once the player is ready.
                mSeekOnPreparedMs = timeMsec;
            }
        } catch (Throwable e) {
            handleError("Media player error." + e.toString());
        }
    }

    @MainThread
    @Override
    public synchronized void setSource(final String sourceAddress) {
        mHandler.assertIsMainThread();

        // reset zeroes mSeekOnPreparedMs, so the pending seek is saved here and restored for the
        // new source.
        long seekOnPreparedMs = mSeekOnPreparedMs;
        reset();

        // A null address leaves a fresh idle player with no pending prepare, acting as a stop.
        if (null != sourceAddress) {
            mCurrentAttempt = 1;
            mCurrentSourceUrl = sourceAddress;
            mSeekOnPreparedMs = seekOnPreparedMs;
            startPreparing(sourceAddress);
        }
    }

    @MainThread
    @Override
    public synchronized void reset() {
        mHandler.assertIsMainThread();

        mReady = false;
        mSeekOnPreparedMs = 0L;
        if (mDirty) {
            releasePlayer();
        }

        if (mMediaPlayer == null) {
            createPlayer();
        }
    }

    /**
     * Identifies the latest prepare job; cancelPrepare clears it, and each job compares itself to
     * it, so a job queued for a replaced source does nothing.
     */
    volatile Runnable mPrepareTask;

    @MainThread
    private void startPreparing(final String url) {
        mHandler.assertIsMainThread();

        try {
            mDirty = true;
            // Captured so the background job works on the player set up here, even if mMediaPlayer
            // is replaced meanwhile.
            final MediaPlayer mediaPlayer = mMediaPlayer;
            mediaPlayer.setWakeMode(IHeartApplication.instance(), PowerManager.PARTIAL_WAKE_LOCK);
            mPrepareTask = new Runnable() {
                @Override
                public void run() {
                    if (this != mPrepareTask) return;
                    try {
                        mediaPlayer.setDataSource(url);
                        // TODO: need a timeout here
                        mediaPlayer.prepareAsync();
                    } catch (Throwable e) {
                        // Failures are posted back because handleError runs on the main thread;
                        // the token is checked again since a reset may happen before the post
                        // runs.
                        mHandler.post(() -> {
                            if (this != mPrepareTask) return;
                            handleError("Media player error." + e.toString());
                        });
                    }
                }
            };
            getExecutor().execute(mPrepareTask);

            fireBufferingStart();                    // start buffering

        } catch (Throwable e) {
            handleError("Media player error." + e.toString());
        }
    }

    @MainThread
    private void cancelPrepare() {
        mHandler.assertIsMainThread();
        mPrepareTask = null;
    }

    @MainThread
    private void onPrepared() {
        mHandler.assertIsMainThread();

        try {
            Logging.Player.extra(this, " onPrepared ", mMediaPlayer, ", mSeekOnPreparedMs ", mSeekOnPreparedMs);

            mReady = true;

            // Computed before the seek below clears the field; for example 90500 ms gives 90 for
            // fireStart.
            final long seconds = mSeekOnPreparedMs / 1000;

            // doStart skips start while not ready, so a start requested during preparation takes
            // effect here.
            if (isStarted()) { // we need to start playback as player is prepared already
                mMediaPlayer.start();
            }

            if (mSeekOnPreparedMs != 0L) {
                // mReady is now true, so seekTo seeks directly instead of saving the value again.
                seekTo(mSeekOnPreparedMs);
                mSeekOnPreparedMs = 0L;
            }

            fireBufferingEnd();         // stop buffering
            fireStart(seconds);
            fireNeedToUDP(createStatsReport("p", null));
            // A successful prepare zeroes the retry count, so a later error gets the full attempt
            // budget.
            mCurrentAttempt = 0;

        } catch (Throwable e) {
            handleError("Media player error." + e.toString());
        }
    }

    private void createPlayer() {
        cancelPrepare();
        mMediaPlayer = mPlayerFactory.get();
        mNotifications = new PlayerNotifications();
        mDirty = false;
    }

    @MainThread
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // Detaches the listeners first so callbacks from the old player during release are
            // ignored.
            mNotifications.stop();
            final MediaPlayer playerForCleanup = mMediaPlayer;
            // release runs on the executor to keep it off the main thread.
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        playerForCleanup.release();
                    } catch (Throwable e) {
                        Logging.Player.info("error cleaning up MediaPlayer: " + e.getMessage());
                    }
                }
            });
        }
        // Cleared even when no player exists, so no queued prepare job can run afterwards.
        cancelPrepare();
        mMediaPlayer = null;
    }

    @Override
    protected void doSuspend() {
        try {
            // No-op before preparation; onPrepared checks isStarted to begin playback later.
            if (mReady) mMediaPlayer.pause();
        } catch (Throwable e) {
            handleError("Media player error." + e.toString());
        }
    }

    @MainThread
    @Override
    protected void doStart() {
        try {
            if (mReady) {
                mMediaPlayer.start();
                fireResume();
            }
        } catch (Throwable e) {
            handleError("Media player error." + e.toString());
        }
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    @MainThread
    private void handlePlayerCompleted() {
        // Read before reset releases the player; if the duration is not positive, the position is
        // used instead, e.g. a duration of 0 and a position of 185400 ms report 185 seconds.
        long durationMs = mMediaPlayer.getDuration();
        if (durationMs <= 0) {
            durationMs = mMediaPlayer.getCurrentPosition();
        }
        final long durationSec = durationMs / 1000;
        reset();
        fireCompleted(durationSec);
    }

    private synchronized boolean retry() {
        if (mCurrentAttempt < MAXIMUM_ATTEMPTS) {
            final int attemptNum = mCurrentAttempt + 1;
            Logging.Player.info("ATTEMPT: " + attemptNum + " TIME: " + System.currentTimeMillis());
            // setSource sets the attempt back to 1, so the count is assigned after it; for example
            // attempt 3 calls setSource and becomes 4.
            setSource(mCurrentSourceUrl);
            mCurrentAttempt = attemptNum;
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    protected String transition() {
        return TRANSITION_DEFAULT;
    }

    class PlayerNotifications {
        private static final int MEDIA_INFO_BUFFERING_START = 701;
        private static final int MEDIA_INFO_BUFFERING_END = 702;

        /**
         * Set by stop; the prepared, completion and error listeners return at once after it.
         */
        private boolean mStopped;

        private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logging.Player.info("onPrepared()");

                if (mStopped) return;
                CustomPlayer.this.onPrepared();
            }
        };

        private final MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (mp, percent) -> {
            // TODO: fill me
        };

        private final MediaPlayer.OnInfoListener onInfoListener = (player, what, extra) -> {
            if (what == MEDIA_INFO_BUFFERING_START) {
                fireBufferingStart();
            } else if (what == MEDIA_INFO_BUFFERING_END) {
                fireBufferingEnd();
            }
            // Returning false leaves the info event marked as unhandled.
            return false;
        };

        private final MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = (mp) -> fireSeekCompleted();

        private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mStopped) return;

                handlePlayerCompleted();
            }
        };

        private final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mStopped) return false;

                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener; retry's reset also stops this listener set.
                if ((extra == MediaPlayer.MEDIA_ERROR_IO || extra == 0) && retry()) {
                    return true;
                }

                // Reached for other errors, or once the retry budget is spent.
                handleError(String.format("Player error: %d:%d", what, extra), what, extra);
                return false;
            }
        };

        public PlayerNotifications() {
            // Binds to mMediaPlayer as it is at construction, so the player must be assigned
            // first, as createPlayer does.
            mMediaPlayer.setOnPreparedListener(onPreparedListener);
            mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mMediaPlayer.setOnInfoListener(onInfoListener);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        }

        /**
         * Called before the player is released so its late callbacks reach nothing.
         */
        public void stop() {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mStopped = true;
        }
    }
}
