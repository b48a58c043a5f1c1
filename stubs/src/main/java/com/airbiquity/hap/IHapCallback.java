package com.airbiquity.hap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the car maker's HAP callback binder interface (its SDK is not available): the
 * handset application proxy calls the app back through it with the connection state and the
 * commands received from the head unit.
 */
public interface IHapCallback extends IInterface {

    void onHapConnectionStateChange(int state) throws RemoteException;

    void onHapCommandReceived(int connId, byte[] payload, String contentType) throws RemoteException;

    public static abstract class Stub extends Binder implements IHapCallback {
        private static final String DESCRIPTOR = "com.airbiquity.hap.IHapCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHapCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHapCallback ? (IHapCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
