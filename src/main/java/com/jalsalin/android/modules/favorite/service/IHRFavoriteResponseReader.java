/*
 * Converts favorites to and from JSON. toJsonString builds a request body holding a "favorites"
 * array of id and type objects. LIST_FROM_JSON_STRING parses a response through parseJSONList,
 * which lets EntityWithParser.handleError see the whole response first. It then maps each element
 * of "values" to a live, custom or talk station entity by its type code, drops unrecognised types
 * and wraps the result in a single IHRFavoriteResponse.
 */
package com.jalsalin.android.modules.favorite.service;

import com.pridebex.jalsalin.api.CustomStationReader;
import com.pridebex.jalsalin.api.DataError;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.EntityWithParser;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.TalkStationReader;
import com.pridebex.jalsalin.api.connection.parsing.ParseResponse;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.pridebex.jalsalin.utils.functional.Filter;
import com.jalsalin.util.Literal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.jalsalin.android.modules.favorite.util.FavoriteConstant.TYPE_LIVE;
import static com.jalsalin.android.modules.favorite.util.FavoriteConstant.TYPE_RADIO;
import static com.jalsalin.android.modules.favorite.util.FavoriteConstant.TYPE_TALK;

public final class IHRFavoriteResponseReader {
    
    /**
     * Any checked JSONException or DataError from parseJSONList leaves this lambda unchanged
     * through rethrow, not wrapped in another exception.
     */
    public static final ParseResponse<List<IHRFavoriteResponse>, String> LIST_FROM_JSON_STRING = s -> {
        try {
            return parseJSONList(s);
        } catch (Exception e) {
            // rethrow never returns; the throw keyword only lets the compiler accept that this
            // branch does not yield a value.
            throw IHRFavoriteResponseReader.<RuntimeException>rethrow(e);
        }
    };

    private static final String FAVORITES_TAG = "favorites";
    private static final String KEY_TYPE = "type";
    private static final String KEY_VALUES = "values";

    /**
     * A missing "type" makes getString throw JSONException, which aborts parsing of the whole
     * response. An unrecognised type yields null, so that entry is skipped.
     */
    private static final ProcessJson.JSONObjectTo<Entity> TO_ENTITY_OR_NULL = new ProcessJson.JSONObjectTo<Entity>() {
        @Override
        public Entity toResult(JSONObject obj) throws JSONException {
            final String type =  obj.getString(KEY_TYPE);
            switch (type) {
            case TYPE_LIVE:
                return LiveStationReader.parseStation(obj);
            case TYPE_RADIO:
                return CustomStationReader.parseRadio(obj);
            case TYPE_TALK:
                return TalkStationReader.parseTalk(obj);
            default:
                return null;
            }
        }
    };

    private IHRFavoriteResponseReader() {
    }

    // Propagates a checked exception unwrapped through an interface that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A null list is rejected with IllegalArgumentException, and an empty list gives an object
     * whose "favorites" array is empty. For example, one favorite with id "42" and type key "LR"
     * becomes one array element with "id" set to "42" and "type" set to "LR".
     */
    public static String toJsonString(List<FavoritesAccess.Favorite> favoritesToWrite) {
        if(favoritesToWrite == null){
            throw new IllegalArgumentException("favoritesToWrite can not be null.");
        }
        try {
            final JSONArray array = new JSONArray();
            for (FavoritesAccess.Favorite favorite : favoritesToWrite) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", favorite.stringId());
                jsonObject.put(KEY_TYPE, favorite.favoriteTypeKey());
                array.put(jsonObject);
            }
            JSONObject requestObject = new JSONObject();
            requestObject.put(FAVORITES_TAG, array);
            return requestObject.toString();
        } catch (JSONException e) {
            // The JSONException is not chained as the cause; only its text is kept in the message.
            throw new RuntimeException("Formatting json problem: " + e);
        }
    }

    /**
     * handleError runs on the top-level object before any entity is read, so anything it throws
     * ends parsing. The returned list always holds exactly one IHRFavoriteResponse, even when
     * there are no values.
     */
    static List<IHRFavoriteResponse> parseJSONList(String jsonString) throws JSONException, DataError {
        JSONObject response = new JSONObject(jsonString);
        EntityWithParser.handleError(response);
        return Literal.list(new IHRFavoriteResponse[]{new IHRFavoriteResponse(entitiesFromResponse(response))});
    }

    /**
     * A response without "values" yields an empty list. Otherwise every element goes through
     * TO_ENTITY_OR_NULL and nulls are removed, so values typed "LR", "XX" and "CT" give two
     * entities in their original order.
     */
    private static List<Entity> entitiesFromResponse(JSONObject obj) throws JSONException {
        if (obj.has(KEY_VALUES)) {
            return Filter.keepNonNull(ProcessJson.objectsFromArray(obj.getJSONArray(KEY_VALUES), TO_ENTITY_OR_NULL));
        } else {
            return new ArrayList<>();
        }
    }
}
