/*
 * Turns connection update events into host-facing calls. On construction it subscribes to the
 * ConnectionImpl update event; on each event it reads the current state, reports connected with
 * the brand type or disconnected to the observer set by setObserver, and attaches or detaches the
 * buffering listener on the watchdog provider.
 */
package com.jalsalin.mbs.core;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.appinterface.connection.DefaultConnectionControl;
import com.pridebex.jalsalin.appinterface.network.BufferingWatchdogProvider;
import com.jalsalin.mbs.connection.ClientId;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.utils.MBSBufferingListener;

import javax.inject.Inject;

public class MbsConnectionControl extends DefaultConnectionControl {

    private final ConnectionImpl mConnection;

    private final BufferingWatchdogProvider mBufferingWatchdogProvider;

    private final MBSBufferingListener mBufferingListener;

    private ConnectionControl.ConnectionStateObserver mConnectionObserver;

    /**
     * Held in a field so the subscribed runnable stays reachable for as long as this object does.
     */
    private final Runnable mOnConnectionUpdate = this::connectionStateChanged;

    @Inject
    public MbsConnectionControl(@NonNull ConnectionImpl connection,
                                @NonNull BufferingWatchdogProvider bufferingWatchdogProvider,
                                @NonNull MBSBufferingListener bufferingListener) {
        mConnection = connection;
        mBufferingWatchdogProvider = bufferingWatchdogProvider;
        mBufferingListener = bufferingListener;
        mConnection.onUpdateEvent().subscribeWeak(mOnConnectionUpdate);
    }

    @Override
    public void setObserver(ConnectionControl.ConnectionStateObserver observer) {
        mConnectionObserver = observer;
    }

    private void connectionStateChanged() {
        if (mConnection.isConnected()) {
            final ClientId clientId = mConnection.clientId();
            // With ConnectionImpl this holds, since it stores the id before connecting and ignores
            // setConnected(true) without one.
            if (clientId == null) {
                throw new IllegalStateException("Client id can not be null in connected state");
            }
            // Events that arrive before setObserver is called are not reported to any observer,
            // though the buffering listener is still updated.
            if (mConnectionObserver != null) {
                mConnectionObserver.connected(mConnection.getBrandType(), null, null);
            }
            mBufferingWatchdogProvider.addBufferingListener(mBufferingListener);
        } else {
            if (mConnectionObserver != null) {
                mConnectionObserver.disconnected();
            }
            mBufferingWatchdogProvider.stop();
            mBufferingWatchdogProvider.removeBufferingListener(mBufferingListener);
        }
    }

}
