/*
 * Produces the top-level menu. The constructor adds five fixed entries, each naming a command, and
 * execute serializes them into a "menu" array beside a null errors entry and the API version. The
 * reply is returned synchronously, and a JSONException while filling the envelope is logged and
 * answered with command-failed. The list is built once per instance and never changed, so repeated
 * execute calls return the same items.
 */
package com.pridebex.jalsalin.connectapi.command.v1_0;

import com.pridebex.jalsalin.connectapi.command.component.MenuItem;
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

public class MainMenu extends BaseAPICommand
{
	private CommandResponse mResponse;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	
	public MainMenu() {

		// Post-increment passes the current value and then advances it, so my_stations gets 0 and
		// recently_played_stations gets 4.
		Integer idx = 0;
		
		menuItems.add(new MenuItem("my_stations", "My Stations", idx++, "getMyStationsList", new HashMap[] { }));
		menuItems.add(new MenuItem("stations_nearby", "Stations Near You", idx++, "getStationsNearby", new HashMap[] { }));
		menuItems.add(new MenuItem("live_radio", "Live Radio", idx++, "liveStationsMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("create_stations_menu", "Create Station", idx++, "createStationMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("recently_played_stations", "Recently Played", idx++, "getRecentStations", new HashMap[] { }));
	}
	
	@Override
	public GenericResponse execute()
	{
		mResponse = new CommandResponse();
		
		JSONObject itemObj = new JSONObject();
    	JSONArray itemsArray = new JSONArray();
    	// Array order follows the add order above, so moving an add changes where that entry
    	// appears in the reply.
    	for (MenuItem item : menuItems) {
    		itemsArray.put(item.getJSONRequest());
    	}
    	
        try {
        	itemObj.put("menu", itemsArray);
			itemObj.put("errors", JSONObject.NULL);
			itemObj.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in MainMenuCommand: ", e);
			
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
        
		return mResponse.setResponse(itemObj);
	}
}
