/*
 * Serves a fixed three-entry menu. The constructor builds the entries once, and execute turns them
 * into a JSON array under "menu" with null errors and the API version. It returns synchronously,
 * or returns a command-failed status if JSON building throws.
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

public class AboutLegalMenu extends BaseAPICommand{
	private CommandResponse mResponse;
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	
	public AboutLegalMenu() {
		// Post-increment hands out positions 0, 1 and 2 in insertion order; the same empty
		// parameter array is shared by every entry.
		Integer position = 0;
		HashMap[] parameters = new HashMap[0];
		menuItems.add(new MenuItem("about", "About", position++, "aboutInfo", parameters));
		menuItems.add(new MenuItem("terms", "Terms", position++, "termsInfo", parameters));
		menuItems.add(new MenuItem("privacy_policy", "Privacy Policy", position++, "privacyInfo", parameters));

	}
	
	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();
		
		JSONObject response = new JSONObject();
		
		JSONArray jsonMenuItems = new JSONArray();
		// Each item is serialized in list order, so the array order matches the positions assigned
		// in the constructor.
		for(MenuItem menuItem: menuItems) {
			jsonMenuItems.put(menuItem.getJSONRequest());
		}
		
		try {
			response.put("menu", jsonMenuItems);
			response.put("errors", JSONObject.NULL);
			response.put("ihrcp", apiVersion);
		} catch (JSONException e) {
			Log.e(appLayer.getLogTag(), "JSONException in AboutLegalMenu Command: ", e);
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}
		
		return mResponse.setResponse(response);
	}

}
