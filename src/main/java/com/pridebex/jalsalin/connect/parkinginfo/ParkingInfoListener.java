package com.pridebex.jalsalin.connect.parkinginfo;

public interface ParkingInfoListener {
    /**
     * Provides the state change of the parking brake, in some
     * older cars, actual data may not be available so
     * this may end up only getting called a single time
     * parkBrakeOn an indication if the cars parking brake is on
     */
    void onBrakeStateChange(boolean parkBrakeOn);
}
