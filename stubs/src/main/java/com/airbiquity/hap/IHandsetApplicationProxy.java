package com.airbiquity.hap;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the car maker's handset application proxy binder interface (its SDK and service
 * are not available). Stub.asInterface hands back an implementation living in this process (a
 * test's), and null for anything else.
 */
public interface IHandsetApplicationProxy extends IInterface {

    int aqHapInit(String appName, String appVersion, String appClass, IHapCallback callback) throws RemoteException;

    boolean aqSendMsg(int connectionId, int txId, byte[] payload, String contentType) throws RemoteException;

    int getBrandCode() throws RemoteException;

    public static abstract class Stub extends Binder implements IHandsetApplicationProxy {
        private static final String DESCRIPTOR = "com.airbiquity.hap.IHandsetApplicationProxy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHandsetApplicationProxy asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHandsetApplicationProxy ? (IHandsetApplicationProxy) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
