/*
 * Reads the on-air personality's name and image URL from a JSON response body through
 * parseJSONList. Each instance is either an empty parser object or a result that parseJSONList has
 * filled.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnAirInfo extends EntityWithParser<OnAirInfo> {

    private static final String KEY_STATION_ON_AIR = "station_on_air";
    private static final String KEY_PERSONALITY_IMAGE = "personality_image";
    private static final String KEY_PERSONALITY_NAME = "personality_name";

    private String mPersonalityName;
    private String mPersonalityImageUrl;

    public String getmPersonalityName() {
        return mPersonalityName;
    }

    public String getmPersonalityImageUrl() {
        return mPersonalityImageUrl;
    }


    /**
     * Returns an empty list when the body has no "station_on_air" key, and one OnAirInfo
     * otherwise. Once that key exists, getJSONObject throws if its value is JSON null or not an
     * object. Both "personality_name" and "personality_image" are then required, and getString
     * throws JSONException if either is absent. For example,
     * {"station_on_air":{"personality_name":"A","personality_image":"u"}} gives one item with
     * those values.
     */
    @Override
    public List<OnAirInfo> parseJSONList(final String resultBody) throws JSONException {

        final List<OnAirInfo> onAirList = new ArrayList<OnAirInfo>();
        final JSONObject result = new JSONObject(resultBody);

        if (result.has(KEY_STATION_ON_AIR)) {
            final JSONObject station = result.getJSONObject(KEY_STATION_ON_AIR);
            final OnAirInfo onAir = new OnAirInfo();
            onAir.mPersonalityName = station.getString(KEY_PERSONALITY_NAME);
            onAir.mPersonalityImageUrl = station.getString(KEY_PERSONALITY_IMAGE);
            onAirList.add(onAir);
        }

        return onAirList;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mPersonalityName", mPersonalityName)
                .field("mPersonalityImageUrl", mPersonalityImageUrl)
                .toString();
    }
}
