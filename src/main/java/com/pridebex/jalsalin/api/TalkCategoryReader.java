/*
 * Parses a JSON response string into a list of TalkCategory. The root goes through
 * EntityWithParser.handleError first. Then each element of the "categories" array becomes a
 * category built from the int "categoryId" and the string "name".
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TalkCategoryReader {

    public static final ParseResponse<List<TalkCategory>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<TalkCategory>, String>() {

        @Override
        public List<TalkCategory> parse(final String value) throws DataError, JSONException {
            return parseJSONList(value);
        }
    };

    private static final String CATEGORIES = "categories";
    private static final String ID = "categoryId";
    private static final String NAME = "name";

    private static final ProcessJson.JSONObjectTo<TalkCategory> TO_CATEGORY = new ProcessJson.JSONObjectTo<TalkCategory>() {

        @Override
        public TalkCategory toResult(final JSONObject input) throws JSONException {
            // Both keys are required. A missing one throws JSONException, and the whole list
            // fails.
            return new TalkCategory(input.getInt(ID), input.getString(NAME));
        }

    };

    private static List<TalkCategory> parseJSONList(final String string) throws DataError, JSONException {
        final JSONObject root = new JSONObject(string);

        // Runs before any category is read. It is the only call here that can produce the declared
        // DataError.
        EntityWithParser.handleError(root);

        final JSONArray categoriesArray = root.getJSONArray(CATEGORIES);

        return ProcessJson.objectsFromArray(categoriesArray, TO_CATEGORY);
    }

}
