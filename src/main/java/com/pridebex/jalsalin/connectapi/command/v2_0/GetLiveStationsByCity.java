/*
 * Lists the live stations of one city as a paged response. parseParams requires an integer cityId
 * and keeps the full params and the page settings. execute sets up the list builder and the
 * response, asks the city provider for stations, and returns a pending response. When the provider
 * answers, each station is formatted into a StationModel, the list builder works on the list
 * through the GenericList methods, and the command completes with a success status. handleTitle
 * does nothing here, so subclasses decide whether the city title is shown.
 */
package com.pridebex.jalsalin.connectapi.command.v2_0;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.core.V2APICommand;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.BuilderManager;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.GenericList;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveStationsByCity extends V2APICommand implements
		GenericList<StationModel> {

	private int cityId;
	private BuilderManager mBuildManager;
	private JSONObject mParams;
	/**
	 * Filled only by the result handler; execute creates a fresh list before each load so that
	 * stations from repeated runs do not accumulate.
	 */
	private List<StationModel> mStations;

	/**
	 * Parses out GET vars from the request packet and moves them into class
	 * members.
	 * 
	 * @param params
	 *            - JSONObject to parse
	 * @return true on success, false otherwise
	 */
	@Override
	public boolean parseParams(JSONObject params) {

		if (params == null) {
			return false;
		}

		try {
			// getInt throws JSONException when cityId is not an integer, and that case also
			// returns false.
			if (!params.has("cityId")) {
				return false;
			}

			cityId = params.getInt("cityId");
			// The raw params are kept because the list builder reads them through getParams.
			mParams = params;
			parsePageParams(params);
		} catch (JSONException e) {
			return false;
		}

		return true;
	}

	public GenericResponse execute() {
		mBuildManager = new BuilderManager(appLayer.getProfile());
		// Called before loading, so the overridable response setup already exists when the
		// asynchronous result arrives.
		initCommandResponse();

		mStations = new ArrayList<StationModel>();

		loadLiveStations();
		return commandResponse.setStatusPending(true);
	}

	@Override
	public void initCommandResponse() {
		setCommandResponse(new CommandResponse(appLayer.getProfile()) {
			@Override
			public void filter() {
				getFilterUtil().filterLiveStations();
			}

			@Override
			public void transform() {
			}
		});
	}

	private void loadLiveStations() {
        singletonManager.getLiveStationsByCityProvider(cityId).get().subscribe(city-> {
                handleLiveStationsByCityResult(city);
        }, error -> {
            // A provider error is passed on as null, so the result handler still completes the
            // command.
            handleLiveStationsByCityResult(null);
        });
	}

	private void handleLiveStationsByCityResult(List<LiveStation> stations) {
		String cityResponseTitle = "";
		// A null list from an error is treated as empty, so the response is still successful, with
		// no stations and an empty title. Otherwise the title comes from the first station; for
		// example, city Springfield and state IL gives "Springfield, IL".
		if (stations == null) {
			stations = new ArrayList<LiveStation>();
		} else if (!stations.isEmpty()) {
			cityResponseTitle = stations.get(0).getCity() + ", "
					+ stations.get(0).getState();
		}

		// Convert each live station into a station model
		for (LiveStation station : stations) {
			StationModel clientLiveStation = (StationModel) formatter
					.getLiveStation(station);
			mStations.add(clientLiveStation);
		}

		// Runs the list builder over this object's GenericList methods. It must follow the
		// conversion loop so that the builder sees the whole list.
		mBuildManager.getListBuilder(this).buildList();

		// Set the status
		responseModel.setStatus(StatusManager.getSuccessfulStatus());

		// Set the title of the response
		handleTitle(cityResponseTitle);

		commandResponse.setResponse(responseModel);

		// Finally, notify that the command is complete
		notifyComplete(commandResponse.getFinalResponse());
	}

	//
	// GenericList<StationModel> methods
	//

	public List<StationModel> getList() {
		return mStations;
	}

	public int getPageNum() {
		return pageNum;
	}

	public JSONObject getParams() {
		return mParams;
	}

	public ResponseModel getResponse() {
		return responseModel;
	}

	public GenericProfile getProfile() {
		return appLayer.getProfile();
	}

	public String getCommandName() {
		return commandName;
	}

	/**
	 * Called with the station list to publish, which becomes the response's station list.
	 */
	public void setList(List<StationModel> stationTypeList) {
		getResponse().setStations(stationTypeList);
	}

	public void setParams(JSONObject params) {
		mParams = params;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void handleTitle(String title) {
	}
}
