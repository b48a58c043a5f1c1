/*
 * Static helpers that build collections inline: list wraps its varargs, set copies them into a
 * HashSet, and map starts a chained builder whose map() call hands out copies.
 */
package com.jalsalin.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Literal {
    @SafeVarargs
    public static <T> List<T> list(T... ts) {
        // Fixed-size list backed by the varargs array, so add and remove throw.
        return Arrays.asList(ts);
    }

    @SafeVarargs
    public static <T> Set<T> set(T... ts) {
        // Duplicates collapse, and argument order is not kept.
        return new HashSet<>(list(ts));
    }

    public static <K, V> MapBuilder<K, V> map(K k, V v) {
        final Map<K, V> map = new HashMap<>();

        MapBuilder<K, V> builder = new MapBuilder<K, V>() {
            @Override
            public MapBuilder<K, V> put(K k, V v) {
                map.put(k, v);
                return this;
            }

            @Override
            public Map<K, V> map() {
                return new HashMap<>(map);
            }
        };
        return builder.put(k, v);
    }

    public interface MapBuilder<K, V> {
        MapBuilder<K, V> put(K k, V v);

        Map<K, V> map();
    }
}
