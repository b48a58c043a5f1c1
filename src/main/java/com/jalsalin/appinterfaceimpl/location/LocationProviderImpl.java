/*
 * Answers the app's location questions by delegating to three injected collaborators. The local
 * location manager covers the device's current and default city, zip code, country code and
 * location-service state. The application manager holds the user's stored home location and the
 * stations-nearby preference. The content data provider fetches the city list. Getters fall back
 * when a stored value is absent, and asynchronous lookups hand their results to caller-supplied
 * receivers instead of returning them.
 */
package com.jalsalin.appinterfaceimpl.location;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCityReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.model.data.ContentDataProvider;
import com.jalsalin.functional.Receiver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationProviderImpl implements LocationProvider {

    private final LocalLocationManager mLocalLocationManager;
    private final ApplicationManager mApplicationManager;
    private final ContentDataProvider mContentDataProvider;

    @Inject
    public LocationProviderImpl(@NonNull LocalLocationManager localLocationManager,
                                @NonNull ApplicationManager applicationManager,
                                @NonNull ContentDataProvider contentDataProvider) {
        mLocalLocationManager = localLocationManager;
        mApplicationManager = applicationManager;
        mContentDataProvider = contentDataProvider;

    }

    @Override
    public IHRCity getLocalCity() {
        // When the manager reports no local city, the default local city is returned in its place.
        if (mLocalLocationManager.getLocalCity() == null) {
            return mLocalLocationManager.getDefaultLocalCity();
        }
        return mLocalLocationManager.getLocalCity();
    }

    @Override
    public void setLocalCity(IHRCity localCity) {
        mLocalLocationManager.setLocalCity(localCity);
    }

    @Override
    public IHRCity getDefaultLocalCity() {
        return mLocalLocationManager.getDefaultLocalCity();
    }

    @Override
    public Optional<String> getDefaultZipCode() {
        return Optional.of(mLocalLocationManager.getDefaultZipCode());
    }

    @Override
    public boolean isHomeLocationForStationsNearby() {
        return mApplicationManager.isHomeLocationForStationsNearby();
    }

    @Override
    public IHRCity getHomeCity() {
        // A missing home city falls back to getLocalCity(), which falls back in turn to the
        // default city, so the lookup order is home, then local, then default.
        IHRCity homeCity = mApplicationManager.getHomeCity();
        if (homeCity == null) {
            return getLocalCity();
        }
        return homeCity;
    }

    @Override
    public String getHomeLocationZipCode() {
        return mApplicationManager.getHomeLocationZipcode();
    }

    @Override
    public void setHomeLocationForStationsNearby(boolean enabled) {
        mApplicationManager.setHomeLocationForStationsNearby(enabled);
    }

    @Override
    public void setHomeLocation(IHRCity city) {
        mApplicationManager.setHomeLocation(city);
    }

    @Override
    public void setHomeLocationZipCode(String zipCode) {
        mApplicationManager.setHomeLocationZipcode(zipCode);
    }

    @Override
    public void getCities(Receiver<List<IHRCity>> onResult, Runnable onError) {
        // Cities are requested for the country code reported by the local location manager, and
        // the callback is constructed with IHRCityReader.LIST_FROM_JSON_STRING as its reader.
        mContentDataProvider.getIHRCity(getCountryCode(),
                new AsyncCallback<IHRCity>(IHRCityReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onResult(List<IHRCity> result) {
                        // Both handlers accept a null receiver or runnable, so a caller may pass
                        // null to ignore an outcome; the ConnectionError itself is not passed on
                        // to onError.
                        if (onResult != null) onResult.receive(result);
                    }

                    @Override
                    public void onError(ConnectionError error) {
                        if (onError != null) onError.run();
                    }
                });
    }

    @Override
    public String getCountryCode() {
        return mLocalLocationManager.getCountryCode();
    }

    @Override
    public boolean isLBSEnabled() {
        return mLocalLocationManager.isLBSEnabled();
    }

    @Override
    public void retrieveIHRCityByLatLng(final Receiver<IHRCity> onResult) {
        // Subscribing before the request below lets the first update it causes reach this
        // receiver. Only that first update is taken. An error, or a request that finds no city, is
        // delivered as null.
        final Disposable update = mLocalLocationManager.onLocationUpdated().firstOrError()
                .subscribe((r) -> {
                    onResult.receive(r);
                }, (e) -> {
                    onResult.receive(null);
                });

        // The manager's own callback handles only the no-city case. It first disposes the pending
        // subscription, so a later location update cannot call the receiver a second time, and
        // then reports null. A found city is not delivered here but through the location-updated
        // stream subscribed above.
        mLocalLocationManager.retrieveIHRCityByLatLng(city -> {
            if (city == null) {
                update.dispose();
                onResult.receive(null);
            }
        });
    }

    @Override
    public void retrieveIHRCityByZipcode(String zipcode, Receiver<IHRCity> onResult) {
        // The zip-code lookup is passed straight through, and the manager calls the receiver
        // itself.
        mLocalLocationManager.retrieveIHRCityByZipCode(zipcode, onResult);
    }

}
