/*
 * Turns a JSON array of state records into a list of IHRState values, which callers reach through
 * the LIST_FROM_JSON_STRING parser. The raw text first goes through EntityWithParser's service
 * error check, and then TO_STATE maps each array element.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IHRStateReader {

    private static final String JSON_KEY_STATE_ID = "state_id";
    private static final String JSON_KEY_STATE_NAME = "state_name";
    private static final String JSON_KEY_STATE_ABBREVIATION = "state_abbreviation";

    public static final ParseResponse<List<IHRState>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<IHRState>, String>() {
        @Override
        public List<IHRState> parse(String input) throws JSONException, IHRDataError {
            return parseStates(input);
        }
    };

    private static List<IHRState> parseStates(String data) throws IHRDataError, JSONException {
        // Runs on the raw string before the array is built, so an error reply is examined before
        // new JSONArray can reject the text.
        EntityWithParser.handleErrorFromT3Service(data);
        return ProcessJson.objectsFromArray(new JSONArray(data), TO_STATE);
    }


    private static final ProcessJson.JSONObjectTo<IHRState> TO_STATE =
            new ProcessJson.JSONObjectTo<IHRState>() {
                @Override
                public IHRState toResult(JSONObject js) throws JSONException {
                    return IHRState.create(
                            js.getInt(JSON_KEY_STATE_ID),
                            js.getString(JSON_KEY_STATE_NAME),
                            js.getString(JSON_KEY_STATE_ABBREVIATION));
                }
            };

}
