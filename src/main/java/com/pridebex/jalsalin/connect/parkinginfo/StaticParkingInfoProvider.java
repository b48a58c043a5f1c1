/*
 * Reports a brake state fixed at construction and GPS_NOT_USED, ignores observers, and does no
 * start or stop work. Because it is not location-based, the manager starts it without needing
 * listeners.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

/**
 * Provides a static value for the parking brake.
 */
public class StaticParkingInfoProvider implements ParkingInfoProvider {

    private final boolean mIsParkingBrakeOn;

    public StaticParkingInfoProvider(boolean isParkingBrakeOn) {
        mIsParkingBrakeOn = isParkingBrakeOn;
    }

    @Override
    public boolean isParkingBrakeOn() {
        return mIsParkingBrakeOn;
    }

    @Override
    public int getGpsLock() {
        return GPS_NOT_USED;
    }

    /**
     * The value never changes, so no observer is needed; the manager notifies listeners once when
     * it switches to this provider.
     */
    @Override
    public void setParkingInfoObserver(ParkingInfoObserver observer) {
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isLBSBasedProvider() {
        return false;
    }
}
