/*
 * init takes the host integration and returns a ConnectionControl, and release is its paired call.
 */
package com.pridebex.jalsalin.appinterface;

import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;

public interface ClientApplication {
    ConnectionControl init(HostAppIntegration appIntegration);

    void release();
}
