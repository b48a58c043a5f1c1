/*
 * Adapts a head-unit API singleton to the connection engine. connect registers this object and a
 * ResetClientControl with the API, which then drives state through the connected and disconnected
 * callbacks. Session start and end send READY or NOT_READY to the API and move the session among
 * WAITING_FOR_AUTH, STARTED and ENDED, depending on whether authentication is required and the
 * user is logged in. The reset control can change the authentication requirement at runtime. A
 * disconnect restores the value held before the first change, and also clears the client id and
 * API version and resets the locale.
 */
package com.pridebex.jalsalin.connect.connections;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.BrandType;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.ResetClientControl;
import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connectapi.core.AirbiquityAPI;
import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent;
import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent.ReadyState;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.LanguageUtils;
import com.jalsalin.functional.Getter;

public class AirbiquityConnection extends AbstractConnection implements ConnectionControl.ConnectionStateObserver {

    private static final String TAG = AirbiquityConnection.class.getSimpleName();

    /**
     * Version from the last connected callback; it is null after disconnected.
     */
    protected String mApiVersion;
    protected final AirbiquityAPI mAirbiquityAPI;
    protected boolean mIsAuthRequired;
    /**
     * The value restored on disconnected. It is set in the constructor and captured again by the
     * first setAuthenticationRequired call after each disconnect.
     */
    protected boolean mIsAuthRequiredOriginalValue;
    /**
     * True once the original value has been captured since the last disconnect, so later calls do
     * not overwrite it.
     */
    private boolean mIsAuthRequiredSaved;
    protected String mClientId;
    protected final Context mContext;
    /**
     * Forwards client-id and authentication changes from the API to this object's own setters, so
     * any overrides in subclasses apply.
     */
    private final ResetClientControl mResetClientControl = new ResetClientControl() {
        @Override
        public void setClientId(final String clientId) {
            AirbiquityConnection.this.setClientId(clientId);
        }

        @Override
        public void setAuthenticationRequired(final boolean isRequired) {
            AirbiquityConnection.this.setAuthenticationRequired(isRequired);
        }
    };

    public AirbiquityConnection(Context ctx) {
        this(ctx, AirbiquityAPI.instance(), false);
    }

    /**
     * Lets subclasses supply a different API singleton and initial authentication requirement.
     */
    protected AirbiquityConnection(final Context ctx, final AirbiquityAPI api, final boolean isAuthRequired) {
        mContext = ctx;
        mAirbiquityAPI = api;
        mIsAuthRequired = isAuthRequired;
        mIsAuthRequiredOriginalValue = mIsAuthRequired;
    }

    @Override
    public boolean connect(final Getter<?> ignored) {
        Log.d(TAG, "calling connect()");
        // Registration is the only work done here; state changes come later through the callbacks.
        // disconnect does not undo this registration.
        mAirbiquityAPI.setObservers(mContext, this, mResetClientControl);
        return true;
    }

    protected String getApiVersion(){
        return mApiVersion;
    }

    @Override
    public void disconnect() {
        Log.d(TAG, "calling disconnect");
    }

    @Override
    public boolean startSession() {
        Log.d(TAG, "startSession");

        final UserDataManager userMan = ApplicationManager.instance().user();

        // When login is required but missing, the session goes to WAITING_FOR_AUTH (without
        // setting it again if it is already there) and the start is refused. Otherwise only
        // WAITING_FOR_AUTH or ENDED move to STARTED. Any other state, such as KNOWN or STARTED,
        // returns false without signalling the API.
        if (isAuthenticationRequired() && !userMan.isLoggedIn()) {
            if (getSessionState() != SessionState.WAITING_FOR_AUTH) {
                setSessionState(SessionState.WAITING_FOR_AUTH);
            }
            return false;
        } else if (getSessionState() == SessionState.WAITING_FOR_AUTH || getSessionState() == SessionState.ENDED) {
            mAirbiquityAPI.setReadyState(ReadyStateEvent.ReadyState.READY);
            setSessionState(SessionState.STARTED);
            return true;
        }

        return false;
    }

    @Override
    public void endSession() {
        Log.d(TAG, "endSession");

        // Only a waiting or started session is ended, so a second call sends NOT_READY only once.
        if (getSessionState() == SessionState.WAITING_FOR_AUTH || getSessionState() == SessionState.STARTED) {
            mAirbiquityAPI.setReadyState(ReadyStateEvent.ReadyState.NOT_READY);
            setSessionState(SessionState.ENDED);
        }
    }

    @Override
    public String getDisplayName() {
        return mContext.getResources().getString(R.string.nissan_airbiquity);
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice bluetoothDevice) {
        // The device argument is ignored; the result is true whenever the API reports it is
        // connected.
        if (mAirbiquityAPI.isConnected()){
            return true;
        }
        return false;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return mIsAuthRequired;
    }

    /**
     * Sets whether a logged-in user is required before a session can start.
     * The value before the first change since the last disconnect is kept and restored on disconnect.
     *
     * @param authReq
     *            If true, the user must be logged in for the session to start.
     */
    protected void setAuthenticationRequired(final boolean authReq) {
        if (!mIsAuthRequiredSaved) {
            mIsAuthRequiredOriginalValue = mIsAuthRequired;
            mIsAuthRequiredSaved = true;
        }
        mIsAuthRequired = authReq;
    }

    @Override
    public IntegrationId getIntegrationId() {
        return IntegrationId.CONNECTAPI;
    }

    @Override
    public String getTrackingName() {
        return "nissan-infinity_ihrcp_0.5";
    }

    @Override
    public void connected(final BrandType brandType, String clientId, String apiVersion) {

        final UserDataManager userMan = ApplicationManager.instance().user();

        ReadyState readyState = ReadyState.NOT_READY;
        SessionState sessionState = SessionState.KNOWN;

        // The version and client id are stored before any state change, so observers of the state
        // change can already read them.
        mApiVersion = apiVersion;

        setClientId(clientId);

        // There are three outcomes. With no authentication required, the result is STARTED with
        // READY. With authentication required and a logged-in user, it is the same. With
        // authentication required and no login, it is WAITING_FOR_AUTH with NOT_READY.
        if (isAuthenticationRequired()) {
            if (!userMan.isLoggedIn()) {
                Log.d(TAG, "authenticationRequired User is not logged in, sending ready state 0");
                readyState = ReadyState.NOT_READY;
                sessionState = SessionState.WAITING_FOR_AUTH;
            } else {
                Log.d(TAG, "Authenticated user, in ready state 1");
                sessionState = SessionState.STARTED;
                readyState = ReadyState.READY;
            }
        } else {
            Log.d(TAG, "No Authentication needed, in ready state 1");
            sessionState = Connection.SessionState.STARTED;
            readyState = ReadyState.READY;
        }

        // The ready state goes to the API before the engine's connection and session states
        // change.
        mAirbiquityAPI.setReadyState(readyState);
        setState(State.CONNECTED);
        setSessionState(sessionState);

        // Starts the main activity, with no extra argument, when no ContextManager instance exists
        // yet.
        if (ContextManager.instance() == null) {
            ContextManager.startMainActivity(mContext, null);
        }
    }

    @Override
    public void connecting() {}

    @Override
    public void disconnected() {
        Log.d(TAG, "disconnected");
        mApiVersion = null;
        mClientId = null;
        // Restores the captured requirement and clears the saved flag, so the next change captures
        // it again. For example, if it starts false and the reset control sets it true, it is
        // false again after this.
        mIsAuthRequired  = mIsAuthRequiredOriginalValue;
        mIsAuthRequiredSaved = false;
        LanguageUtils.getInstance().resetLocale();
        setState(State.DISCONNECTED);
        // KNOWN is neither WAITING_FOR_AUTH nor ENDED, so startSession returns false until a new
        // connected callback sets the session.
        setSessionState(SessionState.KNOWN);
    }

    @Override
    public boolean isLockScreenConnection() {
        return true;
    }

    @Override
    public void msgWritten(String audioData) {}

    @Override
    public void msgReceived(String audioData) {}

    @Override
    public void listening() {}

    @Override
    public int getLogoResId() {
        return R.drawable.signin_linked_logo_generic;
    }

    @Override
    public String getClientId() {
        return mClientId;
    }

    @Override
    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    @Override
    public void handleExplicitContentOff(Context context) {
    }

    @Override
    public void handleNotLoggedIn(Context context) {
    }

}
