/*
 * Parses genre lists from API responses. The response root goes to EntityWithParser.handleError,
 * then the genre array is read through ProcessJson.fromArray, which maps each element with
 * TO_GENRE and is given orEmtpy as its fallback. TO_GENRE is public, needs all six string keys,
 * and builds each Genre through Genre.Builder.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GenreReader {
    /**
     * Holds the canonical class name of Genre, not of this reader.
     */
    public static final String TAG = Genre.class.getCanonicalName();

    public static final ParseResponse<List<Genre>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<Genre>, String>() {
        @Override
        public List<Genre> parse(String payload) throws DataError, JSONException {
            return parseJSONList(payload);
        }
    };

    private static final String NAME_TAG = "name";
    private static final String ARTIST_CATEGORY_ID = "artistCategoryId";
    private static final String SORT_TAG = "sort";
    /**
     * Uses constants declared below it. They are compile-time string constants, so they are
     * inlined and their order makes no difference. Any missing key makes getString throw
     * JSONException, which fails the whole list.
     */
    public static final ProcessJson.JSONObjectTo<Genre> TO_GENRE = new ProcessJson.JSONObjectTo<Genre>() {
        @Override
        public Genre toResult(JSONObject obj) throws JSONException {
            return new Genre.Builder()
                    .setId(obj.getString(ID_TAG))
                    .setName(obj.getString(NAME_TAG))
                    .setSort(obj.getString(SORT_TAG))
                    .setArtistCategoryId(obj.getString(ARTIST_CATEGORY_ID))
                    .setTrackCategoryId(obj.getString(TRACK_CATEGORY_ID))
                    .setTrackBundleCategoryId(obj.getString(TRACK_BUNDLE_CATEGORY_ID)).build();
        }
    };
    private static final String TRACK_CATEGORY_ID = "trackCategoryId";
    private static final String TRACK_BUNDLE_CATEGORY_ID = "trackBundleCategoryId";
    private static final String ID_TAG = "id";
    private static final String GENRE_KEY = "genre";

    /**
     * Private so this holder of static parsers is never instantiated.
     */
    private GenreReader() {
    }

    private static List<Genre> parseJSONList(String payload) throws JSONException,
            DataError {
        final JSONObject root = new JSONObject(payload);
        EntityWithParser.handleError(root);
        return ProcessJson.fromArray(root,GENRE_KEY,ProcessJson.objectsBy(TO_GENRE),ProcessJson.<Genre>orEmtpy());

    }
}
