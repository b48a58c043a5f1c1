package com.pridebex.jalsalin.utils;

/**
 * Holds a value only until the main thread finishes its current task, when the posted flush clears
 * it.
 */
public class CallstackCachedValue<T> 
{
	T _value;

	// Clears the value once the main loop gets to the posted runnable
	private Runnable invalidateValue = new Runnable(){public void run(){flush();}};
	
	/**
	 * Invalidate the value to null immediately.
	 */
	public void flush()
	{
		_value = null;
	}
	
	public boolean isSet()
	{
		return _value != null;
	}
	
	/**
	 * Setting null leaves isSet false. Each set posts another flush.
	 */
	public void set(T value)
	{
		_value = value;
		CTHandler.post(invalidateValue);
	}
	
	public T get()
	{
		return _value;
	}
}
