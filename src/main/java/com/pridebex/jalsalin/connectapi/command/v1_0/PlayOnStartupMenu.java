/*
 * Builds a two-entry On/Off menu for the play-on-startup preference and returns it as JSON.
 * execute calls buildMenu, which marks the entry that matches the stored preference as selected.
 * execute then puts each MenuItem's request into a "menu" array, next to a null "errors" and the
 * API version under "ihrcp". Each entry targets the playOnStartup command with value "true" or
 * "false".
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

public class PlayOnStartupMenu extends BaseAPICommand {
	private CommandResponse mResponse;
	/**
	 * buildMenu only appends and nothing here clears the list, so each buildMenu call adds two
	 * more entries.
	 */
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();

	public PlayOnStartupMenu() {
	}

	public void buildMenu() {
		// The post-increment gives position 0 to On and position 1 to Off.
		Integer i = 0;
		boolean playLastOnStartUp = singletonManager.getUserProvider().playLastStationStartUp();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("value", "true");
		MenuItem menuItem1 = new MenuItem("play_on_startup_on", "On", i++, "playOnStartup", new HashMap[] {params});
		params.clear();
		params.put("value", "false");
		MenuItem menuItem2 = new MenuItem("play_on_startup_off", "Off", i++, "playOnStartup", new HashMap[] {params});
		// Exactly one of the two entries is marked selected, the one matching the stored
		// preference.
		if (playLastOnStartUp) {
			menuItem1.setSelected(true);
		} else {
			menuItem2.setSelected(true);
		}
		menuItems.add(menuItem1);
		menuItems.add(menuItem2);
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		buildMenu();
		JSONObject response = new JSONObject();
		JSONArray responseMenu = new JSONArray();
		for (MenuItem m : menuItems) {
			responseMenu.put(m.getJSONRequest());
		}
		try {
			response.put("menu", responseMenu);
			response.put("errors", JSONObject.NULL);
			response.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(),  "JSONException in PlayOnStartupMenu Command: ", e);
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
		return mResponse.setResponse(response);
	}
}
