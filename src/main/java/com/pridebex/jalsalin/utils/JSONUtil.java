/*
 * Reads optional fields from a JSONObject and returns the caller's default only when the key is
 * absent. A key that is present but holds a value the getter cannot convert still throws
 * JSONException rather than falling back to the default.
 */
package com.pridebex.jalsalin.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    public static String getStringFromJson(JSONObject json, String field, String defValue) throws JSONException {
        if (json.has(field))
            return json.getString(field);

        return defValue;
    }

    /**
     * A null default passes straight through, so the boxed result can be null.
     */
    public static Integer getIntegerFromJson(JSONObject json, String field, Integer defValue) throws JSONException {
        if (json.has(field))
            return json.getInt(field);

        return defValue;
    }

    public static Boolean getBooleanFromJson(JSONObject json, String field, Boolean defValue) throws JSONException {
        if (json.has(field))
            return json.getBoolean(field);

        return defValue;
    }

    public static JSONArray getArrayFromJson(JSONObject json, String field, JSONArray defValue) throws JSONException {
        if (json.has(field))
            return json.getJSONArray(field);

        return defValue;
    }
}
