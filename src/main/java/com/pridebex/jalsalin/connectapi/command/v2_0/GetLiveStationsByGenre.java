/*
 * Lists the live stations of one genre as a paged response. parseParams requires an integer
 * genreId and keeps the params and the page settings. execute prepares the builder and the
 * response, starts the asynchronous genre lookup, sets the title from the genre name, and returns
 * a pending response. The provider result is formatted into StationModels, run through the list
 * builder via the GenericList methods, and completed with a success status. handleTitle is empty
 * here and is overridden by the menu subclass.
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

public class GetLiveStationsByGenre extends V2APICommand implements
		GenericList<StationModel> {

	private int genreId;
	private String title;
	private BuilderManager mBuildManager;
	private JSONObject mParams;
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
			// A missing or non-integer genreId makes parsing fail; getInt throws JSONException for
			// a non-integer value.
			if (!params.has("genreId")) {
				return false;
			}

			genreId = params.getInt("genreId");
			// Stored for the list builder, which reads it back through getParams.
			mParams = params;
			parsePageParams(params);
		} catch (JSONException e) {
			return false;
		}

		return true;
	}

	public GenericResponse execute() {
		mBuildManager = new BuilderManager(appLayer.getProfile());
		// Must come before loading so the response exists when the asynchronous handler writes to
		// it.
		initCommandResponse();

		// Fresh list per execution, because the result handler only appends.
		mStations = new ArrayList<StationModel>();

		loadLiveStations();
		// The title comes from the app's genre name lookup, not from the station results, so it
		// does not depend on what the provider returns.
		title = appLayer.getLiveGenreNameById(genreId);

		handleTitle(title);
		return commandResponse.setStatusPending(true);
	}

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
        // An error is forwarded as null, which the handler treats as an empty list.
        singletonManager.getLiveGenreStationsProvider(genreId).get().subscribe(genres->{handleStationsByGenreResult(genres);},error->{handleStationsByGenreResult(null);});
	}

	private void handleStationsByGenreResult(List<LiveStation> stations) {

		// Errors and empty results both complete with a success status and no stations.
		if (stations == null) {
			stations = new ArrayList<LiveStation>();
		}

		// Convert each live station into a station model
		for (LiveStation station : stations) {
			StationModel liveStation = (StationModel) formatter
					.getLiveStation(station);
			mStations.add(liveStation);
		}

		// Placed after the conversion loop so the builder works on the full list.
		mBuildManager.getListBuilder(this).buildList();

		// Set the status

		responseModel.setStatus(StatusManager.getSuccessfulStatus());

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
	 * Called with the station list to publish, which is written into the response model.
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
