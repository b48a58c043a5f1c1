/*
 * Tracks the current connection state and session state, holding one object per possible state and
 * switching between them. The public setState and setSessionState turn an enum value into a
 * request on the current state object, which decides whether to move by calling back into
 * setSlaveState or setSlaveSessionState. Those setters log the change and push the new enum value
 * to the optional observer. Session moves into started, ended or waiting-for-auth succeed only
 * while the connection state is connected.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.logging.Log;

/**
 * Manages states of connection and session.
 */
public class ConnectionStateManager {

    private final String TAG = "CSM";

    private final Connection mConnection;

    /**
     * Optional and null until setStateObserver is called; notifications are skipped while it is
     * null.
     */
    private StateObserver mStateObserver;


    /**
     * Always one of the two instances below, which is why states are compared with == rather than
     * by enum value.
     */
    private State mCurrentState;
    private State mConnectedState;
    private State mDisconnectedState;

    private SessionState mIdleSessionState;
    private SessionState mKnownSessionState;
    private SessionState mStartedSessionState;
    private SessionState mEndedSessionState;
    private SessionState mWaitForAuthSessionState;

    /**
     * Always one of the five session instances above.
     */
    private SessionState mCurrentSessionState;


    public ConnectionStateManager(Connection connection) {
        mConnection = connection;

        mConnectedState = new ConnectedState(this);
        mDisconnectedState = new DisconnectedState(this);
        mCurrentState = mDisconnectedState;

        mIdleSessionState = new IdleSessionState(this);
        mKnownSessionState = new KnownSessionState(this);
        mStartedSessionState = new StartedSessionState(this);
        mEndedSessionState = new EndedSessionState(this);
        mWaitForAuthSessionState = new WaitForAuthSessionState(this);

        // The starting session depends on the connection kind: lock-screen connections begin
        // known, others idle. No observer can be registered yet, so this initial choice is never
        // notified.
        if (isLockScreenConnection()) {
            mCurrentSessionState = mKnownSessionState;
        } else {
            mCurrentSessionState = mIdleSessionState;
        }
    }

    /**
     * Identity test against the single connected instance.
     */
    public boolean isConnected() {
        return getSlaveState() == getConnectedState();
    }

    public Connection.State getState() {
        return mCurrentState.getState();
    }

    public Connection.SessionState getSessionState() {
        return mCurrentSessionState.getSessionState();
    }

    public void setStateObserver(StateObserver observer) {
        mStateObserver = observer;
    }

    /**
     * Requests rather than forces a move: the current state decides, so CONNECTED while already
     * connected only logs and notifies nobody. A null argument fails in the switch, and any
     * constant without a case throws IllegalArgumentException.
     */
    public void setState(Connection.State state) {
        switch (state) {
            case CONNECTED:
                connect();
                break;
            case DISCONNECTED:
                disconnect();
                break;
            default:
                throw new IllegalArgumentException("Unknown state.");
        }
    }

    /**
     * Same dispatch for the session; for example STARTED while disconnected reaches the current
     * state's started(), which logs an error and leaves the session unchanged.
     */
    public void setSessionState(Connection.SessionState sessionState) {
        switch (sessionState) {
            case IDLE:
                idle();
                break;
            case KNOWN:
                known();
                break;
            case STARTED:
                started();
                break;
            case ENDED:
                ended();
                break;
            case WAITING_FOR_AUTH:
                waitForAuth();
                break;
            default:
                throw new IllegalArgumentException("Unknown session state.");
        }
    }

    boolean isLockScreenConnection() {
        return mConnection.isLockScreenConnection();
    }

    State getConnectedState() {
        return mConnectedState;
    }

    State getDisconnectedState() {
        return mDisconnectedState;
    }

    State getSlaveState() {
        return mCurrentState;
    }

    SessionState getIdleSessionState() {
        return mIdleSessionState;
    }

    SessionState getKnownSessionState() {
        return mKnownSessionState;
    }

    SessionState getStartedSessionState() {
        return mStartedSessionState;
    }

    SessionState getEndedSessionState() {
        return mEndedSessionState;
    }

    SessionState getWaitForAuthSessionState() {
        return mWaitForAuthSessionState;
    }

    SessionState getSlaveSessionState() {
        return mCurrentSessionState;
    }

    /**
     * Package-private so the state classes can switch directly. The old name is logged before it
     * is overwritten; nothing here rejects setting the same state again, and the observer runs
     * synchronously inside the transition.
     */
    void setSlaveState(State connectionState) {
        Log.d(TAG, mConnection.getClass().getSimpleName() + "'s setState()\t"
                + mCurrentState.getName() + "\t->\t" + connectionState.getName());

        mCurrentState = connectionState;
        notifyStateChanged();
    }

    void setSlaveSessionState(SessionState sessionState) {
        Log.d(TAG, mConnection.getClass().getSimpleName() + "'s setSessionState()\t"
                + mCurrentSessionState.getName() + "\t->\t" + sessionState.getName());

        mCurrentSessionState = sessionState;
        notifySessionStateChanged();
    }

    void notifyStateChanged() {
        if (mStateObserver != null) {
            mStateObserver.onStateChanged(mCurrentState.getState());
        }
    }

    void notifySessionStateChanged() {
        if (mStateObserver != null) {
            mStateObserver.onSessionStateChanged(mCurrentSessionState.getSessionState());
        }
    }

    /**
     * Delegates to the current state, which may in turn call setSlaveState.
     */
    private void connect() {
        mCurrentState.connect();
    }

    private void disconnect() {
        mCurrentState.disconnect();
    }

    private void idle() {
        mCurrentSessionState.idle();
    }

    private void started() {
        mCurrentSessionState.started();
    }

    private void known() {
        mCurrentSessionState.known();
    }

    private void ended() {
        mCurrentSessionState.ended();
    }

    private void waitForAuth() {
        mCurrentSessionState.waitForAuth();
    }
}
