/*
 * Links the app's connection engine to a bound Android service that runs a socket protocol. The
 * first connect call starts and binds the service; when the binder arrives, the service receives
 * the state observer. Later calls reuse the bound service to reattach the observer and open the
 * socket. The observer then drives both connection and session state from the service's callbacks,
 * while the client record supplies the id, display name and tracking name.
 */
package com.pridebex.jalsalin.connect.connections;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectapidebug.ConnectApiDebugUtil;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.utils.ConnectApiClient;
import com.pridebex.jalsalin.connectapi.ihrcptransport.SocketService;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.LanguageUtils;
import com.jalsalin.functional.Getter;

public class SocketConnectApiConnection extends AbstractConnection {
    protected Context mContext;
    protected final static String TAG = SocketConnectApiConnection.class.getCanonicalName();
    /**
     * Receives the connected, message-written, message-received and disconnected events forwarded
     * by the observer below.
     */
    private ConnectApiDebugUtil mDebugUtil;
    /**
     * Null until a connected callback carries a client or setClientId is called, and cleared again
     * on disconnect; while null, the id, name and tracking-name getters fall back.
     */
    private ConnectApiClient mClient;
    /**
     * Set only together with a non-null client in the connected callback, so it stays null for
     * client-less connections.
     */
    private String mApiVersion;

    protected Intent mSocketIntent = null;
    protected SocketService mSocketService = null;

    public SocketConnectApiConnection(Context context) {
        // The context is used to start and bind the service long after construction, so the
        // application context is kept rather than the caller's.
        mContext = context.getApplicationContext();
        mDebugUtil = new ConnectApiDebugUtil(this);
        mClient = null;
        mApiVersion = null;
    }

    public SocketService getService() {
        return mSocketService;
    }

    /**
     * Receives the bound service asynchronously after bindService in connect; the reference it
     * stores is what connect, disconnect and endSession test for null.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "Unexpectedley disconnected from SocketService");
            // Dropping the reference makes the next connect call start and bind the service again
            // instead of using a lost instance.
            mSocketService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "connected to SocketService");

            mSocketService = ((SocketService.ProtocolBinder) service).getService();
            // The observer is registered here because, on the first connect call, no service
            // existed yet to register it with.
            if (mSocketService != null) {
                setObserver();
            }
        }
    };

    void setObserver() {
        mSocketService.setConnectionStateObserver(mConnectionStateObserver);
    }

    @Override
    public boolean connect(Getter<?> getter) {
        Log.d(TAG, "connect");

        // When the socket service is switched off, nothing is started or bound and callers see
        // false.
        if (!ServiceConfiguration.instance().isSocketServiceEnabled()) {
            return false;
        }

        // While unbound, the service is both started and bound, and the result arrives later in
        // mConnection. Once bound, the observer is reattached and the socket is opened directly.
        if (mSocketService == null) {
            mSocketIntent = new Intent(mContext, SocketService.class);
            mContext.startService(mSocketIntent);
            mContext.bindService(mSocketIntent, mConnection, Context.BIND_AUTO_CREATE);
        } else {
            mSocketService.setConnectionStateObserver(mConnectionStateObserver);
            mSocketService.startSocketConnection();
        }
        // True only means the request was made; the actual state arrives later through the
        // observer.
        return true;
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "disconnect");
        if (mSocketService != null) {
            mSocketService.disconnect();
        }
    }

    @Override
    public boolean startSession() {
        Log.d(TAG, "startSession");
        // Starting a session is the same as connecting, so it returns false whenever the socket
        // service is disabled.
        return connect(null);
    }

    @Override
    public void endSession() {
        Log.d(TAG, "endSession");
        if (mSocketService != null) {
            // The call is static, but it is only made while an instance is bound.
            SocketService.endSession();
        }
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
    public String getTrackingName() {
        // String concatenation turns a null part into "null". With no client and no version the
        // result is "null_ihrcp_null"; client "Car" with version "2" gives "car_ihrcp_2".
        return (mClient != null ? mClient.getName().toLowerCase() : null) + "_ihrcp_" + mApiVersion;
    }

    @Override
    public int getLogoResId() {
        return R.drawable.ic_launcher_ihr;
    }

    protected ConnectionControl.ConnectionStateObserver mConnectionStateObserver = new ConnectionControl.ConnectionStateObserver() {
        @Override
        public void connected(BrandType headUnitType, String client, String apiVersion) {
            setState(Connection.State.CONNECTED);
            mDebugUtil.connected(headUnitType, client, apiVersion);
            // A connected event without a client ends a session that had started; otherwise the
            // session is only marked known.
            if (client == null) {
                if (Connection.SessionState.STARTED == getSessionState()) {
                    setSessionState(Connection.SessionState.ENDED);
                } else {
                    setSessionState(Connection.SessionState.KNOWN);
                }
            } else {
                setClientId(client);
                mApiVersion = apiVersion;
                Log.d(TAG, "headUnitType:" + client);
                setSessionState(Connection.SessionState.STARTED);
            }
        }

        @Override
        public void connecting() {

        }

        @Override
        public void listening() {

        }

        @Override
        public void msgWritten(String msg) {
            mDebugUtil.msgWritten(msg);
        }

        @Override
        public void msgReceived(String msg) {
            mDebugUtil.msgReceived(msg);
        }

        @Override
        public void disconnected() {

            // Clearing these before the state changes means that, once the state reads
            // DISCONNECTED, getDisplayName returns "" and getClientId uses the base class.
            mClient = null;
            mApiVersion = null;
            LanguageUtils.getInstance().resetLocale();
            setState(Connection.State.DISCONNECTED);
            setSessionState(Connection.SessionState.KNOWN);
            mDebugUtil.disconnected();
        }
    };

    @Override
    public Connection.IntegrationId getIntegrationId() {
        return Connection.IntegrationId.SOCKET_FOR_TESTING;
    }

    @Override
    public boolean isLockScreenConnection() {
        // Always reported as a lock-screen connection, and never tied to Bluetooth audio or to any
        // Bluetooth device.
        return true;
    }

    @Override
    public boolean usesBluetoothA2dp() {
        return false;
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice device) {
        return false;
    }
}
