/*
 * Turns BMW connection manager state changes into ConnectionControl observer callbacks. The
 * constructor subscribes a Runnable to the manager's state-change event. Each time that event
 * fires, the Runnable reads isConnected and reports connected, with brand type and client id, or
 * disconnected to the one observer set by setObserver. Changes that fire while no observer is set
 * are dropped, not replayed.
 */
package com.pridebex.jalsalin.bmw.shared;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.appinterface.connection.DefaultConnectionControl;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;

import javax.inject.Inject;

public class BMWConnectionControl extends DefaultConnectionControl {

    private final BMWConnectionManager mBMWConnectionManager;
    private ConnectionControl.ConnectionStateObserver mObserver;

    @Inject
    public BMWConnectionControl(@NonNull final BMWConnectionManager bmwConnectionManager) {
        mBMWConnectionManager = bmwConnectionManager;
        // Field initializers run before the constructor body, so mOnBMWConnectionStateChanged is
        // already non-null when it is subscribed here.
        mBMWConnectionManager.onConnectionStateChangedEvent().subscribeWeak(mOnBMWConnectionStateChanged);
    }

    @Override
    public void setObserver(ConnectionControl.ConnectionStateObserver observer) {
        // Replaces any earlier observer; passing null silences later callbacks.
        mObserver = observer;
    }

    private final Runnable mOnBMWConnectionStateChanged = new Runnable() {
        @Override
        public void run() {
            mBMWConnectionManager.isConnected();
            if (mObserver == null) {
                return;
            }
            if (mBMWConnectionManager.isConnected()) {
                // The third argument is always passed as null here.
                mObserver.connected(mBMWConnectionManager.getBrandType(), mBMWConnectionManager.getClientId(), null);
            } else {
                mObserver.disconnected();
            }
        }
    };
}
