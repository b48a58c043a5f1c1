/*
 * Builds a two-entry On/Off menu for the home-location-for-nearby-stations setting and returns it
 * as JSON. execute calls buildMenu, which reads the current setting from the location provider and
 * marks the matching item selected. Each item carries the command name
 * "useHomeLocationForStationsNearYou" with a "value" parameter. The items are then serialized
 * under "menu" together with "errors" and "ihrcp".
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

public class UseHomeLocationForStationsNearYouMenu extends BaseAPICommand {
    private CommandResponse mResponse;
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    public void buildMenu() {
        // Item ids come from post-incrementing this counter, so On gets 0 and Off gets 1.
        Integer itemId = 0;
        boolean useHomeLocationForStationsNearYou = singletonManager.getLocationProvider().isHomeLocationForStationsNearby();

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("value", "true");
        MenuItem mItem = new MenuItem("use_home_location_for_station_near_you_on", "On", itemId++, "useHomeLocationForStationsNearYou", new HashMap[]{paramMap});
        paramMap.clear();

        paramMap.put("value", "false");
        MenuItem mItem2 = new MenuItem("use_home_location_for_station_near_you_off", "Off", itemId++, "useHomeLocationForStationsNearYou", new HashMap[]{paramMap});

        // Exactly one of the two items is selected: On when the provider reports true, Off
        // otherwise.
        if (useHomeLocationForStationsNearYou) {
            mItem.setSelected(true);
        } else {
            mItem2.setSelected(true);
        }

        menuItems.add(mItem);
        menuItems.add(mItem2);
    }

    @Override
    public GenericResponse execute() {
        mResponse = new CommandResponse();
        buildMenu();

        JSONObject menuJson = new JSONObject();
        JSONArray mainOptionsMenuJson = new JSONArray();

        // The array keeps the insertion order of menuItems, so On comes before Off.
        for (MenuItem menuItem : menuItems) {
            mainOptionsMenuJson.put(menuItem.getJSONRequest());
        }
        try {
            menuJson.put("menu", mainOptionsMenuJson);
            // "errors" is set to JSONObject.NULL so the key is present with a JSON null rather
            // than left out.
            menuJson.put("errors", JSONObject.NULL);
            menuJson.put("ihrcp", apiVersion);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in UseHomeLocationForStationsNearYouMenu Command: ", e);
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
        }
        return mResponse.setResponse(menuJson);
    }
}
