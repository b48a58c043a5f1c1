/*
 * Tracks the parking brake from a head-unit broadcast with a "Status" extra of "On" or "Off", and
 * reports each received event to an observer. initialize first reads any sticky copy of that
 * broadcast to set the starting state, then registers a receiver for later ones. release
 * unregisters the receiver, while start and stop only log. simulateParkingBrake sends the same
 * broadcast, so the registered receiver handles it like a real event.
 */
package com.pridebex.jalsalin.connect.parkinginfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.CTHandler;

public class KenwoodParkingInfoProvider implements ParkingInfoProvider {

    private static final String TAG = KenwoodParkingInfoProvider.class.getSimpleName();

    private Context mContext;

    /**
     * Parked until a broadcast says otherwise.
     */
    private boolean mIsParkingBrakeOn = true;
    ParkingInfoObserver mObserver = null;

    private static final String KENWOOD_INTENT_ACTION_PARKING_BRAKE_EVENT = "jp.co.kenwood.intent.action.PARKING_BRAKE_EVENT";
    private static final String KENWOOD_INTENT_EXTRA_PARKING_BRAKE_STATE = "Status";
    private static final String KENWOOD_PARKING_BRAKE_STATE_OFF = "Off";
    private static final String KENWOOD_PARKING_BRAKE_STATE_ON = "On";

    public static void simulateParkingBrake(final Context ctx, final boolean brakeOn) {
        final Intent intent = new Intent(KenwoodParkingInfoProvider.KENWOOD_INTENT_ACTION_PARKING_BRAKE_EVENT);
        intent.putExtra(KenwoodParkingInfoProvider.KENWOOD_INTENT_EXTRA_PARKING_BRAKE_STATE, brakeOn ? KENWOOD_PARKING_BRAKE_STATE_ON : KENWOOD_PARKING_BRAKE_STATE_OFF);
        ctx.sendBroadcast(intent);
    }

    public void initialize(final Context context) {
        mContext = context;
        final IntentFilter intentFilter = new IntentFilter(KENWOOD_INTENT_ACTION_PARKING_BRAKE_EVENT);
        // Registering a null receiver returns the last sticky broadcast for the action without
        // subscribing, or null if none was sent. It is read before the real receiver is
        // registered, so the starting state is set without notifying the observer.
        final Intent parkEvent = mContext.registerReceiver(null, intentFilter);
        if(parkEvent != null) {
            updateParkingBrakeState(parkEvent);
        }
        mContext.registerReceiver(KWDParkEventReceiver, intentFilter);
    }

    public void release() {
        mContext.unregisterReceiver(KWDParkEventReceiver);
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
    public boolean isLBSBasedProvider() {
        return false;
    }

    public String getParkingInfo() {
        return null;
    }

    private BroadcastReceiver KWDParkEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The observer is called for every event, even when the state is unchanged or the
            // extra is not recognised.
            updateParkingBrakeState(intent);
            notifyParkingBrakeEvent();
        }
    };

    private void sendTestKenwoodParkingBrakeEvent(final boolean isOn) {
        // Each run sends one simulated event and schedules the next with the opposite state, so
        // once started it switches between on and off every 7000 ms with no end.
        CTHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                simulateParkingBrake(mContext, isOn);
                sendTestKenwoodParkingBrakeEvent(!isOn);
            }
        }, 7000);
    }

    private void updateParkingBrakeState(final Intent intent) {
        if(intent.getAction().equals(KENWOOD_INTENT_ACTION_PARKING_BRAKE_EVENT)) {
            final String parkingBrakeState = intent.getStringExtra(KENWOOD_INTENT_EXTRA_PARKING_BRAKE_STATE);

            // The match ignores case; a missing or different value leaves the state as it was.
            if (KENWOOD_PARKING_BRAKE_STATE_ON.equalsIgnoreCase(parkingBrakeState)) {
                mIsParkingBrakeOn = true;
            } else if (KENWOOD_PARKING_BRAKE_STATE_OFF.equalsIgnoreCase(parkingBrakeState)) {
                mIsParkingBrakeOn = false;
            }
        }
    }

    private void notifyParkingBrakeEvent() {
        if(mObserver != null) {
            mObserver.onBrakeStateChange(mIsParkingBrakeOn);
        }
    }
}
