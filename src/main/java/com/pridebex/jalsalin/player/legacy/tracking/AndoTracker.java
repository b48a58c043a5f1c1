/*
 * Reports listening sessions to a tracking endpoint. It listens to the player's radio,
 * playable-source and state events, fetches a reporting uid on a background thread when the
 * playable item changes, and pings with that uid every minute while playback is active and a
 * connection exists. Start and stop events, filtered by the shouldTrack predicate, start and pause
 * a main-thread ping timer and add up played time, so pings stay on minute boundaries across
 * pauses. Resuming after a pause of more than three minutes drops the uid and fetches a new one.
 */
package com.pridebex.jalsalin.player.legacy.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.tracking.AndoTrackerRequestUtil;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.error.Validate;

import timber.log.Timber;

public final class AndoTracker {
    /**
     * A resume gap longer than this (three minutes in milliseconds) starts a new uid session.
     */
    private static final long UID_SESSION_TIMEOUT = 3 * 60 * 1000;
    private static final long PING_INTERVAL = 60 * 1000;

    private final DeviceSidePlayerBackend mPlayer;
    private final ConnectionState mConnectionState;
    private final String mSid;
    private final Function<NowPlaying, Boolean> mShouldTrack;
    @Nullable private volatile String mUid;
    /**
     * Token of the latest uid request; a reply is stored only while its token is still current, so
     * a late reply cannot overwrite a newer request.
     */
    @Nullable private Object mUidRequest;
    private final Observer mObserver;
    private MainThreadTimer mPingTimer;

    private long mStartedTime;
    private long mPausedTime;
    /**
     * Milliseconds played across pause and resume cycles since the last reset, used to keep the
     * ping phase.
     */
    private long mPlayedTime;

    public AndoTracker(final @NonNull DeviceSidePlayerBackend player,
                       final @NonNull ConnectionState connectionState,
                       final @NonNull String sid,
                       final @NonNull Function<NowPlaying, Boolean> shouldTrack) {
        Validate.argNotNull(player, "player");
        Validate.argNotNull(connectionState, "connectionState");
        Validate.argNotNull(sid, "sid");
        Validate.argNotNull(shouldTrack, "shouldTrack");

        mPlayer = player;
        mConnectionState = connectionState;
        mSid = sid;
        mShouldTrack = shouldTrack;

        mObserver = new Observer();
        // One observer receives all five event streams, and every playable change is routed to
        // onPlayableChanged.
        mPlayer.events().liveRadio().subscribe(mObserver);
        mPlayer.events().customRadio().subscribe(mObserver);
        mPlayer.events().playbackSourcePlayable().subscribe(mObserver);
        mPlayer.events().playerState().subscribe(mObserver);
        mPlayer.events().talkRadio().subscribe(mObserver);
    }

    class Observer extends DefaultPlayerObserver {

        private Observer() {}

        @Override
        public void onStart() {
            ifShouldTrack(AndoTracker.this::startPing);
        }

        @Override
        public void onStop() {
            ifShouldTrack(AndoTracker.this::pausePing);
        }

        @Override
        public void onCustomRadioChanged() { onPlayableChanged(); }

        @Override
        public void onLiveRadioChanged() {onPlayableChanged(); }

        @Override
        public void onTalkRadioChanged() {onPlayableChanged();}

        @Override
        public void onPlaybackSourcePlayableChanged() {onPlayableChanged();}
    }

    /**
     * Must be called on the main thread.
     */
    private AndoTrackerRequestUtil requestor() {
        Validate.isMainThread();
        return new AndoTrackerRequestUtil(AppConfig.instance().getAndoTrackingUrl(),
                                          ApplicationManager.instance().user().profileId());
    }

    /**
     * Clearing the uid under the lock stops pings until the new uid arrives; the worker compares
     * tokens so only the most recent call's result is kept.
     */
    final void getNewAndoTrackingUUid() {
        final Object request = new Object();
        synchronized (this) {
            mUidRequest = request;
            mUid = null;
        }
        runOnNewThread((util) -> {
            final String uid = util.getAndoReportingUidForCustomRadio(mSid);
            synchronized (AndoTracker.this) {
                if (mUidRequest == request) {
                    mUid = uid;
                }
            }
        });
    }

    private void ping() {
        // With no uid, because a request is pending or tracking is off, the tick sends nothing.
        if (mUid != null) {
            runOnNewThread((util) -> util.getAndoReportingPing(mUid));
        }
    }

    interface AndoTrackerAction {
        void run(final AndoTrackerRequestUtil util) throws Exception;
    }

    /**
     * The request util is built on the calling thread because requestor() requires the main
     * thread; only the request itself runs on the new thread, and its exceptions are logged, not
     * rethrown.
     */
    private void runOnNewThread(AndoTrackerAction action) {
        final AndoTrackerRequestUtil util = requestor();
        new Thread(() -> {
            try {
                action.run(util);
            } catch (Exception e) {
                Timber.e(e);
            }
        }).start();
    }

    private void startPing() {
        mStartedTime = System.currentTimeMillis(); // Track playback time
        checkUidValid(); // Once pause/play flip flop outside of 3 minutes, we need create a new UID

        if (mPingTimer != null) {
            mPingTimer.cancel();
            mPingTimer = null;
        }
        // A tick pings only while playback is activated and a connection is available; skipped
        // ticks leave the timer running.
        mPingTimer = new MainThreadTimer(() -> {
            if ((mPlayer.state().playbackState().playbackActivated()
                 && mConnectionState.isAnyConnectionAvailable())) {
                ping();
            }
        });
        long sequentialPingDelay;
        // Example: after 150000 ms played, the delay is 60000 - 30000 = 30000, so the next ping
        // lands at 180000 ms of play time.
        if (mPlayedTime > 0) {
            sequentialPingDelay = PING_INTERVAL - mPlayedTime % PING_INTERVAL;
        }
        else {
            sequentialPingDelay = PING_INTERVAL;
        }
        mPingTimer.runAfterAndRunEvery(sequentialPingDelay, PING_INTERVAL);
    }

    private void pausePing() {
        if (mPingTimer != null) {
            mPingTimer.cancel();
            mPingTimer = null;

            // Time is added only when a timer was running and a start time is set, so a stop
            // without a start adds nothing.
            if (mStartedTime > 0) {
                mPausedTime = System.currentTimeMillis(); // Track pausing time
                long duration = mPausedTime - mStartedTime;
                mPlayedTime += duration;
            }
        }
    }

    private void cancelPing() {
        if (mPingTimer != null) {
            mPingTimer.cancel();
            mPingTimer = null;
        }
        // Zeroing played time restarts the ping phase at a full interval; start and pause times
        // are kept.
        mPlayedTime = 0;
    }

    private void reset() {
        mStartedTime = 0;
        mPausedTime = 0;
        mPlayedTime = 0;
    }

    private void checkUidValid() {
        // Check the delta between resuming play and pausing play
        if (mStartedTime > 0 && mPausedTime > 0) {
            // mStartedTime was just set in startPing, so this measures the resume gap. Example: a
            // resume 200000 ms after the pause exceeds 180000, so played time is cleared and a new
            // uid is requested.
            if (mStartedTime - mPausedTime > UID_SESSION_TIMEOUT) {
                cancelPing();
                getNewAndoTrackingUUid();
            }
        }
    }

    /**
     * Each change clears the timer and timings. A uid is fetched only if the new now-playing item
     * should be tracked; otherwise the token is cleared too, so a pending reply is discarded.
     */
    private void onPlayableChanged() {
        cancelPing();
        reset();
        ifShouldTrackOrElse(this::getNewAndoTrackingUUid, () -> {
            synchronized (this) {
                mUidRequest = null;
                mUid = null;
            }
        });
    }

    private void ifShouldTrack(final Runnable runnable) {
        ifShouldTrackOrElse(runnable, () -> {});
    }

    private void ifShouldTrackOrElse(final Runnable runnable, final Runnable orElse) {
        // The predicate is checked against the current now-playing item on each event.
        if (mShouldTrack.apply(mPlayer.state().nowPlaying())) {
            runnable.run();
        } else {
            orElse.run();
        }
    }
}
