/*
 * Emits the live stations of one market, identified by the city id, for the current country as a
 * single list. It wraps ContentDataProvider's callback request in an rx Observable and parses the
 * JSON with LiveStationReader.
 */
package com.jalsalin.appinterfaceimpl.live;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.DataProvider;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.jalsalin.utils.ConnectionException;

import java.util.List;

import rx.Observable;

public class LiveStationsByCityProvider implements DataProvider<List<LiveStation>> {
    private final int mCityId;
    private final LocationProvider mLocationProvider;
    public LiveStationsByCityProvider(int cityId, LocationProvider locationProvider) {
        mCityId = cityId;
        mLocationProvider = locationProvider;
    }

    @Override
    public Observable<List<LiveStation>> get() {
        // The request is deferred to subscription, and every subscriber triggers a new
        // ContentDataProvider call with the country code read at that time.
        return Observable.create(subscriber -> {
            ContentDataProvider dataProvider = new ContentDataProvider();
            // The city id is sent as the market id of the request.
            dataProvider.getLiveStationByMarketId(mLocationProvider.getCountryCode(), mCityId,
                    new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                        @Override
                        public void onError(ConnectionError e) {
                            // ConnectionError is converted to an exception and delivered through
                            // onError, which ends the stream.
                            subscriber.onError(ConnectionException.exceptionFrom(e));
                        }

                        @Override
                        public void onResult(List<LiveStation> results) {
                            subscriber.onNext(results);
                            subscriber.onCompleted();
                        }
                    }
            );
        });
    }
}
