/*
 * Couples one lazily created low-level player with a media source that supplies playable media for
 * tracks. setSource resets the player, asks the source for a single result for the track, and then
 * either hands the media url to the player or dispatches a player error. The constructor relays
 * the source's availability and buffer updates. IsActuallyPlaying tracks real playback: start and
 * repeat begin tracking, while suspend and source failures stop it. Listeners get status,
 * source-type and no-media events through three subjects, and most public methods require the main
 * thread.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.sources.Media;
import com.pridebex.jalsalin.player.legacy.media.service.sources.MediaAvailability;
import com.pridebex.jalsalin.player.legacy.media.service.sources.MediaSource;
import com.pridebex.jalsalin.player.legacy.player.streaming.SourceType;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.utils.None;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.pridebex.jalsalin.utils.rx.SubscriptionSlot;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.utils.OptionalUtils;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

import static android.util.Log.getStackTraceString;
import static com.annimon.stream.Optional.empty;
import static com.annimon.stream.Optional.of;
import static com.pridebex.jalsalin.player.PlayerError.CANT_GET_SOURCE;
import static com.pridebex.jalsalin.player.PlayerError.NO_SPACE_ON_DISK;

/**
 * Wraps a low level player obtained from a {@link PlayerStrategy} together with the
 * {@link MediaSource} that supplies media for it.
 */
public class CustomPlayerWrapper {

    /**
     * Dispatched when the source fails for any reason other than lack of disk space.
     */
    static final DescriptiveError<PlayerError> PLAYER_ERROR_CAN_GET_SOURCE =
            new DescriptiveError<>(CANT_GET_SOURCE, "No source is available for this track.");

    /**
     * Dispatched only when the source reports NotEnoughSpaceOnDisk.
     */
    static final DescriptiveError<PlayerError> PLAYER_ERROR_NO_SPACE_ON_DISK =
            new DescriptiveError<>(NO_SPACE_ON_DISK, "Not enough space on disk");


    private final PlayerStrategy mPlayerStrategy;
    private final MediaSource mMediaSource;
    /**
     * Empty until a source delivers media, and cleared by reset and at the start of each
     * setSource; canResume, repeat and sourceType all read it.
     */
    private Optional<Media> mMedia = Optional.empty();
    /**
     * Written only from the availability stream, and false until that stream first emits.
     */
    private boolean mMediaAvailable;

    RxUtils.Logger mLogger = new RxUtils.Logger(this);

    /**
     * Holds the subscriber of the latest media request; setSource replaces it, and the request's
     * termination calls terminate on it.
     */
    private final SubscriptionSlot mSubscription = new SubscriptionSlot();

    private final PublishSubject<None> mOnStatusChanged = PublishSubject.create();
    private final PublishSubject<None> mOnSourceTypeChanged = PublishSubject.create();
    /**
     * Package-visible; fires when the media stream errors instead of delivering a result.
     */
    final PublishSubject<None> mOnNoMedia = PublishSubject.create();

    /**
     * Created lazily by getPlayer and cleared by releasePlayer, so any call after cleanup obtains
     * a fresh player from the strategy.
     */
    private LowLevelPlayerDecorator mCurrentPlayer;
    private LowLevelPlayerObserver mLowLevelPlayerObserver;

    final IsActuallyPlaying mIsPlaying;

    public CustomPlayerWrapper(PlayerStrategy playerStrategy,
                               MediaSource mediaSource) {
        Validate.argNotNull(playerStrategy, "playerSupplier");
        Validate.argNotNull(mediaSource, "mediaSource");

        mPlayerStrategy = playerStrategy;
        mMediaSource = mediaSource;
        // Tracks playback progress by position and reports status changes
        mIsPlaying = new IsActuallyPlaying(this::positionMsec,
                () -> mOnStatusChanged.onNext(None.PLACEHOLDER));

        // Availability is cached so isMediaAvailable can answer synchronously on the main thread.
        mMediaSource.availability().subscribe(availability -> {
            mMediaAvailable = availability == MediaAvailability.Available;
            mLogger.log("media availability: " + availability);
        });

        // Each buffered url goes to the player's playlist consumer, if it has one; getPlayer
        // creates the player if none exists yet.
        mMediaSource.onBufferUpdated().subscribe(url -> getPlayer().getPlaylistEventConsumer()
                .ifPresent(consumer -> consumer.onTrackAdded(url)));
    }

    public Observable<None> onStatusChanged() {
        return mOnStatusChanged;
    }

    public Observable<None> onSourceTypeChanged() {
        return mOnSourceTypeChanged;
    }

    public Observable<None> onNoMedia() {
        return mOnNoMedia;
    }

    public boolean isPlaying() {
        Validate.isMainThread();
        // An unknown playing state counts as not playing.
        return mIsPlaying.isActuallyPlaying().orElse(false);
    }

    public boolean isMediaAvailable() {
        Validate.isMainThread();
        return mMediaAvailable;
    }

    public void start() {
        Validate.isMainThread();
        mLogger.log("start");
        getPlayer().start();
        mIsPlaying.startTracking();
    }

    // Resets the player and clears the current media
    public void reset() {
        Validate.isMainThread();
        getPlayer().reset();
        // Clearing the media fires onSourceTypeChanged only if media was present before.
        setMedia(empty());
    }

    public int positionMsec() {
        Validate.isMainThread();
        return getPlayer().positionMsec();
    }

    public int durationMsec() {
        Validate.isMainThread();
        return getPlayer().durationMsec();
    }

    public void seekTo(long position) {
        Validate.isMainThread();
        getPlayer().seekTo(position);
    }

    public void setVolume(float volume) {
        Validate.isMainThread();
        getPlayer().setVolume(volume);
    }

    public boolean isReady() {
        Validate.isMainThread();
        return getPlayer().isReady();
    }

    public void dumpReportInfoTo(MusicStreamingReport.Builder report) {
        Validate.isMainThread();
        getPlayer().dumpReportInfoTo(report);
    }

    public void setLowLevelPlayerObserver(LowLevelPlayerObserver observer) {
        Validate.isMainThread();
        mLowLevelPlayerObserver = observer;
    }

    public void unsubscribe(LowLevelPlayerObserver observer) {
        Validate.isMainThread();
        getPlayer().unsubscribe(observer);
    }

    public boolean isStarted() {
        Validate.isMainThread();
        return getPlayer().isStarted();
    }

    // Suspends the underlying player and stops playback tracking
    public void suspend() {
        Validate.isMainThread();
        mLogger.log("suspend");
        getPlayer().suspend();
        mIsPlaying.stopTracking();
    }

    // Restarts the current media from its url, if there is one
    public void repeat() {
        Validate.isMainThread();
        mLogger.log("repeat");
        mMedia
                .map(Media::url)
                .ifPresent(src -> {
                    // The url is set again before start, and then tracking resumes; with no
                    // current media nothing happens, not even tracking.
                    getPlayer().setSource(src);
                    getPlayer().start();
                    mIsPlaying.startTracking();
                });
    }

    // Source type of the current media, if any
    public Optional<SourceType> sourceType() {
        Validate.isMainThread();
        return mMedia.map(Media::sourceType);
    }

    public void setSource(final Track track, Optional<Integer> startPosition) {
        Validate.isMainThread();
        mLogger.log("setSource: " + track);
        // Clearing first makes canResume false and sourceType empty while the request is pending.
        setMedia(empty());

        getPlayer().reset();
        final Optional<PlaylistEventConsumer> playlistEventConsumer = getPlayer()
                .getPlaylistEventConsumer();
        // The consumer receives the new track id and the start position, which defaults to 0 ms
        // when none is given.
        playlistEventConsumer.ifPresent(consumer -> consumer.onTrackChanged(
                track.getId(), startPosition.orElse(0)));


        Subscriber<Either<DescriptiveError<MediaSource.FailReason>, Media>> subscriber =
                new Subscriber<Either<DescriptiveError<MediaSource.FailReason>, Media>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLogger.log("Error in media source: " + getStackTraceString(e));
                        mOnNoMedia.onNext(None.PLACEHOLDER);
                    }

                    @Override
                    public void onNext(Either<DescriptiveError<MediaSource.FailReason>, Media> mediaSourceResult) {
                        // The left branch carries the failure reason and the right branch carries
                        // the media.
                        mediaSourceResult.apply(error -> {
                                    Validate.isMainThread();
                                    mLogger.log("onError: " + error);
                                    // Only NotEnoughSpaceOnDisk maps to the disk-space error;
                                    // every other reason becomes the cannot-get-source error.
                                    if (error.is(MediaSource.FailReason.NotEnoughSpaceOnDisk)) {
                                        getPlayer().dispatchPlayerError(PLAYER_ERROR_NO_SPACE_ON_DISK);
                                    } else {
                                        getPlayer().dispatchPlayerError(PLAYER_ERROR_CAN_GET_SOURCE);
                                    }
                                    mIsPlaying.stopTracking();
                                },
                                media -> {
                                    Validate.isMainThread();
                                    mLogger.log("onMedia: " + media);
                                    // The player receives the url before setMedia runs, so
                                    // onSourceTypeChanged listeners already see a player holding
                                    // the new source.
                                    getPlayer().setSource(media.url());
                                    setMedia(of(media));
                                });
                    }
                };

        // The slot takes this subscriber before the request is subscribed, so it holds the current
        // request from the moment it starts.
        mSubscription.replace(subscriber);
        // single() turns a stream that completes empty, or that emits more than one result, into
        // an error; that error reaches onError and fires onNoMedia.
        Observable<Either<DescriptiveError<MediaSource.FailReason>, Media>>
                observable = mMediaSource.getMedia(track)
                .compose(mLogger.observableLog("media source conveyour"))
                .single();
        // doOnTerminate runs on both completion and error, so the slot is told about every
        // finished request.
        observable.doOnTerminate(mSubscription::terminate).subscribe(subscriber);
    }

    final void setMedia(Optional<Media> v) {
        // The old and new media are compared by source type with SourceType::equals. For example,
        // replacing present media with empty counts as modified, while swapping two media of the
        // same source type does not.
        boolean modified = !OptionalUtils.sameOptionalValuesBy(
                v, mMedia,
                Media::sourceType,
                SourceType::equals);

        // The value is stored even when unmodified, so mMedia always holds the latest media while
        // the event fires only on a source-type change.
        mMedia = v;
        if (!modified) {
            return;
        }

        mOnSourceTypeChanged.onNext(None.PLACEHOLDER);
    }

    public boolean canResume() {
        return mMedia.isPresent();
    }

    public void cleanup() {
        // The playlist consumer is told before the source is cleaned up and the player released;
        // if no player exists yet, getPlayer creates one just for this notification.
        getPlayer().getPlaylistEventConsumer().ifPresent(consumer -> consumer.onListChanged());
        mMediaSource.cleanup();
        releasePlayer();
    }

    public int trackBufferringPercent(Track track) {
        return mMediaSource.trackBufferringPercent(track);
    }

    public boolean isAdsInCustomSupported() {
        return getPlayer().isAdsInCustomSupported();
    }

    final LowLevelPlayerDecorator getPlayer() {
        // The observer stored at creation time is subscribed here; a later
        // setLowLevelPlayerObserver does not resubscribe an existing player.
        if (mCurrentPlayer == null) {
            mCurrentPlayer = mPlayerStrategy.getPlayer();
            mCurrentPlayer.subscribe(mLowLevelPlayerObserver);
        }
        return mCurrentPlayer;
    }

    private void releasePlayer() {
        if (mCurrentPlayer != null) {
            // This unsubscribes the currently stored observer, which differs from the one
            // subscribed at creation if setLowLevelPlayerObserver was called in between.
            mCurrentPlayer.unsubscribe(mLowLevelPlayerObserver);
            mCurrentPlayer = null;
        }
    }
}
