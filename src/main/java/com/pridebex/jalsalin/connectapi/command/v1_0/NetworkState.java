/*
 * Reports whether the device has a data connection. execute asks getNetworkState for a "connected"
 * or "disconnected" string and returns it under "networkState" with a null errors entry and the
 * API version, synchronously. getNetworkState checks mobile, Wi-Fi and WiMAX info from the system
 * ConnectivityManager, each read through its own protected getter. A JSONException while filling
 * the object gives a command-failed status.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkState extends BaseAPICommand {

	private CommandResponse mResponse;
	
	@Override
	public GenericResponse execute() {
		this.mResponse = new CommandResponse();		
		
		JSONObject networkStateObj = new JSONObject();
		
		// The state is computed before the try block, so a failure inside the getters is not
		// turned into command-failed here.
		String networkState = getNetworkState();
		
		try {
			networkStateObj.put("networkState", networkState);
			networkStateObj.put("errors", JSONObject.NULL);
			networkStateObj.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in NetworkState: ", e);
			
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
		
		return mResponse.setResponse(networkStateObj);
	}
	
	/**
	 * Only the CONNECTED state counts, so a network that is connecting or suspended is treated as
	 * absent. For example, Wi-Fi connecting while mobile is disconnected and WiMAX has no info
	 * yields "disconnected".
	 */
	private String getNetworkState() {
		
		final NetworkInfo dataNetworkInfo = this.getDataNetworkInfo();
		final NetworkInfo wifiNetworkInfo = this.getWifiNetworkInfo();
		final NetworkInfo wimaxNetworkInfo = this.getWimaxNetworkInfo();
    	
		// connected if any of the mobile, wifi or wimax networks is connected;
		// a network type the device does not support has no info
    	if ((dataNetworkInfo != null && dataNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
    			|| (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
    			|| (wimaxNetworkInfo != null && wimaxNetworkInfo.getState() == NetworkInfo.State.CONNECTED))
    	{
    		return "connected";
    	}
    	else
    	{
    		return "disconnected";
    	}
	}
	
    /**
     * Each getter fetches the connectivity service from the app layer's service context on every
     * call. Because they are protected, a subclass can override them to supply other network info.
     */
    protected NetworkInfo getDataNetworkInfo() {
        return ((ConnectivityManager) appLayer.getServiceContext().
                getSystemService(Context.CONNECTIVITY_SERVICE)).
                getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

    protected NetworkInfo getWifiNetworkInfo() {
        return ((ConnectivityManager) appLayer.getServiceContext().
                getSystemService(Context.CONNECTIVITY_SERVICE)).
                getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }
    
    protected NetworkInfo getWimaxNetworkInfo() {
        return ((ConnectivityManager) appLayer.getServiceContext().
                getSystemService(Context.CONNECTIVITY_SERVICE)).
                getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
    }
}
