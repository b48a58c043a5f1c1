/*
 * Ad settings for live radio, filled by Gson from the JSON fields named in the SerializedName
 * annotations; int fields absent from the JSON stay 0.
 */
package com.pridebex.jalsalin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LiveRadioAdConfigResponse {
    @SerializedName("duration")
    private int mDuration;

    @SerializedName("maximumScans")
    private int mMaxScans;

    @SerializedName("adInterval")
    private int mAdInterval;

    @SerializedName("enabledFormats")
    private JsonElement mEnabledFormats;

    public int getDuration() {
        return mDuration;
    }

    public int getMaxScans() {
        return mMaxScans;
    }

    public int getAdInterval() {
        return mAdInterval;
    }

    /**
     * Builds a new read-only map on each call, mapping each format name in enabledFormats to its
     * string value. Gson throws if enabledFormats is not a JSON object or if a value cannot be
     * read as a string.
     */
    public Map<String, String> getEnabledFormats() {
        final JsonObject formats = mEnabledFormats.getAsJsonObject();
        final Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : formats.entrySet()) {
            final String formatName = entry.getKey();
            final String url = entry.getValue().getAsString();
            result.put(formatName, url);
        }

        return Collections.unmodifiableMap(result);
    }

}
