/*
 * Fronts a content service for live-station and city lookups, passing the application's host name
 * with each request. The genre, market and combined lookups wrap their arguments in Optionals and
 * all go through getLiveStation, which supplies a default start value when none is given. The id
 * lookup and the three city lookups call the service directly. Each method hands back the
 * service's Operation and passes the callback on unchanged.
 */
package com.pridebex.jalsalin.model.data;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.rest.ContentService;
import com.pridebex.jalsalin.utils.operations.Operation;

import java.util.List;

public class ContentDataProvider {

    private final ContentService mContentService;
    private final IHeartApplication mApplication;

    public ContentDataProvider() {
        // The public constructor binds a new ContentService and the application singleton; the
        // private one takes both explicitly.
        this(new ContentService(), IHeartApplication.instance());
    }

    private ContentDataProvider(ContentService contentService, IHeartApplication application) {
        mContentService = contentService;
        mApplication = application;
    }

    public Operation getLiveStationByGenreId(String searchOptions, int genreId, AsyncCallback<LiveStation> callback) {
        // String.valueOf of an int never yields null, so the genre Optional is always present
        // (genreId 7 becomes "7"); only a null searchOptions gives an empty Optional.
        return getLiveStation(
                Optional.ofNullable(searchOptions),
                Optional.ofNullable(String.valueOf(genreId)),
                Optional.empty(),
                Optional.empty(),
                callback
        );
    }

    /**
     * Same as the genre lookup, but the market id goes in the station-city slot and genre is left
     * empty.
     */
    public Operation getLiveStationByMarketId(String searchOptions, int marketId, AsyncCallback<LiveStation> callback) {
        return getLiveStation(
                Optional.ofNullable(searchOptions),
                Optional.empty(),
                Optional.ofNullable(String.valueOf(marketId)),
                Optional.empty(),
                callback
        );
    }

    public Operation getLiveStationByGenreAndMarket(String searchOptions, int genreId, int marketId, AsyncCallback<LiveStation> callback) {
        return getLiveStation(
                Optional.ofNullable(searchOptions),
                Optional.ofNullable(String.valueOf(genreId)),
                Optional.ofNullable(String.valueOf(marketId)),
                Optional.empty(),
                callback
        );
    }

    public Operation getLiveStationById(List<String> ids, AsyncCallback<LiveStation> callback) {
        // The ids are sent as one comma-separated string, so ["a", "b"] becomes "a,b".
        return mContentService.getLiveStations(TextUtils.join(",", ids), mApplication.getHostName(), callback);
    }

    public Operation getIHRMarketByZipcode(String countryCode, String zipCode, AsyncCallback<IHRCity> callback) {
        return mContentService.getIHRCityByZipcode(mApplication.getHostName(), countryCode, zipCode, callback);
    }

    public Operation getIHRCityByLatLng(double latitude, double longitude, AsyncCallback<IHRCity> callback) {
        return mContentService.getIHRCityByLatLng(mApplication.getHostName(), latitude, longitude, callback);
    }

    public Operation getIHRCity(String city, AsyncCallback<IHRCity> callback) {
        return mContentService.getIHRCity(mApplication.getHostName(), city, callback);
    }

    public Operation getLiveStation(Optional<String> search, Optional<String> genreId, Optional<String> stationCityId, Optional<String> start, AsyncCallback<LiveStation> callback) {
        // A missing start falls back to "50"; the three wrappers above always pass empty, so they
        // always send "50".
        return mContentService.getLiveStations(mApplication.getHostName(), search, genreId, stationCityId, start.orElse("50"), callback);
    }
}
