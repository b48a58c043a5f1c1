/*
 * Builds a two-item On/Off menu for the explicit-content setting and returns it as JSON. Each item
 * invokes the "explicitContent" command with a "value" parameter, and the item matching the user's
 * current setting is marked selected. execute serialises the items into a "menu" array alongside
 * null errors and the API version.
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

public class ExplicitContentMenu extends BaseAPICommand {

	/**
	 * Filled by buildMenu, which appends to this list and never clears it.
	 */
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();
	private CommandResponse mResponse;

	public void buildMenu() {
		// Post-increment hands out the old value, so On gets order 0 and Off gets order 1.
		Integer currentOrder = 0;
		boolean explicitContentOn = singletonManager.getUserProvider().isExplicitContentOn();

		HashMap<String,String> mStationParams = new HashMap<String,String>();
		mStationParams.put("value", "true");
		MenuItem onSetting = new MenuItem("explicit_content_on","On", currentOrder++, "explicitContent", new HashMap[] {mStationParams});
		// the same map is reused for the second item
		mStationParams.clear();
		mStationParams.put("value", "false");
		MenuItem offSetting = new MenuItem("explicit_content_off","Off", currentOrder++, "explicitContent", new HashMap[] {mStationParams});
		// Exactly one of the two items is selected, chosen from the user provider's current flag.
		if (explicitContentOn) {
			onSetting.setSelected(true);
		} else {
			offSetting.setSelected(true);
		}
		menuItems.add(onSetting);
		menuItems.add(offSetting);
	}

	@Override
	public GenericResponse execute() {
		mResponse = new CommandResponse();

		buildMenu();

		JSONObject responseObj = new JSONObject();
		JSONArray menuList = new JSONArray();

        // Each item contributes the JSON produced by its getJSONRequest, in list order.
        for (MenuItem items : menuItems) {
        	menuList.put(items.getJSONRequest());
        }

        try {
        	responseObj.put("menu", menuList);
			responseObj.put("errors", JSONObject.NULL);
			responseObj.put("ihrcp", apiVersion);
		} catch (JSONException ex) {
			Log.e(appLayer.getLogTag(), "JSONException in ExplicitContentMenu Command: ", ex);
			return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
		}

        return mResponse.setResponse(responseObj);
	}
}
