/*
 * Fetches the top artists for a featured artist category and returns them as JSON. parseParams
 * stores the required artistCategoryId. execute wraps that id in a Genre, subscribes to the
 * facade's top-artists request and returns a pending response straight away. The subscription
 * later completes the command with the converted list or with a command-failed status.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeaturedArtistStations extends BaseAPICommand {

	private String featuredGenreArtistCategoryId;
	private CommandResponse mResponse;

	@Override
	public boolean parseParams(JSONObject params) {
		boolean success = true;

		if(params != null){
			try{
				if (params.has("artistCategoryId")) 
				{
					featuredGenreArtistCategoryId = params.getString("artistCategoryId");
				} 
				else {
					Log.d(appLayer.getLogTag(),"Required parameter artistCategoryId missing in " +
							this.getClass().getName() + "#parseParams");
					success = false;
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
		mResponse = new CommandResponse();

		// Only the category id from the request is filled in; the other constructor arguments are
		// empty strings.
		final Genre genre = new Genre("", "", "", featuredGenreArtistCategoryId, "", "");

		mIheartFacade.getGenreTopArtists( genre )
		.subscribe(artists -> {
			// An empty artist list counts as a failure, not as an empty result.
			if(artists.size() > 0){
				final JSONObject json = convertListToJSON(artists);
				if(json != null){
					notifyComplete(json);
				}
				else{
					// convertListToJSON returned null because an artist could not be formatted or
					// the wrapper could not be built.
					notifyComplete(APICommandStatus.getCommandFailed(GetFeaturedArtistStations.this.apiVersion));
				}
			}
			else{
				Log.e(appLayer.getLogTag(),
						"Caught connection error in GetFeaturedStationsCommand#execute() connection_error: no results");
				notifyComplete(APICommandStatus.getCommandFailed(GetFeaturedArtistStations.this.apiVersion));
			}

		}, exception -> {
			Log.e(appLayer.getLogTag(),
					"Caught connection error in GetFeaturedStationsCommand#execute() connection_error");
			notifyComplete(APICommandStatus.getCommandFailed(GetFeaturedArtistStations.this.apiVersion));
		});

		return mResponse.setStatusPending(true);
	}

	private JSONObject convertListToJSON(final List<Artist> artists) {

		JSONObject jsonOutput = new JSONObject();
		JSONObject jsonArtist;
		JSONArray jsonArray = new JSONArray();

		for ( Artist artist : artists ) {
			// Each artist is formatted by the shared formatter, and a single null result aborts
			// the whole list.
			jsonArtist = (JSONObject) formatter.getFeaturedArtist( artist );
			if( jsonArtist != null){
				jsonArray.put(jsonArtist);
			}
			else{
				return null;
			}
		}

		try {
			jsonOutput.put("artists", jsonArray);
			jsonOutput.put("errors", JSONObject.NULL);
			jsonOutput.put("ihrcp", this.apiVersion);
		} catch (final JSONException e) {
			Log.e(appLayer.getLogTag(),"JSONException in GetFeaturedGenresCommand.convertListToJSON: ", e);
			return null;
		}

		return jsonOutput;
	}
}
