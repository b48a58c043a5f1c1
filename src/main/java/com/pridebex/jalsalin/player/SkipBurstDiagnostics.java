/*
 * Counts rapid bursts of shift-forward calls and custom radio stream calls on one lazily created
 * instance, and reports both counts through crashlytics() when a count reaches one of a fixed set
 * of thresholds. The static entry points go through instance(), which yields nothing once
 * dontEnable() has run. A player observer clears all counters and timestamps whenever the
 * now-playing item changes, and a connection subscription keeps the latest availability for the
 * log message. instance() and dontEnable() require the main thread.
 */
package com.pridebex.jalsalin.player;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.error.Validate;

public class SkipBurstDiagnostics {

    private static SkipBurstDiagnostics sInstance;

    /**
     * Once set it is never cleared; set before first use, no instance is ever built, and set
     * later, the existing instance stops receiving calls.
     */
    private static boolean sDontEnable = false;

    //----- Impl starts here -----

    private int mConsecutiveStreamsCallCount = 0;
    private int mConsecutiveShiftForwardCount = 0;
    private long mLastStreamsCallTimeMillis = 0L;
    private long sLastSkipForwardTimeMillis = 0L;

    /**
     * Empty until the connection observable first emits, and getLogMessage prints "none" for it
     * until then.
     */
    private Optional<Boolean> sConnectionAvailability = Optional.empty();

    private SkipBurstDiagnostics() {

        // sPlayerObserver is declared below, but field initializers run before the constructor
        // body, so it is already assigned here; the field keeps a strong reference to it for the
        // singleton's lifetime.
        PlayerManager.instance().subscribeWeak(sPlayerObserver);

        ConnectionState.instance().connectionAvailability().subscribe((connectionAvailability) -> {

            sConnectionAvailability = Optional.of(connectionAvailability);
        });
    }

    private PlayerObserver sPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onNowPlayingChanged(NowPlaying nowPlaying) {
            reset();
        }
    };

    /**
     * Disables all diagnostics.
     */
    public static void dontEnable() {

        Validate.isMainThread();

        sDontEnable = true;
    }

    private static Optional<SkipBurstDiagnostics> instance() {

        Validate.isMainThread();

        if (sDontEnable) {
            return Optional.empty();
        }

        if (sInstance == null) {
            sInstance = new SkipBurstDiagnostics();
        }

        return Optional.of(sInstance);
    }

    public static void onShiftForward() {

        instance()
                .ifPresent((diagnostics) -> diagnostics.internalOnShiftForward());
    }

    /**
     * The first call after construction or reset only records the time; later calls within 1000 ms
     * of the previous one add one, and a longer gap restarts at zero. Six calls 200 ms apart: the
     * first only records time, the next five raise the count to 1 through 5, so the sixth logs at
     * threshold 5.
     */
    final void internalOnShiftForward() {

        if (sLastSkipForwardTimeMillis == 0L) {
            sLastSkipForwardTimeMillis = System.currentTimeMillis();
            return;
        }

        if ((System.currentTimeMillis() - sLastSkipForwardTimeMillis) <= 1000L) {
            ++mConsecutiveShiftForwardCount;
        } else {
            mConsecutiveShiftForwardCount = 0;
        }

        sLastSkipForwardTimeMillis = System.currentTimeMillis();

        logShiftForward();
    }

    public static void onCustomRadioStreamCall() {

        instance()
                .ifPresent((diagnostics) -> diagnostics.internalOnCustomRadioStreamCall());
    }

    /**
     * Same scheme with a 3000 ms window: with a stream call every 2 s, the third call reaches
     * count 2 and logs, then again at 3, 5, 10, 20 and 30.
     */
    final void internalOnCustomRadioStreamCall() {

        if (mLastStreamsCallTimeMillis == 0L) {
            mLastStreamsCallTimeMillis = System.currentTimeMillis();
            return;
        }

        if ((System.currentTimeMillis() - mLastStreamsCallTimeMillis) <= 3000L) {

            ++mConsecutiveStreamsCallCount;
        } else {

            mConsecutiveStreamsCallCount = 0;
        }

        mLastStreamsCallTimeMillis = System.currentTimeMillis();

        logStreams();
    }

    /**
     * Each check tests equality, so a steady burst logs once each at 5, 10, 20, 30, 50 and 100 and
     * nothing past 100 until a gap or reset brings the count back down.
     */
    private void logShiftForward() {
        logShiftForward_5();
        logShiftForward_10();
        logShiftForward_20();
        logShiftForward_30();
        logShiftForward_50();
        logShiftForward_100();
    }

    private void logShiftForward_5() {
        if (mConsecutiveShiftForwardCount == 5) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logShiftForward_10() {
        if (mConsecutiveShiftForwardCount == 10) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logShiftForward_20() {
        if (mConsecutiveShiftForwardCount == 20) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logShiftForward_30() {
        if (mConsecutiveShiftForwardCount == 30) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logShiftForward_50() {
        if (mConsecutiveShiftForwardCount == 50) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logShiftForward_100() {
        if (mConsecutiveShiftForwardCount == 100) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    /**
     * At most one of these checks matches on a given call; the stream thresholds start lower, at
     * 2.
     */
    private void logStreams() {
        logStreams_2();
        logStreams_3();
        logStreams_5();
        logStreams_10();
        logStreams_20();
        logStreams_30();
    }

    private void logStreams_2() {
        if (mConsecutiveStreamsCallCount == 2) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logStreams_3() {
        if (mConsecutiveStreamsCallCount == 3) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logStreams_5() {
        if (mConsecutiveStreamsCallCount == 5) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logStreams_10() {
        if (mConsecutiveStreamsCallCount == 10) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logStreams_20() {
        if (mConsecutiveStreamsCallCount == 20) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    private void logStreams_30() {
        if (mConsecutiveStreamsCallCount == 30) {
            IHeartApplication.crashlytics().logException(new RuntimeException(getLogMessage()));
        }
    }

    /**
     * Both counters appear in every report whichever burst triggered it, e.g. "forward: 5|streams:
     * 0|connected (any - observable): true - none" when no availability value has arrived yet.
     */
    private String getLogMessage() {

        final String forward = "forward: " + mConsecutiveShiftForwardCount;
        final String streams = "|streams: " + mConsecutiveStreamsCallCount;
        final String connected =
                "|connected (any - observable): "
                + ConnectionState.instance().isAnyConnectionAvailable()
                + " - "
                + sConnectionAvailability.map((available) -> available.toString())
                        .orElse("none");

        return forward + streams + connected;
    }

    /**
     * Zeroed timestamps make the next call of each kind act as a first call again, recording the
     * time without counting.
     */
    private void reset() {
        mConsecutiveStreamsCallCount = 0;
        mConsecutiveShiftForwardCount = 0;
        mLastStreamsCallTimeMillis = 0L;
        sLastSkipForwardTimeMillis = 0L;
    }
}
