/*
 * Runs one search through SearchApi for a fixed query and result limit, scoped to the city that
 * LocationProvider currently reports as local.
 */
package com.jalsalin.appinterfaceimpl.search;

import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.search.SearchApi;
import com.pridebex.jalsalin.search.SearchResponse;

import rx.Observable;

public class SearchProvider implements DataProvider<SearchResponse> {

    private final int mSearchLimit;
    private final SearchApi mSearchApi;
    private final String mSearchText;
    private final LocationProvider mLocationProvider;

    public SearchProvider(final String searchText, final int searchLimit, final SearchApi searchApi,
                          final LocationProvider locationProvider) {
        mSearchLimit = searchLimit;
        mSearchApi = searchApi;
        mSearchText = searchText;
        mLocationProvider = locationProvider;
    }

    @Override
    public Observable<SearchResponse> get() {
        // Each get() starts a new request and reads the local city at call time, so a location
        // change between calls changes the results. The Single becomes a one-item Observable.
        return mSearchApi.fetchAllSearchResults(
                mSearchText, mSearchLimit, mLocationProvider.getLocalCity().getId()).toObservable();
    }
}
