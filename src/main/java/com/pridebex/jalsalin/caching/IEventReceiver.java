package com.pridebex.jalsalin.caching;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pridebex.jalsalin.api.Event;

/**
 * Callback through which CacheHandler hands query rows back to its caller, in the shape of an
 * AIDL interface. The cache service runs in the app's process, so Stub is a local Binder and
 * asInterface returns the local object.
 */
public interface IEventReceiver extends IInterface {

    void receive(Event[] result) throws RemoteException;

    abstract class Stub extends Binder implements IEventReceiver {
        private static final String DESCRIPTOR = "com.pridebex.jalsalin.caching.IEventReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventReceiver asInterface(final IBinder obj) {
            return obj == null ? null : (IEventReceiver) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
