/*
 * Builds per-track strategies that turn a track into a stream-service lookup, then map the
 * returned Item with a caller-supplied function. A strategy declines, by returning an empty
 * Optional, for unsupported playlist station types or when no user is logged in. Otherwise it
 * answers from the last successful Item when it is for the same track, or joins the request
 * already in flight for that track, or starts a new one. All of this state lives in plain fields,
 * so both get and the strategy it returns check that they run on the main thread.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.support.v4.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.retrofit.StreamService;
import com.pridebex.jalsalin.http.retrofit.entity.Item;
import com.pridebex.jalsalin.http.retrofit.entity.StreamRequest;
import com.pridebex.jalsalin.model.data.ConnectionFail;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.player.track.TrackInfo;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Single;

/**
 * Resolves playback info for tracks through the stream service, caching the last
 * response item and sharing an in-flight request for the same track.
 */
/*package-local*/
final class PlaybackInfoV2Strategies {

    /**
     * Last successful item with its track, matched by Track.compare; cleared on failure and on any
     * login change.
     */
    private Optional<Pair<Track, Item>> mLastResponseItem = Optional.empty();
    /**
     * Single request for at most one track; asking for another track replaces it.
     */
    private Optional<Pair<Track, Single<Either<ConnectionFail, Item>>>> mCurrentStreamRequest =
            Optional.empty();
    private final RxUtils.Logger mLogger = new RxUtils.Logger("PlaybackInfoV2Strategies");
    private final Supplier<StreamService> mStreamService;
    private final UserDataManager mUserDataManager;
    private final BiConsumer<Track, Item> mItemConsumer;

    public PlaybackInfoV2Strategies(
            Supplier<StreamService> streamService,
            UserDataManager userDataManager,
            BiConsumer<Track, Item> itemConsumer) {
        mStreamService = streamService;
        mUserDataManager = userDataManager;
        // Clears the cached item on a login change, so an item fetched for one session is never
        // served to another.
        mUserDataManager
                .onLoginChanged()
                .subscribe(ignored -> mLastResponseItem = Optional.empty());
        mItemConsumer = itemConsumer;
    }

    /**
     * @param itemResolver transforms the response Item.
     *                     The strategy returned by the method will return Either.right(T) if the request is successful.
     * @return the strategy which resolves the playback info for a track
     */

    public <T> PlaybackInfoResolver.ResolvingStrategy<T> get(final Function<Item, T> itemResolver) {
        // Both the factory and each strategy call check the main thread, because they read and
        // write the unsynchronized fields above.
        Validate.isMainThread();
        Validate.argNotNull(itemResolver, "itemResolver");
        return (track) -> {
            Validate.isMainThread();
            Validate.argNotNull(track, "track");
            TrackInfo trackInfo = track.trackInfo();
            Validate.argNotNull(trackInfo, "trackInfo");

            List<PlaylistStationType> supportedPlaylistStationTypes = Arrays.asList(
                                                                  PlaylistStationType.MYMUSIC,
                                                                  PlaylistStationType.MYMUSIC_SONG,
                                                                  PlaylistStationType.MYMUSIC_ALBUM,
                                                                  PlaylistStationType.MYMUSIC_ARTIST,
                                                                  PlaylistStationType.COLLECTION,
                                                                  PlaylistStationType.ALBUM,
                                                                  PlaylistStationType.CUSTOM,
                                                                  PlaylistStationType.PODCAST,
                                                                  PlaylistStationType.LIVE);
            // For example, a track whose type is not in the list above gets an empty Optional, and
            // no request is made.
            if (!supportedPlaylistStationTypes.contains(trackInfo.playlistStationType())) {
                return Optional.empty();
            }
            // The request needs the profile and session ids, so logged-out users get no strategy
            // result.
            if (!mUserDataManager.isLoggedIn()) {
                return Optional.empty();
            }
            // A cache hit for the same track returns an already-completed Single, with no network
            // call.
            return Optional.of(mLastResponseItem
                    .filter(pair -> pair.first.compare(track))
                    .map(pair -> Single.just(Either.<ConnectionFail, T>right(itemResolver.apply(pair.second))))
                    .orElseGet(() -> getCurrentOrCreateStreamRequest(track, trackInfo, either -> {
                        // Runs on each response: a failure drops the cache; success stores the
                        // item, then passes it to the item consumer before the caller maps it with
                        // itemResolver.
                        either.apply(fail -> mLastResponseItem = Optional.empty(),
                                     item -> {
                                         mLastResponseItem = Optional.of(Pair.create(track, item));
                                         mItemConsumer.accept(track, item);
                                     });

                    })
                       .compose(RxUtils.mapRight(itemResolver))));
        };
    }

    private Single<Either<ConnectionFail, Item>> getCurrentOrCreateStreamRequest(Track track,
                                                     TrackInfo trackInfo,
                                                     Consumer<Either<ConnectionFail, Item>> onNext) {
        // When a request for this track is already pending, it is returned as is, and this
        // caller's onNext is not attached to it.
        return mCurrentStreamRequest
                .filter(pair -> pair.first.compare(track))
                .map(pair -> pair.second)
                .orElseGet(() -> {
                    Single<Either<ConnectionFail, Item>> request = createStreamRequest(track,
                                                                                       trackInfo)
                            .doOnSuccess(
                                    either -> {
                                        // Clears the slot only if it still holds this track, so a
                                        // newer request for a different track is kept.
                                        mCurrentStreamRequest
                                                .filter(pair -> pair.first.compare(track))
                                                .ifPresent(pair -> {
                                                    mCurrentStreamRequest = Optional.empty();
                                                });
                                        onNext.accept(either);
                                    })
                            .compose(RxUtils::share);
                    // Stored before returning, so calls made before the response arrives find and
                    // reuse this request.
                    mCurrentStreamRequest = Optional.of(Pair.create(track, request));
                    return request;
                });
    }

    private Single<Either<ConnectionFail, Item>> createStreamRequest(Track track, TrackInfo info) {
        // Requests a single track id, narrowed to int, with the two Optional arguments left empty.
        // The response is then scheduled, wrapped for connection failures, logged, and reduced to
        // its first item.
        return mStreamService.get()
                .getStream(mUserDataManager.profileId(),
                           mUserDataManager.sessionId(),
                           new StreamRequest(info.parentId(),
                                             info.playlistStationType(),
                                             IHeartApplication.instance().getHostName(),
                                             info.playedFrom(),
                                             Optional.empty(),
                                             Collections.singletonList((int) track.getId()),
                                             Optional.empty()))
                .compose(Rx::applyRetrofitSchedulers)
                .compose(ConnectionState.instance().reconnection().detectConnectionFail())
                .compose(mLogger.singleLog("resolving"))
                .compose(RxUtils.mapRight(response -> response.getItems().get(0)));
    }

}
