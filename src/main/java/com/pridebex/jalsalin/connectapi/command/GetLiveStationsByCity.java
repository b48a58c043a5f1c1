/*
 * Returns the live stations of one city as JSON, optionally paged. parseParams requires cityId and
 * may also read pageNum and pageSize. execute returns a pending response, and loadLiveStations
 * subscribes to the city's station provider. The success and error callbacks both go through
 * handleLiveStationResult, which adds the stations to mLiveStations, formats them and hands the
 * JSON to handleNotify for paging and completion.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.command.component.CommandPager;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveStationsByCity extends BaseAPICommand {

	/**
	 * Filled with addAll, so it only grows within one command instance.
	 */
	private List<LiveStation> mLiveStations = new ArrayList<LiveStation>();
	private JSONObject mParams;
	private int mCityId;

	public GetLiveStationsByCity(){}

	@Override
	public boolean parseParams(final JSONObject params) {
		boolean success = true;
		if(params != null){
			try{
				if(!params.has("cityId")){
					return false;
				}
				// Kept for CommandPager, which receives the original request parameters.
				this.mParams = params;
				mCityId = params.getInt("cityId");
				if(params.has("pageNum")){
					pageNum = params.getInt("pageNum");
				}
				if(params.has("pageSize")){
					pageSize = params.getInt("pageSize");
				}
			}catch (JSONException e) {
				success = false;
			}
		}
		else{
			success = false;
		}
		return success;
	}

	@Override
	public GenericResponse execute() {
		loadLiveStations();
		return new CommandResponse().setStatusPending(true);
	}

	private void loadLiveStations() {
		singletonManager.getLiveStationsByCityProvider(mCityId).get()
		.subscribe(this::handleLiveStationResult, e -> handleLiveStationResult(null));
	}

	private void handleLiveStationResult(final List<LiveStation> liveStations) {
		// Example: a provider error yields {"stations":[],"errors":null,"ihrcp":...} rather than
		// command-failed.
		final List<LiveStation> stationList = liveStations == null ? new ArrayList<>() : liveStations;
		mLiveStations.addAll(stationList);
		handleNotify(generateJSONOutput());
	}

	private void handleNotify(final JSONObject results){
		if(results != null){
			// Paging applies only when pageNum was supplied; otherwise the whole list is returned.
			if(pageNum != null){
				try {
					final CommandPager commandPager = new CommandPager("getLiveStationsByCity", "stations", pageSize,
							results, mParams);

					commandPager.createPagedResponse(pageNum);
					notifyComplete(commandPager.getJsonResponse());
				} catch (IllegalArgumentException e1) {
					Log.e(appLayer.getLogTag(),"IllegalArgumentException in getLiveStationsByCity#handleNotify returning commandFailed",e1);
					notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
				} catch (JSONException e1) {
					Log.e(appLayer.getLogTag(),"JSONException in getLiveStationsByCity#handleNotify returning commandFailed",e1);
					notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
				}
			}
			else{
				notifyComplete(results);
			}
		}
		else{
			notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
		}
	}

	private JSONObject generateJSONOutput(){

		JSONObject json = new JSONObject();

		final JSONArray jsonArray = new JSONArray();

		JSONObject station;

		if(mLiveStations != null){
			for(LiveStation liveStation : mLiveStations){
				// One station the formatter cannot render makes the output null, and handleNotify
				// then reports command-failed.
				station = (JSONObject) formatter.getLiveStation(liveStation);
				if(station != null){
					jsonArray.put(station);
				}
				else{
					return null;
				}
			}
		}

		try {
			json.put("stations", jsonArray);
			json.put("errors", JSONObject.NULL);
			json.put("ihrcp", this.apiVersion);
		} catch (final JSONException e) {
			Log.e(appLayer.getLogTag(),"JSONException in GetLiveStationsByCity#generateJSONOutput: ", e);
			return null;
		}

		return json;
	}
}
