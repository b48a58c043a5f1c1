/*
 * Reports a wired headset as an audio connection. connect reads the current wired-headset flag
 * from AudioManager and then registers a receiver for headset-plug broadcasts. Both paths go
 * through updateConnectionState, which calls setState only when the connected flag actually flips.
 * disconnect unregisters the receiver if one is held, and the class never reports a Bluetooth
 * device or A2DP use.
 */
package com.pridebex.jalsalin.connect.connections;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Getter;

public class AuxConnection extends AbstractConnection {

    private static final String TAG = AuxConnection.class.getSimpleName();

    private BroadcastReceiver mAuxConnStateReceiver;

    private boolean mIsConnected;
    private Context mContext;


    public AuxConnection(Context context) {
        // The application context is used both to register and to unregister the receiver, so both
        // calls go to the same context.
        mContext = context.getApplicationContext();
        mIsConnected = false;
    }

    @Override
    public boolean usesBluetoothA2dp() {
        return false;
    }

    @Override
    public boolean isUsingBluetoothDevice(final BluetoothDevice bluetoothDevice) {
        return false;
    }

    @Override
    public boolean connect(Getter<?> resultGetter) {
        AudioManager audioMan = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Sets the initial state before the receiver exists; a later broadcast carrying the same
        // state causes no second setState.
        updateConnectionState(audioMan.isWiredHeadsetOn());

        // A new receiver is made on each connect; disconnect clears the field so a later connect
        // registers again.
        mAuxConnStateReceiver = newReceiver();
        mContext.registerReceiver(mAuxConnStateReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        return true;
    }

    @Override
    public void disconnect() {
        if (mAuxConnStateReceiver != null) {
            mContext.unregisterReceiver(mAuxConnStateReceiver);
            mAuxConnStateReceiver = null;
        }
    }

    private BroadcastReceiver newReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                    // The plug broadcast's state extra is 1 when plugged and 0 when unplugged. A
                    // missing extra gives -1, which is treated as unplugged.
                    final int state = intent.getIntExtra("state", -1);
                    boolean isConnected = state > 0;

                    String name = intent.getStringExtra("name");

                    updateConnectionState(isConnected);

                    Log.d(TAG, "Aux Connection State : " + (mIsConnected ? "Headset Plugged in." : "Headset Unplugged."));
                    Log.d(TAG, "Name : " + name);
                }
            }

        };
    }

    /**
     * Edge-triggered: for example, a false report while already false does nothing, while a true
     * report then moves the state to CONNECTED.
     */
    private void updateConnectionState(boolean isConnected) {
        if (isConnected != mIsConnected) {
            mIsConnected = isConnected;
            if (mIsConnected) {
                setState(State.CONNECTED);
            } else {
                setState(State.DISCONNECTED);
            }
        }
    }

    @Override
    public IntegrationId getIntegrationId() {
        return IntegrationId.AUX;
    }

    @Override
    public int getLogoResId() {
        return R.drawable.icon_aux_cable;
    }

    @Override
    public String getTrackingName() {
        return "sui_auxiliary";
    }


}
