/*
 * Serves the live-radio submenu. The constructor creates three fixed entries leading to stations
 * by location, talk genres and music genres. execute turns them into a "menu" JSON array with a
 * null errors entry and the API version. The response is returned synchronously, or replaced by a
 * command-failed status if filling the JSON object throws.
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

public class LiveStationsMenu extends BaseAPICommand
{
	private CommandResponse mResponse;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	
	public LiveStationsMenu() {

		// Incremented after each add, which gives indexes 0, 1 and 2 in list order.
		int idx = 0;
		
		menuItems.add(new MenuItem("stations_by_location", "Stations By Location", idx++, "liveStationsStatesMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("talk_radio", "Talk Radio", idx++, "liveStationsTalkGenresMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("music_and_entertainment", "Music & Entertainment", idx++, "liveStationsMusicGenresMenu", new HashMap[] { }));
	}
	
	@Override
	public GenericResponse execute()
	{	
		mResponse = new CommandResponse();
		
		JSONObject itemObj = new JSONObject();
    	JSONArray itemsArray = new JSONArray();
    	// Serialized in list order, so the array keeps the constructor's order.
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
