/*
 * Lazily creates and caches one tracker per type name, so every caller shares the same timestamps.
 * "custom" yields a CustomTracker and "live" a LiveTracker, and later calls return the same
 * object. Any other string logs an error and returns null, and a null type throws from equals.
 */
package com.pridebex.jalsalin.connectapi.event;

import com.pridebex.jalsalin.logging.Log;

public class BufferingManager {
	private static String TAG = "BufferingManager";
	private static BufferTracker mLiveInstance;
	private static BufferTracker mCustomInstance;
	
	public static BufferTracker instance(String type) {
		if(type.equals("custom")){
			if(mCustomInstance == null)
	    	{
				mCustomInstance = new CustomTracker();
	    	}
			
			return mCustomInstance;
		}else if(type.equals("live")){
			if(mLiveInstance == null)
	    	{
				mLiveInstance = new LiveTracker();
	    	}
			
			return mLiveInstance;
		}else{
			Log.e(TAG, "Type should be custom or live");
			
			return null;
		}
	}
}
