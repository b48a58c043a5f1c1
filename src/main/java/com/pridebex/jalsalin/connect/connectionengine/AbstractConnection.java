/*
 * Base class for Connection implementations that gives default answers to most of the interface
 * and hands connection and session state to a ConnectionStateManager. Subclasses still supply
 * getTrackingName, connect and disconnect, and they move state through setState and
 * setSessionState. getConnectionState, getSessionState and isConnected all read back from that
 * same manager, and setStateObserver passes the observer to it.
 */
package com.pridebex.jalsalin.connect.connectionengine;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.statemachine.ConnectionStateManager;
import com.pridebex.jalsalin.connect.parkinginfo.ParkingInfoProvider;

public abstract class AbstractConnection implements Connection {

    private final ParkingInfoProvider mParkingInfoProvider;
    /**
     * The field initializer runs before any subclass constructor body, so the manager receives
     * this before the subclass has finished constructing.
     */
    private final ConnectionStateManager mStateManager = new ConnectionStateManager(this);

    public AbstractConnection(final ParkingInfoProvider parkingInfoProvider) {
        mParkingInfoProvider = parkingInfoProvider;
    }

    /**
     * With this constructor getParkingInfoProvider returns null.
     */
    public AbstractConnection() {
        this(null);
    }


    /**
     * Answers from the state manager directly rather than by comparing getConnectionState with
     * CONNECTED.
     */
    public boolean isConnected() {
        return mStateManager.isConnected();
    }
    
    @Override
    public ParkingInfoProvider getParkingInfoProvider() {
        return mParkingInfoProvider;
    }


    @Override
    public boolean usesBluetoothA2dp() {
        // default to true unless a connection overrides it
        return true;
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.ihr_launcher;
    }

    @Override
    public boolean isLockScreenConnection() {
        return false;
    }

    @Override
    public boolean enforceDriverDistractionCompliance() {
        return false;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

    @Override
    public String getClientId() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public void setClientId(final String clientId) {

    }

    /**
     * The default reports that no session was started; subclasses that support sessions must
     * override it.
     */
    @Override
    public boolean startSession() {
        return false;
    }

    @Override
    public void endSession(){};

    /**
     * By default this matches any device, so every Bluetooth device counts as in use by this
     * connection.
     */
    @Override
    public boolean isUsingBluetoothDevice(final BluetoothDevice device) {
        return true;
    }

    @Override
    public IntegrationId getIntegrationId() {
        return null;
    }

    @Override
    public boolean isPlayerScreenOnly() {
        return false;
    }

    @Override
    public boolean ignoreExplicitContentCheck() {
        return false;
    }

    @Override
    public void handleNotLoggedIn(Context context) {
        //do nothing
    }

    @Override
    public void handleExplicitContentOff(final Context context) {
        //do nothing
    }

    @Override
    public boolean isShowOptionsWhileDriving() {
        return true;
    }

    @Override
    public State getConnectionState() {
        return mStateManager.getState();
    }

    @Override
    public SessionState getSessionState() {
        return mStateManager.getSessionState();
    }

    @Override
    public void setStateObserver(final StateObserver observer) {
        mStateManager.setStateObserver(observer);
    }

    /**
     * These setters are not part of Connection, so code must hold an AbstractConnection to change
     * its state.
     */
    public void setState(final State state) {
        mStateManager.setState(state);
    }

    public void setSessionState(final SessionState state) {
        mStateManager.setSessionState(state);
    }
}
