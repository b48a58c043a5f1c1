/*
 * Connected half of the two-state connection machine: a repeated connect only logs, while
 * disconnect switches the manager to the disconnected state and then resets the session state.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.logging.Log;

class ConnectedState implements State {

    private static final String TAG = "ConnectedState";

    private final ConnectionStateManager mManager;

    ConnectedState(ConnectionStateManager manager) {
        mManager = manager;
    }

    @Override
    public void connect() {
        Log.e(TAG, "Already in Connected state");
    }

    @Override
    public void disconnect() {
        mManager.setSlaveState(mManager.getDisconnectedState());

        // Dropping the connection also resets the session, to known for lock-screen connections
        // and idle for others, matching the manager's starting session state; the observer hears
        // the connection change first, then the session change.
        if (mManager.isLockScreenConnection()) {
            mManager.setSlaveSessionState(mManager.getKnownSessionState());
        } else {
            mManager.setSlaveSessionState(mManager.getIdleSessionState());
        }
    }

    @Override
    public Connection.State getState() {
        return Connection.State.CONNECTED;
    }

    @Override
    public String getName() {
        return ConnectedState.class.getSimpleName();
    }

}
