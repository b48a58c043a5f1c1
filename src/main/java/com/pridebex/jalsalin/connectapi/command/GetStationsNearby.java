package com.pridebex.jalsalin.connectapi.command;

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
 * GetStationsNearby
 * implementation of IHRCommand interface
 * This class is used for getting your local radios
 * and recording the JSON response
 *
 */
public class GetStationsNearby extends BaseAPICommand {

	private CommandResponse mResponse;
	private List<LiveStation> _liveRadios;
	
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
	 */
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		// Without a local city the command fails at once and returns a final response instead of a
		// pending one.
		if (singletonManager.getLocationProvider().getLocalCity() != null) {
			singletonManager.getNearYouProvider().get()
					.subscribe(nearbyStations -> {
						// This is stored in a field because generateJSONOutput reads _liveRadios
						// rather than taking a parameter.
						_liveRadios = nearbyStations;
						JSONArray nearbyStationArray = generateJSONOutput();
						if (nearbyStationArray == null) {
							notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
							return;
						}
						JSONObject apiResponse = new JSONObject();
						try {
							apiResponse.put("nearbyStations", nearbyStationArray);
							apiResponse.put("errors", JSONObject.NULL);
							apiResponse.put("ihrcp", apiVersion);
						} catch (JSONException e) {
							Log.e(appLayer.getLogTag(), "JSONException caught in GetStationsNearbyCommand", e);
							notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
							return;
						}
						handleNotify(apiResponse);
					}, e->{
						// On error the failure is set on mResponse first and then sent as its
						// final response.
						mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
						notifyComplete(mResponse.getFinalResponse());
					});
		} else {
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
		// The caller gets a pending status; the payload follows through notifyComplete.
		return mResponse.setStatusPending(true);
	}

	/**
	 * helper method
	 */
	private void handleNotify(JSONObject payloadObject){

		if (payloadObject != null) {

			// Paging depends on pageNum only; a pageSize without a pageNum leaves the response
			// unpaged.
			if(pageNum != null){
				try{
					// The pager is given the command name and the array key it slices, here
					// "nearbyStations".
					commandPager = new CommandPager("getStationsNearby", "nearbyStations", pageSize, payloadObject, this.params);
					commandPager.createPagedResponse(pageNum);

					notifyComplete(commandPager.getJsonResponse());
				}catch(IllegalArgumentException e){
					Log.e(appLayer.getLogTag(), "IllegalArgumentException in GetStationsNearby#handleNotify returning commandFailed", e);
					notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
				}catch(JSONException e){
					Log.e(appLayer.getLogTag(), "JSONException in GetStationsNearby#handleNotify returning commandFailed", e);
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
	 * private method used to convert LiveRadio objects to JSONObjects
	 * @return JSONArray that will be the input for applayer
	 */
	private JSONArray generateJSONOutput() {
		JSONArray jsonArray = new JSONArray();
		
		// A null station list gives an empty array.
		if(_liveRadios != null){
			
			for(LiveStation seed : _liveRadios){
				
				JSONObject jsonObj = (JSONObject) formatter.getLiveStation(seed);
				
				if(jsonObj != null){
					jsonArray.put(jsonObj);
				}
				else{
					//should not be null, so let's abort command
					Log.e(appLayer.getLogTag(), "liveRadioToJSON returned null in GetStationsNearby#generateJSONOutput");
					// One station that cannot be formatted nulls the whole array, not just that
					// entry.
					jsonArray = null;
					break;
				}
			}
		}
		return jsonArray;
	}

}
