package com.pridebex.jalsalin.connect.parkinginfo;

public interface ParkingInfoProvider {
    /**
     * Values returned by getGpsLock(). BaseParkingInfoProvider starts at GPS_NOT_USED.
     */
    int GPS_NOT_ENABLED = 1;
    int GPS_LOCKED = 2;
    int GPS_NOT_LOCKED = 3;
    int GPS_NOT_USED = 4;

    /**
     * Initial brake state for BaseParkingInfoProvider before any update arrives.
     */
    boolean DEFAULT_PARKING_BRAKE_ON = false;

    /**
     * @return the Parking Brake state. true if car parking brake is on, false if car parking brake is off.
     * Since not all vehicles may return this data, providers should return some default value.
     * Cars may default to true instead to be conservative about this data.
     */
    boolean isParkingBrakeOn();

    /**
     * Called with the current brake state even when only the GPS state changed.
     */
    interface ParkingInfoObserver {
        void onBrakeStateChange(boolean parkingBrakeOn);
    }

    /**
     * Get the state of the GPS signal, should be one of the following:
     * <ul>GPS_NOT_ENABLED - GPS is not enabled.</ul>
     * <ul>GPS_LOCKED - GPS is enabled and locked.</ul>
     * <ul>GPS_NOT_LOCKED - GPS is enabled but signal is not locked.</ul>
     * <ul>GPS_NOT_USED - GPS is not used to calculate the parking brake state.</ul>
     *
     * @return the state of the GPS signal. Default should be GPS_NOT_USED.
     */
    int getGpsLock();

    /**
     * A null observer detaches. ParkingInfoManager passes null before stopping a replaced
     * provider.
     */
    void setParkingInfoObserver(ParkingInfoObserver observer);

    /**
     * This will be called by the ParkingInfoManager when it wants to start listening to parking info events.
     * Don't start listening onto parking info events before whenever this method is called as there are not guaranteed
     * to get a call to stop and that will lead to a memory leak.
     */
    void start();

    /**
     * This will be called by the ParkingInfoManager when it wants to stop listening to parking info events.
     * This is pair method for start(). Basically you should stop any parking info provider if you have a pending start().
     * You need to check if you are listening based on some boolean variable as this method may be called when you never
     * had a start() call.
     */
    void stop();

    /**
     * if true, this provider requires LBS updates that should can
     * be managed based on whether any ParkingInfoListeners
     * are subscribed to the ParkingInfoManager
     *
     * @return true if LBS provider is in use
     */
    boolean isLBSBasedProvider();

}
