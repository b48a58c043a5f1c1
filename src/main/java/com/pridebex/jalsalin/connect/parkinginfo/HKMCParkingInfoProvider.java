/*
 * Tracks whether the vehicle counts as parked, using a vehicle driving-regulation service and its
 * regulation broadcasts, and reports changes to an observer. initialize reads the current
 * regulation status and speed once, then registers a receiver for the enter and exit regulation
 * actions. release unregisters that receiver, while start and stop only log. Each handled
 * broadcast updates the parked flag, rebuilds a readable status text and may show it as a toast;
 * only the two known actions also notify the observer.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.logging.Log;
import com.soltavel.api.Driving;

public class HKMCParkingInfoProvider implements ParkingInfoProvider {

    private static final String TAG = HKMCParkingInfoProvider.class.getSimpleName();

    private Context mContext;
    Driving mDriving;

    /**
     * Starts as parked, and stays parked if reading the initial status fails.
     */
    private boolean mIsParkingBrakeOn = true;
    /**
     * Readable status text; null until the first successful status read or broadcast.
     */
    private String mParkingInfo;
    ParkingInfoObserver mObserver = null;

    @Override
    public void initialize(Context context) {
        mContext = context;

        try {
            mDriving = new Driving(mContext);

            String drivingInfo = "Driving Regulation Status : ";
            drivingInfo += (mDriving.getRegulationStatus() == 0) ? " OFF " : " ON ";

            // Status 0 means parked whatever the speed. Otherwise a speed above 0 means not
            // parked, and 0 or less means parked; for example, a nonzero status with speed 12.5
            // gives false.
            int regulationStatus = mDriving.getRegulationStatus();
            if (regulationStatus == 0) {
                mIsParkingBrakeOn = true;
            } else {
                float speed = mDriving.getSpeed((byte) 1);
                drivingInfo += "\nSpeed : " + speed;
                if (speed > 0) {
                    mIsParkingBrakeOn = false;
                } else {
                    mIsParkingBrakeOn = true;
                }
            }
            constructParkingInfo(drivingInfo);

        } catch (Throwable e) {
            Log.d(TAG, e.getMessage());
        }

        // Register
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.mobis.regulation.ACTION_ENTER_REGULATION");
        intentFilter.addAction("android.mobis.regulation.ACTION_EXIT_REGULATION");

        mContext.registerReceiver(mRegulationStatusReceiver, intentFilter);
    }


    @Override
    public void release() {
        // Unregister Event Listener
        mContext.unregisterReceiver(mRegulationStatusReceiver);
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
        Log.d(TAG, "Already started in initialize method.");
    }

    @Override
    public void stop() {
        Log.d(TAG, "Will be stopped when released.");
    }

    @Override
    public int getGpsLock() {
        return GPS_NOT_USED;
    }

    @Override
    public String getParkingInfo() {
        return mParkingInfo;
    }

    private BroadcastReceiver mRegulationStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two known actions return true, so only they reach the observer.
            if (updateParkingBrakeState(intent.getAction())) {
                    notifyParkingBrakeEvent();
            }
        }
    };

    private boolean updateParkingBrakeState(String action) {
        boolean ret = false;
        
        // Entering regulation means not parked, and exiting means parked. The flag is set before
        // constructParkingInfo because that method copies the current flag into the text.
        if (action.equals("android.mobis.regulation.ACTION_ENTER_REGULATION")) {
            Log.d(TAG, "HKMC DRIVING_ACTION_ENTER_REGULATION, mIsParkingBrakeOn = false");

                mIsParkingBrakeOn = false;
            ret = true;

           constructParkingInfo("Last Received Action : " + action);
           showToast();

        } else if (action.equals("android.mobis.regulation.ACTION_EXIT_REGULATION")) {
            Log.d(TAG, "HKMC DRIVING_ACTION_EXIT_REGULATION, mIsParkingBrakeOn = true");

                mIsParkingBrakeOn = true;
            ret = true;
            constructParkingInfo("Last Received Action : " + action);
            showToast();
        } else {
            Log.d(TAG, "HKMC Unknown action received : " + action);
            // An unknown action changes only the status text and the toast.
            constructParkingInfo("Unknown Last Received Action : " + action);
            showToast();
        }
        
        return ret;
    }

    private void notifyParkingBrakeEvent() {
        if (mObserver != null) {
            mObserver.onBrakeStateChange(mIsParkingBrakeOn);
        }
    }

    private void constructParkingInfo(String parkingInfo) {
        // For example, after an exit action the text is a newline, "Last Received Action : " with
        // the action, another newline, then "Is Parked : true".
        mParkingInfo = "\n" + parkingInfo + "\nIs Parked : " + mIsParkingBrakeOn; 
    }

    private void showToast() {
        // The toast appears only when the UI configuration turns parking info on, and it uses the
        // application context.
        if(UiConfiguration.instance().showParkingInfo()) {
        Context context = IHeartApplication.instance().getApplicationContext();
        Toast.makeText(context, mParkingInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
