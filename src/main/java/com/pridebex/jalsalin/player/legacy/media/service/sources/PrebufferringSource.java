/*
 * Keeps a fixed set of buffers aligned with the leading tracks of a player list window, so content
 * is fetched ahead of playback. When the window changes, or getMedia finds another track in the
 * front buffer, updateBuffers trims the window to the buffer count and reorders the buffers
 * through BuffersReorderer. It then republishes the front buffer's availability and starts the
 * first incomplete buffer. Completion of a buffer starts the next incomplete one. Front-buffer
 * failures go to FrontBufferFailHandler, and track updates from every buffer are merged into one
 * TrackUrl stream.
 */
package com.pridebex.jalsalin.player.legacy.media.service.sources;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.ListWindow;
import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.pridebex.jalsalin.player.legacy.player.proxy.PlayerFeeder;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSource;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.pridebex.jalsalin.utils.rx.ObservableSlot;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

public final class PrebufferringSource implements MediaSource {

    /**
     * onInitialFail decides what getMedia returns for a failure. onPreparationProcessFail is told
     * of observer-reported failures from the buffer holding the window's first track.
     */
    public interface FrontBufferFailHandler {
        enum OnInitialFail {
            ReportError,
            DoNothing
        }

        OnInitialFail onInitialFail(DescriptiveError<FailReason> error);

        void onPreparationProcessFail(DescriptiveError<FailReason> error);
    }

    private RxUtils.Logger                   mLogger             = new RxUtils.Logger(this);
    /**
     * Not final because updateBuffers replaces it with the reordered list. Index 0 is the front
     * buffer, and the list size caps how many window tracks are used.
     */
    private List<BufferredOnlineContent>     mBuffers;
    /**
     * Holds the current front buffer's availability; it is set empty when there are no buffers.
     */
    private ObservableSlot<MediaAvailability> mAvailabilityRelay  = new ObservableSlot<>();
    private final ListWindow<Track>                         mPlayerList;
    private final  PublishSubject<TrackUrl>           mBufferUpdated      = PublishSubject.create();
    private final FrontBufferFailHandler                    mFrontBufferFailHandler;

    public PrebufferringSource(int buffersCount,
                               Function<Track, Single<ContentSource>> sources,
                               ListWindow<Track> playerList,
                               FrontBufferFailHandler frontBufferFailHandler,
                               Function<DataHandle, Either<String, PlayerFeeder>> createFeeder) {
        // Each buffer is built from the track-to-ContentSource lookup and the feeder factory, with
        // the shared observer passed in.
        this(buffersCount, playerList, frontBufferFailHandler, (observer) -> BufferredOnlineContent.create(sources, createFeeder, observer));
    }

    public PrebufferringSource(int buffersCount,
                               ListWindow<Track> playerList,
                               FrontBufferFailHandler frontBufferFailHandler,
                               Function<BufferredOnlineContent.Observer, BufferredOnlineContent> createBuffer) {
        Validate.argNotNull(playerList, "playerList");
        Validate.argNotNull(frontBufferFailHandler, "frontBufferFailHandler");

        mPlayerList = playerList;
        mFrontBufferFailHandler = frontBufferFailHandler;

        // One observer is shared by all buffers, so the originator argument tells them apart.
        BufferredOnlineContent.Observer bufferredObserver = new BufferredOnlineContent.Observer() {
            @Override
            public void onComplete(BufferredOnlineContent orginator) {
                mLogger.log("completed: " + orginator);
                tryStartNextBuffer();
            }

            @Override
            public void onFailed(BufferredOnlineContent orginator, DescriptiveError<FailReason> error) {
                mLogger.log("onFailed: front: " + isFrontBuffer(orginator) + ", reason: " + error);

                // Front means the buffer holds the window's first track, not that it sits at
                // mBuffers index 0.
                if (isFrontBuffer(orginator)) {
                    mFrontBufferFailHandler.onPreparationProcessFail(error);
                }
            }
        };

        // Creates buffersCount buffers at once, each forwarding its track updates into
        // mBufferUpdated. getMedia needs at least one, since frontBuffer reads index 0.
        mBuffers = Stream.generate(() -> {
            BufferredOnlineContent buffer = createBuffer.apply(bufferredObserver);
            buffer.onTrackUpdated().subscribe(mBufferUpdated::onNext);
            return buffer;
        }).limit(buffersCount).toList();

        // Each window change realigns the buffers.
        mPlayerList.onWindowChanged()
                   .subscribe(this::updateBuffers);
    }

    @Override
    public Observable<Either<DescriptiveError<FailReason>, Media>> getMedia(Track track) {

        // A miss happens when the requested track is not in the front buffer. Realigning first
        // means frontBuffer() below reflects the current window.
        if (!frontBuffer().isTrack(track)) {
            Logging.Media.info("Front buffer miss, correcting buffers.");
            updateBuffers();
        }

        BufferredOnlineContent frontBuffer = frontBuffer();

        // A failure already recorded on the front buffer skips start(). Otherwise a left result
        // from start() goes through handleInitialFail, and a right result passes on unchanged.
        return frontBuffer.failReason()
                          .map(this::handleInitialFail)
                          .orElseGet(() -> frontBuffer.start()
                                                      .flatMap(either -> either.map(
                                                              this::handleInitialFail,
                                                              (a) -> Observable.just(either))));
    }

    /**
     * With ReportError the error is emitted once as a left value. With DoNothing,
     * Observable.never() leaves the getMedia subscriber waiting with no emission or completion.
     */
    final Observable<Either<DescriptiveError<FailReason>, Media>> handleInitialFail(DescriptiveError<FailReason> error) {
        if (mFrontBufferFailHandler.onInitialFail(error) == FrontBufferFailHandler.OnInitialFail.ReportError) {
            return Observable.just(Either.left(error));
        }
        return Observable.never();
    }

    @Override
    public void cleanup() {
        // Resets every buffer but leaves the list order and the availability relay as they are.
        Stream.of(mBuffers)
               .forEach(BufferredOnlineContent::reset);
    }

    @Override
    public Observable<MediaAvailability> availability() {
        // distinctUntilChanged means a new front buffer with the same availability value emits
        // nothing new.
        return mAvailabilityRelay.slaveOnNextOnError()
                                 .distinctUntilChanged()
                                 .compose(mLogger.observableLog("availability"));
    }

    @Override
    public Observable<TrackUrl> onBufferUpdated() {
        return mBufferUpdated;
    }

    final void updateBuffers() {
        // Takes only the first mBuffers.size() window tracks, so with 3 buffers and a 5-track
        // window, tracks 0 to 2 are used.
        List<Track> tracks = Stream.of(mPlayerList.listWindow())
                                   .limit(mBuffers.size())
                                   .toList();

        mLogger.log("prebuffering updating buffers");
        prebufferingLogList("tracks", tracks);
        prebufferingLogList("buffers", mBuffers);

        // The front buffer becomes whatever BuffersReorderer places at index 0.
        mBuffers = BuffersReorderer.runFor(mBuffers, tracks);

        if (mBuffers.size() > 0) {
            mAvailabilityRelay.set(Optional.of(mBuffers.get(0).availability()));
        } else {
            mAvailabilityRelay.set(Optional.empty());
        }

        // Starting after reordering lets the first incomplete buffer in the new order begin.
        tryStartNextBuffer();
    }

    private void prebufferingLogList(String collectionName, List<?> collection) {
        String representation = Stream.of(collection)
                                      .map(Object::toString)
                                      .collect(Collectors.joining(", ", "[", "]"));

        mLogger.log("Prebufferring: " + collectionName + " now: " + representation);
    }

    private void tryStartNextBuffer() {
        prebufferingLogList("buffers before try start", mBuffers);

        // Starts only the first incomplete buffer: with [complete, incomplete, incomplete], only
        // index 1 is started.
        Stream.of(mBuffers)
              .filter(buffer -> !buffer.isComplete())
              .findFirst()
              .ifPresent(BufferredOnlineContent::startSilently);

        prebufferingLogList("buffers after try start", mBuffers);
    }

    private BufferredOnlineContent frontBuffer() {
        return mBuffers.get(0);
    }

    private boolean isFrontBuffer(BufferredOnlineContent buffer) {
        // An empty window gives false, so no failure is reported as front.
        return Stream.of(mPlayerList.listWindow())
                     .findFirst()
                     .map(buffer::isTrack)
                     .orElse(false);
    }

    @Override
    public int trackBufferringPercent(Track track) {

       // Gives the first matching buffer's percent, or NOT_BUFFERRING (-1) when no buffer holds
       // the track.
       return Stream.of(mBuffers)
                    .filter(buffer -> buffer.isTrack(track))
                    .map(BufferredOnlineContent::bufferredPercent)
                    .findFirst()
                    .orElse(NOT_BUFFERRING);
    }
}
