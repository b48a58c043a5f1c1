/*
 * Presents the featured-station genres as a menu. The inherited execute fetches the genres and
 * hands the result to handleResult. Each genre becomes an item that calls
 * getFeaturedArtistsByGenre with the genre id as its artistCategoryId. The array is read from, and
 * written back under, the key returned by getGenreKey, which is "genres" here and can be
 * overridden by subclasses. Every outcome ends in notifyComplete, with either the menu or a
 * failure status.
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

public class FeaturedStationsGenreMenu extends GetFeaturedGenres {

    private CommandResponse mResponse;
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    @Override
    public GenericResponse execute() {
        return super.execute();
    }

    @Override
    protected void handleResult(JSONObject obj) {

        // A null result means the genre fetch produced nothing, so the command fails without
        // building a menu.
        if(obj == null) {
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }
        try {
            // The same key that names the input array also names the output array in
            // buildMenuJSON.
            final JSONArray genresJson = obj.getJSONArray(getGenreKey());
            JSONObject menu = buildMenuJSON(genresJson);

            if(menu != null) {
                notifyComplete(menu);
            }else {
                notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            }
        } catch (JSONException ex) {
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+": ", ex);
            notifyComplete(APICommandStatus.getCommandFailed(apiVersion));
            return;
        }
    }


    /**
     * Returns null if any genre lacks an id or name. One bad entry fails the whole menu instead of
     * being skipped.
     */
    private JSONObject buildMenuJSON(final JSONArray genres) {
        Integer i = 0;
        final JSONObject responseJSON = new JSONObject();
        final JSONArray menuArray = new JSONArray();

        for(int j =0; j < genres.length(); j++) {
            try {
                final JSONObject genre = (JSONObject) genres.get(j);
                HashMap PlayMap = new HashMap<String, String>();
                // The genre id becomes the artistCategoryId parameter, the same parameter
                // CreateStationMenu uses for its top featured artists entry.
                PlayMap.put("artistCategoryId", genre.getString("id"));

                // Items are numbered from 0 in the order of the fetched array, and the genre id
                // also serves as the item id.
                menuItems.add(new MenuItem(genre.getString("id"), genre.getString("name"), i++, "getFeaturedArtistsByGenre", new HashMap[] { PlayMap }));
            }catch (JSONException ex) {
                Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 1: ", ex);
                return null;
            }
        }
        //go through array add each menu item json

        for (MenuItem item : menuItems){
            menuArray.put(item.getJSONRequest());
        }

        try {
            responseJSON.put(getGenreKey(), menuArray);
            responseJSON.put("errors", JSONObject.NULL);
            responseJSON.put("ihrcp", apiVersion);
        } catch (JSONException ex) {
            Log.e(appLayer.getLogTag(), "JSONException in "+getClass().getName()+"#buildMenuJSON 2: ", ex);
            return null;
        }

        return responseJSON;
    }

    /**
     * Subclasses can override this to read and write a different array key while reusing the rest
     * of the menu building.
     */
    protected String getGenreKey() {
        return "genres";
    }
}
