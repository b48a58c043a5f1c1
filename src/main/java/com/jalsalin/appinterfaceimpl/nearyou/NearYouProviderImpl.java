/*
 * Loads the live stations for a market city from ContentDataProvider and hands the callback result
 * to RxJava. get() uses the device's local city and emits one list, then completes.
 * getStationsNearByHomeLocation() chooses between the home city and the local city, and returns
 * the list as a Single. In both methods a ConnectionError becomes an exception through
 * ConnectionException.exceptionFrom and goes to the subscriber's error path.
 */
package com.jalsalin.appinterfaceimpl.nearyou;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.nearyou.NearYouProvider;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.jalsalin.utils.ConnectionException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Single;

@Singleton
public class NearYouProviderImpl implements NearYouProvider {
    private final LocationProvider mLocationProvider;

    @Inject
    public NearYouProviderImpl(@NonNull LocationProvider locationProvider) {
        mLocationProvider = locationProvider;
    }

    @Override
    public Observable<List<LiveStation>> get() {
        // Observable.create defers the work, so each subscription sends its own request and reads
        // the country code and local city when it subscribes, not when get() is called.
        return Observable.create(subscriber -> {
            new ContentDataProvider().getLiveStationByMarketId(mLocationProvider.getCountryCode(),
                    mLocationProvider.getLocalCity().getId(), new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                        @Override
                        public void onError(ConnectionError error) {
                            subscriber.onError(ConnectionException.exceptionFrom(error));
                        }

                        @Override
                        public void onResult(List<LiveStation> stations) {
                            // The callback delivers one whole list, so the stream emits once and
                            // then completes. A subscriber never sees partial results.
                            subscriber.onNext(stations);
                            subscriber.onCompleted();
                        }
                    });
        });
    }

    @Override
    public Single<List<LiveStation>> getStationsNearByHomeLocation() {
        // The city is chosen when this method is called, but the country code is read inside the
        // lambda at subscription time. A Single that is kept and subscribed later uses the city
        // chosen earlier and the country code current at subscription.
        IHRCity marketCity = mLocationProvider.isHomeLocationForStationsNearby() ?
                mLocationProvider.getHomeCity() : mLocationProvider.getLocalCity();
        return Single.create(singleSubscriber -> {
            new ContentDataProvider().getLiveStationByMarketId(mLocationProvider.getCountryCode(),
                    marketCity.getId(), new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
                        @Override
                        public void onError(ConnectionError error) {
                            singleSubscriber.onError(ConnectionException.exceptionFrom(error));
                        }

                        @Override
                        public void onResult(List<LiveStation> stations) {
                            // A Single has no separate completion, so onSuccess both delivers the
                            // list and ends the stream.
                            singleSubscriber.onSuccess(stations);
                        }
                    });
        });
    }
}
