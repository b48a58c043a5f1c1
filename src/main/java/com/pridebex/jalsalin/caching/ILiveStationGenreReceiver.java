package com.pridebex.jalsalin.caching;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pridebex.jalsalin.api.LiveStationGenre;

/**
 * Callback through which CacheHandler hands query rows back to its caller, in the shape of an
 * AIDL interface. The cache service runs in the app's process, so Stub is a local Binder and
 * asInterface returns the local object.
 */
public interface ILiveStationGenreReceiver extends IInterface {

    void receive(LiveStationGenre[] result) throws RemoteException;

    abstract class Stub extends Binder implements ILiveStationGenreReceiver {
        private static final String DESCRIPTOR = "com.pridebex.jalsalin.caching.ILiveStationGenreReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILiveStationGenreReceiver asInterface(final IBinder obj) {
            return obj == null ? null : (ILiveStationGenreReceiver) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
