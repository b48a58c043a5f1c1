/*
 * Parses a talk episodes response. It checks the root for an error, takes the first entry of
 * "talkStations" and maps that entry's "episodes" array into Episode objects. The episodes are
 * wrapped in one TalkGetEpisodesResponse inside a one-element list.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TalkGetEpisodesResponseReader {

    public static final ParseResponse<List<TalkGetEpisodesResponse>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<TalkGetEpisodesResponse>, String>() {

                @Override
                public List<TalkGetEpisodesResponse> parse(final String value) throws DataError, JSONException {
                    return parseJSONList(value);
                }

            };

    public static final String TALKSTATIONS = "talkStations";
    public static final String EPISODES = "episodes";
    public static final String SHOW_NAME = "showName";
    public static final String SHOW_ID = "showId";
    public static final String IS_EXPLICIT = "isExplicit";
    public static final String EPISODE_ID = "episodeId";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String IMAGE = "image";
    public static final String DURATION = "duration";

    private static final ProcessJson.JSONObjectTo<Episode> TO_EPISODE = new ProcessJson.JSONObjectTo<Episode>() {

        @Override
        public Episode toResult(final JSONObject input) throws JSONException {
            // Every key read here is required. The duration is read in seconds and turned into a
            // TimeInterval. The three later intervals are always ZERO and the string argument is
            // always empty; none of them comes from the JSON.
            return new Episode(input.getString(SHOW_NAME),
                               input.getLong(SHOW_ID),
                               input.getBoolean(IS_EXPLICIT),
                               input.getInt(EPISODE_ID),
                               input.getString(TITLE),
                               input.getString(DESCRIPTION),
                               TimeInterval.fromSeconds(input.getLong(DURATION)),
                               TimeInterval.ZERO,
                               TimeInterval.ZERO,
                               TimeInterval.ZERO,
                               "",
                               input.getString(IMAGE));
        }

    };

    static List<TalkGetEpisodesResponse> parseJSONList(final String json) throws JSONException, DataError {
        final JSONObject root = new JSONObject(json);
        // Error handling runs before any field is read.
        EntityWithParser.handleError(root);

        final JSONArray jsonArray = root.getJSONArray(TALKSTATIONS);
        // Only index 0 is used and any further stations are ignored. An empty array makes
        // getJSONObject throw JSONException.
        final JSONObject showResponseEntity = jsonArray.getJSONObject(0);
        final JSONArray episodes = showResponseEntity.getJSONArray(EPISODES);

        // When parsing succeeds, the result is always a one-element list.
        return Literal.list(new TalkGetEpisodesResponse(ProcessJson.objectsFromArray(episodes, TO_EPISODE)));
    }

}
