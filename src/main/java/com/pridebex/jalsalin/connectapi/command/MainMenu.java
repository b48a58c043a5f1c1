/*
 * Builds the fixed top-level menu. The constructor creates five entries in display order, each
 * naming the command its selection runs, and none takes parameters. execute serializes them under
 * "menu" and returns the response at once, not as pending; if the JSON write fails, it returns the
 * failure status instead.
 */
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

public class MainMenu extends BaseAPICommand{
    private List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Created once per instance; each execute call sets its content again.
     */
    private CommandResponse mResponse = new CommandResponse();

    public MainMenu(){
        // The index gives the entries positions 0 to 4 in the order they are added below.
        int index=0;

        // An empty HashMap array means the command this entry points to is run with no parameters.
        menuItems.add(new MenuItem(
                "recently_played_stations",
                "Recently Played",
                index++,
                "getRecentStations",
                new HashMap[0]));

        menuItems.add(new MenuItem(
                "my_stations",
                "My Stations",
                index++,
                "getMyStationsList",
                new HashMap[0]));

        menuItems.add(new MenuItem(
                "stations_nearby",
                "Stations Near You",
                index++,
                "getStationsNearby",
                new HashMap[0]));

        menuItems.add(new MenuItem(
                "live_radio",
                "Live Radio",
                index++,
                "liveStationsMenu",
                new HashMap[0]));

        menuItems.add(new MenuItem(
                "create_stations_menu",
                "Create Station",
                index++,
                "createStationMenu",
                new HashMap[0]));
    }

    public GenericResponse execute(){
        JSONObject json = new JSONObject();
        // The response gets the JSON object before it is filled; the puts below change that same
        // object.
        mResponse.setResponse(json);

        JSONArray jsonArray = new JSONArray();
        for (MenuItem mi : menuItems)
            jsonArray.put(mi.getJSONRequest());

        try {
            json.put("menu", jsonArray);
            json.put("errors", JSONObject.NULL);
            json.put("ihrcp", apiVersion);
        }catch (JSONException e){
            Log.e(appLayer.getLogTag(), "JSONException in MainMenuCommand: ", e);
            // Any write error replaces the menu with the failure status.
            mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));
            return mResponse;
        }
        return mResponse;
    }
}
