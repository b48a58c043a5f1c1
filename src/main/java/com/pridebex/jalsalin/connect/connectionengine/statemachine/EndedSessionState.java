/*
 * Session state after a session finishes. It can move to started or waiting-for-auth only while
 * the connection is connected, and back to idle or known at any time; a repeated ended() falls to
 * the base class and only logs. Each successful move goes through the manager's setter, which
 * notifies the observer.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.logging.Log;

class EndedSessionState extends AbstractSessionState {

    private static final String TAG = "EndedSessionState";

    EndedSessionState(ConnectionStateManager manager) {
        super(manager);
    }

    @Override
    public void started() {
        // Session moves that need a live connection read the connection machine's current state
        // through the manager; without a connection the request is logged and the session stays
        // ended.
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

    /**
     * No connection check here: falling back to idle or known is allowed even while disconnected.
     */
    @Override
    public void idle() {
        mManager.setSlaveSessionState(mManager.getIdleSessionState());
    }

    @Override
    public void known() {
        mManager.setSlaveSessionState(mManager.getKnownSessionState());
    }

    @Override
    public Connection.SessionState getSessionState() {
        return Connection.SessionState.ENDED;
    }

    @Override
    public String getName() {
        return EndedSessionState.class.getSimpleName();
    }

}
