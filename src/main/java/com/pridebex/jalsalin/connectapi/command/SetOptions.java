/*
 * Updates the asynchronous image size options. parseParams builds a fresh APIOptions from
 * whichever of the width and height keys are present, and execute hands that object to the app
 * layer. Parsing succeeds only when at least one of the two keys was read. The null check in
 * execute covers the command being run without any successful parse.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.command.component.APIOptions;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SetOptions extends BaseAPICommand {
	private static String TAG = SetOptions.class.getCanonicalName();
	
	CommandResponse mResponse;
	private APIOptions apiOptions = null;

	@Override
	public boolean parseParams(JSONObject params) {
		boolean optionSet = false;
		
		try {
			if (params == null ) {
				Log.d(TAG, "Error SetOptions must have a params object");
				return false;
			}
			
			// A new object is made on each parse, so earlier option values on this command never
			// carry over.
			apiOptions = new APIOptions();		
			
			if(params.has("asynchImageWidth")) {
				apiOptions.setAsynchImageWidth(params.getInt("asynchImageWidth"));
				optionSet = true;
			}
			if(params.has("asynchImageHeight")) {
				apiOptions.setAsynchImageHeight(params.getInt("asynchImageHeight"));
				optionSet = true;
			}
		}catch (JSONException e) {
			Log.e(TAG, "JSON Exception in SetOptions#parseParams()", e);
			return false;
		} 
		
		// False when neither key is present, so {} is rejected even though it is valid JSON.
		return optionSet;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();

		// Can't have null apioptions...
		if (apiOptions == null) {
			Log.d(TAG, "Error in SetOptions#execute apiOptions should not be null");
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
		
		appLayer.setApiOptions(apiOptions);
		
		return mResponse.setResponse(APICommandStatus.getSuccessResult(apiVersion));
	}

}
