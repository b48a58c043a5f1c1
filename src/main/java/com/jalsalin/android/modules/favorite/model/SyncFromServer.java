/*
 * Fetches the user's favorite stations from the favorites service, refreshes any live stations in
 * them with current data from the content service, and passes the outcome to one of two callbacks.
 * start() drives a single Rx chain: an error from the favorites call goes straight to the error
 * consumer, and a response is turned by updateLiveStationsIfNeeded into either a connection error
 * or an optional eTagged list. Live stations are picked out of the list, fetched together in one
 * content request by id, and each is rebuilt by merging the fresh station record with the user's
 * own history from the favorite entry. When the response carries no new data, the result consumer
 * receives null.
 */
package com.jalsalin.android.modules.favorite.model;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.AbstractStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.ContentService;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.pridebex.jalsalin.utils.operations.Operation;
import com.jalsalin.android.modules.favorite.service.FavoritesApi;
import com.jalsalin.android.modules.favorite.util.ETaggedFavorites;
import com.jalsalin.android.modules.favorite.util.PendingTaskKeeper;
import com.jalsalin.functional.Either;

import java.net.HttpURLConnection;
import java.util.List;

import rx.Single;
import rx.SingleEmitter;

/**
 * A one-shot task started through start(); every field is final, so the same instance repeats the
 * same request when started again.
 */
final class SyncFromServer implements PendingTaskKeeper.Task {

    private final FavoritesApi mFavoritesApi;
    private final String mETag;
    private final Consumer<ETaggedFavorites> mResultConsumer;
    private final Consumer<ConnectionError> mOnError;
    /**
     * Passed unchanged to getAllFavorites; the four-argument constructor sets it to 0.
     */
    private final int mMaxPresetCount;

    SyncFromServer(FavoritesApi favoritesApi,
                   String eTag,
                   Consumer<ETaggedFavorites> resultConsumer,
                   Consumer<ConnectionError> onError) {
        this(favoritesApi, eTag, 0, resultConsumer, onError);
    }

    SyncFromServer(FavoritesApi favoritesApi,
                   String eTag,
                   int maxPresetCount,
                   Consumer<ETaggedFavorites> resultConsumer,
                   Consumer<ConnectionError> onError) {
        mFavoritesApi = favoritesApi;
        mETag = eTag;
        mResultConsumer = resultConsumer;
        mOnError = onError;
        mMaxPresetCount = maxPresetCount;
    }

    @Override
    public void start() {
        // A left error is wrapped in Single.just so both branches of flatMap share one type;
        // exceptions thrown anywhere in the chain reach IHeartApplication::onException instead of
        // either consumer.
        mFavoritesApi.getAllFavorites(mETag, mMaxPresetCount)
                .flatMap(r -> r.map(
                        e -> Single.just(Either.<ConnectionError, Optional<ETaggedFavorites>>left(e)),
                        this::updateLiveStationsIfNeeded))
                .subscribe(r -> r.apply(mOnError,
                        o -> mResultConsumer.accept(o.orElse(null))),
                        IHeartApplication::onException);
    }

    final Single<Either<ConnectionError, Optional<ETaggedFavorites>>> updateLiveStationsIfNeeded(FavoritesApi.FavoritesResponse r) {
        final Optional<String> newETag = r.eTag();
        final Optional<List<Station>> newFavorites = r.favoriteStations();
        // Only a 200 carrying both an eTag and a station list counts as new data; any other
        // status, or a 200 missing either value, yields an empty Optional and so a null result.
        if (r.statusCode() == HttpURLConnection.HTTP_OK && newETag.isPresent() && newFavorites.isPresent()) {
            return updateLiveStationsData(newFavorites.get())
                    .map(x -> x.mapRight(ls -> Optional.of(ETaggedFavorites.withStations(newETag.get(), ls))));
        }
        return Single.just(Either.right(Optional.empty()));
    }


    private static Single<Either<ConnectionError, List<Station>>> updateLiveStationsData(List<Station> stations) {
        // With no live stations the list is returned unchanged and no content request is made;
        // selectLiveStations is called again below because a stream can be consumed only once.
        if (selectLiveStations(stations).count() == 0) {
            return Single.just(Either.right(stations));
        } else {
            String[] stationIds = selectLiveStations(stations)
                    .map(LiveStation::getId).toArray(String[]::new);
            return loadLiveStationsFromContentService(stationIds)
                    .map(x -> x.mapRight(liveStations -> updateLiveStations(stations, liveStations)));
        }
    }

    /**
     * Keeps the list order and length: custom and talk stations pass through as they are, and each
     * live station is replaced by a merged copy when the content service returned one with an
     * equal id, otherwise kept as it was.
     */
    private static List<Station> updateLiveStations(List<Station> stations, List<LiveStation> liveStations) {
        // A linear search per station, taking the first match, so lookups cost the product of both
        // list sizes.
        Function<LiveStation, LiveStation> updater = station -> Stream.of(liveStations)
                .custom(StreamUtils.findIf(liveStation -> liveStation.getId().equals(station.getId())))
                .map(liveStation -> createLiveStation(liveStation, station))
                .orElse(station);
        return StreamUtils.mapList(stations, s -> s.convert(
                updater::apply,
                customStation -> (AbstractStation) customStation,
                talkStation -> (AbstractStation) talkStation));
    }

    private static Stream<LiveStation> selectLiveStations(List<Station> stations) {
        // The convert filter keeps only live stations, and select then narrows the stream's
        // element type to LiveStation.
        return Stream.of(stations)
                .filter(station -> station.convert(
                        LiveStation -> true,
                        CustomStation -> false,
                        TalkStation -> false))
                .select(LiveStation.class);
    }

    private static Single<Either<ConnectionError, List<LiveStation>>> loadLiveStationsFromContentService(String[] stationIds) {
        // Both callback outcomes are emitted as success, so a connection failure travels as a left
        // value and never as a Single error.
        return Single.fromEmitter(emitter -> {
            final Operation getStationsOperation = new ContentService()
                    .getLiveStations(stationIds,
                            IHeartApplication.instance().getHostName(),
                            new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                                @Override
                                public void onResult(List<LiveStation> result) {
                                    emitter.onSuccess(Either.right(result));
                                }

                                @Override
                                public void onError(ConnectionError error) {
                                    emitter.onSuccess(Either.left(error));
                                }
                            });
            // Unsubscribing before the callback fires terminates the pending content request.
            emitter.setCancellation(getStationsOperation::terminate);
        });
    }

    /**
     * Identity and user history (id, play count, last played and modified dates, action, alarm
     * flag, market and genre ids, discovered mode) come from the favorite entry; the remaining
     * fields come from the fresh content record, with an absent played-from id stored as null.
     */
    private static LiveStation createLiveStation(LiveStation liveStation, LiveStation updateSource) {
        return new LiveStation(
                updateSource.getIdAsInt(),
                liveStation.getName(),
                updateSource.getPlayCount(),
                updateSource.getLastPlayedDate(),
                liveStation.getRegisteredDate(),
                liveStation.isPlayedOnStart(),
                liveStation.getDescription(),
                liveStation.getFrequency(),
                liveStation.getCume(),
                liveStation.getBand(),
                liveStation.getCallLetterRoyalty(),
                liveStation.getCallLetter(),
                liveStation.getCity(),
                liveStation.getLogoUrl(),
                liveStation.getStreamUrl(),
                liveStation.getHlsStreamUrl(),
                liveStation.getFormat(),
                liveStation.getState(),
                liveStation.getProviderId(),
                liveStation.getProviderName(),
                liveStation.getOriginCity(),
                liveStation.getOriginState(),
                liveStation.getLargeLogoUrl(),
                liveStation.getStationSite(),
                liveStation.getTimeline(),
                liveStation.getTwitter(),
                liveStation.getPushId(),
                liveStation.getPlayedFromId().orElse(null),
                updateSource.getLastModifiedDate(),
                updateSource.getAction(),
                updateSource.isAlarmStation(),
                updateSource.getMarketIds(),
                updateSource.getGenreIds(),
                liveStation.obleno(),
                updateSource.getDiscoveredMode(),
                liveStation.isGatedByRegistration(),
                liveStation.getMarketName(),
                liveStation.getPivotHlsStreamUrl());
    }
}
