/*
 * Works out whether the vehicle is parked from location fixes. It counts as parked when the
 * reported speed is at or below about 5 mph and the fix does not come from the network provider.
 * initialize only stores the context. start subscribes to GPS location updates and GPS status
 * events, and stop removes both and clears the listening and lock flags. Each fix updates the
 * stored location and speed, and the observer is notified only when the parked state flips; the
 * status listener tracks whether a GPS lock is held.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.pridebex.jalsalin.logging.Log;

public class LBSParkingInfoProvider implements ParkingInfoProvider {

    private static final String TAG = LBSParkingInfoProvider.class.getSimpleName();
    /**
     * Metres per second in one mile per hour.
     */
    private static final float MILESPERHOUR_TO_METERSPERSEC = 0.44704f;
    /**
     * At a satellite status event, a last fix older than this many milliseconds counts as a lost
     * lock.
     */
    private static final long LAST_LOCATION_MILLIS = 10000;

    private Context mContext;
    private LocationManager mLocationManager;
    private Location mLocation;
    private GpsListener mGpsListener;

    private boolean mIsGpsLock;
    private long mLastLocationMillis;
    private boolean mIsListening;

    /**
     * Starts false through setDefaultMode, so the vehicle counts as moving until a slow fix
     * arrives.
     */
    private boolean mIsParkingBrakeOn;
    /**
     * Minimum time in milliseconds between location updates; with mMinDist at 0, any movement is
     * reported.
     */
    private long mUpdateTime = 1000;
    private float mMinDist = 0;
    private double mSpeed = 0;
    /**
     * 5 × 0.44704 = 2.2352 metres per second, the unit that Location.getSpeed reports.
     */
    private float mSpeedThreshold = 5f * MILESPERHOUR_TO_METERSPERSEC;
    private String mLocationProvider = LocationManager.GPS_PROVIDER;
    
    private ParkingInfoObserver mObserver = null;

    public LBSParkingInfoProvider() {
        setDefaultMode();
    }

    public void initialize(Context context) {
        mContext = context;
    }

    /**
     * Releasing only stops updates; the stored context stays.
     */
    public void release() {
        stop();
    }

    @Override
    public boolean isParkingBrakeOn() {
        return mIsParkingBrakeOn;
    }

    @Override
    public void setParkingInfoObserver(ParkingInfoObserver observer) {
        mObserver = observer;
    }

    @Override
    public void start() {
        // The flag stops the same listeners being subscribed twice. If setLocationUpdates does not
        // subscribe, the flag stays false, so a later start tries again.
        if (!mIsListening)
        	setLocationUpdates();
    }

    @Override
    public void stop() {
        // The manager is null until start has looked up the service, and in that case nothing was
        // subscribed.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager.removeGpsStatusListener(mGpsListener);
        }
        mIsListening = false;
        mIsGpsLock = false;
    }

    @Override
    public int getGpsLock() {
        // Without a manager the result is not locked. A disabled GPS provider takes precedence
        // over the lock flag.
        int status = GPS_NOT_LOCKED;
        if (mLocationManager != null) {
            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                status = GPS_NOT_ENABLED;
            } else if (mIsGpsLock) {
                status = GPS_LOCKED;
            }
        }
        return status;
    }

    @Override
    public boolean isLBSBasedProvider() {
        return true;
    }

    public String getParkingInfo() {
        return null;
    }


    private void notifyParkingBrakeEvent() {
        if (mObserver != null) {
            mObserver.onBrakeStateChange(mIsParkingBrakeOn);
        }
    }

    private boolean isParkingModeEnabled() {
        // Must run only once mLocation is set, which onLocationChanged ensures. For example, a GPS
        // fix at 1.5 m/s counts as parked and one at 3 m/s does not; a network fix never counts as
        // parked.
        boolean ret = false;
        if (mSpeed <= mSpeedThreshold) {
            if (!mLocation.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
                ret =  true;
            }
        }
        return ret;
    }

    private void setDefaultMode() {
        mIsParkingBrakeOn = false;
    }

    private void setLocationUpdates() {

        try {

            if(mLocationManager == null) {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }

            // If the provider is absent, nothing is subscribed and mIsListening stays false.
            if (!mLocationManager.getAllProviders().contains(mLocationProvider)) {
                Log.d(TAG, "LocationManager does not contain the location provider:" + mLocationProvider + ". Parking Info can not be provided.");
            } else {

                mLocationManager.requestLocationUpdates(mLocationProvider, mUpdateTime, mMinDist, mLocationListener);
                if (mGpsListener == null) {
                    mGpsListener = new GpsListener();
                }
                mLocationManager.addGpsStatusListener(mGpsListener);
                mIsListening = true;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "The location provider:" + mLocationProvider + " is invalid but somehow still shows up in the LocationManager provider list for some devices. Parking Info can not be provided.", e);
        }
    }

    LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Resets to not parked without calling the observer.
            setDefaultMode();
        }


        @Override
        public void onLocationChanged(Location location) {

            if (location != null) {
                mLastLocationMillis = SystemClock.elapsedRealtime();
                mLocation = location;
                mSpeed = mLocation.getSpeed();

                // The observer hears only real transitions, not every fix.
                if (isParkingBrakeOn() != isParkingModeEnabled()) {
                    mIsParkingBrakeOn = isParkingModeEnabled();
                    notifyParkingBrakeEvent();
                }
            }
        }
    };

    private class GpsListener implements GpsStatus.Listener {
        @Override
        public void onGpsStatusChanged(int event) {

            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    mIsGpsLock = true;
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // need to known when we've lost the gps lock.
                    if (mLocation != null) {
                        // A status event 12000 ms after the last fix clears the lock, while one
                        // 4000 ms after keeps it. Before any fix, the flag is left unchanged.
                        mIsGpsLock = (SystemClock.elapsedRealtime() - mLastLocationMillis < LAST_LOCATION_MILLIS);
                    }
                    break;
            }
        }
    }

    /**
     * Logs the details of the last fix at verbose level, and does nothing before the first fix.
     */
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
}
