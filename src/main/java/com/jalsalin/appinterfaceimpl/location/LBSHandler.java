/*
 * Obtains one device location for a single observer, preferring a recent cached fix over a live
 * request. getLocation first checks the last known network fix, then the GPS fix. If neither is
 * under a day old, it registers for updates from the network provider, or from GPS when network is
 * off, and starts a ten-second timer. Whichever comes first, a fix or the timeout, reaches the
 * observer, and the listener is then removed. With no provider enabled the observer gets null at
 * once, so setObserver must be called before getLocation.
 */
package com.jalsalin.appinterfaceimpl.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pridebex.jalsalin.utils.MainThreadTimer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LBSHandler {
    private final static long LOCATION_LISTEN_TIME_OUT = 10000L; // 10 seconds
    private final static long LOCATION_CACHE_VALID_TIME = 86400000L; //one day

    /**
     * Timer for the pending update request; each startTimeout replaces it, and the first accepted
     * fix cancels it.
     */
    private MainThreadTimer mListenerTimer;
    private boolean mIsTimedOut = false;
    private LocationManager mLocationManager;
    private Observer mObserver;
    @Inject
    public LBSHandler(@NonNull LocationManager locationManager) {
        mLocationManager = locationManager;
    }

    public boolean isLBSEnabled() {
        return isGPSProviderEnabled() || isNetworkProviderEnabled();
    }

    public boolean isGPSProviderEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkProviderEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * A fix counts as usable only if it is present and younger than the cache age: one taken two
     * hours ago passes, one taken 25 hours ago does not.
     */
    private boolean isLocationValid(Location location) {
        return location != null &&
                System.currentTimeMillis() - location.getTime() < LOCATION_CACHE_VALID_TIME;
    }

    public void getLocation() {
        boolean networkProviderEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProviderEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (networkProviderEnabled) {
            Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (isLocationValid(location)) {
                mObserver.update(location);
                return;
            }
        }

        if (gpsProviderEnabled) {
            Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (isLocationValid(location)) {
                mObserver.update(location);
                return;
            }
        }

        // Cleared before a new request so that a timeout from an earlier request does not make the
        // new listener drop its fix.
        mIsTimedOut = false;
        if (networkProviderEnabled) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0, 0, mLocationListener);
            startTimeout();
        } else if (gpsProviderEnabled) {
            //Location cache is empty. Need to make new update request
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0, 0, mLocationListener);
            startTimeout();
        }else {
            mObserver.update(null);
        }
    }

    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // A fix that arrives after the timeout is dropped, because the observer has already
            // been given null.
            if(mIsTimedOut){
                return;
            }
            mListenerTimer.cancel();// stop timer if successful

            if(mObserver != null){
                mObserver.update(location);
            }
            // Updates stop after the first accepted fix, so each getLocation call yields one
            // result.
            removeLocationListener();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private void startTimeout() {
        // Cancelling any earlier timer keeps just one timeout pending per handler.
        if (mListenerTimer != null) {
            mListenerTimer.cancel();
        }
        mListenerTimer = new MainThreadTimer(new Runnable() {
            @Override
            public void run() {
                mIsTimedOut = true;
                removeLocationListener();
                mObserver.update(null);
            }
        });
        mListenerTimer.runAfter(LOCATION_LISTEN_TIME_OUT);
    }

    public void setObserver(Observer observer) {
        mObserver = observer;
    }

    private void removeLocationListener(){
        mLocationManager.removeUpdates(mLocationListener);
    }

    interface Observer {
        void update(Location location);
    }
}
