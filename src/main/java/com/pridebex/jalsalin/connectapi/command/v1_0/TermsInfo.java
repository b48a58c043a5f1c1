/*
 * Fetches terms text from the URL in the connect configuration through an AssetCache and returns
 * it as JSON. execute starts the fetch and returns a pending status at once. The callback field
 * later completes the command, either with a "terms" reply or with a command-failed status.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.AssetCache;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.core.WebData;
import com.pridebex.jalsalin.connectapi.core.WebDataCallback;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsInfo extends BaseAPICommand {
    
	private CommandResponse mResponse;
	
	AssetCache cache;
	
	public TermsInfo() {
		super();
		cache = new AssetCache();
	}
	
	/**
	 * Uses the given cache in place of the one the no-argument constructor creates.
	 */
	public TermsInfo(AssetCache assetCache) {
		cache = assetCache;
	}
	
	@Override public GenericResponse execute() {
		mResponse = new CommandResponse();
		
		// do the asynchronous asset fetch by url
		String termsUrl = singletonManager.getConnectConfig().getTermsInfoUrl();
		// callback is an instance field initialiser, which runs before any constructor body, so it
		// is already set when execute passes it here.
		cache.getWebData(termsUrl, callback);
		
		return mResponse.setStatusPending(true);
	}
	
	WebDataCallback callback = new WebDataCallback(new WebData()) {
		
		@Override
		public void onResult(WebData webData) {
			JSONObject jsonResponse = new JSONObject();
	        
	        // A null body counts as failure; otherwise the text goes under "terms" with null
	        // errors and the API version.
	        if(webData.getString() != null){
	        	try{
                	jsonResponse.put("terms", webData.getString());
	                jsonResponse.put("errors", JSONObject.NULL);
	                jsonResponse.put("ihrcp", apiVersion);
	            }
	            catch(JSONException e){
	                Log.e(appLayer.getLogTag(), "JSONException in aboutInfo Command: ", e);
	                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
	                // Returning right after notifyComplete makes sure only the failure is reported
	                // and the success reply below is not sent as well.
	                return;
	            }
	        }
	        else {
	            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
	            return;
	        }
	        notifyComplete(jsonResponse);
	        
		}
		
		@Override
		public void onError(ConnectionError e) {
			Log.e(appLayer.getLogTag(), "Retrival of web data failed with error : " + e.message());
			// A connection error ends the command with the failed status and no terms text.
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
	};

}
