/*
 * Flattens a search reply into one list of Entity objects. It reads the "stations",
 * "featuredStations", "tracks" and "artists" arrays in that fixed order and appends each parsed
 * item. Unlike the bucketed reader, it checks no count keys and keeps no best match. Item types
 * can only be told apart by their runtime class.
 */
package com.pridebex.jalsalin.api;

import android.util.Pair;

import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.Literal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllResponseReader {
    public static final ParseResponse<List<Entity>, String> LIST_FROM_JSON_STRING =
            new ParseResponse<List<Entity>, String>() {
                @Override
                public List<Entity> parse(final String jsonString) throws JSONException {
                    return parseJSONList(jsonString);
                }
            };

    /**
     * The list order sets the output order: all stations come first and all artists last.
     */
    private static final List<Pair<String, ParseResponse<Entity, JSONObject>>> mParsers =
            Literal.list(
                    Pair.create("stations", entity(LiveStationReader.FROM_JSON_OBJECT)),
                    Pair.create("featuredStations", entity(FeaturedStationReader.FROM_JSON_OBJECT)),
                    Pair.create("tracks", entity(SongReader.FROM_JSON_OBJECT)),
                    Pair.create("artists", entity(ArtistReader.FROM_JSON_OBJECT))
            );

    /**
     * A new list is filled on each call; the only shared state is the fixed parser table.
     */
    static List<Entity> parseJSONList(final String jsonString) throws JSONException {
        final JSONObject response = new JSONObject(jsonString);
        final List<Entity> entities = new ArrayList<>();
        for (final Pair<String, ParseResponse<Entity, JSONObject>> pair : mParsers) {
            entities.addAll(entities(response, pair.first, pair.second));
        }

        return entities;
    }

    private static List<Entity> entities(final JSONObject response,
                                         final String key,
                                         final ParseResponse<Entity, JSONObject> parser
    ) throws JSONException {
        // Reads the array under key and turns each object with the given parser.
        return ProcessJson.fromArray(response, key, ProcessJson.objectsBy(new ProcessJson.JSONObjectTo<Entity>() {
            @Override
            public Entity toResult(JSONObject object) throws JSONException {
                // toResult only declares JSONException, so any other checked failure from the
                // parser is wrapped and ends the whole parse.
                try {
                    return parser.parse(object);
                } catch (Exception e) {
                    throw new RuntimeException("Parsing failure", e);
                }
            }
        }), ProcessJson.orEmtpy());
    }

    /**
     * Returns the same parser object, retyped, so that parsers for different entity classes fit
     * one table.
     */
    private static <T extends Entity> ParseResponse<Entity, JSONObject> entity(final ParseResponse<T, JSONObject> response) {
        // Widened through the raw type; every parser here yields an Entity
        @SuppressWarnings("unchecked")
        final ParseResponse<Entity, JSONObject> cast = (ParseResponse<Entity, JSONObject>) (ParseResponse) response;

        return cast;
    }
}
