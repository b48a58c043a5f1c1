package com.bosch.myspin.serversdk.voicecontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the mySPIN launcher's voice control binder interface (not available). asInterface
 * hands back a local implementation in this process, and null for anything else.
 */
public interface IVoiceControlService extends IInterface {
    void setMessenger(IBinder messenger) throws RemoteException;

    public static abstract class Stub extends Binder implements IVoiceControlService {
        private static final String DESCRIPTOR = "com.bosch.myspin.serversdk.voicecontrol.IVoiceControlService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVoiceControlService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IVoiceControlService ? (IVoiceControlService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
