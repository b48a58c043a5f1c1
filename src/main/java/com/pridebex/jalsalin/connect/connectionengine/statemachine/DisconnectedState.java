/*
 * Disconnected half of the connection machine and its starting state: connect switches the manager
 * to the connected state, while a repeated disconnect only logs an error.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.logging.Log;

class DisconnectedState implements State {

    private static final String TAG = "DisconnectedState";

    private final ConnectionStateManager mManager;

    DisconnectedState(ConnectionStateManager manager) {
        mManager = manager;
    }

    @Override
    public void connect() {
        // Only the connection state changes; the session state is left as the earlier disconnect
        // reset it.
        mManager.setSlaveState(mManager.getConnectedState());
    }

    @Override
    public void disconnect() {
        Log.e(TAG, "Already in disconnected state");
    }

    @Override
    public Connection.State getState() {
        return Connection.State.DISCONNECTED;
    }

    @Override
    public String getName() {
        return DisconnectedState.class.getSimpleName();
    }

}
