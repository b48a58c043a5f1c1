/*
 * Holds the GPS lock state and parking brake state shared by location-driven providers, starting
 * at GPS_NOT_USED and brake off. Subclasses report through the update overloads, and the observer
 * hears only the brake state.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

public abstract class BaseParkingInfoProvider implements ParkingInfoProvider {

    private int mGpsState = GPS_NOT_USED;
    private boolean mIsParkingBrakeOn = DEFAULT_PARKING_BRAKE_ON;
    private ParkingInfoObserver mObserver;

    @Override
    public int getGpsLock() {
        return mGpsState;
    }

    @Override
    public boolean isParkingBrakeOn() {
        return mIsParkingBrakeOn;
    }

    @Override
    public void setParkingInfoObserver(ParkingInfoObserver observer) {
        mObserver = observer;
    }

    protected void update(int status) {
        update(mIsParkingBrakeOn, status);
    }

    protected void update(boolean isParkingBrakeOn) {
        update(isParkingBrakeOn, mGpsState);
    }

    /**
     * Both values are stored before the check, so the getters are current during the callback. The
     * observer is notified when either value changed, even if only the GPS state did, and hears
     * nothing when neither changed.
     */
    protected void update(boolean isParkingBrakeOn, int gpsState) {
        boolean parkingBrakeChanged = mIsParkingBrakeOn != isParkingBrakeOn;
        boolean gpsStateChanged = mGpsState != gpsState;
        mIsParkingBrakeOn = isParkingBrakeOn;
        mGpsState = gpsState;
        if (parkingBrakeChanged || gpsStateChanged) {
            notifyParkingBrakeEvent();
        }
    }

    private void notifyParkingBrakeEvent() {
        if (mObserver != null) {
            mObserver.onBrakeStateChange(mIsParkingBrakeOn);
        }
    }

}
