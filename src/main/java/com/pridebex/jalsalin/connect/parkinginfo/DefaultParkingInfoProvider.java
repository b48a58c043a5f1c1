/*
 * Works out a parking brake state from GPS speed. A fix at or below 5 mph from a provider other
 * than the network provider counts as brake on, and a faster one as brake off. GPS status events
 * mark the signal as locked; they come through GpsStatus before Android 11 and through GnssStatus
 * from then on. Every listener reports through the base class update methods, which notify the
 * observer only on a change. start() needs location permission and asks for a fix every 1000 ms
 * with no minimum distance; stop() removes only what start() registered.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

/**
 * Provides a 'not-parked' state when the speed of the vehicle exceeds the speed threshold.
 */
public class DefaultParkingInfoProvider extends BaseParkingInfoProvider {

    private static final String TAG = "DefaultParkingInfoProvider";

    private static final float MILESPERHOUR_TO_METERSPERSEC = 0.44704f;
    /**
     * Threshold in metres per second, the unit Location.getSpeed() uses: 5 * 0.44704 = 2.2352 m/s.
     */
    private static final float sSpeedThreshold = 5.0f * MILESPERHOUR_TO_METERSPERSEC;

    /**
     * Set only after setLocationUpdates() has registered both listeners. It keeps start() from
     * registering twice and stop() from removing listeners that were never added.
     */
    private boolean mIsListening;
    private final LocationManager mLocationManager;

    private static final float sMinDist = 0.0f;
    private static final long sUpdateTime = 1000L; // 1000ms

    /**
     * Longest time since the last fix for which a satellite status event still counts as a lock.
     */
    private static final long LAST_LOCATION_MILLIS = 10000L;

    private final String mLocationProvider = LocationManager.GPS_PROVIDER;

    private double mSpeed = 0.0f;
    private long mLastLocationMillis;
    private Location mLocation;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onProviderEnabled(String provider) {
            // Enabling the GPS provider resets the state to brake off and not locked, until a
            // first fix or a recent satellite status event marks it locked.
            if (provider.equals(mLocationProvider)) {
                update(false, GPS_NOT_LOCKED);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (provider.equals(mLocationProvider)) {
                // Disabling the GPS provider reports brake off and GPS not enabled.
                update(false, GPS_NOT_ENABLED);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }

            // Stamps the fix on the elapsedRealtime clock, which the satellite status check
            // compares against.
            mLastLocationMillis = SystemClock.elapsedRealtime();
            mLocation = location;
            mSpeed = mLocation.getSpeed();

            // For example, a GPS fix at 1.5 m/s is under 2.2352, so the brake is reported on and
            // the GPS locked. At 3 m/s the brake is reported off and the GPS state keeps its
            // current value.
            boolean driving = isParkingModeEnabled();
            if(driving) {
                update(driving, GPS_LOCKED);
            } else {
                update(driving);
            }
        }
    };

    private final GpsStatus.Listener mGpsListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    // A first fix marks the signal as locked whatever the age of the last
                    // location.
                    update(GPS_LOCKED);
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // treat the signal as locked only while location updates are recent
                    if (mLocation != null) {
                        // For example, a fix 4000 ms old counts as locked. A fix 12000 ms old
                        // leaves the state as it was and does not mark it unlocked.
                        if (SystemClock.elapsedRealtime() - mLastLocationMillis < LAST_LOCATION_MILLIS) {
                            update(GPS_LOCKED);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public DefaultParkingInfoProvider() {
        this((LocationManager) IHeartApplication.instance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE));
    }

    protected DefaultParkingInfoProvider(LocationManager locationManager) {
        mLocationManager = locationManager;
        // default to gps not locked
        update(false, GPS_NOT_LOCKED);
    }

    @Override
    public void start() {
        // A repeated start() while listening is ignored.
        if (mIsListening) {
            return;
        }

        setLocationUpdates();
    }

    @Override
    public void stop() {
        // Removes both the location listener and the status listener, then allows a later start()
        // to register again.
        if (mIsListening) {
            mLocationManager.removeUpdates(mLocationListener);
            removeGpsStatusListener();
            mIsListening = false;
        }
    }

    private void setLocationUpdates() {
        // Without permission nothing is registered and mIsListening stays false, so a later
        // start() tries again.
        if (!ConnectApplication.instance().hasLocationPermission()) {
            return;
        }

        try {
            List<String> providers = mLocationManager.getAllProviders();
            // With no GPS provider on the device, the state becomes brake off and not enabled, and
            // no listener is registered.
            if (!providers.contains(LocationManager.GPS_PROVIDER)) {
                Log.d(TAG, "LocationManager does not contain the location provider:" +  mLocationProvider
                        + ". Parking Info can not be provided.");
                update(false, GPS_NOT_ENABLED);
                return;
            }

            // Sets the first GPS state before updates are requested; either way the brake is reset
            // to off.
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                update(false, GPS_NOT_LOCKED);
            } else {
                update(false, GPS_NOT_ENABLED);
            }

            mLocationManager.requestLocationUpdates(mLocationProvider, sUpdateTime, sMinDist, mLocationListener);
            addGpsStatusListener();
            // Reached only when both registrations returned; an IllegalArgumentException leaves
            // mIsListening false.
            mIsListening = true;
        } catch (IllegalArgumentException e) {
            // Should not happen but we ran into this on some devices
            Log.e(TAG, "The location provider:" +  mLocationProvider
                    + " is invalid but somehow still shows up in the LocationManager provider list for some devices. Parking Info can not be provided.", e);
        }
    }

    /**
     * GpsStatus listeners are no longer accepted from Android 11 on; there the same two events come
     * from a GnssStatus callback.
     */
    private final Object mGnssCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ? new GnssStatus.Callback() {
                @Override
                public void onFirstFix(int ttffMillis) {
                    // Forwards to mGpsListener with the matching GpsStatus event, so both API
                    // levels share one handling path.
                    mGpsListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
                }

                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    mGpsListener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
                }
            }
            : null;

    /**
     * The GnssStatus callback is non-null only on Android 11 and later. removeGpsStatusListener
     * makes the same choice, so the object removed is the one that was added.
     */
    private void addGpsStatusListener() {
        if (mGnssCallback != null) {
            mLocationManager.registerGnssStatusCallback((GnssStatus.Callback) mGnssCallback);
        } else {
            mLocationManager.addGpsStatusListener(mGpsListener);
        }
    }

    private void removeGpsStatusListener() {
        if (mGnssCallback != null) {
            mLocationManager.unregisterGnssStatusCallback((GnssStatus.Callback) mGnssCallback);
        } else {
            mLocationManager.removeGpsStatusListener(mGpsListener);
        }
    }

    private void dumpLocation() {
        if (mLocation != null) {
            Log.v(TAG, "dumping location: " + mLocation.toString());
            Log.v(TAG, "location speed: " + mSpeed);
            Log.v(TAG, "location: " + mLocation.getAccuracy());
            Log.v(TAG, "location.getAccuracy(): " + mLocation.getAccuracy());
            Log.v(TAG, "location.getLatitude(): " + mLocation.getLatitude());
            Log.v(TAG, "location.getLongitude(): " + mLocation.getLongitude());
            Log.v(TAG, "location.getTime(): " + mLocation.getTime());
            Log.v(TAG, "location.getProvider(): " + mLocation.getProvider());
        }
    }
    private boolean isParkingModeEnabled() {
        // mLocation is non-null here, because onLocationChanged returns on a null fix before
        // calling this. A fix from the network provider never counts as parked.
        return mSpeed <= sSpeedThreshold &&
                !mLocation.getProvider().equals(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public boolean isLBSBasedProvider() {
    // Marks this provider as location-based, so the manager starts it only while listeners are
    // subscribed.
    return true;
    }

}
