/*
 * Binds the manager to the remote voice-control service and mirrors the binding's lifecycle into
 * the manager's state. On connect it turns the binder into the service interface and hands the
 * manager's messenger binder to the service. It then reports initialized, but only when the
 * manager's initialized flag is unset, followed by service-connected. A null interface or a
 * disconnect leaves the service reference null and reports deinitialized.
 */
package com.bosch.myspin.serversdk.voicecontrol;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bosch.myspin.serversdk.utils.Logger;

class VoiceControlServiceConnection implements ServiceConnection {
    final MySpinVoiceControlManager manager;

    VoiceControlServiceConnection(final MySpinVoiceControlManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(final ComponentName className, final IBinder serviceBinder) {
        // AIDL asInterface returns null for a null binder, which the else branch below treats as
        // no service.
        manager.service = IVoiceControlService.Stub.asInterface(serviceBinder);
        if (manager.service != null) {
            Logger.logDebug(MySpinVoiceControlManager.TAG, "MySpinVoiceControlManager/onServiceConnected"
                    + " VoiceControl service is [CONNECTED]");
            try {
                manager.service.setMessenger(manager.messenger.getBinder());
            } catch (RemoteException e) {
                Logger.logError(MySpinVoiceControlManager.TAG, "MySpinVoiceControlManager/onServiceConnected"
                        + " Could not set VoiceControl messenger! ", e);
            }
            if (!manager.initialized) {
                manager.changeState(VoiceControl.State.STATE_INITIALIZED);
            }
            manager.changeState(VoiceControl.State.STATE_SERVICE_CONNECTED);
        } else {
            Logger.logError(MySpinVoiceControlManager.TAG, "MySpinVoiceControlManager/onServiceConnected"
                    + " No VoiceControl service!");
            manager.changeState(VoiceControl.State.STATE_DEINITIALIZED);
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName className) {
        Logger.logDebug(MySpinVoiceControlManager.TAG, "MySpinVoiceControlManager/onServiceDisconnected"
                + " VoiceControl service is [DISCONNECTED]");
        // The reference is cleared before the state change, so anything reacting to
        // STATE_DEINITIALIZED finds no service set.
        manager.service = null;
        manager.changeState(VoiceControl.State.STATE_DEINITIALIZED);
    }

}
