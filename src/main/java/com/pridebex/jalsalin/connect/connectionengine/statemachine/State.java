/*
 * Connection-state contract: two transition requests, the enum value reported to observers, and a
 * name for log lines.
 */
package com.pridebex.jalsalin.connect.connectionengine.statemachine;

import com.pridebex.jalsalin.connect.connectionengine.Connection;

interface State {
    void connect();

    void disconnect();

    Connection.State getState();

    String getName();
}
