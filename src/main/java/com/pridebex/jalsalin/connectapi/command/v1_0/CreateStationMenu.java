/*
 * Serves the create-station menu to logged-in users and a custom-stations login modal to everyone
 * else. The constructor builds three entries once. execute serializes them in order under "menu"
 * with null errors and the API version, or returns command-failed if JSON building throws.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.component.MenuItem;
import com.pridebex.jalsalin.connectapi.command.modal.CustomStationsLogin;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.core.BaseAPICommand;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateStationMenu extends BaseAPICommand{
	private CommandResponse mResponse;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	
	public CreateStationMenu() {
		// Post-increment hands out positions 0, 1 and 2 in insertion order.
		Integer position = 0;
		
		HashMap[] parameters = new HashMap[0];
		menuItems.add(new MenuItem("create_custom_station", "Create A Custom Station", position++, "searchCustomStations", parameters));
		
		// Only the featured-artists entry carries parameters: a single map whose artistCategoryId
		// is the inherited _featuredArtistGenreId as a string, so a value of 12 would become "12".
		parameters = new HashMap[1];
		HashMap addToStationMap = new HashMap();
		Integer artistCategoryId = _featuredArtistGenreId;
		addToStationMap.put("artistCategoryId", String.valueOf(artistCategoryId));
		parameters[0] = addToStationMap;
 		menuItems.add(new MenuItem("top_featured_artists", "Top Featured Artists", position++, "getFeaturedArtistsByGenre", parameters));
				
 		// A fresh empty array, so the third entry doesn't share the one-map array given to the
 		// second.
 		parameters = new HashMap[0];
		menuItems.add(new MenuItem("featured_artists_by_genre", "Featured Artists by Genre", position++, "featuredStationsGenresMenu", parameters));
	}	

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		// The menu is built only for logged-in users; everyone else falls through to the login
		// modal below.
		if(singletonManager.getUserProvider().isLoggedIn()){
			
		JSONObject response = new JSONObject();
		
		JSONArray jsonMenuItems = new JSONArray();
		for(MenuItem menuItem: menuItems) {
			jsonMenuItems.put(menuItem.getJSONRequest());
		}
		
		try {
			response.put("menu", jsonMenuItems);
			response.put("errors", JSONObject.NULL);
			response.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in CreateStationMenu: ", e);
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
		
		return mResponse.setResponse(response);
		}
		
		CustomStationsLogin customStationsLogin = new CustomStationsLogin();
		return mResponse.setResponse(responseWithModal(apiVersion, customStationsLogin.getJSONRequest()));
		
	}

}
