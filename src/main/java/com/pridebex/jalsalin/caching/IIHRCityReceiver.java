package com.pridebex.jalsalin.caching;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pridebex.jalsalin.api.IHRCity;

/**
 * Callback through which CacheHandler hands query rows back to its caller, in the shape of an
 * AIDL interface. The cache service runs in the app's process, so Stub is a local Binder and
 * asInterface returns the local object.
 */
public interface IIHRCityReceiver extends IInterface {

    void receive(IHRCity[] result) throws RemoteException;

    abstract class Stub extends Binder implements IIHRCityReceiver {
        private static final String DESCRIPTOR = "com.pridebex.jalsalin.caching.IIHRCityReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIHRCityReceiver asInterface(final IBinder obj) {
            return obj == null ? null : (IIHRCityReceiver) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
