/*
 * Turns the city list from the parent GetCitiesByState command into a menu. execute only delegates
 * to the parent. handleResult overrides the parent's handler and takes the result JSON. It reads
 * the "cities" array and builds one menu item per city that names getLiveStationsByCity with that
 * city's id. It then completes with the menu, or with commandFailed when the result is null or any
 * step throws JSONException.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.command.component.MenuItem;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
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
 * LiveStationsCitiesMenu
 * implementation of IHRCommand interface
 * This class is used for choosing a city from a list of cities
 * built from the result of getCitiesByState
 */

public class LiveStationsCitiesMenu extends GetCitiesByState {
    private CommandResponse mResponse;
    /**
     * Filled by buildMenuJSON and kept on the instance.
     */
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();


    /**
     * execute
     * builds a Command Response obj to be returned asynchronously
     * from the getCitiesByState result
     */
    @Override
    public GenericResponse execute() {
        // Nothing is added here; the menu shape comes from handleResult.
        return super.execute();
    }

    @Override
    protected void handleResult(JSONObject result) {
        if (result == null) {
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }

        JSONArray citiesArray;
        try {
            // A missing or non-array "cities" entry throws and ends in commandFailed.
            citiesArray = result.getJSONArray("cities");
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in " + this.getClass().getName() +": ", e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }

        JSONObject menuJSON = buildMenuJSON(citiesArray);

        if (menuJSON != null) {
            notifyComplete(menuJSON);
        } else {
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
        }
    }

    private JSONObject buildMenuJSON(JSONArray citiesArray) {
        // Menu ids count up in array order: the first city gets 0, the second 1, and so on.
        Integer id = 0;
        JSONObject apiResponse = new JSONObject();
        JSONArray menuArray = new JSONArray();
        for (int i = 0; i < citiesArray.length(); i++) {
            try {
                JSONObject cityObj = (JSONObject)citiesArray.get(i);

                HashMap<String, String> styleMap = new HashMap<String, String>();
                // The city's id goes into the map under cityId, and the map is handed to the item
                // along with the command name getLiveStationsByCity.
                styleMap.put("cityId", cityObj.getString("id"));

                menuItems.add(new MenuItem(cityObj.getString("id"), cityObj.getString("name"), id++,
                        "getLiveStationsByCity", styleMap));

            } catch (JSONException e) {
                Log.e(appLayer.getLogTag(), "JSONException in " + this.getClass().getName() + "#buildMenuJSON 1: ", e);
                // One city lacking id or name drops the whole menu, not just that entry.
                return null;
            }
        }

        // Each item is turned into JSON only after every city has parsed.
        for (MenuItem menuItem : menuItems) {
            menuArray.put(menuItem.getJSONRequest());
        }

        try {
            apiResponse.put("cities", menuArray);
            apiResponse.put("errors", JSONObject.NULL);
            apiResponse.put("ihrcp", apiVersion);
        } catch (JSONException e) {
            Log.e(appLayer.getLogTag(), "JSONException in " + this.getClass().getName() + "#buildMenuJSON 2: ", e);
            return null;
        }

        return apiResponse;
    }
}
