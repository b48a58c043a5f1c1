/*
 * Reads the client configuration response into one GetClientConfigurationResponse holding every
 * key/value pair from the "clientConfigData" array. The root object goes through
 * EntityWithParser.handleError first. Each entry is then copied into a map, and the single result
 * is wrapped in a list to fit the ParseResponse contract.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.utils.Literal;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetClientConfigurationResponseReader {

	public static final ParseResponse<List<GetClientConfigurationResponse>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<GetClientConfigurationResponse>, String>() {
        @Override
        public List<GetClientConfigurationResponse> parse(String jsonString) throws Exception {
            return parseJSONList(jsonString);
        }
    };

    private static final String CLIENT_CONFIG_DATA_TAG = "clientConfigData";
    private static final String KEY_TAG = "key";
    private static final String VALUE_TAG = "value";

	private static List<GetClientConfigurationResponse> parseJSONList(String jsonString) throws Exception {
		
		// If the same key appears twice, the later entry overwrites the earlier one.
		Map<String, String> clientProperties = new Hashtable<String, String>();
		JSONObject rootElement = new JSONObject(jsonString);
		EntityWithParser.handleError(rootElement);
		// getJSONArray, getJSONObject and getString throw JSONException when the array, an entry,
		// or an entry's key or value is missing, so one malformed entry fails the whole parse
		// instead of being skipped.
		JSONArray clientConfigArray = rootElement.getJSONArray(CLIENT_CONFIG_DATA_TAG);
		final int clientConfigArrayLength = clientConfigArray.length();
		
		for (int index = 0; index < clientConfigArrayLength; index++) {
			
			JSONObject item = clientConfigArray.getJSONObject(index);
			String key = item.getString(KEY_TAG);
			String value = item.getString(VALUE_TAG);
			clientProperties.put(key, value);
		}
		
		final GetClientConfigurationResponse parsedResult = new GetClientConfigurationResponse(clientProperties);
		
		// The one parsed response goes through Literal.list so the method can return the list type
		// the parser contract expects.
		return Literal.list(parsedResult);
	}
}
