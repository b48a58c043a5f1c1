/*
 * Command that saves a live station to the user's saved list and answers with a confirmation
 * modal. Users who are not logged in get the LiveplayerSaveAnon modal at once. With a stationId,
 * the station is looked up asynchronously; without one, the station now playing is used. If the
 * station is not yet saved, the add goes to MyLiveStationsManager with this object as observer,
 * and completed or inCompleted finishes the command; otherwise the save modal is sent straight
 * away.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.connectapi.command.modal.LiveplayerSave;
import com.pridebex.jalsalin.connectapi.command.modal.LiveplayerSaveAnon;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SaveLiveStation is used to save the currently playing Live station. The optional paramteter is a stationId
 * to add a Live station to the saved live stations list.
 * 
 */

public class SaveLiveStation extends BaseAPICommand implements MyLiveStationsManager.Observer {

	private static final String COMMAND_NAME = "SaveLiveStationCommand";

	private LiveStation stationObject;
	private String stationId;
	/**
	 * Set only from the optional "playStation" parameter, and false by default from the
	 * constructor.
	 */
	private boolean playStation;
	private CommandResponse mResponse;

	public SaveLiveStation() {
		super();
		playStation = false;
	}

	@Override
	public boolean parseParams(JSONObject params) {
		// Null or empty params are valid and mean: save the station now playing.
		if (params == null || params.length() <= 0) {
			return true;
		}
		// Once any parameter is present, stationId is required, so {"playStation": true} alone
		// fails the parse.
		if (params.has("stationId")) {
			try {
				this.stationId = params.getString("stationId");
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(),  "JSONExcpetion in " + COMMAND_NAME + "#parseParams: ", e);
				return false;
			}
		} else {
			Log.e(appLayer.getLogTag(),  "The valid parameter stationId for saveLiveStaton is missing");
			return false;
		}
		if (params.has("playStation")) {
			try {
				this.playStation = params.getBoolean("playStation");
			} catch (JSONException e) {
				Log.e(appLayer.getLogTag(),  "JSONException in " + COMMAND_NAME + "#parseParams(): ", e);
				return false;
			}
		}
		return true;
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		if (!singletonManager.getUserProvider().isLoggedIn()) {
			LiveplayerSaveAnon saveStationAnonCommand = new LiveplayerSaveAnon();
			// This modal is returned directly, not pending, for users who are not logged in.
			return mResponse.setResponse(responseWithModal(apiVersion, saveStationAnonCommand.getJSONRequest()));
		}
		if (stationId != null) {
			// The lookup result arrives on subscription. An empty list and a first entry whose id
			// differs from the request both give invalid-parameter.
			singletonManager.getLiveStationByIdProvider(stationId).get().subscribe(liveStation -> {
				if (liveStation.size() == 0) {
					Log.e(appLayer.getLogTag(),  COMMAND_NAME + " stationId passed in doesnt exist");
					notifyComplete(APICommandStatus.getInvalidParameter(apiVersion));
				} else if (!liveStation.get(0).getId().equals(stationId)) {
					Log.e(appLayer.getLogTag(),  COMMAND_NAME + " stationId passed in doesnt exist");
					notifyComplete(APICommandStatus.getInvalidParameter(apiVersion));
				} else {
					stationObject = liveStation.get(0);
					// When an add was started, completed() later starts playback and sends the
					// modal, so this branch stops here to avoid notifying twice.
					if (canAddStationToList(stationObject)) {
						return;
					}
					// Reached only when the station is already saved; playback still starts if it
					// was requested.
					if (playStation) {
						playLiveStation(stationId);
					}
					LiveplayerSave saveStationCommand = new LiveplayerSave(liveStation.get(0).getName());
					notifyComplete(responseWithModal(apiVersion, saveStationCommand.getJSONRequest()));
				}
			}, throwable -> notifyComplete(APICommandStatus.getCommandFailed(apiVersion)));
		} else {
			LiveStation station = singletonManager.getPlayerStateProvider().currentLiveStation();
			Log.d(appLayer.getLogTag(),  COMMAND_NAME + " in execute");
			if (station == null || !(station instanceof LiveStation)) {
				Log.d(appLayer.getLogTag(),  COMMAND_NAME + " station == null");
				return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
			}
			stationObject = station;
			if (canAddStationToList(stationObject)) {
				// The observer callback completes the command once the add finishes.
				return mResponse.setStatusPending(true);
			}
			LiveplayerSave saveStationCommand = new LiveplayerSave(station.getName());
			// The station is already saved, so the modal goes out through notifyComplete, and
			// execute still returns pending below.
			notifyComplete(responseWithModal(apiVersion, saveStationCommand.getJSONRequest()));
		}
		return mResponse.setStatusPending(true);
	}

	/**
	 * Returns true when the station was missing and addToList has been started with this object as
	 * observer. Returns false, changing nothing, when the station is already saved.
	 */
	protected boolean canAddStationToList(LiveStation stationObject) {
		boolean result = false;
		if (!singletonManager.getMyLiveStationsManager().hasStation(stationObject)) {
			Log.d(appLayer.getLogTag(),  COMMAND_NAME + " calling addToList with stationId provided " + stationObject.getId());
			singletonManager.getMyLiveStationsManager().addToList(this, stationObject);
			result = true;
		}
		return result;
	}

	protected void playLiveStation(String stationId) {
		// Only the id is used to build the station to play; a non-numeric stationId throws
		// NumberFormatException here.
		LiveStation station = LiveStation.withOnlyId(Integer.parseInt(stationId));
		singletonManager.getPlayProvider().play(station, null);
	}

	@Override
	public void completed() {
		Log.d(appLayer.getLogTag(),  COMMAND_NAME + " completed");
		if (playStation) {
			playLiveStation(stationId);
		}
		LiveplayerSave saveStationCommand = new LiveplayerSave(stationObject.getName());
		notifyComplete(responseWithModal(apiVersion, saveStationCommand.getJSONRequest()));
	}

	@Override
	public void inCompleted(String reason, int code) {
		Log.d(appLayer.getLogTag(),  COMMAND_NAME + " failed");
		notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
	}

}
