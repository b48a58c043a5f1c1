/*
 * Tracks A2DP audio devices through the platform's public profile proxy and forwards connect and
 * disconnect events to an observer. The constructor requests the proxy asynchronously and
 * registers a broadcast receiver. When onServiceConnected delivers the proxy, it is stored in
 * mBTA2dp and onA2dpInitCompleted is posted to the observer. Until then, or after the service
 * disconnects, every query returns an empty or disconnected default. release must be called to
 * close the proxy and unregister the receiver.
 */
package com.pridebex.jalsalin.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalsalin.threading.CTHandler;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
public class BTA2dpHoneycomb extends BTA2dpWrapper
							 implements BluetoothProfile.ServiceListener {

	private static final String TAG = "BTA2dpHoneycomb";
    private BluetoothA2dp mBTA2dp;
    private Context mContext;                 
    private A2dpConnectionStateObserver mObserver;

	public BTA2dpHoneycomb(Context context, A2dpConnectionStateObserver observer) {
		super();
        mContext = context;
        mObserver = observer;
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The proxy is requested only when an adapter exists and is enabled; otherwise mBTA2dp
        // stays null for this object's life. The receiver is still registered, so state broadcasts
        // can reach the observer either way.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
    		bluetoothAdapter.getProfileProxy(mContext, this, BluetoothProfile.A2DP);
        }
        mContext.registerReceiver(mA2DPConnectionStateReceiver,
                new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));
	}

	@Override
	public void release() {
		// Fields are set to null after closing and unregistering, so a second release skips both
		// steps instead of unregistering twice.
		if (mBTA2dp != null) {
			final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null) {
				bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBTA2dp);
			}
			mBTA2dp = null;
		}
		if (mA2DPConnectionStateReceiver != null) {
			mContext.unregisterReceiver(mA2DPConnectionStateReceiver);
			mA2DPConnectionStateReceiver = null;
		}	
	}
	
	@Override
	public BluetoothDevice getConnectedSink() {
    	// Returns the first connected device, or null when none is connected or the proxy has not
    	// arrived yet, because getConnectedDevices then gives an empty list.
    	final List<BluetoothDevice> deviceList = getConnectedDevices();
    	if(deviceList.size() > 0) {
            return deviceList.get(0);      		
    	}
    	return null;
	}
	
	private BroadcastReceiver mA2DPConnectionStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
				Timber.d(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);				

				// -1 is the fallback when an extra is missing; it matches no case below, so no
				// observer call is made.
				final int currentState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);				
				final int previousState = intent.getIntExtra(BluetoothA2dp.EXTRA_PREVIOUS_STATE, -1);
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				
				switch (currentState) {
					case BluetoothA2dp.STATE_CONNECTED: {
						if (mObserver != null) {
							mObserver.onA2dpDeviceConnected(device);
						}
						break;
					}
					// DISCONNECTING is treated like DISCONNECTED, so one device dropping off
					// usually produces two onA2dpDeviceDisconnected calls, one for each broadcast.
					case BluetoothA2dp.STATE_DISCONNECTED:
					case BluetoothA2dp.STATE_DISCONNECTING: {
						if (mObserver != null) {
							mObserver.onA2dpDeviceDisconnected(device);
						}
						break;
					}
					default:
						break;
				}

				Timber.d("\tCurrent State : " + currentState);
				Timber.d("\tPrevious State : " + previousState);
				if (device != null)
					Timber.d("\tDevice Name : " + device.getName());
			}
		}
	};
	
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == BluetoothProfile.A2DP) {
			mBTA2dp = (BluetoothA2dp) proxy;		
			// onA2dpInitCompleted is posted through CTHandler instead of being called directly
			// from the proxy callback.
			CTHandler.get().post(new Runnable() {
				@Override
				public void run() {
		            if (mObserver != null) {
		            	mObserver.onA2dpInitCompleted();
		            }										
				}
			});
		}
	}
	
	@Override
	public void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.A2DP) {
			// With the proxy gone, the query methods fall back to their empty or disconnected
			// defaults.
			mBTA2dp = null;
		}
	}

	@Override
	List<BluetoothDevice> getConnectedDevices() {
		// An empty list, not null, so callers such as getConnectedSink can check size without a
		// null test.
		final List<BluetoothDevice> emptyList = new ArrayList<BluetoothDevice>();
		return mBTA2dp != null ? mBTA2dp.getConnectedDevices() : emptyList;
	}

	@Override
	int getConnectionState(BluetoothDevice device) {
		// Without a proxy, every device is reported as disconnected.
		return mBTA2dp != null ? mBTA2dp.getConnectionState(device) : BluetoothProfile.STATE_DISCONNECTED;
	}

	@Override
	List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
		final List<BluetoothDevice> emptyList = new ArrayList<BluetoothDevice>();
		return mBTA2dp != null ? mBTA2dp.getDevicesMatchingConnectionStates(states) : emptyList;
	}

	@Override
	boolean isA2dpPlaying(BluetoothDevice device) {
		return mBTA2dp != null ? mBTA2dp.isA2dpPlaying(device) : false;
	}
}
