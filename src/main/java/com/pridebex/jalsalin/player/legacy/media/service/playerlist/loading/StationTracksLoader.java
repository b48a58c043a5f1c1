/*
 * Runs one track request at a time against the loading traits for a station and hands the outcome
 * to a callback or an error handler. The request's subscriber is kept in mLoading, which serves as
 * the loading flag; starting a new request cancels the previous one, and a result or an abort
 * clears it. Connection failures are retried through Reconnection, and request errors that remain
 * after retrying become Left values, so they reach the error handler instead of ending the stream
 * with an error.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.connectivity.Reconnection;
import com.pridebex.jalsalin.utils.rx.RxTools;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;

final class StationTracksLoader<StationType extends Station> implements TracksLoader {

    private final Consumer<String> mLog;

    private final Consumer<DescriptiveError<LoadingTraits.LoadingError>> mErrorHandler;

    private final StationType mStation;

    private final Reconnection mReconnection;

    private final LoadingTraits<StationType> mLoadingTraits;

    private final RunnableSubscription mOnLoadingChanged = new RunnableSubscription();

    /**
     * Non-null exactly while a request is outstanding; isLoading reads only this.
     */
    private Subscription mLoading;

    public StationTracksLoader(Consumer<String> log, StationType station, Reconnection reconnection, LoadingTraits<StationType> loadingTraits,
                               Consumer<DescriptiveError<LoadingTraits.LoadingError>> errorHandler) {
        Validate.argNotNull(log, "log");
        Validate.argNotNull(station, "station");
        Validate.argNotNull(reconnection, "reconnection");
        Validate.argNotNull(loadingTraits, "loadingTraits");
        Validate.argNotNull(errorHandler, "errorHandler");

        mLog = log;
        mStation = station;
        mReconnection = reconnection;
        mLoadingTraits = loadingTraits;
        mErrorHandler = errorHandler;
    }

    @Override
    public void loadTracks(Consumer<List<Track>> callback) {
        mLog.accept("loadTracks");
        // Cancels any in-flight request first; listeners are notified here only when one was
        // actually cancelled, otherwise the next notification comes with the result.
        if (resetLoadingTracks()) {
            mOnLoadingChanged.run();
        }

        final SingleSubscriber<Either<DescriptiveError<LoadingTraits.LoadingError>, List<Track>>> responseSubscriber = RxTools.singleSubscriber(
                result -> {
                    mLog.accept("result");
                    // Clearing the loading state before the callback lets the callback start the
                    // next request without cancelling anything.
                    finishLoading();

                    result.right().ifPresent(callback);
                    result.left().ifPresent(mErrorHandler);
                },
                throwable -> IHeartApplication.onException(throwable));

        // Stored before subscribing, so a result delivered synchronously during subscribe still
        // finds and clears it.
        mLoading = responseSubscriber;

        // A success arrives as a Right list; only errors left after retrying are turned into a
        // Left carrying the exception text.
        mLoadingTraits.request(mStation)
                .compose(mReconnection.retryOnConnectionFail())
                .onErrorReturn(e -> Either.left(new DescriptiveError("load tracks exception: " + e.toString())))
                .subscribe(responseSubscriber);
    }

    @Override
    public void abort() {
        // Unlike finishLoading, this does not notify onLoadingChanged.
        resetLoadingTracks();
    }

    @Override
    public boolean isLoading() {
        return mLoading != null;
    }

    @Override
    public com.pridebex.jalsalin.utils.subscriptions.Subscription<Runnable> onLoadingChanged() {
        return mOnLoadingChanged;
    }

    private boolean resetLoadingTracks() {
        mLog.accept("reset called");

        final boolean wasLoading = isLoading();

        if (wasLoading) {
            mLog.accept("reseting");
            mLoading.unsubscribe();
            mLoading = null;
        }

        // Tells the caller whether a request was cancelled, which loadTracks uses to decide
        // whether to notify.
        return wasLoading;
    }

    private void finishLoading() {
        resetLoadingTracks();
        mOnLoadingChanged.run();
    }
}
