/*
 * Builds a Gson-based converter between JSON and LocationConfigData that maps Optional<String> and
 * Optional<Long> fields, and wraps it as a response parser. getLocationConfigDataParser calls
 * makeSerializer for each response it parses, so the adapters and the Gson instance are rebuilt
 * every time. The parser always returns a one-element list holding the single object read from the
 * whole response string.
 */
package com.jalsalin.android.modules.localization;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.jalsalin.android.modules.localization.data.LocationConfigData;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class LocalizationSerialization {

    /**
     * The lambda reads the full response text as one JSON object, so it yields exactly one
     * LocationConfigData and never an empty list.
     */
    public static ParseResponse<List<LocationConfigData>, String> getLocationConfigDataParser(){
        return (String jsonString) -> {
            LocationConfigData configData = makeSerializer().deserialize(jsonString);
            return Arrays.asList(configData);
        };
    }

    public static LocalizationJsonSerializer makeSerializer() {
        // The TypeTokens hold the full generic types, so the adapters below apply only to
        // Optional<String> and Optional<Long> fields and not to other Optional types.
        final Type optStringType = new TypeToken<Optional<String>>() {
        }.getType();
        final Type optLongType = new TypeToken<Optional<Long>>() {
        }.getType();
        // Empty optionals are written as JSON null
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(optStringType, (JsonSerializer<Optional<String>>) (src, typeOfSrc, ctx) ->
                        src.<JsonElement>map(JsonPrimitive::new).orElse(JsonNull.INSTANCE)
                )
                .registerTypeAdapter(optLongType, (JsonSerializer<Optional<Long>>) (src, typeOfSrc, ctx) ->
                        src.<JsonElement>map(JsonPrimitive::new).orElse(JsonNull.INSTANCE)
                )
                .registerTypeAdapter(optStringType, (JsonDeserializer<Optional<String>>) (json, typeOfT, ctx) ->
                        Optional.ofNullable(json.getAsString())
                )
                .registerTypeAdapter(optLongType, (JsonDeserializer<Optional<Long>>) (json, typeOfT, ctx) ->
                        Optional.ofNullable(json.getAsLong())
                )
                .create();
        // Both methods share the single Gson configured above, so they use the same Optional
        // handling in each direction.
        return new LocalizationJsonSerializer() {
            @Override
            public String serialize(LocationConfigData data) {
                return gson.toJson(data);
            }

            @Override
            public LocationConfigData deserialize(String json) {
                return gson.fromJson(json, LocationConfigData.class);
            }
        };
    }

}
