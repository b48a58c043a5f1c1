/*
 * Builds the options menu from the current user settings. buildMenu clears the list and re-adds
 * four entries, two of whose titles show the play-on-startup and explicit-content settings as
 * "(On)" or "(Off)". execute calls buildMenu every time, so the titles reflect the settings at
 * request time. It then serializes the items into a "menu" array with a null errors entry and the
 * API version, and passes the success reply to setResponse as a string.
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

public class OptionsMenu extends BaseAPICommand
{
	private CommandResponse mResponse;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	
	public void buildMenu() {
		
		// Clearing first stops repeated executes from piling up duplicate entries, so each call
		// ends with exactly four items.
		menuItems.clear();
		Integer idx = 0;
		
		// The Boolean is unboxed in the ternary below: true gives "Play on Startup (On)" and false
		// gives "Play on Startup (Off)".
		Boolean startup = singletonManager.getUserProvider().playLastStationStartUp();
		StringBuilder startupTitle  = new StringBuilder("Play on Startup");
		startupTitle.append(" ");
		startupTitle.append((startup) ? "(On)" : "(Off)");
		
		Boolean explicitContent = singletonManager.getUserProvider().isExplicitContentOn();
		StringBuilder explicitContentTitle= new StringBuilder("Explicit Content");
		explicitContentTitle.append(" ");
		explicitContentTitle.append((explicitContent) ? "(On)" : "(Off)");

		menuItems.add(new MenuItem("set_location_menu", "Set Location", idx++, "setLocationMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("play_on_startup_menu", startupTitle.toString(), idx++, "playOnStartupMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("explicit_content_menu", explicitContentTitle.toString(), idx++, "explicitContentMenu", new HashMap[] { }));
		menuItems.add(new MenuItem("about_legal_menu", "About/Legal", idx++, "aboutLegalMenu", new HashMap[] { }));
	}
	
	@Override
	public GenericResponse execute()
	{
		this.mResponse = new CommandResponse();
		
		// Rebuilt on every request rather than in the constructor, so a setting changed between
		// requests shows up in the next reply.
		buildMenu();
		
		JSONObject itemObj = new JSONObject();
    	JSONArray itemsArray = new JSONArray();
    	for (MenuItem item : menuItems) {
    		itemsArray.put(item.getJSONRequest());
    	}
    	
        try {
        	itemObj.put("menu", itemsArray);
			itemObj.put("errors", JSONObject.NULL);
			itemObj.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in OptionsScreenMenu Command: ", e);
			
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
        
		return mResponse.setResponse(itemObj.toString());
	}
}
