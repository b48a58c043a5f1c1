/*
 * Parses a service reply into a list of IHRGenre and accepts three reply shapes. After a
 * service-error check on the raw string, parseJSONList picks the shape by key. A single genre sits
 * under value, a hits array uses the newer id/name/count keys, and otherwise a genres array uses
 * the older genre_* keys.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IHRGenreReader {
    private static final String JSON_KEY_VALUE = "value";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_COUNT = "count";
    private static final String JSON_KEY_NAME = "name";
    private static final String JSON_KEY_HITS = "hits";
    private static final String JSON_KEY_GENRE_ID = "genre_id";
    private static final String JSON_KEY_GENRE_COUNT = "genre_count";
    private static final String JSON_KEY_GENRE_NAME = "genre_name";
    private static final String JSON_ARRAY_GENRES = "genres";

    public static final ParseResponse<List<IHRGenre>, String> LIST_FROM_JSON_STRING =
            (String jsonString) -> parseJSONList(jsonString);

    /**
     * Newer key set, in which id, name and count are all required.
     */
    private static final ProcessJson.JSONObjectTo<IHRGenre> TO_GENRE_V2 = new ProcessJson.JSONObjectTo<IHRGenre>() {
        @Override
        public IHRGenre toResult(final JSONObject jo) throws JSONException {

            return new IHRGenre(jo.getInt(JSON_KEY_ID),
                    jo.getString(JSON_KEY_NAME), jo.getInt(JSON_KEY_COUNT));
        }
    };

    /**
     * Older key set with genre_ prefixes, used only for the genres array.
     */
    private static final ProcessJson.JSONObjectTo<IHRGenre> TO_GENRE_V1 = new ProcessJson.JSONObjectTo<IHRGenre>() {
        @Override
        public IHRGenre toResult(final JSONObject jo) throws JSONException {
            return new IHRGenre(jo.getInt(JSON_KEY_GENRE_ID),
                    jo.getString(JSON_KEY_GENRE_NAME),
                    jo.getInt(JSON_KEY_GENRE_COUNT));
        }
    };

    private static List<IHRGenre> parseJSONList(final String jsonString) throws IHRDataError, JSONException {
        EntityWithParser.handleErrorFromT3Service(jsonString);
        final JSONObject jsonObject = new JSONObject(jsonString);
        // value is checked before hits, so a reply carrying both is read as a single genre. A
        // reply with neither key and no genres array makes getJSONArray throw JSONException.
        if (!jsonObject.isNull(JSON_KEY_VALUE)) {
            return TO_SINGLE_GENRE(jsonObject);
        } else if (!jsonObject.isNull(JSON_KEY_HITS)) {
            return ProcessJson.objectsFromArray(jsonObject.getJSONArray(JSON_KEY_HITS), TO_GENRE_V2);
        }

        return ProcessJson.objectsFromArray(jsonObject.getJSONArray(JSON_ARRAY_GENRES), TO_GENRE_V1);
    }

    /**
     * A single genre carries no count here, so it is built with count 0 and wrapped as a
     * one-element list.
     */
    private static final List<IHRGenre> TO_SINGLE_GENRE(final JSONObject jo) throws JSONException {
        final JSONObject genreObject = jo.getJSONObject(JSON_KEY_VALUE);
        final IHRGenre genre =
                new IHRGenre(genreObject.getInt(JSON_KEY_ID), genreObject.getString(JSON_KEY_NAME), 0);
        return Literal.list(genre);
    }
}
