package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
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
 * GetRecentStationsCommand implementation of IHRCommand interface
 * This class is used for getting your recent stations
 */

public class GetRecentStations extends BaseAPICommand {

	CommandResponse mResponse;

	//used when the response is paged (pageNum / pageSize given)
	private CommandPager commandPager = null;
	private JSONObject params = null;

	/**
	 * parseParams
	 * sets the params for use later in execute()
	 * @see com.pridebex.jalsalin.connectapi.core.BaseAPICommand#parseParams(org.json.JSONObject)
	 */
	@Override
	public boolean parseParams(JSONObject params) {
		// A null params object means no paging was asked for, so it is accepted and the full list
		// is returned.
		if(params == null)
			return true;
		try{
			//if neither exist, then params were sent that we can not parse
			if(!(params.has("pageNum") ||  params.has("pageSize")) )
				return false;

			// remember the params, save the values in the process
			this.params = params;
			// Either key may come alone; only the keys given overwrite the inherited pageNum and
			// pageSize.
			if(params.has("pageNum"))
				pageNum = params.getInt("pageNum");
			if(params.has("pageSize"))
				pageSize = params.getInt("pageSize");
					
			return true;
		}catch (JSONException e){
			return false;
		}
	}
	
	/**
	 * execute 
	 * builds a Command Response obj to be returned asynchronously
	 * <p>
	 * the result is paged when pageNum was given
	 * </p>
	 * 
	 */
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		// first() takes only the first list the recents provider emits, so the command completes
		// once.
		singletonManager.getRecentsProvider().get()
		.first()
		.subscribe(recentStations -> {
			JSONArray recentStationArray = generateJSONOutput(recentStations);
			// A null array means one station could not be formatted, and the whole command fails
			// rather than sending a partial list.
			if(recentStationArray == null) {
				notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
			} else {
				JSONObject apiResponse = new JSONObject();
				try {
					apiResponse.put("recentStations", recentStationArray);
					apiResponse.put("errors", JSONObject.NULL);
					apiResponse.put("ihrcp", apiVersion);
				} catch (JSONException e) {
					Log.e(appLayer.getLogTag(), "JSONException caught in GetRecentStationsCommand", e);
					notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
					return;
				}
				handleNotify(apiResponse);
			}
		},e->{
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		});

		// The caller gets a pending status now, and the real payload goes out later through
		// notifyComplete.
		return mResponse.setStatusPending(true);
	}

	/**
	 * sends the payload, paged if pageNum was given
	 * @param payloadObject
	 */
	private void handleNotify(JSONObject payloadObject){

		if (payloadObject != null) {

			// Paging depends on pageNum only; a pageSize without a pageNum leaves the response
			// unpaged.
			if(pageNum != null){
				try{
					commandPager = new CommandPager("getRecentStations", "recentStations", pageSize, payloadObject, this.params);
					commandPager.createPagedResponse(pageNum);

					notifyComplete(commandPager.getJsonResponse());
				}catch(IllegalArgumentException e){
					Log.e(appLayer.getLogTag(), "IllegalArgumentException in GetRecentStations#handleNotify returning commandFailed", e);
					notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				}catch(JSONException e){
					Log.e(appLayer.getLogTag(), "JSONException in GetRecentStations#handleNotify returning commandFailed", e);
					notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				}

			}else{
				notifyComplete(payloadObject);
			}
		}else{
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
	}

	/**
	 * private method used to convert station objects to JSONObjects
	 * @return JSONArray that will be the input for applayer
	 */
	private JSONArray generateJSONOutput(List<Station> recentStations) {

		JSONArray jsonArray = new JSONArray();
		// A null list gives an empty array, which execute still sends as a success.
		if(recentStations == null) {
			return jsonArray;
		}

		for(Station st: recentStations) {

			// Stations of any other type, TalkStation included, leave jsonObj null and are left
			// out of the array.
			JSONObject jsonObj = null;
			if(st instanceof LiveStation){
				jsonObj = (JSONObject) formatter.getLiveStation((LiveStation) st);
				if(jsonObj == null){
					return null;
				}
			}
			else if(st instanceof CustomStation)
			{
				CustomStation cs = (CustomStation) st;
				jsonObj = (JSONObject) formatter.getCustomStation(cs);
				if(jsonObj == null){
					return null;
				}
			}
			else if(st instanceof TalkStation)
			{
				//not currently supported
			}

			if(jsonObj != null) {
				try {
					// The last played date is sent as a string, not a number.
					jsonObj.put("timestamp", String.valueOf(st.getLastPlayedDate()));
				} catch (JSONException e) {
					Log.e(appLayer.getLogTag(), "JSONException adding timestamp in GetRecentStationsCommand#generateJSONOutput(): ", e);
					return null;
				}
			}

			if(jsonObj != null){
				jsonArray.put(jsonObj);
			}
			
		}

		return jsonArray;
	}
}
