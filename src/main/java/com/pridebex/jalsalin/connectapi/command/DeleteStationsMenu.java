/*
 * Turns the user's saved stations list into a menu of delete actions. The inherited execute
 * fetches the stations into finalJson and then calls handleNotify. handleNotify builds one menu
 * item per station, each invoking deleteStation with the stationId and stationType parameters that
 * DeleteStation requires. The result is sent through notifyComplete, or a failure status if any
 * station entry cannot be read.
 */
package com.pridebex.jalsalin.connectapi.command;

import com.pridebex.jalsalin.connectapi.command.component.MenuItem;
import com.pridebex.jalsalin.connectapi.core.APICommandStatus;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteStationsMenu  extends GetMyStationsListAdapter {

    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    @Override
    public GenericResponse execute() {
        return super.execute();
    }

    @Override
    protected void handleNotify() {
        try {

            // finalJson is filled by the parent before handleNotify is called. A missing
            // "stations" array throws and is reported as failure.
            JSONObject menu = buildMenuJSON(finalJson.getJSONArray("stations"));
            if(menu != null) {
                notifyComplete(menu);
            }else {
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            }
        } catch (JSONException ex) {
            Log.e(appLayer.getLogTag(), "JSON Exception in DeleteStationsMenuCommand#handleNotify", ex);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }
    }
    /**
     * Returns null when any station lacks id, type or name. A single bad entry fails the whole
     * menu rather than being skipped.
     */
    private JSONObject buildMenuJSON(final JSONArray stations) {
        Integer i = 0;
        final JSONObject responseJSON = new JSONObject();
        final JSONArray menuArray = new JSONArray();

        for(int j =0; j < stations.length(); j++) {
            try {
                final JSONObject station = (JSONObject) stations.get(j);
                HashMap PlayMap = new HashMap<String, String>();
                PlayMap.put("stationId", station.getString("id"));
                PlayMap.put("stationType", station.getString("type"));

                // The station id doubles as the menu item id. i numbers the items 0, 1, 2… in the
                // list's order.
                menuItems.add(new MenuItem(station.getString("id"), station.getString("name"), i++, "deleteStation", new HashMap[] { PlayMap }));
            }catch (JSONException ex) {
                Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 1: ", ex);
                return null;
            }
        }
        //go through array add each menu item json

        for (MenuItem item : menuItems){
            // Each item is serialized through getJSONRequest, which carries its deleteStation call
            // and parameters.
            menuArray.put(item.getJSONRequest());
        }

        try {
            // The menu goes out under "stations", the same key as the input list, and not under
            // "menu" as in the static menus.
            responseJSON.put("stations", menuArray);
            responseJSON.put("errors", JSONObject.NULL);
            responseJSON.put("ihrcp", apiVersion);
        } catch (JSONException ex) {
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 2: ", ex);
            return null;
        }

        return responseJSON;
    }
}
