package com.pridebex.jalsalin.local;

import android.location.Location;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.utils.functional.Receiver;

import rx.Single;

/**
 * The app's one place for the device location: it keeps the last fix that a request delivered,
 * and requests a new one through LBSHandler.
 */
public class LocationAccess {

    private static LocationAccess sInstance;

    private Location mLastLocation;

    public static synchronized LocationAccess instance() {
        if (sInstance == null) {
            sInstance = new LocationAccess();
        }
        return sInstance;
    }

    public boolean isLBSEnabled() {
        return new LBSHandler().isLBSEnabled();
    }

    public Optional<Location> lastKnownLocation() {
        return Optional.ofNullable(mLastLocation);
    }

    /**
     * The last fix with its coordinates reduced in precision, or null when there is none.
     */
    public Location lastKnownLimitedLocation() {
        return mLastLocation == null ? null : LocationUtils.locationWithReducedPrecision(mLastLocation);
    }

    /**
     * The receiver gets the new fix, or null when none could be had; a fix is also kept as the last
     * known location.
     */
    public void requestLocation(final Receiver<Location> receiver) {
        final LBSHandler handler = new LBSHandler();
        handler.setObserver(location -> {
            if (location != null) {
                mLastLocation = location;
            }
            receiver.receive(location);
        });
        handler.getLocation();
    }

    /**
     * The last known location, or, when there is none and location services are on, a new fix.
     */
    public Single<Optional<Location>> lastKnownLocationOrRequestIfNeeded() {
        if (mLastLocation != null || !isLBSEnabled()) {
            return Single.just(lastKnownLocation());
        }
        return Single.create(subscriber -> requestLocation(location -> subscriber.onSuccess(Optional.ofNullable(location))));
    }
}
