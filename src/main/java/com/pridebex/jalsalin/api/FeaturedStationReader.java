/*
 * Turns API JSON into FeaturedStation objects. LIST_FROM_JSON_STRING parses a whole response: it
 * builds the root object, passes it to EntityWithParser.handleError, then maps each element of the
 * required stations array through TO_FEATURED_STATION. FROM_JSON_OBJECT and TO_FEATURED_STATION
 * both call parseStation, which reads five required fields and hands the artists array to
 * ArtistReader.TO_ARTIST.
 */
package com.pridebex.jalsalin.api;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeaturedStationReader {

    public static final ParseResponse<List<FeaturedStation>, String> LIST_FROM_JSON_STRING = new ParseResponse<List<FeaturedStation>, String>() {
        @Override
        public List<FeaturedStation> parse(String payload) throws DataError, JSONException {
            return parseJSONList(payload);
        }
    };

    public static final ParseResponse<FeaturedStation, JSONObject> FROM_JSON_OBJECT = new ParseResponse<FeaturedStation, JSONObject>() {
        @Override
        public FeaturedStation parse(JSONObject payload) throws JSONException {
            return parseStation(payload);
        }
    };

    private static final ProcessJson.JSONObjectTo<FeaturedStation> TO_FEATURED_STATION = new ProcessJson.JSONObjectTo<FeaturedStation>() {
        @Override
        public FeaturedStation toResult(JSONObject obj) throws JSONException {
            return parseStation(obj);
        }
    };

    /**
     * getLong and getString throw JSONException when a key is missing, so a single station
     * without, say, imagePath makes the whole list fail.
     */
    private static FeaturedStation parseStation(JSONObject station) throws JSONException {
        return FeaturedStation.create(
                station.getLong("id"),
                station.getString("name"),
                station.getString("description"),
                station.getString("stationType"),
                station.getString("imagePath"),
                artists(station));
    }

    /**
     * Unlike the five scalar fields, artists is read through ProcessJson.fromArray, with orEmtpy
     * passed as the fallback argument.
     */
    private static List<Artist> artists(JSONObject station) throws JSONException {
        return ProcessJson.fromArray(station, "artists",
                ProcessJson.objectsBy(ArtistReader.TO_ARTIST),
                ProcessJson.orEmtpy());
    }

    private static List<FeaturedStation> parseJSONList(String payload) throws JSONException, DataError {
        final JSONObject root = new JSONObject(payload);
        // Runs before stations is looked up, so anything handleError throws comes before that
        // lookup.
        EntityWithParser.handleError(root);
        return ProcessJson.objectsFromArray(root.getJSONArray("stations"), TO_FEATURED_STATION);
    }
}
