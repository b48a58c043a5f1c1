/*
 * Handles the authentication handshake for a connecting client. parseParams must run before
 * execute: it stores the client id, switches the command set when the requested ihrcp differs, and
 * copies head-unit metadata into system info. execute then looks the id up as a known client. It
 * replies with status success plus the session id, or with status failure, and records the outcome
 * as the app layer's authenticated state.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.appinterface.ConnectApiClient;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.core.IHeartConnectAPI;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Auth extends BaseAPICommand {
	private CommandResponse mResponse;
	String id;
	String ihrcp;
	String sessionId;
	/**
	 * Holds only those huKeys found in the latest params, since it is cleared at the start of each
	 * parseParams metadata pass.
	 */
	Map<String, String> huMap = new HashMap<String, String>();
	String[] huKeys = {"COUNTRY", "OEM_MANUFACTURER", "CAR_MAKE", "CAR_MODEL", "HU_MANUFACTURER", "HU_MODEL", "LANGUAGE", "HU_OS_VERSION"};
	String[] default_sysinfo_keys = {"COUNTRY", "LANGUAGE", "SMART_PHONE_DEVICE_MODEL", "SMART_PHONE_DEVICE_OS_VERSION", "IHR_VERSION", "TRANSPORT_API_VERSION"};
	
	@Override
	public boolean parseParams(JSONObject params) {
		if(params == null){
			return false;
		}
		// Only the presence of "id" decides the return value; a missing ihrcp or missing metadata
		// keys do not make the params invalid.
		Boolean isIdValid = false;
		//get id
		try {
			if (params.has("id")) {
				id = params.getString("id");
				isIdValid = true;
			}
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in Auth#parseParams getting id", e);
			return false;
		}
		
		//get ihrcp
		try {
			if (params.has("ihrcp")) {
				ihrcp = params.getString("ihrcp");
				// Reinitializes the app layer's command set only when the client asks for a
				// version other than this command's apiVersion.
				if (!ihrcp.equals(apiVersion)) {
					appLayer.initializeCommandSet(ihrcp);
				}
			}
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in Auth#parseParams getting ihrcp", e);
			return false;
		}
		
		//get the optional keys
		huMap.clear();
		// A key whose value can't be read as a string is logged and skipped, so the remaining keys
		// are still collected.
		for (String key : huKeys) {
			try {
				if (params.has(key)) {
					String keyValue = params.getString(key);
					huMap.put(key, keyValue);
				}
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONException in Auth#parseParams hukeys: " + key, e);
			}
		}
		
		// storeMetaData must follow the reset so that the values it writes are not themselves
		// reset.
		singletonManager.getSystemInfo().reset();
		storeMetaData();
		
		return isIdValid;
	}
	
	/**
	 * get the hu metadata and store it into systemInfo for use elsewhere
	 */
	private void storeMetaData() {
		// Each collected key is turned into the SystemInfo.Property constant of the same name via
		// valueOf and stored with its value.
		Iterator it = huMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			String key= (String) pairs.getKey();
			String keyValue = (String) pairs.getValue();
			Boolean isDefaultMetaDataKey = false;
			for (String dv_key : default_sysinfo_keys) {
				if (key.equals(dv_key)) {
					singletonManager.getSystemInfo().setProperty(SystemInfo.Property.valueOf(key), keyValue);
					isDefaultMetaDataKey = true;
					break;
				}
			}
			if (!isDefaultMetaDataKey) {
				singletonManager.getSystemInfo().setProperty(SystemInfo.Property.valueOf(key), keyValue);
			}
		}
		//stored as apiVersion:transportVersion
		int transportVersion = appLayer.getApplayerCom().getHeadUnitTransportVersion();
		// Combines both versions into one property; for example, an apiVersion of "1.0" with
		// transport version 3 is stored as "1.0:3".
		String version = apiVersion + ":" + transportVersion;
		singletonManager.getSystemInfo().setProperty(SystemInfo.Property.TRANSPORT_API_VERSION, version);

	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		
		JSONObject jsonResponse = new JSONObject();
		// Authentication succeeds only if a client is registered under the parsed id and reports
		// itself enabled.
		boolean status = validateAuth(id);
		
		if(status){
			// The session id and the authenticated state live on the app layer, cast here to its
			// connect API type; setAuthdState(true) and setClient(id) run only after the reply
			// object is fully built.
			sessionId = ((IHeartConnectAPI)appLayer).getSessionId();
			try {
				jsonResponse.put("status", "success");
				jsonResponse.put("sessionId", sessionId);
				jsonResponse.put("errors", JSONObject.NULL);
				jsonResponse.put("ihrcp", apiVersion);
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONExcpetion in Auth#execute", e);
				((IHeartConnectAPI)appLayer).setAuthdState(false);	
				// On a JSON failure the client is marked unauthenticated before the failed status
				// is returned.
				return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
			}
			((IHeartConnectAPI)appLayer).setAuthdState(true);	
			((IHeartConnectAPI)appLayer).setClient(id);
		}else{
			try {
				jsonResponse.put("status", "failure");
				jsonResponse.put("errors", JSONObject.NULL);
				jsonResponse.put("ihrcp", apiVersion);
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(), "JSONExcpetion in Auth#execute", e);
				((IHeartConnectAPI)appLayer).setAuthdState(false);	
				// The same JSON-failure handling applies on the failure branch, which leaves the
				// client unauthenticated either way.
				return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
			}
			((IHeartConnectAPI)appLayer).setAuthdState(false);	
		}
		
		return mResponse.setResponse(jsonResponse);
	}
	
	/**
	 * this method validates if the client is known and isEnabled by the server.
	 * @param transportId
	 * @return true if the client exists and is enabled
	 */
	private boolean validateAuth(String transportId) {
		ConnectApiClient connectApiClient = singletonManager.getConnectApiClient(transportId);
		boolean status = false;
		if (connectApiClient != null) {
			status = connectApiClient.isEnabled();
		}
		return status;
	}

}
