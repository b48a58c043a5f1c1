/*
 * Parses the integrations configuration reply into an IntegrationConfigResponse, which callers
 * reach through LIST_FROM_JSON_STRING. The text is parsed once into a JSON object and checked for
 * an error by EntityWithParser.handleError. Its integrations and ihrcpClientKeys arrays are then
 * each turned into a map, and the raw text is kept alongside them.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.IntegrationConfigResponse.IHRCPClientKey;
import com.pridebex.jalsalin.api.IntegrationConfigResponse.IntegrationConfig;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.jalsalin.util.Literal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntegrationConfigResponseReader {

    private static final String KEY_ID = "id";
    private static final String KEY_KEY = "key";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TTL = "ttl";
    private static final String KEY_HOST_NAME = "hostName";
    private static final String KEY_TERMINAL_ID = "terminalId";
    private static final String KEY_DEVICE_NAME = "deviceName";

    private static final String CFG_INTEGRATION_TAG = "integrations";
    private static final String CFG_IHRCP_KEYS_TAG = "ihrcpClientKeys";



    public static final ParseResponse<List<IntegrationConfigResponse>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<IntegrationConfigResponse>, String>() {
        @Override
        public List<IntegrationConfigResponse> parse(String input) throws JSONException, DataError {
            // Wraps the single parsed response in a list to fit the ParseResponse list type.
            return Literal.list(parseJSON(input));
        }
    };

    private static IntegrationConfigResponse parseJSON(String data) throws JSONException, DataError {
        final JSONObject jobj = new JSONObject(data);
        // Runs before either array is read. Both integrations and ihrcpClientKeys are required,
        // since getJSONArray throws JSONException when a key is missing.
        EntityWithParser.handleError(jobj);

        return new IntegrationConfigResponse(
                parseIntegrations(jobj.getJSONArray(CFG_INTEGRATION_TAG)),
                parseIHRCPKeys(jobj.getJSONArray(CFG_IHRCP_KEYS_TAG)),
                data);
    }

    private static Map<String, IHRCPClientKey> parseIHRCPKeys(JSONArray keys) throws JSONException {
        Map<String, IHRCPClientKey> result = new HashMap<>();
        for(int i=0, count=keys.length(); i<count; ++i) {
            JSONObject keyJson = keys.getJSONObject(i);
            // ttl is optional and gives null when absent, while id, key and enabled are required
            // and throw JSONException if missing.
            final Long timeToLive = keyJson.has(KEY_TTL) ? keyJson.getLong(KEY_TTL) : null;

            IHRCPClientKey key = new IHRCPClientKey(
                    keyJson.getString(KEY_ID),
                    (keyJson.getString(KEY_KEY)),
                    keyJson.getBoolean(KEY_ENABLED),
                    timeToLive
            );

            // Entries are keyed by their key string, not by id, and a repeated key replaces the
            // earlier entry.
            result.put(key.getKey(), key);
        }

        return result;
    }

    private static Map<String, IntegrationConfig> parseIntegrations(JSONArray integrations) throws JSONException {
        final Map<String, IntegrationConfig> result = new HashMap<>();

        for (int integrationIndex = 0, integrationCount = integrations.length(); integrationIndex < integrationCount; ++integrationIndex) {
            final JSONObject integrationJson = integrations.getJSONObject(integrationIndex);

            // All five fields are required strings, and one missing field aborts the whole parse.
            final IntegrationConfig config = new IntegrationConfig(
                    integrationJson.getString(KEY_ID),
                    integrationJson.getString("name"),
                    integrationJson.getString(KEY_DEVICE_NAME),
                    integrationJson.getString(KEY_HOST_NAME),
                    integrationJson.getString(KEY_TERMINAL_ID));

            // Keyed by integration id, so for a repeated id the last entry wins.
            result.put(config.getId(), config);
        }

        return result;
    }
}
