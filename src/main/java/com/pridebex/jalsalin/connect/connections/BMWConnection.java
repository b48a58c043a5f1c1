/*
 * Bridges a client-application library's ConnectionControl to the connection engine. connect
 * initialises the application with the host integration, attaches a private observer and starts
 * the connection. The observer then either stores the client id and marks the connection connected
 * with a started session, or clears the id and marks it disconnected. disconnect stops the control
 * if one was created and always releases the application.
 */
package com.pridebex.jalsalin.connect.connections;

import android.content.Context;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.ClientApplication;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.appinterface.connection.DefaultConnectionStateObserver;
import com.pridebex.jalsalin.bmw.shared.BMWApplication;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Getter;

public class BMWConnection extends AbstractConnection {
    private static final String TAG = BMWConnection.class.getSimpleName();

    private final Context mContext;
    private final ClientApplication mBMWApplication;

    private ConnectionControl mBMWConnectionControl;


    public BMWConnection(Context context) {
        this(context, BMWApplication.instance());
    }

    /**
     * Lets a different ClientApplication be injected in place of the singleton.
     */
    protected BMWConnection(final Context context, final ClientApplication application) {
        mContext = context;
        mBMWApplication = application;
    }

    @Override
    public boolean connect(Getter<?> getter) {
        Log.d(TAG, "connect");

        // init must come first because setObserver and startConnection are called on the control
        // it returns. The observer is attached before startConnection so callbacks from the
        // started connection reach it.
        mBMWConnectionControl = mBMWApplication.init(ConnectApplication.instance().getHostAppIntegration());
        mBMWConnectionControl.setObserver(mConnectionStateObserver);
        mBMWConnectionControl.startConnection();

        return true;
    }

    @Override
    public void disconnect() {
        // The control is null if connect never ran, so only the release call is made then.
        if (mBMWConnectionControl != null){
            mBMWConnectionControl.stopConnection();
        }
        mBMWApplication.release();
    }

    @Override
    public String getDisplayName() {
        return mContext.getString(R.string.bmw_display_name);
    }

    @Override
    public String getClientId() {
        // Prefers the id from the last connected callback and falls back to the superclass value
        // after a disconnect clears it.
        if (mClientId != null){
            return mClientId;
        }
        return super.getClientId();
    }

    @Override
    public IntegrationId getIntegrationId() {
        return IntegrationId.BMW;
    }

    @Override
    public String getTrackingName() {
        return "bmw_mini";
    }

    @Override
    public boolean isLockScreenConnection() {
        return true;
    }



    private String mClientId;
    /**
     * Only connected and disconnected are overridden; the other callbacks keep the default
     * observer's behaviour.
     */
    private final ConnectionControl.ConnectionStateObserver mConnectionStateObserver = new DefaultConnectionStateObserver() {
        @Override
        public void connected(final BrandType brandType, String clientId, String apiVersion) {
            mClientId = clientId;
            setConnected();
        }

         @Override
        public void disconnected() {
            // Only the connection state changes here; the session state set on connect is left as
            // it was.
            mClientId = null;
            setState(State.DISCONNECTED);
        }
    };

    /**
     * Sets the connection state first, then marks the session as started.
     */
    private void setConnected(){
        setState(State.CONNECTED);
        setSessionState(SessionState.STARTED);
    }

    @Override
    public boolean ignoreExplicitContentCheck() {
        return true;
    }
}
