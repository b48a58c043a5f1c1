/*
 * Handles system broadcasts by starting or stopping the Bluetooth protocol service. An ACL
 * disconnect stops it, while an ACL connect or a completed boot starts it. An ACL connect also
 * starts the SYNC service. Each branch catches and logs any exception, so a failing call does not
 * leave onReceive. The logging helper is created on the first broadcast unless one was already
 * supplied through setTransportUtils.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridebex.jalsalin.fordsync.core.SyncUtils;

public class ProtocolReceiver extends BroadcastReceiver {
    static final String TAG = "IHRProtocolReceiver";

    TransportUtils tu = null;

    public static final String debugAclDisconnected     = "onReceive() ACTION_ACL_DISCONNECTED";
    public static final String debugAclConnected        = "onReceive() ACTION_ACL_CONNECTED";
    public static final String debugStateOff            = "onReceive() STATE_TURNING_OFF";
    public static final String debugStateOn             = "onReceive() STATE_ON";
    public static final String debugBootCompleted       = "onReceive() ACTION_BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();


        if (tu == null) {
            setTransportUtils(new TransportUtils());
        }

        // Requires a non-null action. The received intent is passed on so its extras, such as the
        // device, reach the service intent.
        if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            try {
            	tu.logDebug(TAG, debugAclDisconnected);
                BluetoothService.stopProtocolService(context, intent);

            } catch (Exception ex) {
                tu.logError(TAG, debugAclDisconnected + ": " + ex);
            }

        } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            try {
                tu.logDebug(TAG, debugAclConnected);
                // Passing the intent lets BluetoothService record ACL_CONNECTED, which makes
                // onStartCommand start the connection at once.
                BluetoothService.startProtocolService(context, intent);
                // A SYNC car may be the device that connected: the SYNC service tries its proxy.
                SyncUtils.startSyncService(context, intent);

            } catch (Exception ex) {
                tu.logError(TAG, debugAclConnected);
            }

        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            try {
                tu.logDebug(TAG, debugBootCompleted);
                // A boot start carries no connect action, so the service goes on only if an A2DP
                // device is already connected.
                BluetoothService.startProtocolService(context, intent);

            } catch (Exception ex) {
                tu.logError(TAG, debugBootCompleted);
            }

        } else {
            tu.logDebug(TAG, "Unhandled Action : " + action);
        }
    }


    /**
     * Package-private so a helper can be supplied before onReceive, which then skips creating its
     * own.
     */
    void setTransportUtils(final TransportUtils transportUtils) {
        this.tu = transportUtils;
    }
}
