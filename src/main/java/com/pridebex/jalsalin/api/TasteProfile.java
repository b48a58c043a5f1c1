/*
 * Holds a user's set of preferred genre ids and parses it from JSON shaped like
 * {"value":{"genreIds":[...]}}. TEMPLATE is a blank instance for callers to run the parsers on.
 * parseEntity returns the shared EMPTY profile when value or genreIds is absent.
 */
package com.pridebex.jalsalin.api;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TasteProfile extends EntityWithParser  {

    private Set<Integer> tasteGenres;

    public static final TasteProfile TEMPLATE = new TasteProfile();

    /**
     * Returned by every parse that finds no genre list, so all such results share this one
     * instance and its one set.
     */
    private static final TasteProfile EMPTY = new TasteProfile();

    public TasteProfile() {
        this.tasteGenres = new HashSet<>();
    }

    public TasteProfile(final Set<Integer> tasteGenres) {
        // Keeps the caller's set itself, so later changes to that set show through getTasteGenres.
        this.tasteGenres = tasteGenres;
    }

    public Entity parseEntity(final JSONObject json) throws JSONException {

        TasteProfile result;

        final JSONObject value = json.optJSONObject("value");

        if (value == null) {
            result = EMPTY;

        } else {
            final JSONArray array = value.optJSONArray("genreIds");
            if (array == null) {
                result = EMPTY;

            } else {
                final Set<Integer> genreIds = new HashSet<>();
                for (int index = 0; index < array.length(); index++) {
                    // optInt yields 0 for a non-numeric element, and duplicates collapse in the
                    // set; for example, [5,"x",5] gives {5, 0}.
                    genreIds.add(array.optInt(index));
                }

                result = new TasteProfile(genreIds);
            }
        }

        return result;
    }

    @Override
    public List<Entity> parseJSONList(final String str) throws Exception {
        // Always a list of exactly one profile, possibly EMPTY.
        return Arrays.asList(parseEntity(new JSONObject(str)));
    }

    public Set<Integer> getTasteGenres() {
        return tasteGenres;
    }
}
