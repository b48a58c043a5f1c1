/*
 * Fetches the favorites list for a given eTag and delivers it as ETaggedFavorites. The callback
 * collects the response headers and the parsed body in either order before deciding. A 304, or an
 * unusable response, yields null. A 200 with an eTag and at least one response entry is converted
 * to StationAdapters. Live stations in that list are then filled in from CacheManager data before
 * delivery, so the result can arrive asynchronously. Errors go directly to the error receiver.
 */
package com.pridebex.jalsalin.favorite.remote;

import android.util.Pair;

import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.IHRFavoriteResponse;
import com.pridebex.jalsalin.api.IHRFavoriteResponseReader;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.favorite.ETaggedFavorites;
import com.pridebex.jalsalin.favorite.PendingTaskKeeper;
import com.pridebex.jalsalin.player.StationAdapter;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SyncFromServer implements PendingTaskKeeper.Task {
    /**
     * Values below 1 mean that no cap is sent.
     */
    private int mMaxPresetCount;

    /**
     * Holds per-request state, so a new callback is built for each start.
     */
    private static class GetFavoritesResponseCallback extends AsyncCallback<IHRFavoriteResponse> {

        public GetFavoritesResponseCallback(Receiver<ETaggedFavorites> resultReceiver, Receiver<ConnectionError> onError) {
            super(IHRFavoriteResponseReader.LIST_FROM_JSON_STRING);
            mResultReceiver = resultReceiver;
            mOnError = onError;
        }

        @Override
        public void onResult(List<IHRFavoriteResponse> newData) {
            // The body and the headers may arrive in either order, so each stores its part and
            // re-checks.
            mServerResponse = newData;
            checkCompetion();
        }

        @Override
        public void onError(ConnectionError connectionError) {
            if (mOnError != null) {
                mOnError.receive(connectionError);
            }
        }

        @Override
        public void onResponseHeaders(List<Pair<String, String>> headers) {
            mHeader = FavoritesRemote.header(headers);
            checkCompetion();
        }

        /**
         * A 304 header alone is enough to finish, and any other case waits for both parts. Once
         * passResult has run, mFullyCompleted turns later calls into no-ops. For example, header
         * 200 with the eTag "e2" and a body whose first entry holds three entities yields three
         * stations labelled "e2". Header 200 without an eTag, or a code other than 200 or 304,
         * yields null.
         */
        private void checkCompetion() {
            if (!mFullyCompleted) {
                if (mHeader != null) {
                    if (mHeader.isNotChanged()) {
                        passResult(/*No new data*/null);
                    } else if (mServerResponse != null) {
                        if (!mHeader.isHaveNewData() || !mHeader.haveEtag() || mServerResponse.size() <= 0) {
                            passResult(/*No new data*/null);
                        } else {
                            // Only the first response entry's favorites are used.
                            List<Entity> favoritesFromServer = mServerResponse.get(0).getFavorites();
                            convertToStationAdapters(favoritesFromServer, resultPasser());
                        }
                    }
                }
            }
        }

        private void passResult(ETaggedFavorites favorites) {
            mFullyCompleted = true;
            mResultReceiver.receive(favorites);
        }

        private Receiver<List<StationAdapter>> resultPasser() {
            return new Receiver<List<StationAdapter>>() {
                @Override
                public void receive(List<StationAdapter> data) {
                    // mHeader is read when conversion finishes, so the eTag comes from the same
                    // response.
                    passResult(new ETaggedFavorites(mHeader.newETag(), data));
                }
            };
        }

        /**
         * These stay null until their callbacks arrive, and null here means "not received yet".
         */
        private List<IHRFavoriteResponse> mServerResponse;
        private FavoritesRemote.FavoritesHeader mHeader;
        private boolean mFullyCompleted;
        private final Receiver<ETaggedFavorites> mResultReceiver;
        private final Receiver<ConnectionError> mOnError;
    }

    public SyncFromServer(String eTag,
                          Receiver<ETaggedFavorites> resultReceiver,
                          Receiver<ConnectionError> onError) {
        this(eTag, resultReceiver, onError, 0);
    }

    public SyncFromServer(String eTag,
                          Receiver<ETaggedFavorites> resultReceiver,
                          Receiver<ConnectionError> onError,
                          int maxPresetCount) {
        mETag = eTag;
        mResultReceiver = resultReceiver;
        mOnError = onError;
        mMaxPresetCount = maxPresetCount;
    }

    @Override
    public void start() {
        if (!mStarted) {
            AsyncCallback<IHRFavoriteResponse> apiCallback = new GetFavoritesResponseCallback(mResultReceiver, mOnError);
            // For example, 0 from the three-argument constructor uses the request without a count,
            // and 25 is sent as "25".
            if (mMaxPresetCount < 1)
               ThumbplayHttpUtilsFacade.favoriteGet(mETag, apiCallback);
            else
                ThumbplayHttpUtilsFacade.favoriteGet(mETag, Integer.toString(mMaxPresetCount), apiCallback);
        }
    }

    /**
     * Wraps each entity in a StationAdapter in server order, then passes the list on for
     * live-station filling.
     */
    private static void convertToStationAdapters(List<Entity> favoritesAsEntities, Receiver<List<StationAdapter>> favoritesReceiver) {
        List<StationAdapter> favoritesAsStations = new ArrayList<StationAdapter>(favoritesAsEntities.size());
        for (Entity favoriteAsEntity : favoritesAsEntities) {
            favoritesAsStations.add(new StationAdapter(favoriteAsEntity));
        }

        updateLiveStationsWithLocallyStoredData(favoritesAsStations, favoritesReceiver);
    }

    /**
     * If no station wraps a live station, the list is delivered at once. Otherwise CacheManager is
     * asked for the locally stored live stations by id. Each returned station's fields are copied
     * onto the matching object inside the result list, so the same list is updated in place and
     * then delivered.
     */
    private static void updateLiveStationsWithLocallyStoredData(final List<StationAdapter> resultStations,
                                                                final Receiver<List<StationAdapter>> favoritesReceiver) {
        final Map<String, LiveStation> liveStationsToUpdate = liveStationsToUpdate(resultStations);
        boolean isNoLiveStationFavorites = liveStationsToUpdate.size() == 0;
        if (isNoLiveStationFavorites) {
            favoritesReceiver.receive(resultStations);
        } else {
            CacheManager.DataReceiver<LiveStation> updateStations = new CacheManager.DataReceiver<LiveStation>() {
                @Override
                public void receive(LiveStation[] data) {
                    // Live stations whose ids are missing from data keep the values the server
                    // sent.
                    for (LiveStation localStationWithGoods : data) {
                        String idOfStationToUpdate = localStationWithGoods.getId();
                        LiveStation liveStation = liveStationsToUpdate.get(idOfStationToUpdate);
                        liveStation.setBand(localStationWithGoods.getBand());
                        liveStation.setCallLetter(localStationWithGoods.getCallLetter());
                        liveStation.setLogoUrl(localStationWithGoods.getLogoUrl());
                        liveStation.setLargeLogoUrl(localStationWithGoods.getLargeLogoUrl());
                        liveStation.setDescription(localStationWithGoods.getDescription());
                        liveStation.setName(localStationWithGoods.getName());
                        liveStation.setProviderId(localStationWithGoods.getProviderId());
                        liveStation.setProviderName(localStationWithGoods.getProviderName());
                        liveStation.setTimeline(localStationWithGoods.getTimeline());
                        liveStation.setCity(localStationWithGoods.getCity());
                        liveStation.setState(localStationWithGoods.getState());
                        liveStation.setOriginCity(localStationWithGoods.getOriginCity());
                        liveStation.setOriginState(localStationWithGoods.getOriginState());
                        liveStation.setFrequency(localStationWithGoods.getFrequency());
                        liveStation.setStreamUrl(localStationWithGoods.getStreamUrl());
                        liveStation.setHlsStreamUrl(localStationWithGoods.getHlsStreamUrl());
                        liveStation.setFormat(localStationWithGoods.getFormat());
                        liveStation.setStationSite(localStationWithGoods.getStationSite());
                        liveStation.setTwitter(localStationWithGoods.getTwitter());
                        liveStation.setRegisteredDate(localStationWithGoods.getRegisteredDate());
                        liveStation.setPushId(localStationWithGoods.getPushId());
                        liveStation.setOblenoPublisherId(localStationWithGoods.getOblenoPublisherId());
                        liveStation.setOblenoAudioExchangeZone(localStationWithGoods.getOblenoAudioExchangeZone());
                        liveStation.setOblenoAudioFillZone(localStationWithGoods.getOblenoAudioFillZone());
                        liveStation.setOblenoDisplayZone(localStationWithGoods.getOblenoDisplayZone());
                        liveStation.setOblenoAudioZone(localStationWithGoods.getOblenoAudioZone());
                        liveStation.setOblenoOptimizedAudioFillZone(localStationWithGoods.getOblenoOptimizedAudioFillZone());
                    }
                    // Delivery happens only after every returned station has been copied.
                    favoritesReceiver.receive(resultStations);
                }
            };
            CacheManager.instance().listOfLiveStationByIds(updateStations, idsOfStations(liveStationsToUpdate));
        }
    }

    /**
     * The order follows the HashMap key set, not the order of the favorites.
     */
    private static String[] idsOfStations(Map<String, LiveStation> stationsKeyedOnStationIds) {
        Set<String> ids = stationsKeyedOnStationIds.keySet();
        String[] resultArray = new String[ids.size()];
        resultArray = ids.toArray(resultArray);

        return resultArray;
    }

    /**
     * Keyed by station id, so when two favorites share an id only the later live-station object is
     * kept for updating. Favorites without a live station are skipped.
     */
    private static Map<String, LiveStation> liveStationsToUpdate(List<StationAdapter> resultStations) {
        Map<String, LiveStation> liveStationsToUpdate = new HashMap<String, LiveStation>();
        for (StationAdapter station : resultStations) {
            LiveStation ls = station.liveStation();
            if (ls != null) {
                liveStationsToUpdate.put(ls.getId(), ls);
            }
        }
        return liveStationsToUpdate;
    }

    private boolean mStarted;
    private final String mETag;
    private final Receiver<ETaggedFavorites> mResultReceiver;
    private final Receiver<ConnectionError> mOnError;
}
