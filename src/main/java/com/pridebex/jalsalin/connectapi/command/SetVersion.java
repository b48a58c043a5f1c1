/*
 * Switches the protocol version. parseParams requires an apiVersion string. execute copies it into
 * this command's apiVersion, asks the app layer to rebuild the command set for it, and reports
 * success tagged with the new version.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the API version and reinitializes the command set for it.
 */
public class SetVersion extends BaseAPICommand {
	private static String TAG = "SetVersion";
	
	private CommandResponse mResponse;
	private String mApiVersion;
	
	@Override
	public boolean parseParams(JSONObject params) {
		if ( params == null ){
			return false;
		}
		
		try {
			if (!params.has("apiVersion")){
				Log.d(appLayer.getLogTag(), "Required parameter apiVersion missing in " + this.getClass().getName() + "#parseParams");
				return false;
			}
			
			mApiVersion = params.getString("apiVersion");
		} catch (JSONException e) {
			return false;
		}
		
		return true;
	}

	@Override
	public GenericResponse execute() {
		
		Log.d(TAG, "resetting version and commandset to version: " + mApiVersion);
		// Updated first, so this command's own version agrees with the one its success status is
		// built with.
		apiVersion = mApiVersion; // set current command version to be version specified in setVersionCommand
		
		mResponse = new CommandResponse();
		
		// Passed on exactly as received; the string is not validated here.
		appLayer.initializeCommandSet(mApiVersion);
			
		return mResponse.setResponse(APICommandStatus.getSuccessResult(mApiVersion));
	}

	
}
