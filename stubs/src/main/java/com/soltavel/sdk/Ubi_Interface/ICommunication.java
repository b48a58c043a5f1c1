package com.soltavel.sdk.Ubi_Interface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the head unit's "communicationManager" binder interface (a platform service of the
 * car's system image, not available here). Stub.asInterface hands back a local implementation
 * registered in the same process, and null for anything else, as CommunicationManager expects
 * when the service is absent.
 */
public interface ICommunication extends IInterface {

    void setHostIP(String addr) throws RemoteException;

    String getHostIP() throws RemoteException;

    boolean connectToSimulator() throws RemoteException;

    String sendAndResponse(String out) throws RemoteException;

    void send(String out) throws RemoteException;

    public static abstract class Stub extends Binder implements ICommunication {
        private static final String DESCRIPTOR = "com.soltavel.sdk.Ubi_Interface.ICommunication";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommunication asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICommunication ? (ICommunication) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
