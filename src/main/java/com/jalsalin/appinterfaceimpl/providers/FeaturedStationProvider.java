/*
 * Fetches the featured stations for one id from the catalog API and turns each into an api
 * FeaturedStation. get() sends the id as a string, maps the response through toFeaturedStations,
 * and returns the result as an rx Observable.
 */
package com.jalsalin.appinterfaceimpl.providers;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.catalog.CatalogSearchAllResponse;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.http.retrofit.CatalogApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Observable based provider for the catalog featured station response.
 */
public class FeaturedStationProvider implements DataProvider<List<FeaturedStation>> {

    private final long mFeaturedStationId;
    private final CatalogApi mCatalogApi;

    public FeaturedStationProvider(@NonNull CatalogApi catalogApi, long featuredStationId){
        mFeaturedStationId = featuredStationId;
        mCatalogApi = catalogApi;
    }

    /**
     * Each entry keeps its id, name, description and image path. The fourth argument is always
     * null and the last is a new empty list. Order is kept, and an empty response list gives an
     * empty result.
     */
    private List<FeaturedStation> toFeaturedStations(CatalogSearchAllResponse response){
        return Stream.of(response.getFeaturedStations())
                     .map(resp -> FeaturedStation.create(resp.getId(), resp.getName(),
                                                         resp.getDescription(), null,
                                                         resp.getImagePath(), new ArrayList<>()))
                     .collect(Collectors.toList());
    }

    @Override
    public Observable<List<FeaturedStation>> get() {
        // String.valueOf gives the decimal text of the id, so 42 is sent as "42".
        return mCatalogApi.getFeaturedStationById(String.valueOf(mFeaturedStationId))
                          .map(this::toFeaturedStations)
                          .toObservable();
    }
}
