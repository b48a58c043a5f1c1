/*
 * Parses a category-shows response string. After the error check, it reads the "shows" array from
 * the first entry of "categories" only, turns each entry into a TalkShow and returns one
 * CategoryShowsResponse inside a one-element list.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryShowsResponseReader {

    private static final String CATEGORIES = "categories";
    private static final String SHOWS = "shows";

    public static final ParseResponse<List<CategoryShowsResponse>, String> LIST_FROM_JSON_STRING =
            jsonString -> parseJSONList(jsonString);


    static List<CategoryShowsResponse> parseJSONList(String jsonString)
            throws JSONException, DataError {

        JSONObject jsonObject = new JSONObject(jsonString);
        EntityWithParser.handleError(jsonObject);

        // Later categories are ignored. For example,
        // {"categories":[{"shows":[a,b]},{"shows":[c]}]} gives shows a and b. A missing
        // "categories" or "shows" key, or an empty categories array, makes these getters throw
        // JSONException.
        List<TalkShow> talkShows = ProcessJson.objectsFromArray(jsonObject
                        .getJSONArray(CATEGORIES)
                        .getJSONObject(0)
                        .getJSONArray(SHOWS),
                TalkShowReader.TO_TALK_SHOW);

        return Literal.list(new CategoryShowsResponse(talkShows));
    }
}
