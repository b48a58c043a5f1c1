/*
 * Turns JSON into Episode objects: parseJSONList reads a whole response body, parseArray maps each
 * element of an array, and both rely on parse to build one episode from one object. The two public
 * constants expose these as function values for code that takes a ParseResponse or a JSONObjectTo.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.time.TimeInterval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpisodeReader {

    // Yields a single episode when "episodeRest" is present, otherwise an empty list
    static List<Episode> parseJSONList(String json) throws JSONException, DataError {
        // Malformed text makes this constructor throw JSONException before any other step.
        JSONObject response = new JSONObject(json);
        // Runs before the episode is read, so an error carried in the body is dealt with first.
        EntityWithParser.handleError(response);
        // isNull is true both for a missing key and for an explicit JSON null.
        if (!response.isNull(EPISODE_REST)) {
            return Collections.singletonList(parse(response.getJSONObject(EPISODE_REST)));
        } else {
            // Unlike the singleton list above, this empty list can be modified by the caller.
            return new ArrayList<>();
        }
    }

    public static List<Episode> parseArray(JSONArray array) throws JSONException {
        return ProcessJson.objectsFromArray(array, TO_EPISODE);
    }

    /**
     * Missing keys give null strings and 0 ids; explicit is always false and progress and end time
     * are always zero. Duration is read as seconds and startDate as milliseconds, so 90 and 1500
     * give 90 s and 1.5 s. The subTitle value is passed in as the podcast slug.
     */
    public static Episode parse(JSONObject json) {
        return new Episode(
                json.optString(EPISODE_SHOWNAME, null),
                json.optLong(EPISODE_SHOWID, 0),
                false,
                json.optLong(EPISODE_ID, 0),
                json.optString(EPISODE_TITLE, null),
                json.optString(EPISODE_DESCRIPTION, null),
                TimeInterval.fromSeconds(json.optLong(EPISODE_DURATION)),
                TimeInterval.ZERO,
                TimeInterval.fromMsec(json.optLong(EPISODE_STARTTIME)),
                TimeInterval.ZERO,
                json.optString(EPISODE_SUBTITLE, null),
                json.optString(EPISODE_IMAGE, null)
        );
    }

    public static final ParseResponse<List<Episode>, String> LIST_FROM_JSON_STRING = EpisodeReader::parseJSONList;
    public static final ProcessJson.JSONObjectTo<Episode> TO_EPISODE = EpisodeReader::parse;

    // "Constants"
    private static final String EPISODE_REST = "episodeRest";
    /**
     * JSON key names; startDate feeds the start time and subTitle feeds the slug.
     */
    private static final String EPISODE_SHOWNAME = "showName";
    private static final String EPISODE_SHOWID = "showId";
    private static final String EPISODE_ID = "episodeId";
    private static final String EPISODE_TITLE = "title";
    private static final String EPISODE_DESCRIPTION = "description";
    private static final String EPISODE_DURATION = "duration";
    private static final String EPISODE_STARTTIME = "startDate";
    private static final String EPISODE_SUBTITLE = "subTitle";
    private static final String EPISODE_IMAGE = "image";
}
