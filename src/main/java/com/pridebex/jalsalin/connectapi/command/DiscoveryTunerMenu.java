/*
 * Returns a fixed three-entry menu for choosing playback variety. Each entry calls setVarietyLevel
 * with level "1", "2" or "3", going from familiar to less familiar. The items are built once in
 * the constructor, and execute serializes them synchronously with a null errors entry and the API
 * version.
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

public class DiscoveryTunerMenu  extends BaseAPICommand {

    private CommandResponse     mResponse;
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    public DiscoveryTunerMenu() {

        Integer i = 0;

        // A new map is created for each item below, so each entry carries its own level value.
        HashMap PlayMap = new HashMap<String, String>();

        PlayMap.put("level", "1");

        // Positions come from i, so Familiar is 0, Mixed is 1 and Less Familiar is 2.
        menuItems.add(new MenuItem("familiar", "Familiar", i++, "setVarietyLevel", new HashMap[] { PlayMap }));

        PlayMap = new HashMap<String, String>();
        PlayMap.put("level", "2");

        menuItems.add(new MenuItem("mixed", "Mixed", i++, "setVarietyLevel", new HashMap[] { PlayMap }));

        PlayMap = new HashMap<String, String>();
        PlayMap.put("level", "3");
        menuItems.add(new MenuItem("less_familiar", "Less Familiar", i++, "setVarietyLevel", new HashMap[] { PlayMap }));
    }

    @Override
    public GenericResponse execute() {

        // The menu is fixed, so the reply is built and returned directly, without a pending state.
        mResponse = new CommandResponse();

        final JSONObject responseJSON = new JSONObject();
        final JSONArray menuArray = new JSONArray();

        for (MenuItem item : menuItems){
            menuArray.put(item.getJSONRequest());
        }

        try {
            responseJSON.put("menu", menuArray);
            responseJSON.put("errors", JSONObject.NULL);
            responseJSON.put("ihrcp", apiVersion);
        } catch (JSONException ex) {
            Log.e(appLayer.getLogTag(), "JSONException in MainMenuCommand: ", ex);
            // If the reply cannot be assembled, command failed is returned instead of a partial
            // menu.
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));

        }

        return mResponse.setResponse(responseJSON);
    }
}
