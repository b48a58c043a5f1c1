package com.soltavel.telematics.hscan.tm_interface;

import android.content.Context;
import android.os.RemoteException;
import com.soltavel.telematics.hscan.tm_interface.milListener.HSMILListener;

/**
 * Stand-in for the head unit SDK's TM_HSCANAdapter (the SDK is not available): members the app
 * calls, no behaviour.
 */
public class TM_HSCANAdapter {
    public void addMILStatusListener(Context arg0, HSMILListener arg1) {
    }

    public float getCarSpeed(byte arg0) throws RemoteException {
        return 0;
    }

    public int getCenterRegisterState() {
        return 0;
    }

    public float getCurrentFuelEconomy(byte arg0) throws RemoteException {
        return 0;
    }

    public static TM_HSCANAdapter getDefaultAdapter() {
        return null;
    }

    public int getEngineType() {
        return 0;
    }

    public int getGearType() {
        return 0;
    }

    public float getOdometer(byte arg0) throws RemoteException {
        return 0;
    }

    public String getVIN() {
        return null;
    }

    public String getVehicleModelName() {
        return null;
    }

    public void removeMILStatusListener(HSMILListener arg0) {
    }
}
