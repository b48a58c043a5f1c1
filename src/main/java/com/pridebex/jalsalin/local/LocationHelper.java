/*
 * Gives a caller one device position or null, and supplies a zip code with a fixed default.
 */
package com.pridebex.jalsalin.local;

import android.location.Location;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.utils.functional.Receiver;

public class LocationHelper {
    private static final String DEFAULT_ZIPCODE = "10013";

    /** @param locationReceiver Location object passed to receiver will be null if request fails */
    public void requestLocation(final Receiver<Location> locationReceiver){
        // A cached limited fix is delivered at once. Without one, LocationAccess makes the
        // receiver wait for a request, and with LBS off the receiver gets null.
        if (LocationAccess.instance().isLBSEnabled()) {
            final Location result = LocationAccess.instance().lastKnownLimitedLocation();
            if (result == null) {
                LocationAccess.instance().requestLocation(locationReceiver);
            } else {
                locationReceiver.receive(result);
            }
        } else {
            locationReceiver.receive(null);
        }
    }

    /**
     * Returns DEFAULT_ZIPCODE when the user has no stored zip code.
     */
    public String getUserZipcode() {
        final String result = ApplicationManager.instance().user().getUserZipcode();
        return result != null ? result : DEFAULT_ZIPCODE;
    }
}
