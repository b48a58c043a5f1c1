/*
 * Manages the buffering of one track. updateTrack swaps in a new track, tears down the previous
 * source and feeder, and builds a cached pipeline. That pipeline gets a ContentSource from the
 * factory and waits for the source's first availability value. If the media is available, it
 * spawns a PlayerFeeder and emits a Media that points at the feeder's url. The pipeline only runs
 * once start or startSilently subscribes to it. Failures are stored and reported to the Observer,
 * which also hears when the source completes, and reset clears the track and everything derived
 * from it.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

import android.net.Uri;
import android.util.Log;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.pridebex.jalsalin.player.legacy.player.proxy.PlayerFeeder;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSource;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.pridebex.jalsalin.utils.rx.ObservableSlot;
import com.pridebex.jalsalin.utils.rx.SubscriptionSlot;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

import static com.annimon.stream.Optional.empty;
import static com.annimon.stream.Optional.of;
import static com.jalsalin.functional.Either.left;
import static com.jalsalin.functional.Either.right;

/**
 * <p>It reflects lifecycle of a track being buffered by the buffering system.</p>
 * <p>Once the content source is available, spawns a feeder for it and hands out the feeder's
 * url as playable media.</p>
 */
public class BufferredOnlineContent {

    private Optional<Track> mTrack = empty();
    private Optional<PlayerFeeder> mFeeder = empty();
    private Optional<ContentSource> mSource = empty();
    /**
     * Cached result of the current track's pipeline. It is empty before any track is set and after
     * cleanup, and start then returns an empty observable.
     */
    private Optional<Observable<Either<DescriptiveError<MediaSource.FailReason>, Media>>> mWorking = empty();
    private Optional<DescriptiveError<MediaSource.FailReason>> mFailReason = empty();
    /**
     * Holds the subscription made by startSilently; stopDownloader terminates it.
     */
    private final SubscriptionSlot mSubscriptionSlot = new SubscriptionSlot();
    private final ObservableSlot<MediaAvailability> mAvailabilityRelay = new ObservableSlot<>();
    private final RxUtils.Logger mLogger = new RxUtils.Logger(this);
    /**
     * Emits the track id and feeder url each time a feeder is spawned; this class only ever calls
     * onNext on it.
     */
    private PublishSubject<TrackUrl> mOnTrackUpdated = PublishSubject.create();

    private final Function<Track, Single<ContentSource>> mContentSourceFactory;
    /**
     * A left value carries a message saying why no feeder could be built for the data handle.
     */
    private final Function<DataHandle, Either<String, PlayerFeeder>> mSpawnFeeder;
    private final Observer mObserver;

    public interface Observer {
        void onComplete(BufferredOnlineContent content);

        void onFailed(BufferredOnlineContent content, DescriptiveError<MediaSource.FailReason> descriptiveError);
    }

    private BufferredOnlineContent(Function<Track, Single<ContentSource>> contentSourceFactory,
                                   Function<DataHandle, Either<String, PlayerFeeder>> spawnFeeder,
                                   Observer observer) {
        Validate.argNotNull(contentSourceFactory, "contentSourceFactory");
        Validate.argNotNull(spawnFeeder, "spawnFeeder");
        Validate.argNotNull(observer, "observer");

        mContentSourceFactory = contentSourceFactory;
        mSpawnFeeder = spawnFeeder;
        mObserver = observer;
    }

    public static BufferredOnlineContent create(Function<Track, Single<ContentSource>> contentSourceFactory,
                                                Function<DataHandle, Either<String, PlayerFeeder>> spawnFeeder,
                                                Observer observer) {

        return new BufferredOnlineContent(contentSourceFactory, spawnFeeder, observer);
    }

    // returns true if percent completed is at 100%, false if it is < 100% or if no source is present
    public boolean isComplete() {
        return mSource.map(contentSource -> contentSource.readyPercent() == 100).orElse(false);
    }

    public Optional<DescriptiveError<MediaSource.FailReason>> failReason() {
        return mFailReason;
    }

    public boolean isTrack(Track track) {
        // Compares with Track.compare against the held track; with no track held nothing matches.
        return mTrack.map(buffer -> buffer.compare(track)).orElse(false);
    }

    public int bufferredPercent() {
        // Stays 0 until the pipeline has been subscribed and the source has arrived.
        return mSource.map(ContentSource::readyPercent).orElse(0);
    }

    public void updateTrack(Track track) {
        Validate.argNotNull(track, "track");

        mLogger.log("updateTrack: " + track);

        // The same track keeps the running pipeline, source and feeder. cleanup must come before
        // createWorkingConveyor, because it clears mWorking.
        if (!isTrack(track)) {
            mLogger.log("really updating, track is changed");
            Logging.Media.extra("Bufferred content track changed.");
            mTrack = of(track);
            cleanup();
            createWorkingConveyor();
            mLogger.log("current fail: " + mFailReason);
        }
    }

    public void reset(){
        mLogger.log("resetting");
        mTrack = empty();
        cleanup();
    }

    public Observable<MediaAvailability> availability() {
        return mAvailabilityRelay.slaveOnNextOnError();
    }

    public void startSilently() {
        // Subscribes at most once. Because the pipeline is cached, a later start() shares this run
        // instead of fetching a second source.
        if (!mSubscriptionSlot.hasSubscription()) {
            mSubscriptionSlot.replace(start().subscribe());
        }
    }

    public Observable<Either<DescriptiveError<MediaSource.FailReason>, Media>> start() {
        return mWorking.orElse(Observable.<Either<DescriptiveError<MediaSource.FailReason>, Media>>empty()
                .compose(mLogger.<Either<DescriptiveError<MediaSource.FailReason>, Media>>observableLog("empty start conveyour")));
    }

    private void createWorkingConveyor() {
        final Track track = mTrack.orElseThrow(
                () -> new RuntimeException("This method is intended to called when track is set.")
        );

        // The factory is called now, but doOnSuccess runs only on the first subscription. Only
        // then is the source stored, its completion watched and the availability relay pointed at
        // it.
        mWorking = of(mContentSourceFactory.apply(track)
            .doOnSuccess(source -> {
                mSource = of(source);
                source.onComplete().subscribe(
                        () -> mObserver.onComplete(this),
                        throwable -> handleFailure("source onComplete fail: " + throwable));

                mAvailabilityRelay.set(of(source.availability()));
            })
            .flatMapObservable(source -> source.availability().first()
                .flatMap(availability -> {
                    // Unavailable media yields a MediaUnavailable error without setting
                    // mFailReason or notifying the observer.
                    if (availability != MediaAvailability.Available) {
                        return Observable.just(Either.<DescriptiveError<MediaSource.FailReason>, Media>left(new DescriptiveError<MediaSource.FailReason>(MediaSource.FailReason.MediaUnavailable)));
                    }

                    final Observable<Either<DescriptiveError<MediaSource.FailReason>, Media>> result = mSpawnFeeder.apply(source.handle())
                            .map(failReason -> {
                                        final String message = "Cannot create feeder: " + failReason;
                                        Log.e("BufferedOnlineContent", message);
                                        // Before the error is emitted, handleFailure stops the
                                        // downloader, records the reason and notifies the
                                        // observer.
                                        return Observable.just(left(handleFailure(message)));
                                    }, feeder -> {
                                        mFeeder = of(feeder);
                                        // The url is published on onTrackUpdated before the Media
                                        // value reaches subscribers.
                                        mOnTrackUpdated.onNext(new TrackUrl(track.getId(), feeder.url()));
                                        return Observable.just(right(new Media(Uri.parse(feeder.url()), source.type())));
                                    }
                            );

                    return result;
                })
            )
            .compose(mLogger.<Either<DescriptiveError<MediaSource.FailReason>, Media>>observableLog("conveyour"))
            .single()
            .cache()
        );
    }

    private void cleanup() {
        mLogger.log("cleaning up");
        mFeeder.ifPresent(PlayerFeeder::terminate);
        mFeeder = empty();
        // stopDownloader reads mSource, so it must run before mSource is cleared, or the source's
        // own cleanup would be skipped.
        stopDownloader();
        mSource = empty();
        mAvailabilityRelay.set(empty());
        mFailReason = empty();
        mWorking = empty();
    }

    private void stopDownloader() {
        mSubscriptionSlot.terminate();
        mSource.ifPresent(ContentSource::cleanup);
    }

    private DescriptiveError<MediaSource.FailReason> handleFailure(String message) {
        mLogger.log("failure");

        // Stops the subscription and the source, but a spawned feeder is only terminated later by
        // cleanup.
        stopDownloader();
        DescriptiveError<MediaSource.FailReason> descriptiveError = new DescriptiveError<>(message);
        mFailReason = of(descriptiveError);
        mObserver.onFailed(this, descriptiveError);
        return descriptiveError;
    }

    public Observable<TrackUrl> onTrackUpdated() {
        return mOnTrackUpdated;
    }

    @Override
    public String toString() {
        return "BufferedOnlineContent, track: " + mTrack + ", fail status: " + mFailReason + ", completed: " + isComplete();
    }
}
