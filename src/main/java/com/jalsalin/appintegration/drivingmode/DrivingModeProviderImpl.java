/*
 * Reports driving state from a parking-info manager: driving means the parking brake is off, while
 * GPS lock and the LBS-provider flag are passed straight through. The parking listener is
 * registered in the subscription's has-subscribers callback and removed in its no-subscribers
 * callback, so parking updates reach this class only while update subscribers exist; each update
 * fires every subscriber.
 */
package com.jalsalin.appintegration.drivingmode;

import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoListener;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoManager;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.appinterfaceimpl.subscription.SubscribersAwareSubscription;

public class DrivingModeProviderImpl implements DrivingModeProvider {

    private final ParkingInfoManager mParkingInfoManager;
    private SubscribersAwareSubscription mOnDrivingModeChanged =
            new SubscribersAwareSubscription(new SubscribersAwareSubscription.OnSubscribersChanged() {
        @Override
        public void onHasSubscribers() {
            mParkingInfoManager.subscribeParkingListener(mParkingInfoListener);
        }

        @Override
        public void onNoSubscribers() {
            mParkingInfoManager.unsubscriberParkingListener(mParkingInfoListener);
        }
    });

    public DrivingModeProviderImpl(ParkingInfoManager parkingInfoManager) {
        mParkingInfoManager = parkingInfoManager;
    }

    @Override
    public boolean isDriving() {
        // Driving is decided by the parking brake alone: brake on means not driving.
        return !mParkingInfoManager.isParkingBrakeOn();
    }

    @Override
    public int getGpsLock() {
        return mParkingInfoManager.getGpsLock();
    }

    @Override
    public boolean isLbsBased() {
        return mParkingInfoManager.isLBSParkingInfoProviderActive();
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnDrivingModeChanged;
    }

    /**
     * Ignores the parking info it receives and just runs the subscription, so subscribers must
     * re-read isDriving; it is referenced only inside the subscription callbacks, not while fields
     * initialise.
     */
    private final ParkingInfoListener mParkingInfoListener = parkingInfo -> mOnDrivingModeChanged.run();
}
