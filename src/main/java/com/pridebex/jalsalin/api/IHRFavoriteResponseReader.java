/*
 * Converts favorites between the app and the server's JSON. toJsonString writes each favorite's id
 * and type key into a "favorites" array for an outgoing request. LIST_FROM_JSON_STRING reads the
 * response's "values" array and turns each entry into a live, custom or talk station according to
 * its type code. The stations are returned inside one IHRFavoriteResponse.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.favorite.FavoritesAccess;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.Literal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IHRFavoriteResponseReader {

    public static final ParseResponse<List<IHRFavoriteResponse>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<IHRFavoriteResponse>, String>() {
        @Override
        public List<IHRFavoriteResponse> parse(String jsonString) throws Exception {
            return parseJSONList(jsonString);
        }
    };

    private static String KEY_VALUES = "values";
    private static String KEY_TYPE = "type";

    private static String FAVORITES_TAG = "favorites";

    private IHRFavoriteResponseReader() {}
    
    /**
     * Null input is rejected up front, and an empty list yields {"favorites":[]}. A JSONException
     * from put is rethrown unchecked with its text in the message.
     */
    public static String toJsonString(final List<FavoritesAccess.Favorite> favoritesToWrite) {
    	 if (favoritesToWrite == null) {
             throw new IllegalArgumentException("favoritesToWrite can not be null.");
         }
    	 try {
    		 JSONArray outputFavoritesArrray = new JSONArray();
    		 for(FavoritesAccess.Favorite favorite : favoritesToWrite){
    			 final JSONObject jsonFavorite = new JSONObject();
    			 // Each element takes the form {"id": stringId(), "type": favoriteTypeKey()}.
    			 jsonFavorite.put("id", favorite.stringId());
    			 jsonFavorite.put(KEY_TYPE, favorite.favoriteTypeKey());
    			 
    			 outputFavoritesArrray.put(jsonFavorite);
    		 }
    		 final JSONObject json = new JSONObject();
    		 json.put(FAVORITES_TAG, outputFavoritesArrray);
			 return json.toString();
		} catch (final JSONException jsonException) {
			throw new RuntimeException("Formatting json problem: " + jsonException);
		}
    }
    
    private static List<IHRFavoriteResponse> parseJSONList(String result) throws Exception {

        Log.d("favorite", "favorite response : " + result);
        // Any exception handleError raises is thrown outside the try below, so it reaches the
        // caller instead of being logged.
        EntityWithParser.handleError(new JSONObject(result));
        final List<Entity> availableFavorites = new ArrayList<Entity>();

        try {
            JSONObject json = new JSONObject(result);
            if (json.has(KEY_VALUES)) {
                JSONArray arr = json.getJSONArray(KEY_VALUES);
                String type = "";
                for (int index = 0, arrLength = arr.length(); index < arrLength; index++) {
                    Entity entity = null;
                    JSONObject jsonO = arr.getJSONObject(index);
                    // An entry without a type throws here, and the catch stops the loop. The
                    // favorites gathered before that entry are still returned.
                    type = jsonO.getString(KEY_TYPE);

                    // check the type
                    if (type.equals("LR")) {
                        entity = LiveStation.template.parseEntity(jsonO);
                    } else if (type.equals("CR")) {
                        entity = CustomStation.template.parseRadio(jsonO);

                    } else if (type.equals("CT")) {
                        entity = TalkStation.template.parseTalk(jsonO);
                    }
                    // Entries whose type is not LR, CR or CT leave entity null and are dropped, as
                    // are entries a template parser returned null for.
                    if(entity != null) {
                        availableFavorites.add(entity);
                    }
                }
            }
        } catch (JSONException e) {
            Log.d("favorite", "exception :" + e.getMessage());
        }
        
        // Exactly one IHRFavoriteResponse is returned; its list is empty when "values" is absent
        // or parsing stopped at the first entry.
        final IHRFavoriteResponse parsedResult = new IHRFavoriteResponse(availableFavorites);
        
        return Literal.list(parsedResult);

    }

}
