package com.pridebex.jalsalin.connect.connectionengine;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Interface that defines application-specific strategy for handling and navigating which connections are present and managing up to one active connection at a time.
 *
 * A ConnectionStrategy is responsible for:
 *
 *   1) Determining the current (or last known) integration
 *   2) Listening for and providing a connection
 */
public interface ConnectionStrategy {
    /*
     * Initialize the strategy
     */
    void init(final Context context, StateObserver stateObserver);

    /*
     * Shutdown Strategy (close open Connection objects, etc..)
     */
    void release();

    /**
     * Starts the session for the active connection.
     */
    boolean startSession();

    /**
     * Ends the session for the active connection.
     */
    void endSession();


    /*
     * Get current active connection object
     */
    Connection getActiveConnection();

    /*
     * Indicate that there is a connection
     */
    boolean isConnected();


    /**
     * The integration known now or last seen. May be null when none is known.
     */
    Connection.IntegrationId getCurrentKnownIntegrationId();


    /**
     * Bluetooth name of the currently known integration. May be null.
     */
    String getCurrentKnownIntegrationBluetoothName();

    /**
     * The three MsApi methods give callers MSAPI dialog, connection and font handling through the
     * strategy.
     */
    void MsApiRegisterDialog(final Dialog dialog);

    boolean MsApiIsConnected();

    void MsApiAdjustFontSize(final TextView textView);
}
