/*
 * Tracks whether the phone sits in a car dock, using Android's dock-event broadcasts. connect
 * reads the current dock state from the last sticky dock broadcast and returns it, then registers
 * a receiver. Each later broadcast runs updateCarDockState, which stores the result in
 * mIsConnected and pushes CONNECTED or DISCONNECTED through setState. disconnect unregisters that
 * receiver.
 */
package com.pridebex.jalsalin.connect.connections;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Getter;

public class CarDockConnection extends AbstractConnection {

    private static final String TAG = CarDockConnection.class.getSimpleName();
    private Context mContext;
    private BroadcastReceiver mCarDockReceiver;
    private boolean mIsConnected;

    public CarDockConnection(Context context) {
        mContext = context;
    }

    @Override
    public boolean connect(Getter<?> connectionData) {
        // check to see if car is initially docked
        IntentFilter filter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
        // Registering a null receiver only returns the last sticky dock intent, or null if none
        // was sent, so this reads the state now without listening. The result is returned but not
        // passed to setState; only later broadcasts call setState.
        mIsConnected = getCarDockState(mContext.registerReceiver(null, filter));
        // The receiver is registered after the first read, so later dock changes arrive through
        // updateCarDockState.
        registerReceiver();
        return mIsConnected;
    }

    @Override
    public void disconnect() {
        unregisterReceiver();
    }

    @Override
    public IntegrationId getIntegrationId() {
        return IntegrationId.CARDOCK;
    }

    @Override
    public String getTrackingName() {
        return "sui_cardock";
    }

    @Override
    public boolean usesBluetoothA2dp() {
        return false;
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice device) {
        return false;
    }

    private void updateCarDockState(Intent intent) {
        mIsConnected = getCarDockState(intent);
        if (mIsConnected) {
            setState(State.CONNECTED);
        } else {
            setState(State.DISCONNECTED);
        }
    }

    /**
     * Only the car dock value counts as docked: a desk dock, undocked, a missing extra (read as
     * -1) or a null intent all give false.
     */
    private boolean getCarDockState(Intent intent) {
        boolean carDockConnected = false;
        if (intent != null) {
            int dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
            carDockConnected = (dockState == Intent.EXTRA_DOCK_STATE_CAR);
        }
        Log.d(TAG, "car docked: " + carDockConnected);
        return carDockConnected;
    }

    private void registerReceiver() {
        // The null guard stops a second connect from registering a second receiver.
        if (mCarDockReceiver == null) {
            mCarDockReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateCarDockState(intent);
                }
            };
            mContext.registerReceiver(mCarDockReceiver, new IntentFilter(Intent.ACTION_DOCK_EVENT));
        }
    }

    private void unregisterReceiver() {
        if (mCarDockReceiver != null) {
            mContext.unregisterReceiver(mCarDockReceiver);
            // Clearing the field makes a repeated disconnect a no-op and lets a later connect
            // register a fresh receiver.
            mCarDockReceiver = null;
        }
    }

}
