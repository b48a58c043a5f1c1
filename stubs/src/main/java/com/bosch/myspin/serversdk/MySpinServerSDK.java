package com.bosch.myspin.serversdk;

import android.app.Application;
import android.app.Dialog;

import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mySPIN server SDK (the SDK and the head unit's launcher app are not available).
 * It keeps the registered application, the connection state listeners and the vehicle data by
 * key. The head unit's side (a test) changes the connection with onHeadUnitConnectionChanged and
 * sends vehicle data with onHeadUnitVehicleData, which reach the listeners as the SDK would
 * deliver them.
 */
public class MySpinServerSDK {

    public interface ConnectionStateListener {
        void onConnectionStateChanged(boolean connected);
    }

    public interface VoiceControlListener {
        void onVoiceControlStateChanged(int state, int constraint);
    }

    private static final MySpinServerSDK INSTANCE = new MySpinServerSDK();

    private Application application;
    private boolean connected;
    private final List<ConnectionStateListener> connectionListeners = new ArrayList<>();
    private final Map<Long, List<VehicleDataListener>> vehicleDataListeners = new HashMap<>();
    private final Map<Long, MySpinVehicleData> vehicleData = new HashMap<>();

    public static MySpinServerSDK sharedInstance() {
        return INSTANCE;
    }

    public synchronized void registerApplication(Application application) throws MySpinException {
        if (application == null) {
            throw new MySpinException("application is null");
        }
        this.application = application;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public void registerDialog(Dialog dialog) throws MySpinException {
        if (!isConnected()) {
            throw new MySpinException("not connected");
        }
    }

    public synchronized void registerConnectionStateListener(ConnectionStateListener listener) throws MySpinException {
        if (application == null) {
            throw new MySpinException("no application registered");
        }
        connectionListeners.add(listener);
    }

    public synchronized void unregisterConnectionStateListener(ConnectionStateListener listener) throws MySpinException {
        connectionListeners.remove(listener);
    }

    public synchronized MySpinVehicleData getVehicleData(long key) throws MySpinException {
        if (!connected) {
            throw new MySpinException("not connected");
        }
        return vehicleData.get(key);
    }

    public synchronized void registerVehicleDataListenerForKey(VehicleDataListener listener, long key) throws MySpinException {
        List<VehicleDataListener> list = vehicleDataListeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            vehicleDataListeners.put(key, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterVehicleDataListenerForKey(VehicleDataListener listener, long key) throws MySpinException {
        List<VehicleDataListener> list = vehicleDataListeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * The head unit connects or disconnects. Vehicle data is dropped on disconnect.
     */
    public void onHeadUnitConnectionChanged(boolean connected) {
        List<ConnectionStateListener> listeners;
        synchronized (this) {
            this.connected = connected;
            if (!connected) {
                vehicleData.clear();
            }
            listeners = new ArrayList<>(connectionListeners);
        }
        for (ConnectionStateListener listener : listeners) {
            listener.onConnectionStateChanged(connected);
        }
    }

    /**
     * The head unit reports a vehicle data value for key.
     */
    public void onHeadUnitVehicleData(long key, MySpinVehicleData data) {
        List<VehicleDataListener> listeners;
        synchronized (this) {
            vehicleData.put(key, data);
            List<VehicleDataListener> list = vehicleDataListeners.get(key);
            listeners = list == null ? new ArrayList<VehicleDataListener>() : new ArrayList<>(list);
        }
        for (VehicleDataListener listener : listeners) {
            listener.onVehicleDataUpdate(key, data);
        }
    }
}
