/*
 * Gives ConnectionStrategy implementations do-nothing defaults so a subclass overrides only what
 * it needs. Unchanged, a strategy reports no active connection, not connected and no known
 * integration id or Bluetooth name.
 */
package com.pridebex.jalsalin.connect.connectionengine;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

abstract class AbstractConnectionStrategy implements ConnectionStrategy {
    @Override
    public void init(final Context context, final StateObserver stateObserver) {

    }

    @Override
    public void release() {

    }

    /**
     * Reports success even though nothing is started, unlike AbstractConnection.startSession,
     * which returns false.
     */
    @Override
    public boolean startSession() {
        return true;
    }

    @Override
    public void endSession() {

    }

    @Override
    public Connection getActiveConnection() {
        // Callers must handle null, because this is the default whenever there is no active
        // connection.
        return null;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public Connection.IntegrationId getCurrentKnownIntegrationId() {
        return null;
    }

    @Override
    public String getCurrentKnownIntegrationBluetoothName() {
        return null;
    }

    @Override
    public void MsApiRegisterDialog(final Dialog dialog) {

    }

    @Override
    public boolean MsApiIsConnected() {
        return false;
    }

    @Override
    public void MsApiAdjustFontSize(final TextView textView) {
        //do nothing
    }
}
