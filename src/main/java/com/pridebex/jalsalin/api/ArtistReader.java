/*
 * Converts JSON into Artist objects and back. The list parser looks for an "artists" array, then a
 * single "artist" object, then a "similarArtists" array, and returns an empty list if none is
 * present. parseArtist needs an id and a name, taking the name from "artistName" or else "name";
 * link, bio and format are optional. The three public constants are adapters over parseArtist for
 * the different parsing interfaces. toJSONObject writes a reduced form back, with id, name,
 * variety and format, and both counts set to zero.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArtistReader {

    static final String ARTIST_TAG = "artist";

    private static final String ARTIST_KEY = "artist";

    private static final String ARTIST_VARIETY_KEY = "variety";

    private static final String ARTISTS_KEY = "artists";
    private static final String ARTIST_ID_KEY = "artistId";
    private static final String ARTIST_NAME_KEY = "artistName";
    private static final String ARTIST_LINK_KEY = "link";
    private static final String ARTIST_BIO_KEY = "artistBio";
    private static final String ARTIST_FORMAT_KEY = "format";
    private static final String SIMILAR_ARTISTS_KEY = "similarArtists";
    private static final String ROVI_IMAGES_KEY = "roviImages";
    private static final String SONGS_COUNT = "sc";
    private static final String ALBUMS_COUNT = "ac";


    public static final ParseResponse<List<Artist>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<Artist>, String>() {
        @Override
        public List<Artist> parse(String jsonString) throws DataError, JSONException {
            return parseJSONList(jsonString);
        }

    };

    public static final ParseResponse<Artist, JSONObject> FROM_JSON_OBJECT =
            new ParseResponse<Artist, JSONObject>() {
        @Override
        public Artist parse(JSONObject jsonObject) throws JSONException {
            return parseArtist(jsonObject);
        }

    };

    public static final ProcessJson.JSONObjectTo<Artist> TO_ARTIST =
            new ProcessJson.JSONObjectTo<Artist>() {

                @Override
                public Artist toResult(JSONObject jsonObject) throws JSONException {
                    return parseArtist(jsonObject);
                }
            };


    private static List<Artist> parseJSONList(String jsonString) throws JSONException, DataError {

        final JSONObject object = new JSONObject(jsonString);
        EntityWithParser.handleError(object);
        final List<Artist> changeList;
        // The first non-null key wins. For example, {"artist":{...},"similarArtists":[...]} yields
        // only the single artist. isNull is true both for an absent key and for an explicit JSON
        // null.
        if (!object.isNull(ARTISTS_KEY)) {
            final JSONArray array = object.getJSONArray(ARTISTS_KEY);
            changeList = ProcessJson.objectsFromArray(array, TO_ARTIST);
        } else if (!object.isNull(ARTIST_KEY)) {
            JSONObject artistObj = object.getJSONObject(ARTIST_KEY);
            Artist artist = parseArtist(artistObj);
            // A single artist comes back as an immutable singleton list, while the fallthrough
            // case below returns a mutable ArrayList.
            changeList = Collections.singletonList(artist);
        } else if (!object.isNull(SIMILAR_ARTISTS_KEY)) {
            final JSONArray array = object.getJSONArray(SIMILAR_ARTISTS_KEY);
            changeList = ProcessJson.objectsFromArray(array, TO_ARTIST);
        } else {
            changeList = new ArrayList<>();
        }
        return changeList;
    }


    public static Artist parseArtist(JSONObject artistObj) throws JSONException {
        final String artistName;
        // "artistName" takes priority over "name". If neither is present, a RuntimeException is
        // thrown rather than a JSONException, so callers that catch only JSONException will not
        // catch it.
        if (!artistObj.isNull(ARTIST_NAME_KEY)) {
            artistName = artistObj.getString(ARTIST_NAME_KEY);
        } else if (!artistObj.isNull("name")) {
            artistName = artistObj.getString("name");
        } else {
            throw new RuntimeException("Artist name is not specified");
        }

        // The roviImages array is read as strings, with ProcessJson.orEmtpy() as the fallback when
        // the key is absent.
        final List<String> roviImages = ProcessJson.fromArray(
                artistObj,
                ROVI_IMAGES_KEY,
                ProcessJson.ARRAY_STRINGS,
                ProcessJson.orEmtpy());

        // getLong throws JSONException if "artistId" is missing. Link, bio and format default to
        // null through optNonNullString.
        return new Artist(artistObj.getLong(ARTIST_ID_KEY),
                          artistName,
                          ProcessJson.optNonNullString(artistObj, ARTIST_LINK_KEY, null),
                          ProcessJson.optNonNullString(artistObj, ARTIST_BIO_KEY, null),
                          ProcessJson.optNonNullString(artistObj, ARTIST_FORMAT_KEY, null),
                          roviImages,
                          VarietyReader.optVariety(artistObj, ARTIST_VARIETY_KEY));
    }

    public JSONObject toJSONObject(final Artist artist) {
        JSONObject object = new JSONObject();
        try {
            object.put(ARTIST_ID_KEY, artist.getId());
            object.put(ARTIST_NAME_KEY, artist.getName());
            object.put(ARTIST_VARIETY_KEY, artist.getVariety());
            object.put(ARTIST_FORMAT_KEY, artist.getFormat());
            // The album and song counts are always written as 0, whatever the artist holds.
            object.put(ALBUMS_COUNT, 0);
            object.put(SONGS_COUNT, 0);

        } catch (JSONException e) {
            // A put failure is logged, and the partly filled object is still returned instead of
            // an exception being thrown.
            IHeartApplication.crashlytics().logException(e);
        }
        return object;
    }
}
