/*
 * Session-state contract: five transition requests that the current state applies to the manager,
 * plus the enum value reported to observers and a name for log lines.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;

interface SessionState {

    void idle();

    void started();

    void known();

    void waitForAuth();

    void ended();

    Connection.SessionState getSessionState();

    String getName();
}
