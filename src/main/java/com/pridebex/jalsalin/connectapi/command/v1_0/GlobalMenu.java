/*
 * Answers the global menu request with a fixed three-entry list (search, options, player) built
 * once in the constructor. execute serializes each item through getJSONRequest into a "menu"
 * array, next to a null errors entry and the API version, and returns synchronously. A JSON
 * failure while filling the envelope is logged and answered with a command-failed status.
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

public class GlobalMenu extends BaseAPICommand
{
	private CommandResponse mResponse;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	
	public GlobalMenu() {

		// The post-incremented counter hands out 0, 1 and 2 in add order, so reordering the adds
		// changes each item's index.
		Integer idx = 0;
		
		menuItems.add(new MenuItem("search", "Search", idx++, "search", new HashMap[] { }));
		menuItems.add(new MenuItem("options", "Options", idx++, "optionsMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("player", "Player", idx++, "getPlayerState", new HashMap[] { }));
	}
	
	@Override
	public GenericResponse execute()
	{
		this.mResponse = new CommandResponse();
		
		JSONObject itemObj = new JSONObject();
    	JSONArray itemsArray = new JSONArray();
    	// Items are serialized in list order, so the array order matches the constructor's add
    	// order.
    	for (MenuItem item : menuItems) {
    		itemsArray.put(item.getJSONRequest());
    	}
    	
        try {
        	itemObj.put("menu", itemsArray);
			itemObj.put("errors", JSONObject.NULL);
			itemObj.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in GlobalMenuCommand: ", e);
			
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
        
		return mResponse.setResponse(itemObj);
	}
}
