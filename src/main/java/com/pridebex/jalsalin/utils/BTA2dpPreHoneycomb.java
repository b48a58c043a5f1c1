/*
 * Detects A2DP audio sinks through a hidden Bluetooth interface reached by reflection, then polls
 * it every second to turn changes into observer events. initialize fetches the interface and posts
 * a task that reports onA2dpInitCompleted and starts the poll timer. Each tick calls
 * getConnectedSink and compares the result with misConnected and mCurrentSink, so events fire only
 * on transitions. Only getConnectedSink gives real data; the other queries return fixed empty
 * values. release cancels polling and stops a pending init task from starting it.
 */
package com.pridebex.jalsalin.utils;

import android.bluetooth.BluetoothDevice;
import android.os.IBinder;

import com.jalsalin.threading.CTHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BTA2dpPreHoneycomb extends BTA2dpWrapper {

    private static final String TAG = "BTA2dpPreHoneycomb";
    /**
     * Interface object for the hidden Bluetooth A2DP service, or null if the reflective lookup
     * failed; when it is null, polling is never started and getConnectedSink always returns null.
     */
    private Object mBluetoothA2dp;  
    private BluetoothDevice mCurrentSink;     
    private boolean misConnected;
    private A2dpConnectionStateObserver mObserver;
    /**
     * Written by release and read inside the task posted by initialize.
     */
    private volatile boolean mReleased;

    private static final long POLL_INTERVAL = 1000; // One second

    /**
     * Example: ticks that see null, then device D, then D, then null report connected(D) once on
     * the second tick and disconnected(D) once on the fourth; unchanged ticks report nothing.
     */
    private final MainThreadTimer mPollTimer = new MainThreadTimer(new Runnable() {
        @Override public void run() {
            final  BluetoothDevice sinkDevice = getConnectedSink();
            if (sinkDevice != null) {
            	if (misConnected == false) {
            		misConnected = true;
            		mCurrentSink = sinkDevice;
            		if (mObserver != null){
            			mObserver.onA2dpDeviceConnected(mCurrentSink);
            		}
            	}
            }
            else if (misConnected == true) {
        		if (mObserver != null){
        			mObserver.onA2dpDeviceDisconnected(mCurrentSink);
        		}
        		mCurrentSink = null;
            	misConnected = false;
            }
        }
    });
    
    
    public BTA2dpPreHoneycomb(A2dpConnectionStateObserver observer) {
    	mObserver = observer;
    	misConnected = false;
    	mCurrentSink = null;
    	initialize();
    }
    
    /**
     * Fetches the binder registered as "bluetooth_a2dp" through the hidden
     * ServiceManager.getService, then turns it into an interface object with asInterface. Any
     * reflection failure, including a null binder causing an exception on the descriptor call, is
     * logged, and the method returns null.
     */
    private Object getIBluetoothA2dp() {
        Object ibta = null;
        try {
            Class<?> ServiceManager = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = ServiceManager.getDeclaredMethod("getService", new Class[]{String.class});
            IBinder iBinder = (IBinder) getServiceMethod.invoke(null, new Object[]{"bluetooth_a2dp"});
            Timber.d("Interface Descriptor: " + iBinder.getInterfaceDescriptor());
            Class<?> IBluetoothA2dp = Class.forName("android.bluetooth.IBluetoothA2dp");
            Class<?>[] subClasses = IBluetoothA2dp.getDeclaredClasses();
            // The asInterface method is looked up on the first nested class declared by
            // IBluetoothA2dp and made accessible before it is invoked with the binder.
            Method asInterface = subClasses[0].getDeclaredMethod("asInterface", new Class[]{IBinder.class});
            asInterface.setAccessible(true);
            ibta = asInterface.invoke(null, new Object[]{iBinder});
        } catch (Exception e) { 
        	Timber.d("getIBluetoothA2dp exception : " + e.getMessage());
        }  
        if (ibta == null) {
            Timber.d("getIBluetoothA2dp ibta : NULL");
        }
        return ibta;
    }
    
    /**
     * Calls getConnectedSinks on the interface by reflection. It returns null when there is no
     * interface or the call fails, and getConnectedSink treats that the same as an empty array.
     */
    private BluetoothDevice[] getConnectedSinks() {
        if (mBluetoothA2dp != null) {        	
            Method getConnectedSinksfunctionName;
			try {
				getConnectedSinksfunctionName = mBluetoothA2dp.getClass().getMethod("getConnectedSinks");
				BluetoothDevice[] deviceArray;
				deviceArray = (BluetoothDevice[]) getConnectedSinksfunctionName.invoke(mBluetoothA2dp);
				return deviceArray;												
			} catch (Exception e) {
				Timber.d("getConnectedSinks exception : " + e.getMessage());
			}						
        }
        return null;
    }

    private boolean initialize() {
        mBluetoothA2dp = getIBluetoothA2dp();
        // mCurrentSink is filled here, but misConnected stays false, so the first poll tick still
        // reports an already connected sink as newly connected.
        mCurrentSink = getConnectedSink();
        
        // Deferred through CTHandler; if release runs before the task does, the mReleased check
        // skips both the init callback and the start of the timer.
        CTHandler.get().post(new Runnable() {
			@Override
			public void run() {
	            if (mReleased) {
	            	return;
	            }
	            if (mObserver != null) {
	            	mObserver.onA2dpInitCompleted();
	            }												
	            if (mBluetoothA2dp != null) {
	                mPollTimer.runEvery(POLL_INTERVAL);
	            } else {
	            	Timber.d("mBluetoothA2dp is null, can not poll for Bluetooth A2DP sink.");
	            }
			}
		});
        // Always returns true, even when the interface lookup failed.
        return true;
    }

    @Override
    public void release() {
        // The flag is set before cancelling so an init task still waiting in the queue cannot
        // start the timer again afterwards.
        mReleased = true;
        mPollTimer.cancel();
    }

    @Override
    public BluetoothDevice getConnectedSink() {
        BluetoothDevice[] deviceArray = getConnectedSinks();
        if (deviceArray != null && deviceArray.length > 0) {
            return deviceArray[0];
        }
        return null;
    }
    
	/**
	 * This implementation reports only through getConnectedSink and the poll events; this method
	 * and the three below return an empty list, 0 or false.
	 */
	@Override
	List<BluetoothDevice> getConnectedDevices() {
		return new ArrayList<BluetoothDevice>();
	}


	@Override
	List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
		return new ArrayList<BluetoothDevice>();
	}


	@Override
	int getConnectionState(BluetoothDevice device) {
		return 0;
	}


	@Override
	boolean isA2dpPlaying(BluetoothDevice device) {
		return false;
	}	
	
}
