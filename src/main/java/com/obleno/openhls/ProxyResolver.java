/*
 * Chooses the proxy for a server URI. On API level 12 and later it takes the first entry from the
 * default ProxySelector. On older versions it parses the system HTTP proxy setting as host:port,
 * using the Context from OpenHLS. An absent or malformed setting gives a direct connection.
 */
package com.obleno.openhls;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

class ProxyResolver {

	private static final String TAG = "ProxyResolver";
	
	public static Proxy get( URI serverUri ) {
		
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return getNewStyle( serverUri );
		} else {
			return getOldStyle();
		}
	}


    private static Proxy getNewStyle( URI serverUri ) {

    	List<Proxy> proxyList = ProxySelector.getDefault().select( serverUri );
    	
    	if ( proxyList.size() > 0 ) {
    		return proxyList.get( 0 );
    	} else {
    		return Proxy.NO_PROXY;
    	}
    }
	
	@SuppressWarnings("deprecation")
	private static Proxy getOldStyle() {

		Context context = OpenHLS.getContext();

		if ( context == null) {
			return Proxy.NO_PROXY;
		}
		
		String proxyStr = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.HTTP_PROXY);		

		// A value such as proxy.local:8080 splits into two parts; any extra colon fails the length
		// check and gives no proxy.
		if (proxyStr != null && !TextUtils.isEmpty(proxyStr) && proxyStr.contains(":")) {
			
			String[] split = proxyStr.split(":");
			if (split.length != 2) {
				Log.e( TAG, "invalid proxy configuration" );
				return Proxy.NO_PROXY;
			} else {
				String host = split[0];
				int port;

				try {
					port = Integer.parseInt( split[1]);
				} catch (NumberFormatException e) {
					Log.e( TAG, "invalid proxy configuration" );
					return Proxy.NO_PROXY;
				}

				// Created unresolved, so no DNS lookup happens here.
				return new Proxy( Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port ) );
			}
		} else {
			Log.d( TAG, "no proxy configuration found" );
			return Proxy.NO_PROXY;
		}
	}
}
