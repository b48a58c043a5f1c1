/*
 * Returns the featured genres as JSON. execute returns a pending response at once while loadGenres
 * maps the genre provider's list to JSON and passes it to handleResult. handleResult completes
 * with that JSON, or with command-failed when conversion returned null. A provider error also
 * completes with command-failed.
 */
package com.pridebex.jalsalin.connectapi.command;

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

public class GetFeaturedGenres extends BaseAPICommand {

	private CommandResponse mResponse;

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		loadGenres();
		return mResponse.setStatusPending(true);
	}

	private void loadGenres() {
		singletonManager.getGenreProvider().get()
		.map(genres -> convertListToJSON(genres))
		.subscribe(this::handleResult, 
				       e -> notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion))); 
	}

	@Override
	protected void handleResult(final JSONObject result) {

		if(result != null){
			notifyComplete(result);
		}
		else{
			notifyComplete(APICommandStatus.getCommandFailed(this.apiVersion));
		}
	}

	private JSONObject convertListToJSON(final List<Genre> genres) {

		JSONObject jsonOutput = new JSONObject();
		JSONObject jsonGenre;
		JSONArray jsonArray = new JSONArray();

		for ( Genre genre : genres ) {
			// One genre the formatter cannot render makes the whole result null, so the command
			// fails rather than returning a partial list.
			jsonGenre = (JSONObject) formatter.getFeaturedGenre( genre );
			if( jsonGenre != null){
				jsonArray.put(jsonGenre);
			}
			else{
				return null;
			}
		}

		try {
			jsonOutput.put("genres", jsonArray);
			jsonOutput.put("errors", JSONObject.NULL);
			jsonOutput.put("ihrcp", this.apiVersion);
		} catch (final JSONException e) {
			Log.e(appLayer.getLogTag(),"JSONException in GetFeaturedGenresCommand.convertListToJSON: ", e);
			return null;
		}

		return jsonOutput;
	}
}
