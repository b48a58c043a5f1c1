/*
 * Holds one value that reads as null once its time to live has passed, counted from the last set.
 */
package com.pridebex.jalsalin.utils;

public class TTLCache<V> {

	private V _value;
	private long _timeToLive;
	private long _expiration;
	
	public TTLCache(long timeToLive){
		_timeToLive = timeToLive;
	}
	
	public V get(){
		
		// Expiry is checked on each read. With a TTL of 1000 set at 5000 ms, get returns the value
		// up to 5999 and null from 6000. Before any set, _expiration is 0, so get returns null.
		if (System.currentTimeMillis() >= _expiration)
			_value = null;
		
		return _value;
	}
	
	public void set(V value){
		_value = value;
		_expiration = System.currentTimeMillis() + _timeToLive;
	}
	
	public void clear(){
		set(null);
	}
	
}
