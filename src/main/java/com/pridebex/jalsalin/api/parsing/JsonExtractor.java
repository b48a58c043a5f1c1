/*
 * Reads one value from a JSON object by trying a fixed list of alternative keys in order and
 * taking the first key whose value is present and not JSON null. Every getter runs the same scan.
 * They differ in the type they read and in the fallback when no key matches: null for strings and
 * objects, zero for numbers, and for arrays a one-element array that wraps the input object
 * itself.
 */
package com.pridebex.jalsalin.api.parsing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonExtractor {

    private final String[] _keys;

    public JsonExtractor(String... keys) {
        _keys = keys;
    }

    @SuppressWarnings("unused")
    private JsonExtractor() {
        _keys = null;
    }

    public String getString(JSONObject json) throws JSONException {
        String result = null;

        // Absent keys and keys holding JSON null are skipped, and the first remaining key ends the
        // scan, so a later key is never tried even if reading the first one throws.
        for (String key: _keys) {
            if (json.isNull(key)) {
                continue;
            }
            result = json.getString(key);
            break;
        }

        return result;
    }

    public Long getLong(JSONObject json) throws JSONException {
        Long result = 0L;

        for (String key: _keys) {
            if (json.isNull(key)) {
                continue;
            }
            result = json.getLong(key);
            break;
        }

        return result;
    }

    public int getInt(JSONObject json) throws JSONException {
        int result = 0;

        for (String key: _keys) {
            if (json.isNull(key)) {
                continue;
            }
            result = json.getInt(key);
            break;
        }

        return result;
    }

    public JSONArray getJSONArray(JSONObject json) throws JSONException {
        JSONArray result = null;

        for (String key: _keys) {
            if (json.isNull(key)) {
                continue;
            }
            result = json.getJSONArray(key);
            break;
        }

        // When no key matched, the input object itself is wrapped so callers still get an array;
        // for example, keys ("items") on {"id":1} yield [{"id":1}].
        if (result == null) {
            result = new JSONArray();
            result.put(json);
        }

        return result;
    }

    public JSONObject getJSONObject(JSONObject json) throws JSONException {
        JSONObject result = null;

        for (String key: _keys) {
            if (json.isNull(key)) {
                continue;
            }
            result = json.getJSONObject(key);
            break;
        }

        return result;
    }
}
