/*
 * Chooses one active head-unit connection out of a fixed, ordered set of connection objects and
 * reports that connection's state to a single StateObserver. init builds and starts the
 * connections and subscribes to login, integration-list and A2DP events. Those events, and every
 * connection's own state callbacks, lead into notifyConnectionStateChange. That method recomputes
 * the active connection, disconnects extra Bluetooth head units, and notifies only when something
 * changed or a force flag is set. The current A2DP sink, looked up in IntegrationStateManager by
 * address, can promote a remembered integration, and the chosen connection is stored back against
 * that sink. release relies on init having run first, because it walks the listener list that init
 * creates.
 */
package com.pridebex.jalsalin.connect.connectionengine;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.TextView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.connect.connectionengine.Connection.IntegrationId;
import com.pridebex.jalsalin.connect.connectionengine.Connection.SessionState;
import com.pridebex.jalsalin.connect.connectionengine.Connection.State;
import com.pridebex.jalsalin.connect.connections.A2dpConnection;
import com.pridebex.jalsalin.connect.connections.AirbiquityConnection;
import com.pridebex.jalsalin.connect.connections.AlpineAirbiquityConnection;
import com.pridebex.jalsalin.connect.connections.AuxConnection;
import com.pridebex.jalsalin.connect.connections.BMWConnection;
import com.pridebex.jalsalin.connect.connections.BoschConnection;
import com.pridebex.jalsalin.connect.connections.CarDockConnection;
import com.pridebex.jalsalin.connect.connections.ChryslerAirbiquityConnection;
import com.pridebex.jalsalin.connect.connections.ConnectApiConnection;
import com.pridebex.jalsalin.connect.connections.InfinitiAirbiquityConnection;
import com.pridebex.jalsalin.connect.connections.KnownConnection;
import com.pridebex.jalsalin.connect.connections.MbsConnection;
import com.pridebex.jalsalin.connect.connections.NissanAirbiquityConnection;
import com.pridebex.jalsalin.connect.connections.PioneerConnection;
import com.pridebex.jalsalin.connect.connections.SocketConnectApiConnection;
import com.pridebex.jalsalin.connect.msapi.MSAPI;
import com.pridebex.jalsalin.connect.utils.IntegrationState;
import com.pridebex.jalsalin.connect.utils.IntegrationStateManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultConnectionStrategy implements ConnectionStrategy {
    private static final String TAG = "DefaultConnectionStrategy";
    private Context mContext;
    private Connection mActiveConnection;
    /**
     * Last reported connection and session state; notifyConnectionStateChange compares fresh
     * values against these to decide whether observers hear anything.
     */
    private Connection.State mActiveConnectionState = Connection.State.DISCONNECTED;
    private Connection.SessionState mActiveSessionState = Connection.SessionState.IDLE;
    private Connection mCarDockConnection;
    private Connection mPioneerConn;
    private Connection mAirbiquityConn;
    private Connection mInfinitiConn;
    private Connection mNissanConn;
    private Connection mChryslerConn;
    private Connection mAlpineConn;
    private Connection mConnectApiConn;
    private Connection mSocketConnectApiConn;
    private Connection mAuxConn;
    private Connection mA2dpConn;
    private Connection mBoschConn;
    private Connection mBMWConnection;
    private Connection mMbsConnection;
    private Connection mKnownConnection;
    private List<IHeartApplication.ActivitiesLifecycleListener> mActivitiesLifecycleListener;

    // Forces the observers to be notified even when the state did not change.
    private boolean mIsForceNotify;

    /**
     * Acts only when the active connection requires authentication. Logging in starts a session
     * that was parked in WAITING_FOR_AUTH, and logging out ends the session.
     */
    private UserDataManager.Observer mLoginListener = new UserDataManager.Observer() {
        @Override
        public void onLoginChanged() {

            boolean isLoggedIn = ApplicationManager.instance().user().isLoggedIn();
            Connection activeConnection = getActiveConnection();
            if (activeConnection == null || !activeConnection.isAuthenticationRequired()) {
                return; // Nothing to do without an active connection that requires authentication
            }
            if (isLoggedIn) // now logged in
            {
                if (SessionState.WAITING_FOR_AUTH == activeConnection.getSessionState()) { // active connection session is waiting for auth so lets start it
                    activeConnection.startSession();
                }
            } else // now not logged in
            {
                // Runs on every logout, whatever session state the connection is in.
                activeConnection.endSession();
            }
        }
    };

    private StateObserver mStateObserver;
    /**
     * Attached to each listed connection in initConnections. Any connection's change triggers a
     * full re-evaluation rather than forwarding that connection's state directly.
     */
    private StateObserver mConnectionStateChangeObserver = new StateObserver() {

        @Override
        public void onStateChanged(State state) {
            notifyConnectionStateChange();
        }

        @Override
        public void onSessionStateChanged(SessionState state) {
            notifyConnectionStateChange();
        }

        @Override
        public void onError(Error e) {
            // Not in use on connection level
        }
    };

    private Runnable mOnA2DPDisconnected = () -> {
        // Disconnects only when the active connection is connected, relies on A2DP and no sink is
        // left. Forcing the flag makes the next pass report even if the recomputed state matches
        // the cached one.
        if (doesActiveConnectionNeedDisconnect()) {
            Log.d(TAG, "Disconnecting Active connection : " + mActiveConnection + " due to A2DP loss.");
            mActiveConnection.disconnect();
            mIsForceNotify = true;
        }
    };

    private Runnable mOnA2DPConnected = () -> {
        // Does not trigger a pass itself; it only makes the next notifyConnectionStateChange
        // report unconditionally.
        mIsForceNotify = true;
    };

    /**
     * Both arrays stay empty until setConnectionList runs, so loops over them before init do
     * nothing. mConnectionList order is the selection priority.
     */
    private Connection[] mConnectionList = new Connection[] {};
    private Connection[] mReleaseConnectionList = new Connection[] {};
    private Map<IntegrationId, Connection> mIntegrationIdToConnectionMap = new HashMap<>();

    @Override
    public Connection getActiveConnection() {
        return mActiveConnection;
    }

    @Override
    public void init(Context ctx, StateObserver stateObserver) {
        mContext = ctx;
        mStateObserver = stateObserver;
        // Observers are attached after each connect(null) in initConnections, so changes during
        // connect are not forwarded. The explicit notify that follows publishes the initial state.
        initIHRCPContext();
        initConnections();
        notifyConnectionStateChange();
        ApplicationManager.instance().user().onEvent().subscribeWeak(mLoginListener);
        IntegrationStateManager.instance().onIntegrationsUpdated().subscribeWeak(mOnIntegrationListUpdated);
    }

    @Override
    public void release() {
        Log.d(TAG, "ConnetionStrategy#release() called");
        IntegrationStateManager.instance().onIntegrationsUpdated().unsubscribe(mOnIntegrationListUpdated);
        // mReleaseConnectionList leaves out mConnectApiConn and mSocketConnectApiConn, so those
        // two are not disconnected here.
        for (Connection connection : mReleaseConnectionList) {
            if (null != connection) {
                connection.disconnect();
            }
        }
        ApplicationManager.instance().user().onEvent().unsubscribe(mLoginListener);
        // mActivitiesLifecycleListener is created in initConnections, so this loop depends on init
        // having run.
        for (IHeartApplication.ActivitiesLifecycleListener listener : mActivitiesLifecycleListener) {
            IHeartApplication.instance().activitiesLifecycle().unsubscribe(listener);
        }
    }

    @Override
    public boolean startSession() {
        Connection activeConnection = getActiveConnection();
        // isAuthenticationError also raises ACCOUNT_REQUIRED on the observer. In that case false
        // is returned without touching the connection.
        if (activeConnection != null && !isAuthenticationError()) {
            return activeConnection.startSession();
        }
        return false;
    }

    @Override
    public void endSession() {
        Connection activeConnection = getActiveConnection();
        // Only a connected active connection gets endSession; otherwise nothing happens.
        if (activeConnection != null && activeConnection.isConnected()) {
            activeConnection.endSession();
        }
    }

    @Override
    public boolean isConnected() {
        Connection activeConnection = getActiveConnection();
        return activeConnection != null ? activeConnection.isConnected() : false;
    }

    /**
     * Adjusts the font size of a view for MS API.
     */
    @Override
    public void MsApiAdjustFontSize(TextView label) {
        MSAPI.adjustFontSize(label);
    }

    /**
     * registerDialog Register a dialog window with MS API
     *
     * @param window The dialog to register.
     */
    @Override
    public void MsApiRegisterDialog(Dialog window) {
        MSAPI.registerDialog(window);
    }

    @Override
    public boolean MsApiIsConnected() {
        return MSAPI.isConnected();
    }

    @Override
    public IntegrationId getCurrentKnownIntegrationId() {
        // Stays NONE when there is no A2DP sink or no stored state for its address.
        IntegrationId result = IntegrationId.NONE;
        IntegrationState currentKnownIntegration = getCurrentKnownIntegration();
        if (currentKnownIntegration != null) {
            result = currentKnownIntegration.getIntegrationId();
        }
        return result;
    }

    @Override
    public String getCurrentKnownIntegrationBluetoothName() {
        // Stays empty under the same conditions as getCurrentKnownIntegrationId.
        String result = "";
        IntegrationState currentKnownIntegration = getCurrentKnownIntegration();
        if (currentKnownIntegration != null) {
            result = currentKnownIntegration.getName();
        }
        return result;
    }

    private BluetoothDevice getCurrentA2dpSink() {
        BluetoothDevice result = null;
        if (mA2dpConn != null) {
            // mA2dpConn is only ever assigned an A2dpConnection, in initConnections.
            result = ((A2dpConnection) mA2dpConn).getCurrentA2dpSink();
        }
        return result;
    }

    private IntegrationState getCurrentKnownIntegration() {
        IntegrationState result;
        BluetoothDevice device = getCurrentA2dpSink();
        if (device != null) {
            // Keyed by the sink's Bluetooth address, the same key saveConnectedIntegration stores
            // under.
            result = IntegrationStateManager.instance().getState(device.getAddress());
        } else {
            result = null;
        }
        return result;
    }

    private void notifyConnectionStateChange() {
        Connection knownConn = null;
        Connection connectedConn = null;
        Connection activeConn = null;
        State connectedState = Connection.State.DISCONNECTED;
        SessionState connectedSessionState = Connection.SessionState.IDLE;

        // Also rebuilds mKnownConnection as a side effect, so it must run before the substitution
        // check further down.
        int knownIndex = findKnownConnectionIndex();
        knownConn = (knownIndex >= 0) ? mConnectionList[knownIndex] : null;

        // First connected entry in list order, or -1.
        int connIndex = findConnectionIndex();
        connectedConn = (connIndex >= 0) ? mConnectionList[connIndex] : null;

        // Example: known index 3 with connected index 0 gives the connection at 0, and known index
        // 3 with nothing connected gives the known one.
        activeConn = findActiveConnectionCandidate(knownIndex, knownConn, connIndex, connectedConn);

        // check if active
        if (activeConn == null) {
            connectedState = Connection.State.DISCONNECTED;
            connectedSessionState = Connection.SessionState.IDLE;
        } else {
            connectedState = activeConn.getConnectionState();
            connectedSessionState = activeConn.getSessionState();

            // check if multiple HU conn
            int nullIteratorIndex = activeConn == knownConn ? knownIndex : connIndex;
            // Scans from the active entry's index onward. Any connected entry using A2DP on a
            // device other than the current sink is disconnected and reported as
            // MULTIPLE_BT_CONNECTION. If the active entry itself is flagged, the pass ends without
            // updating cached state or notifying.
            for (int i = nullIteratorIndex; i < mConnectionList.length; i++) {
                Connection connection = mConnectionList[i];
                if (connection != null) {
                    if (connection.isConnected() && isBluetoothError(connection)) {
                        connection.disconnect();
                        if (mStateObserver != null) {
                            mStateObserver.onError(StateObserver.Error.MULTIPLE_BT_CONNECTION);
                        }
                        // Active connection was the same as the new one
                        if (connection == activeConn) {
                            return;
                        }
                    }
                }
            }
        }
        // Check here if we need to overwrite the active connection for the known one ...
        if (null != mKnownConnection && -1 != knownIndex) {
            if (knownConn != null) {
                if (activeConn == knownConn
                        && knownConn.getConnectionState() == State.DISCONNECTED)
                {
                    activeConn = mKnownConnection;
                }
            }
        }

        boolean stateChanged, sessionStateChanged;
        // Uses reference comparison, so switching between two connections in the same state still
        // counts as a change.
        stateChanged = (mActiveConnection != activeConn) || (mActiveConnectionState != connectedState);
        sessionStateChanged = (mActiveSessionState != connectedSessionState);

        if (!stateChanged && !sessionStateChanged && !mIsForceNotify) {
            Log.d(TAG, "FALSE notifyConnectionStateChange call");
            return;
        }
        Log.d(TAG, "TRUE notifyConnectionStateChange call");


        // Re-reads state from the chosen object, so callbacks carry the wrapper's or connection's
        // own values, not connectedState.
        setActiveConnection(activeConn);

        if ((stateChanged || mIsForceNotify) && mStateObserver != null) {
            mStateObserver.onStateChanged(mActiveConnectionState);
        }
        // Also fires on a connection switch, so observers get both callbacks after a switch.
        if ((stateChanged || sessionStateChanged || mIsForceNotify) && mStateObserver != null) {
            mStateObserver.onSessionStateChanged(mActiveSessionState);
        }
        mIsForceNotify = false;
        // Stores the pairing of the sink and the active connection for the next
        // findKnownConnectionIndex. The next call runs only to raise ACCOUNT_REQUIRED; its result
        // is ignored.
        saveConnectedIntegration(getActiveConnection());
        isAuthenticationError();
    }

    private boolean doesActiveConnectionNeedDisconnect() {
        BluetoothDevice device = getCurrentA2dpSink();

        // A missing sink is the trigger; a sink that differs from the connection's device does not
        // count here.
        return (mActiveConnection != null && mActiveConnection.usesBluetoothA2dp() &&
                mActiveConnection.isConnected()
                && (device == null));
    }

    /**
     * Integration-list updates rerun the whole evaluation.
     */
    private Runnable mOnIntegrationListUpdated = this::notifyConnectionStateChange;

    private IntegrationId getProcessedIntegrationId(Connection connect, String clientId) {
        // Returns NONE for a null connection or id. For CONNECTAPI, the config manager may map
        // clientId to a more specific id, and otherwise CONNECTAPI is kept.
        IntegrationId result = IntegrationId.NONE;
        if (connect != null) {
            IntegrationId integrationId = connect.getIntegrationId();
            if (integrationId != null) {
                result = integrationId;
                if (IntegrationId.CONNECTAPI == integrationId) {
                    IntegrationConfigManager integrationConfigManager = IntegrationConfigManager.instance();
                    String id = integrationConfigManager.getIHRCPIntegrationId(clientId);
                    if (id != null) {
                        result = IntegrationId.fromString(id);
                    }
                }
            }
        }
        return result;
    }

    private void setKnownConnection(int index, IntegrationState state) {
        // Cleared on every call. A wrapper is built only for an in-range index with stored state,
        // taking its id and client key from that state and its name and logo from the list entry.
        mKnownConnection = null;
        if (index >= 0 && index < getConnectionsCount()) {

            if (state != null) {
                Connection connection = mConnectionList[index];
                mKnownConnection = new KnownConnection(
                        state.getIntegrationId(),
                        state.getClientKey(),
                        connection.getDisplayName(),
                        connection.getLogoResId());
                Log.d(TAG, "setKnownConnection, knownIndex : " + index + " , Creating KnownConnection based on : " + connection);
            }
        }
    }

    private int findKnownConnectionIndex() {
        int knownIndex = -1;
        IntegrationState state = null;
        BluetoothDevice device = getCurrentA2dpSink();

        // Example: stored NISSAN_2 resolves through the map to mNissanConn at index 3. Ids missing
        // from the map fall back to the first entry reporting an equal integration id. Without a
        // sink or stored state the result is -1.
        if (mA2dpConn != null && device != null) {
            IntegrationStateManager integrationStateService = IntegrationStateManager.instance();
            state = integrationStateService.getState(device.getAddress());

            if (state != null) {
                knownIndex = getIHRCPConnectionIndexFromIntegrationId(state.getIntegrationId());
                // Otherwise look for a connection with the same integration id
                if (knownIndex == -1) {
                    for (int index = 0; index < mConnectionList.length; index++) {
                        Connection conn = mConnectionList[index];
                        if (conn != null) {
                            if (conn.getIntegrationId() == state.getIntegrationId()) {
                                knownIndex = index;
                                break;
                            }
                        }
                    }
                }
                Log.d(TAG, "findKnownConnectionIndex for MAC : " + device.getAddress() + " is : " + knownIndex);
            }
        }
        // Called even for -1, which clears mKnownConnection.
        setKnownConnection(knownIndex, state);
        return knownIndex;
    }

    private int findConnectionIndex() {
        return findFirstConnectionIndex(0);
    }

    private int findFirstConnectionIndex(int nullIteratorIndex) {
        int connIndex = -1;
        // Returns the first connected entry at or after nullIteratorIndex, or -1.
        for (int index = nullIteratorIndex; index < mConnectionList.length; index++) {
            Connection conn = mConnectionList[index];
            if (conn != null) {
                if (conn.isConnected()) {
                    connIndex = index;
                    break;
                }
            }
        }
        return connIndex;
    }

    private boolean isBluetoothError(Connection connection) {
        boolean result = false;
        BluetoothDevice currentDevice = getCurrentA2dpSink();
        // Without a current sink this is always false. It is true only for an A2DP connection
        // bound to a different device.
        if ((connection != null && currentDevice != null) &&
                (connection.usesBluetoothA2dp() && !connection.isUsingBluetoothDevice(currentDevice))) {
            Log.e(TAG, "A new HU connection is found when there is already another HU connection in place. Terminating the new connection...");
            result = true;
        }
        return result;
    }

    private int getConnectionsCount() {
        return mConnectionList.length;
    }

    private int getIHRCPConnectionIndexFromIntegrationId(IntegrationId integrationID) {
        if (integrationID == null)
            return -1;

        // The map gives an object, whose index is then found by identity. The five ConnectAPI ids
        // all resolve to index 0.
        Connection conn = mIntegrationIdToConnectionMap.get(integrationID);
        if (conn == null)
            return -1;

        for (int i = 0; i < mConnectionList.length; i++) {
            if (mConnectionList[i] == conn)
                return i;
        }
        return -1;
    }

    private boolean isNotAuthenticatedButRequired() {
        boolean result = false;
        Connection activeConnection = getActiveConnection();
        // False when there is no active connection.
        if (null != activeConnection) {
            boolean isNotLoggedIn = !ApplicationManager.instance().user().isLoggedIn();
            result = (activeConnection.isAuthenticationRequired() && isNotLoggedIn);
        }
        return result;
    }

    private boolean isAuthenticationError() {
        // Raises ACCOUNT_REQUIRED on every call while the condition holds, so observers can
        // receive it repeatedly.
        boolean isAuthError = isNotAuthenticatedButRequired();
        if (isAuthError) {
            Log.e(TAG, "Authentication Required");
            if (mStateObserver != null) {
                mStateObserver.onError(StateObserver.Error.ACCOUNT_REQUIRED);
            }
        }
        return isAuthError;
    }

    /**
     * This stores the IntegrationState of the A2DP connection that is being used by the
     * active connection.
     * It is being called as a side effect of notifyConnectionStateChange.
     */
    private void saveConnectedIntegration(Connection activeConnection) {
        BluetoothDevice device = getCurrentA2dpSink();

        // Nothing is stored without both an active connection and a sink.
        if (activeConnection != null && device != null) {

            String btMAC;
            String btName;
            // If reading the device's name or address throws, the store is skipped for this pass.
            try {
                btMAC = device.getAddress();
                btName = device.getName();
            } catch (NullPointerException npe) {
                Log.e(TAG, "saveConnectedIntegration - NullPointerException in BluetoothDevice getName() || getAddress():", npe);
                return;
            }

            String clientKey = activeConnection.getClientId();

            // storeState runs only when both the name and the MAC are non-empty.
            if ((btName != null && btName.length() >= 1) && (btMAC != null && btMAC.length() >= 1)) {
                IntegrationStateManager integrationStateService = IntegrationStateManager.instance();
                // The client key is both stored and used to refine a CONNECTAPI id.
                IntegrationId enumIntegrationId = getProcessedIntegrationId(activeConnection, clientKey);
                integrationStateService.storeState(
                        btName,
                        btMAC,
                        clientKey,
                        enumIntegrationId);
            } else {
                Log.e(TAG, "saveConnectedIntegration - invalid BT Name or BT MAC Address.");
            }
        }
    }

    private void initIHRCPContext() {
        IHRCPContext.init(new ConnectAppIHRCPIntegration(), ConnectApplication.instance().getHostAppIntegration());
    }

    private void initConnections() {

        mCarDockConnection = new CarDockConnection(mContext);
        mPioneerConn = new PioneerConnection(mContext);
        mConnectApiConn = new ConnectApiConnection(mContext);
        mAuxConn = new AuxConnection(mContext);
        mSocketConnectApiConn = new SocketConnectApiConnection(mContext);

        mAirbiquityConn = new AirbiquityConnection(mContext);
        mInfinitiConn = new InfinitiAirbiquityConnection(mContext);
        mNissanConn = new NissanAirbiquityConnection(mContext);
        mChryslerConn = new ChryslerAirbiquityConnection(mContext);
        mAlpineConn = new AlpineAirbiquityConnection(mContext);
        mBMWConnection = new BMWConnection(mContext);
        mMbsConnection = new MbsConnection();

        // The A2DP runnables are fields, so they stay referenced while this strategy lives despite
        // the weak subscription.
        mA2dpConn = new A2dpConnection(mContext);
        ((A2dpConnection) mA2dpConn).onA2DpDisconnectedEvent().subscribeWeak(mOnA2DPDisconnected);
        ((A2dpConnection) mA2dpConn).onA2DpConnectedEvent().subscribeWeak(mOnA2DPConnected);

        mBoschConn = new BoschConnection(mContext);
        // The list must exist before the id mapping and the connect loop below use it.
        setConnectionList();
        setIHRCPIntegrationIdToConnectionMapping();

        for (Connection connection : mConnectionList) {
            if (null != connection) {
                // connect runs before the observer is attached, so changes during connect are
                // picked up by the notify in init.
                connection.connect(null);
                connection.setStateObserver(mConnectionStateChangeObserver);
            }
        }
        mActivitiesLifecycleListener = new ArrayList<>();
        // Only the Bosch connection gets a lifecycle listener.
        mActivitiesLifecycleListener.add(new BoschActivitiesLifecycleListener(mBoschConn));
        for (IHeartApplication.ActivitiesLifecycleListener listener : mActivitiesLifecycleListener) {
            IHeartApplication.instance().activitiesLifecycle().subscribe(listener);
        }
    }

    private void setActiveConnection(Connection activeConn) {
        Log.d(TAG, "Setting Active Connection : " + activeConn);

        mActiveConnection = activeConn;
        // A null connection is recorded as DISCONNECTED with session IDLE.
        if (mActiveConnection != null) {
            mActiveConnectionState = mActiveConnection.getConnectionState();
            mActiveSessionState = mActiveConnection.getSessionState();
        } else {
            mActiveConnectionState = Connection.State.DISCONNECTED;
            mActiveSessionState = Connection.SessionState.IDLE;
        }
    }

    private void setConnectionList() {
        // Earlier entries win in findConnectionIndex and are kept in the multi-head-unit scan.
        // A2DP and Aux sit near the end, so the listed head-unit connections ahead of them win
        // when both are connected.
        mConnectionList = new Connection[]{
                mConnectApiConn,
                mPioneerConn,
                mAirbiquityConn,
                mNissanConn,
                mInfinitiConn,
                mChryslerConn,
                mAlpineConn,
                mBoschConn,
                mBMWConnection,
                mSocketConnectApiConn,
                mCarDockConnection,
                mMbsConnection,
                mA2dpConn,
                mAuxConn,
        };

        // Same as mConnectionList minus the two ConnectAPI connections.
        mReleaseConnectionList = new Connection[]{
                mPioneerConn,
                mAirbiquityConn,
                mNissanConn,
                mInfinitiConn,
                mChryslerConn,
                mAlpineConn,
                mBoschConn,
                mBMWConnection,
                mCarDockConnection,
                mMbsConnection,
                mA2dpConn,
                mAuxConn,
        };
    }

    private void setIHRCPIntegrationIdToConnectionMapping() {
        // The five ConnectAPI-family ids share one connection.
        mIntegrationIdToConnectionMap.put(IntegrationId.KENWOOD, mConnectApiConn);
        mIntegrationIdToConnectionMap.put(IntegrationId.KENWOOD_2, mConnectApiConn);
        mIntegrationIdToConnectionMap.put(IntegrationId.QUALCOMM, mConnectApiConn);
        mIntegrationIdToConnectionMap.put(IntegrationId.JVC_2, mConnectApiConn);
        mIntegrationIdToConnectionMap.put(IntegrationId.JVC, mConnectApiConn);

        mIntegrationIdToConnectionMap.put(IntegrationId.CHRYSLER, mChryslerConn);
        mIntegrationIdToConnectionMap.put(IntegrationId.ALPINE, mAlpineConn);
        mIntegrationIdToConnectionMap.put(IntegrationId.NISSAN_2, mNissanConn);
        mIntegrationIdToConnectionMap.put(IntegrationId.NISSAN, mNissanConn);
    }

    /**
     * Determine which connection should be active.
     *
     * @param knownIdx  index of a "Known connection, this is a connection with a known name+integrationId"
     * @param KnownConn known connection
     * @param connIdx   index of first connected currently connected connection
     * @param connConn  currently connected connection
     * @return the connection to make active
     */
    private Connection findActiveConnectionCandidate(int knownIdx, Connection KnownConn, int connIdx, Connection connConn) {
        Connection candidate = null;
        // An equal index means the same object, so picking connConn there changes nothing.
        if (null == KnownConn || (null != connConn && knownIdx >= connIdx)) {
            candidate = connConn;
        } else {
            candidate = KnownConn;
        }
        return candidate;
    }

}
