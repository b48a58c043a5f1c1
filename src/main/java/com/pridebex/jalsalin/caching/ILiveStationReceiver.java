package com.pridebex.jalsalin.caching;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pridebex.jalsalin.api.LiveStation;

/**
 * Callback through which CacheHandler hands query rows back to its caller, in the shape of an
 * AIDL interface. The cache service runs in the app's process, so Stub is a local Binder and
 * asInterface returns the local object.
 */
public interface ILiveStationReceiver extends IInterface {

    void receive(LiveStation[] result) throws RemoteException;

    abstract class Stub extends Binder implements ILiveStationReceiver {
        private static final String DESCRIPTOR = "com.pridebex.jalsalin.caching.ILiveStationReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveStationReceiver asInterface(final IBinder obj) {
            return obj == null ? null : (ILiveStationReceiver) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
