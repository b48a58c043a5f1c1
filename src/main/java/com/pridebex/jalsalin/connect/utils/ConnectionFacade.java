package com.pridebex.jalsalin.connect.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigManager;

/**
 * {@link ConnectionFacade} is a facade class for accessing the Connection information from the.
 * {@link ConnectionManager}
 */
public class ConnectionFacade {


    /**
     * This method returns if the Device is currently connected to the Integration or not.
     */
    public boolean isConnected() {
        return ConnectionManager.instance().isConnected();
    }

    /**
     * Starts a session. Returns the result reported by the connection strategy.
     */
    public boolean startSession() {
        return ConnectionManager.instance().startSession();
    }

    /** Ends the current session. */
    public void endSession() {
        ConnectionManager.instance().endSession();
    }

    public void setLockScreenLogo(ImageView imageView) {
        ConnectionManager.instance().getActiveConnection()
                .ifPresent(connection -> {
            ConnectionLogoHelper connectionLogoHelper = new ConnectionLogoHelper();
            connectionLogoHelper.setLockScreenLogo(imageView, connection.getClientId(), connection.getLogoResId());
        });
    }

    public void handleNotLoggedIn(Context context) {
        ConnectionManager.instance().getActiveConnection()
                .ifPresent(connection -> connection.handleNotLoggedIn(context));
    }

    /** Return true if connected with Lock Screen logo available; false otherwise. */
    public boolean isLockScreenConnection() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            return connection.get().isLockScreenConnection();
        } else {
            return false;
        }
    }

    /** Returns true if active connection is available and it requires to be authenticated, but
     * the user is not logged into IHR. Returns false in all other cases. */
    public boolean isNotAuthenticatedButRequired() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            // Login is only checked when a connection is present; with none the result is false.
            boolean notLoggedIn = !ApplicationManager.instance().user().isLoggedIn();
            return connection.get().isAuthenticationRequired() && notLoggedIn;
        } else {
            return false;
        }
    }

    /**
     * Taken from the connection strategy, unlike getIntegrationId(), which reads the integration
     * config.
     */
    public Connection.IntegrationId getCurrentKnownIntegrationId() {
        return ConnectionManager.instance().getCurrentKnownIntegrationId();
    }

    public String getCurrentKnownIntegrationBluetoothName() {
        return ConnectionManager.instance().getCurrentKnownIntegrationBluetoothName();
    }

    public boolean isIntegration() {
        return ConnectionManager.instance().isIntegration();
    }

    public boolean isPlayerScreenOnly() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            return connection.get().isPlayerScreenOnly();
        } else {
            return false;
        }
    }

    public Connection.IntegrationId getIntegrationId() {
       // Comes from the integration config, not the active connection. isBosch(), isSDL(),
       // isIHRCPConnection() and isMBSConnection() can therefore be true with nothing connected.
       return IntegrationConfigManager.instance().getProcessedIntegrationId();
    }

    /**
     * Get connection State or Disconnected if there is no active connection.
     *
     * @return State state
     */
    public Connection.State getConnectionState() {
        Connection.State state = Connection.State.DISCONNECTED;
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            state = connection.get().getConnectionState();
        }
        return state;
    }

    /** Returns the current session state */
    public Connection.SessionState getSessionState() {
        Connection.SessionState state = Connection.SessionState.IDLE;
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            state = connection.get().getSessionState();
        }
        return state;
    }

    /**
     * Returns connection display name or empty string if there is no active connection.
     *
     * @return String name
     */
    public String getDisplayName() {
        String name = "";
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            name = connection.get().getDisplayName();
        }
        return name;
    }

    public String getTrackingName() {
        // Empty string when no connection is active, the same as getDisplayName().
        String name = "";
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            name = connection.get().getTrackingName();
        }
        return name;
    }

    public void handleExplicitContentOff(Context context) {
        ConnectionManager.instance().getActiveConnection()
                .ifPresent(connection -> connection.handleExplicitContentOff(context));
    }

    public boolean ignoreExplicitContentCheck() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        // Only a connected active connection may skip the explicit-content check; otherwise this
        // returns false.
        if (connection.isPresent() && connection.get().isConnected()) {
            return connection.get().ignoreExplicitContentCheck();
        } else {
            return false;
        }
    }

    /** Returns ShowOptionsWhileDriving flag state or true if there is no active connection.
     */
    public boolean isShowOptionsWhileDriving() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            return connection.get().isShowOptionsWhileDriving();
        } else {
            return true;
        }
    }

    /** Returns Client Id or empty string if there is no active connection.
     */
    public String getClientId() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            return connection.get().getClientId();
        } else {
            return "";
        }
    }

    /**
     * Returns Parking Information Provider for the connection.
     */
    public ParkingInfoProvider getParkingInfoProvider() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        if (connection.isPresent()) {
            return connection.get().getParkingInfoProvider();
        } else {
            // Callers must handle null when no connection is active.
            return null;
        }
    }

    /**
     * Only applies to the Bosch integration.
     */
    public void MsApiRegisterDialog(Dialog dialog) {
        // Does nothing for any other integration, and there is no error either.
        if (isBosch()) {
            ConnectionManager.instance().getConnectionStrategy().MsApiRegisterDialog(dialog);
        }
    }

    /**
     * Only applies to the Bosch integration.
     */
    public void MsApiAdjustFontSize(TextView text) {
        if (isBosch()) {
            ConnectionManager.instance().getConnectionStrategy().MsApiAdjustFontSize(text);
        }
    }

    /**
     *  Returns true for the Bosch integration.
     */
    public boolean MsApiIsConnected() {
        // Reports the configured integration only; it does not check connection or session state.
        return isBosch();
    }

    /**
     * Return true if embedded build;
     */
    public boolean isEmbedded() {
        return EmbeddedUtils.isEmbedded();
    }

    /**
     * Bosch Integration checks
     */
    public boolean isBosch() {
        return this.getIntegrationId() == Connection.IntegrationId.BOSCH;
    }

    public boolean isSDL() {
        return this.getIntegrationId() == Connection.IntegrationId.FORDSYNC;
    }

    /**
     * Returns the application package name.
     */
    public String getPName()
    {
        return ApplicationManager.instance().getAppllicationPname();
    }

    public boolean isKnownConnection() {
        // With no active connection the session state is IDLE, so this is false.
        return this.getSessionState() == Connection.SessionState.KNOWN;
    }

    /**
     * Requires both the BOSCH configuration and a KNOWN session state.
     */
    public boolean isKnownBoschConnection() {

        if (!isBosch()) {
            return false;
        }

        return this.isKnownConnection();
    }

    public boolean isKnownSdlConnection() {

        if (!isSDL()) {
            return false;
        }

        return this.isKnownConnection();
    }

    public boolean isIHRCPConnection() {
        Connection.IntegrationId integrationId = getIntegrationId();
        // NONE returns early. The switch lists every id treated as an IHRCP connection; any other
        // id gives false.
        if (integrationId == Connection.IntegrationId.NONE) {
            return false;
        }

        boolean ret;
        switch (integrationId) {
            case NISSAN_2:
            case KENWOOD:
            case KENWOOD_2:
            case ALPINE:
            case CHRYSLER:
            case DTS:
            case JVC:
            case JVC_2:
            case QUALCOMM:
            case SOCKET_FOR_TESTING:
                ret = true;
                break;
            default:
                ret = false;
        }

        return ret;
    }

    /** Returns true if connection requires distraction compliance. Default is false. */
    public boolean enforceDriverDistractionCompliance() {
        Optional<Connection> connection = ConnectionManager.instance().getActiveConnection();
        // All three must hold. A missing or disconnected connection gives false without querying
        // compliance.
        return connection.isPresent() && connection.get().isConnected()
                && connection.get().enforceDriverDistractionCompliance();
    }

    public boolean isMBSConnection() {

        // Switching on a null enum throws NullPointerException, so getIntegrationId() must not
        // return null here.
        switch (getIntegrationId()) {

            case MBS_DRIVEMODE:
            case MBS_SIMULATOR:
            case MBS_ROCKSCOUT:
            case MBS_ANDROIDAUTO:
                return true;

            default:
        }

        return false;
    }
}
