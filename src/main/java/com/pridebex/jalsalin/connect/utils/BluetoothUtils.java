/*
 * Static helpers that compare Bluetooth devices by address and decide from a device's Bluetooth
 * class whether it is a hands-free or car-audio endpoint.
 */
package com.pridebex.jalsalin.connect.utils;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import com.pridebex.jalsalin.logging.Log;

public class BluetoothUtils {

    private static final String TAG = "BluetoothUtils";

    /**
     * The same reference, including both null, counts as equal; exactly one null gives false;
     * otherwise the two address strings are compared.
     */
    public static boolean hasSameAddress(BluetoothDevice d1, BluetoothDevice d2) {
        if (d1 == d2) return true;
        if (d1 == null || d2 == null) return false;

        return d1.getAddress().equals(d2.getAddress());
    }

    public static boolean isSmartBluetoothDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        final BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
            return false;
        }

        final int deviceClass = bluetoothClass.getDeviceClass();
        final int majDeviceClass = bluetoothClass.getMajorDeviceClass();

        Log.d(TAG, "Device Major class is : " + majDeviceClass + " Device class is : " + deviceClass + " has informaiton : " + device.getBluetoothClass().hasService(BluetoothClass.Service.INFORMATION));

        // Only the hands-free and car-audio device classes qualify; a null device, a null class or
        // any other class returns false.
        if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE ||
                deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO) {
            return true;
        }

        return false;
    }
}
