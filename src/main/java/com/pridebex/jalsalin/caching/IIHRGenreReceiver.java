package com.pridebex.jalsalin.caching;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pridebex.jalsalin.api.IHRGenre;

/**
 * Callback through which CacheHandler hands query rows back to its caller, in the shape of an
 * AIDL interface. The cache service runs in the app's process, so Stub is a local Binder and
 * asInterface returns the local object.
 */
public interface IIHRGenreReceiver extends IInterface {

    void receive(IHRGenre[] result) throws RemoteException;

    abstract class Stub extends Binder implements IIHRGenreReceiver {
        private static final String DESCRIPTOR = "com.pridebex.jalsalin.caching.IIHRGenreReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIHRGenreReceiver asInterface(final IBinder obj) {
            return obj == null ? null : (IIHRGenreReceiver) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
