/*
 * Parses a JSON string whose "trackRestLiteValues" array holds track objects into a list of
 * LiveSong. LIST_FROM_JSON_STRING calls fromJsonString, which hands each array element to TO_SONG;
 * the class keeps no state and cannot be instantiated.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveSongReader {

    public static final ParseResponse<List<LiveSong>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<LiveSong>, String>() {
                @Override
                public List<LiveSong> parse(final String s) throws JSONException {
                    return fromJsonString(s);
                }
            };

    /**
     * Track and artist ids arrive as strings and go through Long.parseLong, so "trackId":"1001"
     * gives song id 1001 and a non-numeric id throws NumberFormatException. All four keys are read
     * with getString, so any missing key throws JSONException. toResult runs only while parsing,
     * so reading the KEY_ constants declared below is fine.
     */
    private static final ProcessJson.JSONObjectTo<LiveSong> TO_SONG =
            new ProcessJson.JSONObjectTo<LiveSong>() {
                @Override
                public LiveSong toResult(final JSONObject from) throws JSONException {
                    return LiveSong.create(Long.parseLong(from.getString(KEY_TRACK_ID)),
                            Long.parseLong(from.getString(KEY_ARTIST_ID)),
                            from.getString(KEY_TRACK_TITLE),
                            from.getString(KEY_ARTIST_NAME));
                }
            };

    private static final String KEY_TRACKS = "trackRestLiteValues";
    private static final String KEY_TRACK_ID = "trackId";
    private static final String KEY_TRACK_TITLE = "title";
    private static final String KEY_ARTIST_NAME = "artistName";
    private static final String KEY_ARTIST_ID = "artistId";

    /**
     * Prevent instantiation
     */
    private LiveSongReader() {}

    private static List<LiveSong> fromJsonString(final String json) throws JSONException {
        // A missing or non-array "trackRestLiteValues" throws JSONException; unlike the radio
        // reader, there is no fallback for an absent array.
        return ProcessJson.objectsFromArray(new JSONObject(json).getJSONArray(KEY_TRACKS), TO_SONG);
    }
}
