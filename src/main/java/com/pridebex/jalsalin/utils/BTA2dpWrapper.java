/*
 * Hides the platform difference in reaching A2DP Bluetooth audio devices behind one abstract API.
 * createInstance picks the implementation by SDK level, and both report back through
 * A2dpConnectionStateObserver. The package-private queries are meant for code in this package.
 */
package com.pridebex.jalsalin.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import java.util.List;

public abstract class BTA2dpWrapper {

	public static BTA2dpWrapper createInstance(Context context, A2dpConnectionStateObserver observer) {
		// From Honeycomb onward, the public profile proxy is used and the context is needed to
		// register a broadcast receiver; older devices use reflective polling without a context.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return new BTA2dpHoneycomb(context, observer);
		}
		else {
			return new BTA2dpPreHoneycomb(observer);
		}
	}

	public abstract void release();

	public abstract BluetoothDevice getConnectedSink();

	abstract List<BluetoothDevice> getConnectedDevices();

	abstract int getConnectionState(BluetoothDevice device);

	abstract List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states);

	abstract boolean isA2dpPlaying(BluetoothDevice device);

	public static interface A2dpConnectionStateObserver {

		public void onA2dpInitCompleted();

		public void onA2dpDeviceConnected(BluetoothDevice device);

		public void onA2dpDeviceDisconnected(BluetoothDevice device);

	}

}
