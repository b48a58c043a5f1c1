/*
 * Base class for low-level players that keeps the started flag, a list of observers and a
 * stats-report callback, and leaves the real start, suspend and transition name to subclasses.
 * start and suspend check the flag, so doStart and doSuspend run once per change of state, and the
 * flag flips only after the subclass call returns. The error and event helpers check through the
 * handler that they run on the main thread, then call each subscribed observer in subscription
 * order. Stats builders go to the receiver given at construction, not to observers.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AbstractLowLevelPlayer implements LowLevelPlayer {

    /**
     * Becomes true after doStart returns and false after doSuspend returns; if either throws, the
     * flag keeps its old value.
     */
    private boolean mStarted;

    /**
     * A plain list, so an observer subscribed twice gets every event twice, and each unsubscribe
     * call removes one entry.
     */
    private final List<LowLevelPlayerObserver> mObservers = new ArrayList<>();

    protected final CTHandler.UiThreadHandler mHandler;
    protected final Receiver<MusicStreamingReport.Builder> mOnStatReport;

    public AbstractLowLevelPlayer(CTHandler.UiThreadHandler handler,
                                  Receiver<MusicStreamingReport.Builder> onStatReport) {
        Validate.argNotNull(handler, "handler");
        Validate.argNotNull(onStatReport, "onStatReport");

        mHandler = handler;
        mOnStatReport = onStatReport;
    }

    @Override
    public boolean isStarted() {
        return mStarted;
    }

    @Override
    public void suspend() {
        // Suspending a player that was never started, or is already suspended, does nothing.
        if (!isStarted()) {
            return;
        }
        doSuspend();
        mStarted = false;
    }

    @Override
    public void start() {
        // start must run on the main thread; calling it again while started returns without a
        // second doStart.
        mHandler.assertIsMainThread();

        if (mStarted) {
            return;
        }
        doStart();
        mStarted = true;
    }

    /**
     * Static, so one executor is shared by every subclass instance; it is built on the first
     * getExecutor call, and its single background thread runs submitted tasks one after another.
     */
    private volatile static Executor executor;
    protected static Executor getExecutor() {
        if(executor == null) {
            executor = Executors.newSingleThreadExecutor(BackgroundThreadFactory.instance("AbstractLowLevelPlayer executor", 10));
        }
        return executor;
    }

    protected final void handleError(DescriptiveError<PlayerError> descriptiveError) {
        mHandler.assertIsMainThread();

        dispatchPlayerError(descriptiveError);
    }

    protected final void handleError(String message, int what, int extra) {
        mHandler.assertIsMainThread();

        // what == 1 with extra == -11 is reported as a timeout
        if (what == 1 && extra == -11) {
            handleError(new DescriptiveError<PlayerError>(PlayerError.PLAYER_TIMED_OUT, message + ", " + whatAndExtra(what, extra)));
        }
        else {
            handleError(new DescriptiveError<PlayerError>("Low level player error: " + message + ", " + whatAndExtra(what, extra)));
        }
    }

    protected final void handleError(String message) {
        mHandler.assertIsMainThread();

        // The "Internal error: " prefix sets these apart from backend errors, which carry what and
        // extra codes.
        handleError(new DescriptiveError<PlayerError>("Internal error: " + message));
    }

    private String whatAndExtra(int what, int extra) {
        return "what: " + what + ", extra: " + extra;
    }

    @Override
    public void dispatchPlayerError(DescriptiveError<PlayerError> descriptiveError) {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            observer.onError(descriptiveError);
        }
    }

    protected void fireCompleted(long expectedPositionInMsec) {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            observer.onCompleted(expectedPositionInMsec);
        }
    }

    protected void fireMetaDataChanged(MetaData metaData) {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            observer.onMetaDataChanged(metaData);
        }
    }

    protected void fireSeekCompleted() {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            observer.onSeekCompleted();
        }
    }

    protected void fireBufferingStart() {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            observer.onBufferingStart();
        }
    }

    protected void fireBufferingEnd() {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            observer.onBufferingEnd();
        }
    }

    protected void fireStart(long timeElapsed) {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            // The elapsed time goes with the subclass's transition() string, and transition() is
            // called again for each observer.
            observer.onStart(timeElapsed, transition());
        }
    }

    protected void fireResume() {
        mHandler.assertIsMainThread();

        for (LowLevelPlayerObserver observer : mObservers) {
            observer.onResume();
        }
    }

    protected void fireNeedToUDP(MusicStreamingReport.Builder builder) {
        mHandler.assertIsMainThread();
        // Stats bypass the observers and go straight to the receiver passed to the constructor.
        mOnStatReport.receive(builder);
    }


    protected MusicStreamingReport.Builder createStatsReport(String eventName, String event) {
        final MusicStreamingReport.Builder builder = new MusicStreamingReport.Builder(eventName);
        // With a null event, the builder carries only the event name.
        if (event != null) {
            builder.eventDescription(event);
        }
        return builder;
    }

    @Override
    public void subscribe(LowLevelPlayerObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unsubscribe(LowLevelPlayerObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void dumpReportInfoTo(MusicStreamingReport.Builder builder) {
        // nothing
    }

    protected abstract void doStart();

    protected abstract void doSuspend();

    protected abstract String transition();

}
