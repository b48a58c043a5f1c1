/*
 * BufferTracker whose throttle window is 5000 ms instead of 2000.
 */
package com.pridebex.jalsalin.connectapi.event;

public class CustomTracker extends BufferTracker{
	public CustomTracker() {
		super();
		
		mUpdateTime = 5000;
	}	
}
