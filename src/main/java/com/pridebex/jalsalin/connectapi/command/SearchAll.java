/*
 * Runs an asynchronous search. parseParams stores the required keywords and an optional maxRows
 * string. execute passes the keywords and the default market id to the facade's searchAll and
 * returns a pending response straight away. When results arrive, the callback stores the entity
 * list and convertListToJSON groups it by type into four JSON arrays. handleResult then reports
 * that object, or a failed status, through notifyComplete. parseParams must succeed before
 * execute, or keywords is still null when the search is sent.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.api.Artist;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.FeaturedStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.SearchAllResponseReader;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAll extends BaseAPICommand {

	protected JSONObject params;
	private CommandResponse mResponse;
	
	/**
	 * Public and non-final, so any code can reassign the market id that every later search sends;
	 * as it stands, 0 is passed unchanged.
	 */
	public static int DEFAULT_MARKET_ID = 0;
	
	protected String keywords;
	protected String maxRows;
	
	protected List<Entity> _searchResults;
	
	protected void setSearchResults(List<Entity> results) {
		_searchResults = results;
	}

	protected List<Entity> getSearchResults() {
		return _searchResults;
	}
	
	@Override
	public boolean parseParams(JSONObject params) {
		if (params == null){
			return false;
		}
		try {
			// keywords is required, while maxRows stays null when absent. A value that getString
			// cannot read throws JSONException, which the catch below turns into false.
			if (!params.has("keywords")){
				Log.d(appLayer.getLogTag(), "Required parameter keywords missing in " + this.getClass().getName() + "#parseParams");
				return false;
			}
			if (params.has("maxRows")) {
				maxRows = params.getString("maxRows");
			}
			keywords = params.getString("keywords");
			
			
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONExcpetion in SearchAllCommand#parseParams: ", e);
			return false;
		}
		
		return true;
	}
	

	/**
	 * Built with the reader that turns the response into an entity list. Both onResult and onError
	 * end the command through notifyComplete, which is why execute can return only a pending
	 * status.
	 */
	protected AsyncCallback<Entity> _searchCallback = new AsyncCallback<Entity>(SearchAllResponseReader.LIST_FROM_JSON_STRING) {

		@Override
		public void onResult(List<Entity> results) {
			
			setSearchResults(results);
			// Converts the field that was just set, which at this point holds the same list as the
			// results parameter.
			JSONObject jsonSearchAllResults = convertListToJSON(_searchResults);
			handleResult(jsonSearchAllResults);
		}

		@Override
		public void onError(ConnectionError connectionError) {
			Log.e(appLayer.getLogTag(), "Caught connection error in SearchAllCommand#execute() connection_error: " + connectionError.message());
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}

	};
	
	
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();

		// The search completes later in _searchCallback, not during this call.
		mIheartFacade.searchAll(keywords, DEFAULT_MARKET_ID, _searchCallback);

		
		// Pending tells the caller that the real answer comes afterwards through notifyComplete.
		return mResponse.setStatusPending(true);
	}
	

	@Override
	protected void handleResult (JSONObject result) {
		// A null result only comes from convertListToJSON failing on a put, and it is reported as
		// command failed.
		if (result != null){
			notifyComplete(result);
		}else{
			notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
		}
	}
	
	
	protected JSONObject convertListToJSON(List<Entity> _searchResults){
		
		JSONObject jsonFullResults = new JSONObject();
		JSONArray artistArray = new JSONArray();
		JSONArray songArray = new JSONArray();
		JSONArray featuredRadioArray = new JSONArray();
		JSONArray liveStationArray = new JSONArray();
		
		// The list must be non-null, or iterator() throws NullPointerException. Entities that
		// match none of the four types are skipped silently. For example, [Artist, Song, Artist]
		// gives two artists, one song and two empty arrays.
		Iterator<Entity> resultsIterator = _searchResults.iterator();
		
		// iterate through each list object and convert to JSON
		while(resultsIterator.hasNext()){
			Entity entity = resultsIterator.next();
			
			if (entity instanceof Artist){
				artistArray.put(formatter.getFeaturedArtist((Artist)entity));
				// add it to the featured artist list
			}else if (entity instanceof Song){
				songArray.put(formatter.getSong((Song)entity));
			}else if (entity instanceof FeaturedStation){
				featuredRadioArray.put(formatter.getFeaturedRadio((FeaturedStation)entity));
			}else if (entity instanceof LiveStation){
				liveStationArray.put(formatter.getLiveStation((LiveStation)entity));
			}
		}
		
		try {
			// All four arrays are always written, empty ones included, with errors set to JSON
			// null and the API version stored alongside them.
			jsonFullResults.put("artists", artistArray);
			jsonFullResults.put("songs", songArray);
			jsonFullResults.put("iheartOriginals", featuredRadioArray);
			jsonFullResults.put("liveStations", liveStationArray);
			jsonFullResults.put("errors", JSONObject.NULL);
			jsonFullResults.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.v(appLayer.getLogTag(), "JSONException in SearchAllCommand#convertListToJSON: ", e);
			// Returning null is the failure signal that handleResult checks for.
			return null;
		}
		
		return jsonFullResults;
	}
	

}
