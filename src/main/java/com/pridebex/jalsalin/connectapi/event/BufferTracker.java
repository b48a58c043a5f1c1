/*
 * Keeps a map from station id to a millisecond timestamp and uses it to throttle repeated
 * "buffering start" pushes. Callers record a time with setUpdate and ask shouldPushStart before
 * pushing. shouldPushStart returns true when no time is stored for the id, or when at least
 * mUpdateTime ms have passed since the stored time. remove, or clearing the map directly, lifts
 * the throttle for the next call.
 */
package com.pridebex.jalsalin.connectapi.event;

import com.pridebex.jalsalin.logging.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BufferTracker {
	private static String TAG = "BufferTracker";
	
	/**
	 * Package-private so code in the same package can clear every station at once; keys are
	 * whatever string ids the caller uses.
	 */
	Map<String, Long> mBufferCallMap = new HashMap<String, Long>();
	/**
	 * Throttle window in milliseconds; subclasses overwrite it in their constructors.
	 */
	long mUpdateTime = 2000;
	
	public void setUpdate(String stationId, Long time){
		mBufferCallMap.put(stationId, time);
	}
	
	public long getLastUpdateTime(String stationId){
		Long time = mBufferCallMap.get(stationId);
		
		// An id with no stored time reads as 0.
		return (time != null ? time.longValue() : 0);
	}
	
	public void remove(String stationId){
		mBufferCallMap.remove(stationId);
	}
	
	public boolean shouldPushStart(String stationId)
	{
		Long currentTime = new Date().getTime();
		
		Long lastTime = mBufferCallMap.get(stationId);
		
		if(lastTime == null){
			Log.d(TAG, "shouldPushStart last time is null");
			
			return true;
		}
		
		Log.d(TAG, "shouldPushStart last time is not null currentTime: " + currentTime + " lastTime: " + lastTime + " diff: " + (currentTime - lastTime));
					
		// Example with the 2000 ms window: stored 10000, now 11500 gives diff 1500, so false; now
		// 12000 gives diff 2000, so true, since only a strictly smaller gap blocks.
		if((currentTime - lastTime) < mUpdateTime){
			return false;
		}else{
			return true;
		}
	}
}
