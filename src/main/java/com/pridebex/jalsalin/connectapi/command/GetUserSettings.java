package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get user settings (playOnStartup, explicitContent)
 */
public class GetUserSettings extends BaseAPICommand{

	private static String TAG = GetUserSettings.class.getName();

	private CommandResponse mResponse;

	private String mSettingsKey;

	/**
	 * param should only contain key as a string. Will be either
	 * playOnStartup or explicitContent
	 */
	@Override
	public boolean parseParams(JSONObject params) {

		// The key parameter is required, so null params are rejected.
		if(params == null){
			Log.e(TAG, "params is null we have one required parameter 'key'");
			return false;
		}

		try {
			//set the key
			mSettingsKey = params.getString("key");
		} catch (JSONException e) {
			Log.e(TAG, "Error in parseParams: ", e);
			return false;
		}

		// return false if it's not either of the two types
		if(!mSettingsKey.equals("explicitContent")&&!mSettingsKey.equals("playOnStartup")){
			Log.e(TAG, "key must be either playOnStartup or explicitContent");
			return false;
		}

		return true;
	}

	/**
	 * Get the setting from users then create a json response
	 */
	@Override
	public GenericResponse execute() {

		mResponse = new CommandResponse();

		JSONObject json = new JSONObject();
		// value stays null only when the provider returns null, and then the command fails
		// synchronously.
		Boolean value=null;
		if(mSettingsKey.equals("playOnStartup"))
			value = singletonManager.getUserProvider().playLastStationStartUp();
		else if(mSettingsKey.equals("explicitContent"))
			value = singletonManager.getUserProvider().isExplicitContentOn();

		if(value!=null){
			Log.d(TAG, "GetPlayOnStartup: "+mSettingsKey+": "+value);
		}else{
			//error
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}

		try {
			// The setting is sent as the string "true" or "false" under its own key name, e.g.
			// {"playOnStartup":"true"}.
			json.put(mSettingsKey, String.valueOf(value));
			json.put("errors", JSONObject.NULL);
			json.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(TAG, "Error in GetPlayOnStartup: ", e);
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}

		// This completes synchronously, with no pending status.
		return mResponse.setResponse(json);
	}

}
