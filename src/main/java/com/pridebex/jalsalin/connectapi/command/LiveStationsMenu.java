package com.pridebex.jalsalin.connectapi.command;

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

/**
 * LiveStationsMenu
 * implementation of IHRCommand interface
 * This class is used for choosing from a menu of options for Live Stations
 *
 */

public class LiveStationsMenu extends BaseAPICommand  {

	private CommandResponse mResponse;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();

	/**
	 * LiveStationsMenu
	 * creates 3 menu items (stations by location, talk radio, music & entertainment)
	 */
	public LiveStationsMenu() {
		// Ids run 0, 1, 2 in the order the items are added, which fixes the menu order.
		Integer id = 0;
		// Each item names the command to run when it is chosen; the empty HashMap array adds no
		// extra params.
		menuItems.add(new MenuItem("stations_by_location", "Stations By Location", id++,
	                       "liveStationsStatesMenu", new HashMap[0]));
	    menuItems.add(new MenuItem("talk_radio", "Talk Radio", id++,
	    		               "liveStationsTalkGenresMenu", new HashMap[0]));
	    menuItems.add(new MenuItem("music_and_entertainment", "Music & Entertainment", id++,
			                   "liveStationsMusicGenresMenu", new HashMap[0]));
	}

	/**
	 * execute 
	 * builds a Command Response obj holding the menu
	 * <p>
	 * pagination is not handled
	 * </p>
	 * 
	 */
	@Override
	public GenericResponse execute() {
		// The menu is fixed at construction, so execute completes synchronously with no pending
		// status.
		mResponse = new CommandResponse();

		JSONObject apiResponse = new JSONObject();
		JSONArray menu = new JSONArray();
		for (MenuItem mi : menuItems) {
			menu.put(mi.getJSONRequest());
		}
		try {
			apiResponse.put("menu", menu);
			apiResponse.put("errors", JSONObject.NULL);
			apiResponse.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in MainMenuCommand: ", e);
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
		return mResponse.setResponse(apiResponse);
	}
}
