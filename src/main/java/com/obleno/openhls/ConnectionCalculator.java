package com.obleno.openhls;

/**
 * Implementations report whether a network connection is currently available.
 */
public interface ConnectionCalculator {
	/** 
	 * @return
	 *        true if a connection is available;
	 *        otherwise, false.
	 */
	boolean isConnectionAvailable();
}
