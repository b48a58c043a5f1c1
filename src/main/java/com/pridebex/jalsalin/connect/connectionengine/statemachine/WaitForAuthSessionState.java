/*
 * Session state while authentication is pending. It can move on to started only while connected,
 * or back to idle or known at any time. ended() and a repeated waitForAuth() fall to the base
 * class and only log, so a session cannot end directly from here.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.logging.Log;

class WaitForAuthSessionState extends AbstractSessionState {

    private static final String TAG = "WaitForAuthSessionState";

    WaitForAuthSessionState(ConnectionStateManager manager) {
        super(manager);
    }

    @Override
    public void started() {
        // Starting needs a live connection; otherwise this logs and the state stays
        // waiting-for-auth.
        if (mManager.getSlaveState() == mManager.getConnectedState()) {
            mManager.setSlaveSessionState(mManager.getStartedSessionState());
        } else {
            Log.e(TAG, "Can not move to StartedSessionState because there is no Connection.");
        }
    }

    @Override
    public void idle() {
        // No connection check, so idle and known stay reachable after a disconnect.
        mManager.setSlaveSessionState(mManager.getIdleSessionState());
    }

    @Override
    public void known() {
        mManager.setSlaveSessionState(mManager.getKnownSessionState());
    }

    @Override
    public Connection.SessionState getSessionState() {
        return Connection.SessionState.WAITING_FOR_AUTH;
    }

    @Override
    public String getName() {
        return WaitForAuthSessionState.class.getSimpleName();
    }

}
