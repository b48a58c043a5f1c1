/*
 * Links the app to a head unit through PioneerKit. connect starts the kit with a listener, and the
 * kit calls back when advanced app mode starts or stops. Those callbacks update mBound, write or
 * clear the head unit properties in the shared SystemInfo singleton, and set the connection state
 * by asking the kit directly. disconnect stops the kit and clears the same state whatever the kit
 * returns.
 */
package com.pridebex.jalsalin.connect.connections;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Getter;

import jp.pioneer.mbg.pioneerkit.ExtCertifiedInfo;
import jp.pioneer.mbg.pioneerkit.ExtDeviceSpecInfo;
import jp.pioneer.mbg.pioneerkit.IExtRequiredListener;
import jp.pioneer.mbg.pioneerkit.PioneerKit;

public class PioneerConnection extends AbstractConnection {

    private static final String TAG = PioneerConnection.class.getSimpleName();

    private static final int mLogoResId = R.drawable.signin_linked_logo_pioneer;

    private Context mContext;
    /**
     * Set from the start call's result, then overwritten by the mode callbacks and by disconnect.
     * It keeps connect from starting the kit again while it is bound.
     */
    private boolean mBound = false;

    public PioneerConnection(Context context) {
        mContext = context;
    }

    private void setSystemInfo() {
        SystemInfo systemInfo = SystemInfo.instance();
        // The shared properties are reset before the three Pioneer values are written, so no
        // values from an earlier head unit remain.
        systemInfo.reset();
        systemInfo.setProperty(SystemInfo.Property.OEM_MANUFACTURER, "pioneer");
        systemInfo.setProperty(SystemInfo.Property.HU_MANUFACTURER, "pioneer");
        systemInfo.setProperty(SystemInfo.Property.SCREEN_TYPE, "touch");
    }

    private void clearSystemInfo() {
        SystemInfo systemInfo = SystemInfo.instance();
        systemInfo.reset();
    }

    private IExtRequiredListener mPioneerListener = new IExtRequiredListener() {

        @Override
        public void onStartAdvancedAppMode(ExtDeviceSpecInfo extDeviceSpecInfo) {
            Log.d(TAG, "onStartAdvancedAppMode()");
            // Start and stop both call updateConnectionState, which asks the kit again instead of
            // trusting these callbacks. Connection state therefore follows pIsAdvancedAppMode.
            mBound = true;
            setSystemInfo();
            updateConnectionState();
        }

        @Override
        public void onStopAdvancedAppMode() {
            Log.d(TAG, "onStopAdvancedAppMode()");
            mBound = false;
            clearSystemInfo();
            updateConnectionState();
        }

        @Override
        public void onReceiveDriveStopping(boolean b) {
        }

        @Override
        public void onReceiveParkingSwitch(boolean b) {
        }

        @Override
        public ExtCertifiedInfo onRequireCertification() {
            Log.d(TAG, "onRequireCertification()");
            ExtCertifiedInfo extCertifiedInfo = new ExtCertifiedInfo("Clear Channel",
                    "com.pridebex.jalsalin.connect",
                    "YOUR_PIONEER_CERTIFICATE");
            return extCertifiedInfo;
        }

        @Override
        public void onCertifiedResult(boolean b) {
            Log.d(TAG, "onCertifiedResult(): " + b);
        }

        @Override
        public void onReceiveParkingInfo(boolean isParking) {
            Log.d(TAG, "onReceiveParkingInfo(): " + isParking);
        }
    };

    @Override
    public boolean connect(Getter<?> connectionData) {
        if (!mBound) {
            mBound = PioneerKit.pStartPioneerKit(mContext, mPioneerListener);
            Log.d(TAG, "PioneerKit.pStartPioneerKit(): " + mBound);
        }
        // True is returned even when the start call failed; the failure is only logged.
        return true;
    }

    @Override
    public void disconnect() {
        // The stop call's result is only logged. Local state is cleared whether or not the stop
        // succeeded.
        boolean result = PioneerKit.pStopPioneerKit(mContext, mPioneerListener);
        mBound = false;
        clearSystemInfo();
        Log.d(TAG, "PioneerKit.pStopPioneerKit(): " + result);
    }

    private void updateConnectionState() {
        // Connected means the kit reports advanced app mode. mBound is only logged here.
        boolean connected = PioneerKit.pIsAdvancedAppMode();
        Log.d(TAG, "isConnected(): " + connected + " binded:" + mBound + " advancedMode: " + connected);
        if (connected) {
            setState(State.CONNECTED);
        } else {
            setState(State.DISCONNECTED);
        }
    }

    @Override
    public boolean usesBluetoothA2dp() {
        return false;
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice device) {
        if (device != null) {
            try {
                // A device counts as in use only when its name matches "appradio", ignoring case.
                // A null device returns false.
                if ("appradio".equalsIgnoreCase(device.getName())) {
                    return true;
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "NullPointerException in BluetoothDevice getName():", e);
            }
        }
        return false;
    }

    @Override
    public boolean isShowOptionsWhileDriving() {
        // False for this connection, while the other overrides here fix its A2DP flag, integration
        // id, logo and tracking name.
        return false;
    }

    @Override
    public IntegrationId getIntegrationId() {
        return IntegrationId.PIONEER;
    }

    @Override
    public int getLogoResId() {
        return mLogoResId;
    }

    @Override
    public String getTrackingName() {
        return "pioneer_appradio";
    }

}
