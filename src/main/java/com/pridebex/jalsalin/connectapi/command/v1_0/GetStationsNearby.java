/*
 * Builds the nearby-stations reply asynchronously. parseParams may record paging values, and
 * execute starts a subscription to the near-you provider, returning a pending response at once.
 * When the subscription fires, the subscriber formats each station and wraps the array with a null
 * errors entry and the API version. It then passes the result to handleNotify, which either pages
 * it through CommandPager when pageNum is set or delivers it whole. Every failure path ends in a
 * command-failed status sent through notifyComplete.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.command.component.CommandPager;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns a list of live stations near the home location of the user account in a JSON array.
 */
public class GetStationsNearby extends BaseAPICommand {

	/**
	 * Created fresh on each execute. It only carries the pending status, because the real result
	 * is delivered later through notifyComplete.
	 */
	private CommandResponse mResponse;
	private CommandPager commandPager = null;
	/**
	 * Kept only when a paging key was present, so that CommandPager receives the original request
	 * object.
	 */
	private JSONObject params = null;
    /**
     * Written by the subscriber just before generateJSONOutput reads it, so those two steps must
     * stay in that order.
     */
    private List<LiveStation> _liveRadios;
	
	@Override
	public boolean parseParams(JSONObject params)  {
		
		// Null params are accepted and mean no paging. A non-null object counts as valid only if
		// it has pageNum or pageSize, so {} or {"foo":1} is rejected. Values that getInt cannot
		// read as integers throw JSONException and leave the result false.
		boolean paramsParsed = false;
		
		if(params == null) {
			paramsParsed = true;
		} else {
			try {
				if(params.has("pageNum") || params.has("pageSize")) {
					this.params = params;

					if(params.has("pageNum")) {
						// pageNum and pageSize are fields of the base class. Sending only pageSize
						// leaves pageNum as it was, and a null pageNum makes handleNotify send the
						// unpaged object.
						pageNum = params.getInt("pageNum");
					}
					if(params.has("pageSize")) { 
						pageSize = params.getInt("pageSize");
					}
					paramsParsed = true;
				}
			} catch (JSONException e) {
				// malformed paging values make the params invalid
			}
		}
		
		return paramsParsed;
	}
	
	@Override
	public GenericResponse execute() {

		this.mResponse = new CommandResponse();

		getStationsNearByHomeLocation();
		
		// Returns before any station data exists; the caller gets the list only when the
		// subscription emits and notifyComplete runs.
		return mResponse.setStatusPending(true);
	}
	
	private void getStationsNearByHomeLocation() {
        // The error callback reports command-failed. The success callback reports failure on a
        // JSON error, and otherwise hands the built object to handleNotify.
        singletonManager.getNearYouProvider().getStationsNearByHomeLocation().subscribe(value -> {
            _liveRadios = value;

            JSONArray radioJSONArray = generateJSONOutput();
            JSONObject stationsNearByObj = new JSONObject();
            try {
                stationsNearByObj.put("nearbyStations", radioJSONArray);
                stationsNearByObj.put("errors", JSONObject.NULL);
                stationsNearByObj.put("ihrcp", apiVersion);
            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException caught in GetStationsNearbyCommand 1.0", e);
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
                return;
            }
            handleNotify(stationsNearByObj);
        }, e -> notifyComplete(APICommandStatus.getCommandFailed(apiVersion)));
	} 
	
    private void handleNotify(JSONObject stationsNearByObj) {
    	
    	if(stationsNearByObj != null) {
    		
    		// Paging applies only when pageNum was set. For example, pageNum 2 with pageSize 5
    		// asks CommandPager to build page 2 of the nearbyStations array at 5 per page.
    		if(this.pageNum != null) {
    			
    			try {
					
    				commandPager = new CommandPager("GetStationsNearby", "nearbyStations", pageSize, stationsNearByObj, this.params);	
					commandPager.createPagedResponse(pageNum);
					
					notifyComplete(commandPager.getJsonResponse());
					
				} catch (IllegalArgumentException e) {
		    		Log.e(appLayer.getLogTag(), "IllegalArgumentException in " +
		    				"GetStationsNearby#handleNotify returning commandFailed", e);
	    			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				} catch (JSONException e) {
		    		Log.e(appLayer.getLogTag(), "JSONException in " +
		    				"GetStationsNearby#handleNotify returning commandFailed", e);
	    			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				}
    		} else {
    			notifyComplete(stationsNearByObj);
    		}
    		
    	} else {
    		notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    	}
    }
    
    private JSONArray generateJSONOutput() {
    	
		JSONArray radioJSONArray = new JSONArray();
		// A null list yields an empty array, so the reply still carries a nearbyStations key.
		if(_liveRadios != null) {
			
			for(LiveStation liveRadio :_liveRadios) {
				JSONObject liveRadioJSON = (JSONObject)formatter.getLiveStation(liveRadio);
				// Stations the formatter cannot convert are logged and dropped, so the array can
				// be shorter than the list.
				if(liveRadioJSON != null) {
					radioJSONArray.put(liveRadioJSON);
				} else {
					Log.e(appLayer.getLogTag(),"liveRadioToJSON returned null in GetStationsNearby#generateJSONOutput");
				}
			}	
		}
		return radioJSONArray;
    }
}
