/*
 * Starting and reset session state for lock-screen connections. It can return to idle at any time
 * and advance to started or waiting-for-auth only while connected. ended() and a repeated known()
 * fall to the base class and only log, so a session cannot end before it has started.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.logging.Log;

class KnownSessionState extends AbstractSessionState {

    private static final String TAG = "KnownSessionState";

    KnownSessionState(ConnectionStateManager manager) {
        super(manager);
    }

    @Override
    public void idle() {
        // No connection check, so this move also works after a disconnect.
        mManager.setSlaveSessionState(mManager.getIdleSessionState());
    }

    @Override
    public void started() {
        // The connection must be connected; otherwise the request is logged and the session stays
        // known.
        if (mManager.getSlaveState() == mManager.getConnectedState()) {
            mManager.setSlaveSessionState(mManager.getStartedSessionState());
        } else {
            Log.e(TAG, "Can not move to StartedSessionState because there is no Connection.");
        }
    }

    @Override
    public void waitForAuth() {
        if (mManager.getSlaveState() == mManager.getConnectedState()) {
            mManager.setSlaveSessionState(mManager.getWaitForAuthSessionState());
        } else {
            Log.e(TAG, "Can not move to WaitForAuthSessionState because there is no Connection.");
        }
    }

    @Override
    public Connection.SessionState getSessionState() {
        return Connection.SessionState.KNOWN;
    }

    @Override
    public String getName() {
        return KnownSessionState.class.getSimpleName();
    }

}
