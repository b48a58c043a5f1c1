/*
 * Tracks the user's local city and resolves new ones from device location or a zip code. The
 * current city is kept in memory, persisted through ApplicationManager as market JSON, and
 * broadcast to subscribers of onLocationUpdated whenever setLocalCity runs. A location request
 * stores a receiver in mOnCity; LBSHandler then finds a fix, and the constructor's observer turns
 * that fix into a city through ContentService. The country code comes from the localization
 * config, with "US" as the fallback.
 */
package com.jalsalin.appinterfaceimpl.location;

import android.location.Location;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCityReader;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.ContentService;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.android.modules.localization.data.LocationConfigData;
import com.jalsalin.functional.Receiver;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class LocalLocationManager {
    private static final String DEFAULT_COUNTRY_CODE = "US";

    private final LBSHandler mLBSHandler;
    private final LocalizationManager mLocalizationManager;
    private final IHeartApplication mIHeartApplication;
    private final ApplicationManager mApplicationManager;
    /**
     * Publishes each city passed to setLocalCity; as a PublishSubject it replays nothing, so
     * subscribers see only cities set after they subscribe.
     */
    private final PublishSubject<IHRCity> mOnLocationUpdated;
    private IHRCity mLocalCity;
    /**
     * Receiver of the most recent device-location request, read when LBSHandler reports; if a
     * newer request is made before a fix arrives, the fix goes to the newer receiver.
     */
    private Receiver<IHRCity> mOnCity;

    @Inject
    public LocalLocationManager(@NonNull LBSHandler lbsHandler,
                                @NonNull LocalizationManager localizationManager,
                                @NonNull IHeartApplication iHeartApplication,
                                @NonNull ApplicationManager applicationManager) {
        mLBSHandler = lbsHandler;
        mLocalizationManager = localizationManager;
        mIHeartApplication = iHeartApplication;
        mApplicationManager = applicationManager;

        // Fixes from LBSHandler are resolved for the receiver of the last request, which is also
        // told when no city comes of it; a found city is set with setLocalCity and its broadcast.
        mLBSHandler.setObserver(location -> {
            retrieveIHRCityByLatLng(location, mOnCity);
        });

        mOnLocationUpdated = PublishSubject.create();
    }

    public IHRCity getLocalCity() {
        // Loaded lazily from the stored market JSON on first use. Any failure, such as no stored
        // value or malformed JSON, returns null and leaves the field unset, so the next call tries
        // again.
        if (mLocalCity == null) {
            try {
                String localLocation = mApplicationManager.getLocalLocation();
                final JSONObject object = new JSONObject(localLocation);
                mLocalCity = IHRCityReader.OBJECT_FROM_MARKET_JSON.parse(object);
            } catch (Exception ignored) {
                return null;
            }
        }

        return mLocalCity;
    }

    /**
     * Checks the in-memory city, loading the stored one if needed, before falling back to the default.
     */
    public void setDefaultLocalCityIfNeeded() {
        if (getLocalCity() == null) {
            setLocalCity(getDefaultLocalCity());
        }
    }

    public void setLocalCity(IHRCity ihrCity) {
        // Memory, storage and broadcast are updated in that order, so a subscriber that calls
        // getLocalCity already sees the new city.
        mLocalCity = ihrCity;
        mApplicationManager.setLocalLocation(ihrCity);
        mOnLocationUpdated.onNext(ihrCity);
    }

    public boolean isLBSEnabled() {
        return mLBSHandler.isLBSEnabled();
    }

    public boolean isGPSProviderEnabled() {
        return mLBSHandler.isGPSProviderEnabled();
    }

    public void retrieveIHRCityByLatLng(Receiver<IHRCity> onCity) {
        // The receiver is stored rather than passed along, because LBSHandler reports through the
        // observer registered in the constructor.
        mOnCity = onCity;
        mLBSHandler.getLocation();
    }

    public Observable<IHRCity> onLocationUpdated() {
        return mOnLocationUpdated;
    }

    private void retrieveIHRCityByLatLng(Location location, final Receiver<IHRCity> onCity) {
        if (location != null) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            final AsyncCallback<IHRCity> callback = new AsyncCallback<IHRCity>(IHRCityReader.LIST_FROM_JSON_STRING) {
                @Override
                public void onResult(final List<IHRCity> result) {
                    // Only the first city of the response is used; it becomes the local city, and
                    // so is persisted and broadcast, before the receiver hears of it. An empty
                    // list, a null first entry or a connection error gives the receiver null and
                    // keeps the current city.
                    if (result.size() > 0 && result.get(0) != null) {
                        setLocalCity(result.get(0));
                        if (onCity != null) {
                            onCity.receive(result.get(0));
                        }
                    } else if (onCity != null) {
                        onCity.receive(null);
                    }
                }

                @Override
                public void onError(ConnectionError e) {
                    if (onCity != null) {
                        onCity.receive(null);
                    }
                }
            };
            new ContentService().getIHRCityByLatLng(mIHeartApplication.getHostName(), latitude, longitude, callback);
        } else if (onCity != null) {
            onCity.receive(null);
        }
    }

    public void retrieveIHRCityByZipCode(final String zipCode, final Receiver<IHRCity> onCity) {
        final AsyncCallback<IHRCity> callback = new AsyncCallback<IHRCity>(IHRCityReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(final List<IHRCity> result) {
                // Unlike the location lookup, a zip-code match does not change the local city;
                // only the zip code is stored, and the found city is handed to the receiver.
                if (result.size() > 0 && result.get(0) != null) {
                    // Only update current location properties when successfully getting a city
                    mApplicationManager.setCurrentLocationZipcode(zipCode);
                    if (onCity != null) {
                        onCity.receive(result.get(0));
                    }
                } else if (onCity != null) {
                    onCity.receive(null);
                }
            }

            @Override
            public void onError(ConnectionError e) {
                if (onCity != null) {
                    onCity.receive(null);
                }
            }
        };
        new ContentService().getIHRCityByZipcode(mIHeartApplication.getHostName(), zipCode, callback);
    }

    public String getCountryCode() {
        // With no current localization config, the code falls back to DEFAULT_COUNTRY_CODE.
        return mLocalizationManager.getCurrentConfig()
                .map(LocationConfigData::getCountryCode)
                .orElse(DEFAULT_COUNTRY_CODE);
    }

    public IHRCity getDefaultLocalCity() {
        // Fixed fallback city used by setDefaultLocalCityIfNeeded; a new one is built on each
        // call.
        return IHRCity.create(159, "New York", IHRState.create(37, "", "NY"));
    }

    public String getDefaultZipCode() {
        return "10013";
    }
}
