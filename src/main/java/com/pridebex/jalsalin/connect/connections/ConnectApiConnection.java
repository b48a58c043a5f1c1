/*
 * Bridges the Bluetooth protocol service to the connection engine. connect starts BluetoothService
 * and installs an observer. Its callbacks drive the connection state and the session state, and
 * forward traffic to the debug helper. When the head unit reports its type, that type becomes the
 * client, and the protocol version is saved. Those two values then feed getClientId,
 * getDisplayName and getTrackingName until a disconnect clears them.
 */
package com.pridebex.jalsalin.connect.connections;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.connect.connectapidebug.ConnectApiDebugUtil;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.utils.ConnectApiClient;
import com.pridebex.jalsalin.connectapi.ihrcptransport.BluetoothService;
import com.pridebex.jalsalin.connectapi.ihrcptransport.SocketService;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.LanguageUtils;
import com.jalsalin.functional.Getter;

/**
 * A {@link Connection} for connect api connections.
 */
public class ConnectApiConnection extends AbstractConnection {

    private static final String TAG = ConnectApiConnection.class.getSimpleName();

    private Context mContext;
    private ConnectApiClient mClient;
    private ConnectApiDebugUtil mDebugUtil;
    private String mApiVersion;
    private ConnectionControl.ConnectionStateObserver mConnectionStateObserver = new ConnectionControl.ConnectionStateObserver() {

        @Override
        public void connecting() {

        }

        @Override
        public void connected(BrandType brandType, String headUnitType, String protocolVersion) {
            setState(State.CONNECTED);
            mDebugUtil.connected(brandType, headUnitType, protocolVersion);
            // A connect callback with no head unit type starts no session. If a session was
            // already started, it is marked ENDED; otherwise it is marked KNOWN.
            if (headUnitType == null) {
                if (SessionState.STARTED != getSessionState()) {
                    setSessionState(SessionState.KNOWN);
                } else {
                    setSessionState(SessionState.ENDED);
                }
            } else {
                // The head unit type becomes the client key through setClientId, so getClientId
                // and getDisplayName read from it afterwards.
                setClientId(headUnitType);
                mApiVersion = protocolVersion;
                Log.d(TAG, "headUnitType:" + headUnitType);
                setSessionState(SessionState.STARTED);
            }
        }

        @Override
        public void disconnected() {
            // Clearing the client and version makes getClientId fall back to the parent's value
            // and getDisplayName return an empty string.
            mClient = null;
            mApiVersion = null;
            LanguageUtils.getInstance().resetLocale();
            setState(State.DISCONNECTED);
            setSessionState(SessionState.KNOWN);
            mDebugUtil.disconnected();
        }

        @Override
        public void listening() {

        }

        @Override
        public void msgWritten(String hexMsg) {
            mDebugUtil.msgWritten(hexMsg);
        }

        @Override
        public void msgReceived(String hexMsg) {
            mDebugUtil.msgReceived(hexMsg);
        }
    };

    public ConnectApiConnection(Context context) {
        // The application context is kept, so this connection does not hold a shorter-lived
        // context passed in by the caller.
        mContext = context.getApplicationContext();
        mClient = null;
        mApiVersion = null;
        mDebugUtil = new ConnectApiDebugUtil(this);
    }

    @Override
    public boolean connect(Getter<?> connectionData) {
        Log.d(TAG, "connect");
        // The service is started before the observer is set. The method returns true whatever the
        // service later reports, and the real outcome arrives through the observer callbacks.
        BluetoothService.startProtocolService(mContext, null);
        BluetoothService.setConnectionStateObserver(mConnectionStateObserver);
        return true;
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect");
        BluetoothService.disconnect();
    }

    @Override
    public boolean startSession() {
        Log.d(TAG, "startSession");
        // Starting a session reuses connect, which restarts the protocol service and sets the
        // observer again.
        return connect(null);
    }

    @Override
    public void endSession() {
        Log.d(TAG, "endSession");
        // Both the Bluetooth and socket transports are told to end their sessions, whichever one
        // is in use.
        BluetoothService.endSession();
        SocketService.endSession();
    }

    @Override
    public String getClientId() {
        if (mClient != null) {
            return mClient.getKey();
        }
        return super.getClientId();
    }

    @Override
    public void setClientId(String clientId) {
        mClient = ConnectApiClient.createInstance(clientId);
    }

    @Override
    public String getDisplayName() {
        if (mClient != null) {
            return mClient.getName();
        }
        return "";
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice device) {
        return BluetoothService.isUsingBluetoothDevice(device);
    }

    @Override
    public String getTrackingName() {
        // The name is lowercased and joined with the saved version. For example, a client named
        // "Foo" with version "1.0" gives "foo_ihrcp_1.0". With neither set, string concatenation
        // gives "null_ihrcp_null".
        String clientName = mClient != null ? mClient.getName().toLowerCase() : null;
        return clientName + "_ihrcp_" + mApiVersion;
    }

    @Override
    public IntegrationId getIntegrationId() {
        return IntegrationId.CONNECTAPI;
    }

    @Override
    public boolean isLockScreenConnection() {
        return true;
    }
}
