/*
 * Turns the genre list fetched by GetGenres into a menu response. handleResult takes the array
 * stored under getGenreKey(), and buildMenuJSON wraps each entry as a MenuItem whose selection
 * runs getLiveStationsByGenre for that genre. The finished JSON, or a failure status, goes to
 * notifyComplete. Subclasses change only the key that is read and written.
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

public class LiveStationsMusicGenresMenu extends GetGenres {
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
            array = json.getJSONArray(getGenreKey());
        }catch (JSONException e){
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+": ", e);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }
        // buildMenuJSON returns null on any read or write error, and null maps to the failure
        // status.
        JSONObject finalJson = buildMenuJSON(array);
        if(finalJson != null)
            notifyComplete(finalJson);
        else
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
    }

    private JSONObject buildMenuJSON(JSONArray array){
        // Items are numbered in array order from 0; for example, three genres get positions 0, 1
        // and 2.
        Integer position = 0;
        JSONObject menuJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < array.length(); i++){
            try {
                // Each element must be an object with string "id" and "name"; if either is
                // missing, the whole menu is dropped and null is returned.
                JSONObject genreObj = (JSONObject) array.get(i);
                HashMap<String,String> params = new HashMap<>();
                params.put("genreId", genreObj.getString("id"));
                // Each item carries one parameter map, so choosing it runs getLiveStationsByGenre
                // with that genre's id as genreId.
                menuItems.add(new MenuItem(genreObj.getString("id"),
                        genreObj.getString("name"),
                        position++,
                        "getLiveStationsByGenre",
                        new HashMap[]{params}
                ));
            }catch (JSONException e){
                Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 1: ", e);
                return null;
            }
        }

        for(MenuItem mi: menuItems)
            jsonArray.put(mi.getJSONRequest());

        // The output reuses the input key, sets "errors" to JSON null and puts the API version
        // under "ihrcp".
        try {
            menuJson.put(getGenreKey(), jsonArray);
            menuJson.put("errors", JSONObject.NULL);
            menuJson.put("ihrcp", apiVersion);
        }catch (JSONException e){
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 2: ", e);
            return null;
        }
        return menuJson;
    }

    /**
     * LiveStationsTalkGenresMenu overrides this to read and write "talkGenres" instead.
     */
    protected String getGenreKey(){
        return "musicGenres";
    }
}
