/*
 * Callbacks the connection strategy uses to report the active connection's state, session state
 * and errors.
 */
package com.pridebex.jalsalin.connect.connectionengine;

public interface StateObserver {
    public static enum Error {
        MULTIPLE_BT_CONNECTION,
        ACCOUNT_REQUIRED,
    }
    public void onStateChanged(Connection.State state);
    public void onSessionStateChanged(Connection.SessionState state);
    public void onError(Error error);
}
