/*
 * Turns the user's saved stations into a playable menu. handleNotify reads the "stations" array
 * from the inherited finalJson, and buildMenuJSON makes each station a MenuItem that runs "play"
 * with its id and type. The built JSON, or a failure status, goes to notifyComplete.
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

public class MyStationsMenu extends GetMyStationsListAdapter{
    /**
     * Holds the items built by buildMenuJSON; it is not cleared between calls.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private CommandResponse mResponse;

    public GenericResponse execute(){
        return super.execute();
    }

    protected void handleNotify(){
        JSONArray array = null;
        try {
            // This finalJson is the inherited field; the local variable declared further down
            // hides it from that point on.
            array = finalJson.getJSONArray("stations");
        }catch(JSONException e) {
            Log.e(appLayer.getLogTag(), "JSON Exception in MyMainMenuCommand#handleNotify", e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }

        // A null from buildMenuJSON means some station entry or output write failed.
        JSONObject finalJson = buildMenuJSON(array);
        if(finalJson != null)
            notifyComplete(finalJson);
        else
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }

    private JSONObject buildMenuJSON(JSONArray array){
        // Positions follow the order of the stations array from 0.
        Integer position = 0;
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < array.length(); i++){
            try {
                // Each station needs string "id", "type" and "name"; if any is missing, the whole
                // menu is dropped.
                JSONObject obj = (JSONObject) array.get(i);
                HashMap<String,String> params = new HashMap<>();
                // Both stationId and stationType go into the parameters because Play.parseParams
                // requires both.
                params.put("stationId", obj.getString("id"));
                params.put("stationType", obj.getString("type"));
                menuItems.add(new MenuItem(obj.getString("id"),
                        obj.getString("name"),
                        position++,
                        "play",
                        new HashMap[]{params}
                ));
            }catch (JSONException e){
                Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 1: ", e);
                return null;
            }
        }

        for(MenuItem mi: menuItems)
            jsonArray.put(mi.getJSONRequest());

        try {
            // The output keeps the "stations" key, with "errors" set to JSON null and "ihrcp" set
            // to the API version.
            json.put("stations", jsonArray);
            json.put("errors", JSONObject.NULL);
            json.put("ihrcp", apiVersion);
        }catch (JSONException e){
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 2: ", e);
            return null;
        }
        return json;
    }
}
