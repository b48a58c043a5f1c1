/*
 * Static helpers that turn org.json arrays and objects into Java lists, maps and sparse arrays.
 * Reading an element is pluggable through ElementFromArray, which has ready-made string, integer
 * and long readers and an adapter that applies a JSONObjectTo converter to each object element.
 * The list builders pass every index of an array through such a reader. The key-based variant
 * falls back to a Getter, which yields either null or a shared frozen empty list, when the key is
 * missing or null.
 */
package com.pridebex.jalsalin.api.parsing;

import android.util.Pair;
import android.util.SparseArray;

import com.pridebex.jalsalin.IHeartApplication;
import com.jalsalin.functional.Getter;
import com.jalsalin.functional.Immutability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProcessJson {

    /**
     * Reads the element at one index; if it throws JSONException, the list builder drops that
     * element and keeps going.
     */
    public interface ElementFromArray<Element> {
        Element fromArray(JSONArray array, int index) throws JSONException;
    }

    public interface JSONObjectTo<Result> {
        Result toResult(JSONObject input) throws JSONException;
    }

    private ProcessJson() {
    }

    public static final ElementFromArray<String> ARRAY_STRINGS = new ElementFromArray<String>() {
        @Override
        public String fromArray(JSONArray array, int index) throws JSONException {
            return array.getString(index);
        }
    };

    public static final ElementFromArray<Integer> ARRAY_INTEGERS = new ElementFromArray<Integer>() {
        @Override
        public Integer fromArray(JSONArray array, int index) throws JSONException {
            return array.getInt(index);
        }
    };

    public static final ElementFromArray<Long> ARRAY_LONGS = new ElementFromArray<Long>() {
        @Override
        public Long fromArray(JSONArray array, int index) throws JSONException {
            return array.getLong(index);
        }
    };

    public static <T> ElementFromArray<T> objectsBy(final JSONObjectTo<T> converter) {
        return new ElementFromArray<T>() {
            public T fromArray(JSONArray array, int index) throws JSONException {
                JSONObject jsonObject = array.getJSONObject(index);
                return converter.toResult(jsonObject);
            }
        };
    }

    /**
     * Builds a list in array order, presized to the array length. Any element whose read throws
     * JSONException is logged to the crash reporter and left out, so the result can be shorter
     * than the input: reading [1,"x",3] with ARRAY_INTEGERS yields [1,3].
     */
    public static <Result> List<Result> fromArray(JSONArray items, ElementFromArray<Result> converter) throws JSONException {
        final int size = items.length();
        final List<Result> result = new ArrayList<Result>(size);
        for (int i = 0; i < size; ++i) {
            try {
                result.add(converter.fromArray(items, i));
            } catch (JSONException e) {
                IHeartApplication.crashlytics().logException(e);
            }
        }
        return result;
    }


    private static final Getter<Object> NULL_GETTER = new Getter<Object>() {
        @Override
        public Object get() {
            return null;
        }
    };


    /**
     * A single instance is handed to every caller of orEmtpy, which is why it is wrapped by
     * Immutability.frozen.
     */
    private final static List<Object> EMPTY_LIST = Immutability.frozen(new ArrayList<Object>());
    private static final Getter<List<Object>> EMPTY_LIST_GETTER = new Getter<List<Object>>() {
        @Override
        public List<Object> get() {
            return EMPTY_LIST;
        }
    };

    /**
     * The cast goes through the raw Getter type because Getter<Object> cannot be cast straight to
     * Getter<List<T>>, and it holds for any T because the getter only returns null.
     */
    @SuppressWarnings("unchecked")
    public static <T> Getter<List<T>> orNull() {
        return (Getter<List<T>>) (Getter) NULL_GETTER;
    }

    /**
     * Uses the same raw cast; because the shared list has no elements, viewing it as List<T> can
     * never hand a caller a wrongly typed element.
     */
    @SuppressWarnings("unchecked")
    public static <T> Getter<List<T>> orEmtpy() {
        return (Getter<List<T>>) (Getter) EMPTY_LIST_GETTER;
    }

    public static <Result> List<Result> fromArray(JSONObject json, String key,
                                                  ElementFromArray<Result> converter,
                                                  Getter<List<Result>> getter) throws JSONException {
        List<Result> result;
        // Checking both has and isNull sends a missing key and an explicit JSON null to the
        // getter, while a present value that is not an array still makes getJSONArray throw.
        if (json.has(key) && !json.isNull(key)) {
            result = fromArray(json.getJSONArray(key), converter);
        } else {
            result = getter.get();
        }
        return result;
    }

    /**
     * When two entries share an integer key, the later one overwrites the earlier; map below
     * follows the same rule.
     */
    public static <T> SparseArray<T> sparseArray(List<Pair<Integer, T>> entries) {
        SparseArray<T> result = new SparseArray<T>();
        for (Pair<Integer, T> entry : entries) {
            result.put(entry.first, entry.second);
        }
        return result;
    }

    public static <K, V> Map<K, V> map(List<Pair<K, V>> entries) {
        Map<K, V> result = new HashMap<K, V>();
        for (Pair<K, V> entry : entries) {
            result.put(entry.first, entry.second);
        }
        return result;
    }

    /**
     * Converts json object to map.
     */
    public static Map<String, String> jsonObjectToMap(JSONObject json) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        // Each value is read with getString, and a value that cannot be read aborts the whole map
        // with JSONException instead of being skipped as in the list builders.
        for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
            String name = iter.next();
            String value = json.getString(name);
            map.put(name, value);
        }
        return map;
    }

    public static List<String> stringsFromArray(JSONArray items) throws JSONException {
        return fromArray(items, ARRAY_STRINGS);
    }

    public static List<Integer> integersFromArray(JSONArray items) throws JSONException {
        return fromArray(items, ARRAY_INTEGERS);
    }

    public static List<Long> longsFromArray(JSONArray items) throws JSONException {
        return fromArray(items, ARRAY_LONGS);
    }

    public static <Result> List<Result> objectsFromArray(JSONArray items, JSONObjectTo<Result> converter) throws JSONException {
        return fromArray(items, objectsBy(converter));
    }

    public static <Result> List<Result> listOrNull(JSONObject json, String key, ElementFromArray<Result> converter) throws JSONException {
        return fromArray(json, key, converter, orNull());
    }

    /**
     * Returns defaults when the name is missing or holds JSON null; for example, {"a":null} with
     * defaults "x" yields "x".
     */
    public static String optNonNullString(JSONObject json, String name, String defaults) throws JSONException {
        String result = defaults;
        if (!json.isNull(name)) {
            result = json.getString(name);
        }
        return result;
    }

}
