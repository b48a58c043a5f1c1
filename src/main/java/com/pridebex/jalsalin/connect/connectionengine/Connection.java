package com.pridebex.jalsalin.connect.connectionengine;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;
import com.jalsalin.functional.Getter;

/**
 * A Connection is an entity which provides interaction with a specific external client via a particular transport mechanism.
 */
public interface Connection {


    /**
     * Transport-level state. Session progress is tracked separately in SessionState.
     */
    enum State {
        DISCONNECTED,
        CONNECTED
    }

    //Should be used in all UI to indicate the session state to the user.  Most states indicate some level of "connectedness"
    enum SessionState {
        IDLE, // Connection valid, but session not started (not authenticated)
        KNOWN, // Knows that integration MAY exist, but cannot continue without authentication
        WAITING_FOR_AUTH, // If authentication is required, this indicates that we're waiting for authentication from the client device
        STARTED, // Session is active, and client has been authenticated (if an auth check is required)
        ENDED, // Session has been terminated.
    }

    /**
     * Each constant maps to the string value used to identify the integration.
     */
    enum IntegrationId {

        NONE("None"),
        AUX("Aux"),
        A2DP("Bluetooth"),
        /**
         * Shares "Bluetooth" with A2DP, so fromString("bluetooth") always yields A2DP and never
         * A2DP_DATA.
         */
        A2DP_DATA("Bluetooth"),
        CARDOCK("Cardock"),
        BOSCH("JLRBosch"),
        FORDSYNC("Ford"),
        PIONEER("Pioneer"),
        BMW("Bmw"),
        CONNECTAPI("IHRCP_Client"),
        NISSAN("NissanABQ_CP_0_5"),
        NISSAN_2("Nissan_ABQ_CP2_0"),
        CHRYSLER("ChryslerABQ_CP_2_0"),
        ALPINE("Alpine_ABQ_CP2_0"),
        KENWOOD("Kenwood_CP_1_0"),
        KENWOOD_2("Kenwood_CP_2_0"),
        DTS("DTS_CP_2_0"),
        JVC("JVC_CP_1_0"),
        JVC_2("JVC_CP_2_0"),
        QUALCOMM("Qualcomm_CP_2_0"),
        MBS_ANDROIDAUTO("MBS_AndroidAuto"),
        MBS_DRIVEMODE("MBS_Drivemode"),
        MBS_ROCKSCOUT("MBS_RockScout"),
        MBS_SIMULATOR("MBS_Simulator"),
        SOCKET_FOR_TESTING("Socket_For_CP_Testing"),
        P_NAME("PNAME");

        private final String mValue;

        IntegrationId(final String s) {
            mValue = s;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Matches case-insensitively and returns the first constant in declaration order. A null
         * or unmatched value returns null.
         */
        public static IntegrationId fromString(final String value) {
            if (value != null) {
                for (IntegrationId integrationId : IntegrationId.values()) {
                    if (value.equalsIgnoreCase(integrationId.mValue)) {
                        return integrationId;
                    }
                }
            }
            return null;
        }
    }

    String getTrackingName();

    /* Get the current state of the connection
     *
     */
    State getConnectionState();

    /**
     * True while the connection's state is connected.
     */
    boolean isConnected();


    /**
     * Tracked separately from getConnectionState. Use this one for UI.
     */
    SessionState getSessionState();

    // flag to indicate whether this strategy requires authorization or not
    boolean isAuthenticationRequired();

    // return true if this connection uses the given Bluetooth device
    boolean isUsingBluetoothDevice(BluetoothDevice bluetoothDevice);

    // indicates whether the source is A2DP or not
    boolean usesBluetoothA2dp();

    /*
     *   Connect to the back end for this integration.
     *   This may also initiate the session (if not already present), but that can also be done via the startSession method.
     */
    boolean connect(final Getter<?> connectionExtra);


    /*
     *  Disconnect with the back end for this integration.
     */
    void disconnect();

    /*
     *  Start the session
     *
     *  @return true if the session started, false otherwise
     */
    boolean startSession();

    /**
     * Ends the session started by startSession.
     */
    void endSession();

    /**
     * This indicates whether the current session should enforce driver distraction compliance or not
     *
     * @return true if enforcement required
     */
    boolean enforceDriverDistractionCompliance();


    /**
     * Receives state and session changes for this connection.
     */
    void setStateObserver(StateObserver stateObserver);

    /**
     * return a connection id uniquely defining a connection (e.g. a smartDeviceid for direct connections)
     */
    String getClientId();


    /*
     * Set the current client for this connection
     */
    void setClientId(final String id);


    // gets the display name for client
    String getDisplayName();

    // Get the integration id for this connection
    IntegrationId getIntegrationId();

    //get the logo resource for display on the connection
    int getLogoResId();

    /**
     * True when this connection should be presented through the lock screen UI.
     */
    boolean isLockScreenConnection();

    //Indicates that the connection is render ONLY using the full player screen.  This ensures that it won't revert to the
    //lockscreen if it was running as a lockscreen connection before.  Basically, this is used to indicate that the connection type
    // switched but the UI type did not.
    boolean isPlayerScreenOnly();

    //indicates that this connection should ignore the the explicit content check
    boolean ignoreExplicitContentCheck();

    /**
     * Called when the user is not logged in. The base implementation does nothing.
     */
    void handleNotLoggedIn(Context context);

    /**
     * Called when explicit content is off. The base implementation does nothing.
     */
    void handleExplicitContentOff(Context context);

    /**
     * @return true if the connection supports the "show options while driving" feature
     */
    boolean isShowOptionsWhileDriving();

    /**
     * May be null. AbstractConnection's no-argument constructor leaves it unset.
     */
    ParkingInfoProvider getParkingInfoProvider();

}
