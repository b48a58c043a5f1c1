/*
 * Stores head-unit metadata sent by the client into the shared SystemInfo. Most of the work
 * happens in parseParams: it copies each recognised key found in the request into huMap, resets
 * SystemInfo, and then calls storeMetaData. storeMetaData writes the copied values and, when a
 * head-unit connection exists, a transport version string. execute only marks the system info as
 * received and returns success.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.logging.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSysInfo extends V2APICommand {
	
	private static String TAG = SetSysInfo.class.getSimpleName();
	
	/**
	 * This map is package-visible and reused between calls, and it is cleared at the start of each
	 * parse.
	 */
	Map<String, String> huMap = new HashMap<String, String>();
	/**
	 * These are the only request keys read; any other key in params is ignored.
	 */
	private String[] huKeys = new String[] { "COUNTRY" ,"OEM_MANUFACTURER","CAR_MAKE","CAR_MODEL","HU_MANUFACTURER","HU_MODEL","HU_OS_VERSION","CLIENT_VERSION"};    
	
	
	private String[] default_sysinfo_keys = new String[] { "COUNTRY" ,"LANGUAGE","SMART_PHONE_DEVICE_MODEL","SMART_PHONE_DEVICE_OS_VERSION" ,"IHR_VERSION","TRANSPORT_API_VERSION"}; 
	
	
	@Override
	public boolean parseParams(JSONObject params) {
		
		if (params == null) {
            return false;
        }
        huMap.clear();
        String[] hukeys = huKeys;
        // Parsing succeeds if at least one recognised key was read, so an object with none of them
        // fails.
        boolean result = false;
        for (String hukey : hukeys) {
            try {
                if (params.has(hukey)) {
                    String value = params.getString(hukey);
                    huMap.put(hukey, value);
                    result = true;
                }
            } catch (JSONException e) {
                // A key whose value cannot be read as a string is logged and skipped, rather than
                // failing the whole parse.
                Log.e(appLayer.getLogTag(), "JSONException in Auth#parseParams hukeys: " + hukey, e);
            }
        }
        
        // This runs even when result is false, so a request with no recognised keys still clears
        // the previously stored properties.
        singletonManager.getSystemInfo().reset();
        storeMetaData();
        return result;
	}

	private void storeMetaData(){
        Iterator iterator = huMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            boolean isDefaultKey = false;
            for(String default_key: default_sysinfo_keys){
                if(key.equals(default_key)){
                    // Each key becomes a SystemInfo.Property constant through valueOf, which needs
                    // the exact constant name.
                    singletonManager.getSystemInfo().setProperty(SystemInfo.Property.valueOf(key), value);
                    isDefaultKey = true;
                    break;
                }
            }
            if(!isDefaultKey) {
                singletonManager.getSystemInfo().setProperty(SystemInfo.Property.valueOf(key), value);
            }

        }

        // Without a head-unit connection this step is skipped, and TRANSPORT_API_VERSION is not
        // set by this call.
        if(appLayer.getApplayerCom() != null){
            int minVersion = appLayer.getApplayerCom().getHeadUnitTransportVersion();
            // The value is joined as apiVersion, a colon, then minVersion; for example, an
            // apiVersion of 2 with a head-unit transport version of 1 gives "2:1".
            String transport_version = apiVersion +":"+minVersion;
            singletonManager.getSystemInfo().setProperty(SystemInfo.Property.TRANSPORT_API_VERSION, transport_version);
        }
    }

	@Override
	public GenericResponse execute() {
		responseModel.setStatus(StatusManager.getSuccessfulStatus());
		// Records on the application layer that system info has been supplied.
		appLayer.setSysInfoState(true);
		
		commandResponse = new CommandResponse(appLayer.getProfile()){
			
			@Override
			public void filter(){
				
				getFilterUtil().filterStatus();

			}
	    };
	    
	    commandResponse.setResponse(responseModel);
	    
	    return commandResponse;
	}

}
