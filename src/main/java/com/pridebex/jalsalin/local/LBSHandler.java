/*
 * Finds the device position for one observer, using a cached fix when it can and listening live
 * otherwise. getLocation tries the network provider's last known fix, then the GPS one, and
 * accepts only fixes under a day old. If neither qualifies, it listens to one provider and arms a
 * timer. Whichever comes first, a live fix in the listener or the timer, reports to the observer
 * and removes the listener, and mIsTimedOut keeps the other one from reporting too. setObserver
 * must be called before getLocation, since its paths call the observer directly.
 */
package com.pridebex.jalsalin.local;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.utils.MainThreadTimer;

public class LBSHandler {
    
    /**
     * Receives the result of each getLocation call; null means no provider is enabled or no fix
     * arrived before the timeout.
     */
    interface Observer {
        void update(Location location);
    }

    private static LBSHandler INSTANCE; 
    
    private Observer mObserver;
    private LocationManager mLocationManager;
    private MainThreadTimer mListenerTimer;
    /**
     * Set by the timer when it fires and cleared at the start of each live request; a fix that
     * arrives after it is set is dropped.
     */
    private boolean mIsTimedOut = false;
    
    private static final long LOCATION_LISTEN_TIME_OUT = 10000L;
    private static final long LOCATION_CACHE_VALID_TIME = 86400000L; // 1 day
    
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
     * A fix counts only when its age in milliseconds is under LOCATION_CACHE_VALID_TIME. For
     * example, one taken 2 hours ago is 7,200,000 ms old and passes, while one taken 25 hours ago
     * is 90,000,000 ms old and fails.
     */
    private boolean isLocationValid(final Location location) {
        return (null != location)
            && ((System.currentTimeMillis() - location.getTime()) < LOCATION_CACHE_VALID_TIME);
    }
    
    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {            
            // Cancelling the timer first stops it from also reporting null, and removing the
            // listener afterwards keeps later fixes from reaching the observer again.
            if (!mIsTimedOut) {
                mListenerTimer.cancel();
                if (mObserver != null) {
                    mObserver.update(location);
                }
                removeLocationListener();
            }
        }
    };

    public LBSHandler() {
        mLocationManager = (LocationManager) ConnectApplication.instance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void getLocation() {
        final boolean netEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        final boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        
        Location location = null;   
        
        if (netEnabled) {
        	location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        	if (isLocationValid(location)) {
        		 mObserver.update(location);
                 return;
        	}
        }
       
        if (gpsEnabled) {
        	location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        	if (isLocationValid(location)) {
            	mObserver.update(location);
                return;
        	}
        }

        // Reset before listening starts, so the previous request's timeout does not suppress this
        // request's fix.
        mIsTimedOut = false;
        
        
        // Only one provider is listened to, with network taking precedence; if neither is enabled
        // the observer gets null at once.
        if (netEnabled) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
            startTimeout();
        } else if (gpsEnabled) {
            // turn on GPS to get accurate location, in 10s if there is no signal or no response, turn off it
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
            startTimeout();
        } else {
            mObserver.update(null);
        }
    }

    /**
     * Any earlier timer is cancelled so only the latest request can time out; on expiry the timer
     * flags the timeout, stops listening and reports null.
     */
    private void startTimeout() {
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
    
    public void setObserver(final Observer observer) {
        mObserver = observer;
    }
    
    private void removeLocationListener() {
        mLocationManager.removeUpdates(mLocationListener);
    }
}
