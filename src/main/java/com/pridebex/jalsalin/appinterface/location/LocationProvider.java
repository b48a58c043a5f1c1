package com.pridebex.jalsalin.appinterface.location;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.IHRCity;
import com.jalsalin.functional.Receiver;

import java.util.List;

/**
 * This interface handles retrieving particular information about the user's location
 */
public interface LocationProvider {
    /**
     * Detect latitude and longitude of the device and then set location info into the App's IHRCity
     * The latitude and longitude of the device might take a while to detect the location so it return the location info as callback.
     *
     * @param onSuccessCallBack - the callback for receiving the location of detect latitude and longitude
     */
    void retrieveIHRCityByLatLng(Receiver<IHRCity> onSuccessCallBack);

    /**
     * Detect IHR location for the given zip code
     *
     * @param zipCode           - zipcode to detect the location
     * @param onSuccessCallBack - called if IHR can detected the zipcode and contains its location information
     */
    void retrieveIHRCityByZipcode(String zipCode,
                                  Receiver<IHRCity> onSuccessCallBack);

    String getCountryCode();

    /**
     * The home city is kept separately from the local city that getLocalCity and setLocalCity
     * handle.
     */
    IHRCity getHomeCity();

    void setHomeLocation(IHRCity ihrCity);

    /**
     * Success and failure use separate callbacks, and the failure callback carries no detail.
     */
    void getCities(Receiver<List<IHRCity>> onSuccessCallback,
                   Runnable onErrorCallback);

    /**
     * Gets the last detected user's city as a IHRCity object
     *
     * @return lastDetectedLocalCity
     */
    IHRCity getLocalCity();

    /**
     * Set the user's location
     *
     * @param ihrCity
     */
    void setLocalCity(IHRCity ihrCity);

    IHRCity getDefaultLocalCity();

    /**
     * Check if home location is used to pick up stations nearby
     */
    boolean isHomeLocationForStationsNearby();

    void setHomeLocationForStationsNearby(boolean useHomeLocationForStationsNearby);

    /**
     * Get the home location zipcode
     */
    String getHomeLocationZipCode();

    void setHomeLocationZipCode(String zipCode);

    /**
     * This returns an Optional, so callers must handle the case where no default zip code is
     * present.
     */
    Optional<String> getDefaultZipCode();

    /**
     * This is separate from isHomeLocationForStationsNearby, which is its own stored flag.
     */
    boolean isLBSEnabled();
}
