/*
 * Converts between server JSON and genre data. LIST_FROM_JSON_STRING turns the "hits" array of a
 * response body into a list of GenreItem values. toJsonString builds the request body that sends a
 * set of genre ids back.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenreItemReader {

    /**
     * Stateless parser instance for callers that take a ParseResponse; it passes the body straight
     * to parseJSONList.
     */
    public static final ParseResponse<List<GenreItem>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<GenreItem>, String>() {
            @Override
            public List<GenreItem> parse(String result) throws Exception {
                return parseJSONList(result);
            }
        };

    /**
     * The opt getters return 0, false or an empty string for a missing key instead of throwing.
     */
    private static GenreItem fromJson(JSONObject jsonObject){

        return new GenreItem(
                jsonObject.optInt("id"),
                jsonObject.optInt("sort"),
                jsonObject.optBoolean("display"),
                jsonObject.optString("name"),
                jsonObject.optString("logo")
        );

    }

    private static List<GenreItem> parseJSONList(String result) throws Exception {

        final List<GenreItem> retList = new ArrayList<GenreItem>();

        final JSONObject json = new JSONObject(result);
        // A missing or non-array "hits" gives null, which the loop guard treats as empty, so an
        // empty list comes back.
        final JSONArray hits = json.optJSONArray("hits");

        for (int index=0; hits != null && index<hits.length(); index++){
            final GenreItem item = fromJson(hits.optJSONObject(index));
            retList.add(item);
        }

        return retList;
    }
    
    public static String toJsonString(Set<Integer> genres) throws JSONException {
    	
    	JSONObject obj = new JSONObject();
    	JSONArray arr = new JSONArray();
    	
    	for(Integer i : genres) {
    		arr.put(i);
    	}
    	
    	// Example: genres {3, 7} produce {"genreIds":[3,7]}, with elements in the set's iteration
    	// order.
    	obj.put("genreIds", arr);
    	
		return obj.toString();
	}
}
