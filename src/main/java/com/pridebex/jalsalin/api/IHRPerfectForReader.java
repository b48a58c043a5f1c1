/*
 * Parses a reply into a one-element list holding a single IHRPerfectFor. Parsing descends through
 * nested converters. The data object gives the day part, weekday name and activities, and each
 * activity gives its name, first icon URL and playlists. Each playlist gives its name, default
 * flag and stations, and each station gives its name, image, link and description. Unlike the
 * other readers here, the error check runs on the parsed JSONObject, so a body that is not a JSON
 * object fails in the constructor first.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IHRPerfectForReader {
    private static final String DAY_PART = "daypart";
    private static final String WEEKDAY_NAME = "weekday_name";
    private static final String DATA = "data";
    private static final String ACTIVITIES = "activities";
    private static final String ACTIVITY_NAME = "activity_name";
    private static final String PLAYLISTS = "playlists";
    private static final String NAME = "name";
    private static final String STATIONS = "stations";
    private static final String DEFAULT = "default";
    private static final String IMG = "img";
    private static final String LINK = "link";
    private static final String DESCRIPTION = "description";
    private static final String ICONS = "icons";
    private static final String IMAGE_URL = "image_url";

    public static final ParseResponse<List<IHRPerfectFor>, String> LIST_FROM_JSON_STRING =
            s -> Literal.list(parsePerfectFor(s));

    private static final ProcessJson.JSONObjectTo<IHRPerfectForStation> TO_STATION =
            obj -> {
                String description = obj.getString(DESCRIPTION);
                // A description that reads as the text null is stored as empty, while the other
                // three station strings are taken as given.
                if (description.equals("null")) {
                    description = "";
                }
                return IHRPerfectForStation.create(obj.getString(NAME),
                        obj.getString(IMG),
                        obj.getString(LINK),
                        description);
            };

    private static final ProcessJson.JSONObjectTo<IHRPerfectForPlaylist> TO_PLAYLIST =
            obj -> IHRPerfectForPlaylist.create(obj.getString(NAME),
                    obj.getBoolean(DEFAULT),
                    ProcessJson.objectsFromArray(
                            obj.getJSONArray(STATIONS),
                            TO_STATION));

    private static final ProcessJson.JSONObjectTo<IHRPerfectForActivity> TO_ACTIVITY =
            obj -> {
                final JSONArray jsonArray = obj.getJSONArray(ICONS);
                final String imageUrl;
                // Only the first icon's image_url is used; an empty icons array leaves the URL
                // null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    imageUrl = jsonArray.getJSONObject(0).getString(IMAGE_URL);
                } else {
                    imageUrl = null;
                }
                return IHRPerfectForActivity.create(obj.getString(ACTIVITY_NAME),
                        imageUrl,
                        ProcessJson.objectsFromArray(
                                obj.getJSONArray(PLAYLISTS),
                                TO_PLAYLIST));
            };

    /**
     * Every key in this chain is read with a get method, so a missing key throws JSONException
     * instead of getting a default value.
     */
    private static IHRPerfectFor parsePerfectFor(final String jsonString) throws JSONException, DataError {
        final JSONObject jsonObject = new JSONObject(jsonString);
        EntityWithParser.handleError(jsonObject);
        JSONObject perfectForObject = jsonObject.getJSONObject(DATA);
        return IHRPerfectFor.create(perfectForObject.getString(DAY_PART),
                perfectForObject.getString(WEEKDAY_NAME),
                ProcessJson.objectsFromArray(
                        perfectForObject.getJSONArray(ACTIVITIES),
                        TO_ACTIVITY));
    }
}
