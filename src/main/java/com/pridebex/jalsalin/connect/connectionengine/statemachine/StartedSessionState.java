/*
 * Session state while a session runs, and the only state from which ended() succeeds. Ending or
 * moving to waiting-for-auth needs a live connection; dropping to known or idle does not. A
 * repeated started() falls to the base class and only logs.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.logging.Log;

class StartedSessionState extends AbstractSessionState {

    private static final String TAG = "StartedSessionState";

    StartedSessionState(ConnectionStateManager manager) {
        super(manager);
    }

    @Override
    public void ended() {
        // Ending requires the connection to be connected; otherwise this logs and the session
        // stays started.
        if (mManager.getSlaveState() == mManager.getConnectedState()) {
            mManager.setSlaveSessionState(mManager.getEndedSessionState());
        } else {
            Log.e(TAG, "Can not move to EndedSessionState because there is no Connection.");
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
    public void known() {
        // Unguarded moves back to known or idle, allowed whatever the connection state.
        mManager.setSlaveSessionState(mManager.getKnownSessionState());
    }

    @Override
    public void idle() {
        mManager.setSlaveSessionState(mManager.getIdleSessionState());
    }

    @Override
    public Connection.SessionState getSessionState() {
        return Connection.SessionState.STARTED;
    }

    @Override
    public String getName() {
        return StartedSessionState.class.getSimpleName();
    }


}
