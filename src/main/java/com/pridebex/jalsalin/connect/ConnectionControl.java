/*
 * Controls one connection: starting, stopping and disconnecting it and ending its session.
 * Progress is reported to the observer passed to setObserver through its listening, connecting,
 * connected, message and disconnected callbacks.
 */
package com.pridebex.jalsalin.connect;

import android.bluetooth.BluetoothDevice;

public interface ConnectionControl {
	
	interface ConnectionStateObserver {
		void listening();
		void connected(String id, String name);
		void connecting();
		void msgReceived(String msg);
		void msgWritten(String msg);
		void disconnected();
	}
	
	boolean isUsingBluetoothDevice(BluetoothDevice dev);

	void startConnection();
	
	void stopConnection();
	
	void setObserver(ConnectionStateObserver observer);
	
	void disconnect();

	void endSession();
}
