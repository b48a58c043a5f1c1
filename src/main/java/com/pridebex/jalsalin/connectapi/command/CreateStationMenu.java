/*
 * Returns a fixed two-entry menu for starting station creation. The entries are built once in the
 * constructor, and execute wraps them with a null errors entry and the API version. One entry
 * calls getFeaturedArtistsByGenre with _featuredArtistGenreId as its artistCategoryId. The other
 * opens featuredStationsGenresMenu with no parameters.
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

public class CreateStationMenu extends BaseAPICommand {

    private CommandResponse     mResponse;
    private List<MenuItem> 	    menuItems = new ArrayList<MenuItem>();

    public CreateStationMenu() {

        // i supplies each item's position, counting up from 0 in the order the items are added.
        Integer i = 0;

        HashMap PlayMap = new HashMap<String, String>();
        // The map values are strings, so the id is converted with String.valueOf.
        PlayMap.put("artistCategoryId", String.valueOf(_featuredArtistGenreId));
        menuItems.add(new MenuItem("top_featured_artists", "Top Featured Artists", i++, "getFeaturedArtistsByGenre", new HashMap[] { PlayMap }));
        // An empty parameter array means this item's command is sent without arguments.
        menuItems.add(new MenuItem("featured_artists_by_genre", "Featured Artists by Genre", i++, "featuredStationsGenresMenu" , new HashMap[0]));
    }

    @Override
    public GenericResponse execute() {

        // The item list is fixed, so every call to execute produces the same menu. It is answered
        // synchronously rather than left pending.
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
            Log.e(appLayer.getLogTag(), "JSONException in CreateStationMenu: ", ex);
            // A failure to assemble the reply is returned as command failed instead of sending a
            // partial menu.
            return mResponse.setResponse(APICommandStatus.getCommandFailed(apiVersion));

        }

        return mResponse.setResponse(responseJSON);
    }
}
