/*
 * Keeps library-wide settings in static volatile fields, so a value set on one thread is seen by
 * readers on others. It also stores the application Context that ProxyResolver reads on older
 * Android versions. If init has not run, that lookup finds no Context and uses no proxy.
 */
package com.obleno.openhls;

import android.content.Context;

public class OpenHLS {

	static volatile int retryCount = 3;
	static volatile int retryInterval = 400;
	static volatile int connectTimeout = 3000;
	static volatile int readTimeout = 3000;
	static volatile long playlistRetryInterval = 120000;
	static volatile long newMediaSegmentTimeout = 30000;
	static volatile boolean proxyStreamDumpEnabled = false;
	
	/**
	 * Read and written only through the synchronized init and getContext.
	 */
	static Context context;
	
	public static synchronized void init( Context context ) {
		OpenHLS.context = context;
	}
	
	public static void setRetryCount(int retryCount) {
		OpenHLS.retryCount = retryCount;
	}

	public static void setRetryInterval(int retryInterval) {
		OpenHLS.retryInterval = retryInterval;
	}

	public static void setConnectTimeout(int connectTimeout) {
		OpenHLS.connectTimeout = connectTimeout;
	}

	public static void setReadTimeout(int readTimeout) {
		OpenHLS.readTimeout = readTimeout;
	}
	
	public static void setPlaylistRetryInterval(long playlistRetryInterval) {
		OpenHLS.playlistRetryInterval = playlistRetryInterval;
	}
	
	public static void setNewMediaSegmentTimeout(long newMediaSegmentTimeout) {
		OpenHLS.newMediaSegmentTimeout = newMediaSegmentTimeout;
	}
	
	public static void setProxyStreamDumpEnabled( boolean proxyStreamDumpEnabled ) {
		OpenHLS.proxyStreamDumpEnabled = proxyStreamDumpEnabled;		
	}
	
	static synchronized Context getContext() {
		return context;
	}

}
