/*
 * Turns the state list fetched by GetStates into a menu response. handleResult takes the "states"
 * array, and buildMenuJSON wraps each state as a MenuItem whose selection runs
 * liveStationsCitiesMenu for that state. The result, or a failure status when the input is null or
 * malformed, goes to notifyComplete.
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

public class LiveStationsStatesMenu extends GetStates{
    /**
     * Holds the items built by buildMenuJSON; the list is not cleared between calls, and every
     * item it holds is serialized.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private CommandResponse mResponse;

    public GenericResponse execute(){
        return super.execute();
    }

    @Override
    protected void handleResult(JSONObject json){
        // A null result ends with the failure status before any parsing.
        if(json == null){
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }

        JSONArray array;
        try {
            // The key is the literal "states"; getGenreKey below is not consulted by this class's
            // methods.
            array = json.getJSONArray("states");
        }catch (JSONException e){
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+": ", e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }
        // A null from buildMenuJSON means some read or write failed, and it is reported as the
        // failure status.
        JSONObject finalJson = buildMenuJSON(array);
        if(finalJson != null)
            notifyComplete(finalJson);
        else
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }

    private JSONObject buildMenuJSON(JSONArray array){
        // Positions follow array order from 0, so the first state is 0 and the second is 1.
        Integer position = 0;
        JSONObject menuJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < array.length(); i++){
            try {
                // Each element needs string "id" and "name"; one bad entry drops the whole menu.
                JSONObject stateObj = (JSONObject) array.get(i);
                HashMap<String,String> params = new HashMap<>();
                params.put("stateId", stateObj.getString("id"));
                // The state id becomes both the item id and the stateId parameter passed to
                // liveStationsCitiesMenu.
                menuItems.add(new MenuItem(stateObj.getString("id"),
                        stateObj.getString("name"),
                        position++,
                        "liveStationsCitiesMenu",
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
            // The output mirrors the input shape, with "errors" set to JSON null and "ihrcp" set
            // to the API version.
            menuJson.put("states", jsonArray);
            menuJson.put("errors", JSONObject.NULL);
            menuJson.put("ihrcp", apiVersion);
        }catch (JSONException e){
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 2: ", e);
            return null;
        }
        return menuJson;
    }

    protected String getGenreKey(){
        return "musicGenres";
    }
}
