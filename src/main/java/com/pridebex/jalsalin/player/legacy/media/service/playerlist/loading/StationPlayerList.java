/*
 * Keeps a forward-only queue of a station's tracks, refilled from a loader and exposed as a
 * filtered window. Each forward shift, once the injected interceptor runs it, drops the head
 * track, reapplies the filter, clears any stored error and tops the queue up. Each non-empty
 * loaded batch is appended and triggers another top-up until the queue reaches the size the
 * loading traits ask for. Loader failures and empty batches both land in fallToError, which stores
 * the error and reports the list to the owner's error callback, while window changes are broadcast
 * after every update.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist.loading;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.player.SkipBurstDiagnostics;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.pridebex.jalsalin.utils.connectivity.Reconnection;
import com.pridebex.jalsalin.utils.rx.lifecycle.ActivityTracker;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements 'on demand' behavior. Loaded tracks are appended to the end of current list of tracks.
 * <br>If the list has less tracks than 'numberOfTracksToRequest' value then it requests for more
 * tracks and appends them to the end of internal tracks list. The process continues until it
 * reaches the value of 'numberOfTracksToRequest' method.
 * <br>On user's shiftForward method call, the shift is passed to the forward shift interceptor.
 */
public final class StationPlayerList<StationType extends Station> implements LoadableFilteredListWindow<Track> {

    private final Consumer<StationPlayerList<StationType>> mOnError;

    private final Predicate<Track> mTracksFilter;

    /**
     * Holds at most one error; it is set only through fallToError and cleared by a non-empty batch
     * or a forward shift.
     */
    private Optional<DescriptiveError<LoadingTraits.LoadingError>> mError = Optional.empty();

    private final LoadingTraits mLoadingTraits;

    private final Consumer<Runnable> mInterceptForwardShift;

    private final RunnableSubscription mOnChange = new RunnableSubscription();

    private final TracksLoader mTracksLoader;

    /**
     * Unfiltered queue whose head is the current track; its size, not the visible size, decides
     * whether more tracks are requested.
     */
    private List<Track> mInternalList = new ArrayList<>();

    /**
     * What listWindow returns: the internal list passed through mTracksFilter, rebuilt on every
     * update.
     */
    private List<Track> mVisibleList = Collections.emptyList();

    public StationPlayerList(Consumer<String> log,
                             ActivityTracker activityTracker,
                             Reconnection reconnection,
                             StationType station,
                             Predicate<Track> tracksFilter,
                             LoadingTraits<StationType> loadingTraits,
                             Consumer<Runnable> interceptForwardShift,
                             Consumer<StationPlayerList<StationType>> onError,
                             Optional<Track> track) {

        Validate.argNotNull(activityTracker, "activityTracker");
        Validate.argNotNull(reconnection, "reconnection");
        Validate.argNotNull(station, "station");
        Validate.argNotNull(tracksFilter, "tracksFilter");
        Validate.argNotNull(loadingTraits, "loadingTraits");
        Validate.argNotNull(interceptForwardShift, "interceptForwardShift");
        Validate.argNotNull(onError, "onError");
        Validate.argNotNull(track, "track");

        mOnError = onError;
        // The loader reports its failures straight into fallToError, so loader errors and empty
        // batches share one error path.
        mTracksLoader = new StationTracksLoader<>(log, station, reconnection, loadingTraits, this::fallToError);

        // When the tracked activity terminates, any in-flight request is cancelled.
        activityTracker.onTerminate().subscribe(mTracksLoader::abort);

        mInterceptForwardShift = interceptForwardShift;
        mTracksFilter = tracksFilter;
        mLoadingTraits = loadingTraits;

        // With an initial track the window is the internal list object itself, unfiltered, until
        // the first update replaces it; no load starts here, only on a forward shift.
        track.ifPresent(t -> {
            mInternalList.add(t);
            mVisibleList = mInternalList;
        });
    }

    @Override
    public boolean isLoading() {
        return mTracksLoader.isLoading();
    }

    @Override
    public final List<Track> listWindow() {
        return mVisibleList;
    }

    @Override
    public final Subscription<Runnable> onWindowChanged() {
        return mOnChange;
    }

    @Override
    public Subscription<Runnable> onLoadingChanged() {
        return mTracksLoader.onLoadingChanged();
    }

    @Override
    public final void shiftForward() {
        // The head is removed only when the queue is non-empty, but the error reset and top-up run
        // in either case, so a shift on an empty list still starts loading.
        final Runnable shiftOperation = () -> {
            if (haveTracks()) {
                mInternalList.remove(0);
                update();
            }
            resetError();
            loadMoreIfNeeded();
        };

        // The interceptor decides when, or whether, the shift runs; the diagnostics call below
        // happens either way.
        mInterceptForwardShift.accept(shiftOperation);

        SkipBurstDiagnostics.onShiftForward();
    }

    @Override
    public final void shiftBackward() {
        throw new UnsupportedOperationException("Station's player list is not intended to shift backward.");
    }

    @Override
    public void refilter() {
        update();
    }

    @Override
    public LoadableFilteredListWindow<Track> recreate(Track track) {
        throw new IllegalArgumentException("shouldn't be called in this class!");
    }

    public Optional<DescriptiveError<LoadingTraits.LoadingError>> error() {
        return mError;
    }

    private boolean haveTracks() {
        return mInternalList.size() > 0;
    }

    private boolean isEnoughTracks() {
        return mInternalList.size() >= mLoadingTraits.numberOfTracksToRequest();
    }

    private void update() {
        // Trims the queue with StreamUtils.dropUntil driven by the filter before the window is
        // rebuilt from it.
        mInternalList = Stream.of(mInternalList)
                .custom(StreamUtils.dropUntil(mTracksFilter))
                .toList();

        updateListWindow();
        mOnChange.run();
    }

    private void updateListWindow() {
        mVisibleList = Stream.of(mInternalList).filter(mTracksFilter).collect(StreamUtils.toImmutableList());
    }

    private void loadMoreIfNeeded() {
        if (isEnoughTracks()) {
            return;
        }

        // Each non-empty batch recurses: with 5 tracks requested and 1 queued, a batch of 3 gives
        // 4 and triggers another load, and a following batch of 2 gives 6 and stops, assuming
        // update trims nothing. An empty batch ends the chain with OutOfTracks.
        mTracksLoader.loadTracks(tracks -> {
            mInternalList.addAll(tracks);
            update();

            if (tracks.size() > 0) {
                resetError();
                loadMoreIfNeeded();
            } else {
                fallToError(new DescriptiveError<>(LoadingTraits.LoadingError.OutOfTracks,
                        "Server returned no error, but no tracks"));
            }
        });
    }

    private void resetError() {
        mError = Optional.empty();
    }

    /**
     * Also the loader's error handler. A second error needs a non-empty batch or a forward shift
     * in between to clear the first.
     */
    final void fallToError(DescriptiveError<LoadingTraits.LoadingError> cause) {
        // Asserts that no error is already stored.
        Validate.assertIsTrue(!mError.isPresent(), "!mError.isPresent()");

        mError = Optional.of(cause);

        // The owner receives the whole list and can read the cause through error().
        mOnError.accept(this);
    }
}
