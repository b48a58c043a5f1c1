/*
 * Reports a snapshot of the player as JSON: the current song, the custom or live station playing,
 * thumbs state, metadata, scan availability and whether playback is running. Every value is read
 * from the singleton providers at the start of execute. The values are written into a "state"
 * object, which is wrapped with null errors and the API version.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.appinterface.player.PlayerStateProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.player.track.Track;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlayerState extends BaseAPICommand {

	private CommandResponse mResponse;

	@Override
	public GenericResponse execute() {

		mResponse = new CommandResponse();

		// Get the player
		PlayProvider player = singletonManager.getPlayProvider();
		PlayerStateProvider playerState = singletonManager.getPlayerStateProvider();

		JSONObject response = new JSONObject();
		JSONObject state = new JSONObject();

		Track currentTrack = playerState.currentTrack();
		CustomStation currentRadio = playerState.currentRadio();
		LiveStation currentLiveStation = playerState.currentLiveStation();
		Boolean hasScan = playerState.hasScanAvailable();
		Boolean isPlaying = player.isPlaying();
		// Set only when the current track has a song; the custom-station thumbs fields depend on
		// it.
		Song currentSong = null;
		MetaData md = singletonManager.getPlayerMetadataProvider().getMetadata();

		try {

			if (currentTrack != null ) {
				if (currentTrack.getSong().isPresent()) {
					currentSong = currentTrack.getSong().get();
					Object currentSongJson = formatter.getSong(currentSong);

					state.put("track", currentSongJson);
				}
			}

			// A custom station takes precedence: if both a custom and a live station are reported,
			// only the custom one is included.
			if (currentRadio != null) {
				Object currentRadioJson = formatter.getCustomStation(currentRadio);

				state.put("customStation", currentRadioJson);

				// Custom-station thumbs fields are sent only while a song is known.
				if (currentSong != null) {
					Boolean thumbedDown = singletonManager.getThumbProvider().getThumbState() == ThumbState.THUMBED_DOWN;
					Boolean thumbedUp = singletonManager.getThumbProvider().getThumbState() == ThumbState.THUMBED_UP;
					// Thumbs codes are "0" for none, "1" for up and "2" for down.
					String thumbsState = "0";
					if (thumbedDown) {
						thumbsState = "2";
					} else if (thumbedUp) {
						thumbsState = "1";
					}

					state.put("thumbsState", thumbsState);
					state.put("thumbsStateEnabled", "true");
				}
			} else if (currentLiveStation != null) {
				Object currentLiveStationJson = formatter.getLiveStation(currentLiveStation);

				state.put("liveStation", currentLiveStationJson);
				// For a live station, thumbs are enabled only when the metadata has a positive
				// song id, and the state is always "0". With no metadata, neither field is sent.
				if (md != null) {
					if (md.getSongId() > 0L) {
						state.put("thumbsStateEnabled", "true");
						state.put("thumbsState", "0");
					} else {
						state.put("thumbsStateEnabled", "false");
						state.put("thumbsState", "0");
					}
				}
			}

			// Getting the meta data (if it exists)
			if(md != null) {
				state.put("metaData", md.toJSON());
			}

			// Booleans are sent as the strings "true" or "false"; a null Boolean from a provider
			// would appear as "null".
			state.put("hasScanAvailable", String.valueOf(hasScan));
			state.put("isPlaying", String.valueOf(isPlaying));
			response.put("state", state);
			response.put("errors", JSONObject.NULL);
			response.put("ihrcp", apiVersion);
		} catch (JSONException ex) {
			// Any JSON failure discards the partial state and returns a command-failed result
			// instead.
			Log.e(appLayer.getLogTag(), "JSONException in GetPlayerStateCommand#execute()");

			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}

		return mResponse.setResponse(response);
	}
}
