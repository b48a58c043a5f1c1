package com.jalsalin.functional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * frozen wraps a collection in a read-only view; frozenCopy first copies it, so later changes to
 * the source are not seen; copy gives a plain mutable copy (null stays null).
 */
public class Immutability {

    protected Immutability() {
    }

    public static <T> List<T> frozen(List<T> list) {
        return Collections.unmodifiableList(list);
    }

    public static <T> Set<T> frozen(Set<T> set) {
        return Collections.unmodifiableSet(set);
    }

    public static <K, V> Map<K, V> frozen(Map<K, V> map) {
        return Collections.unmodifiableMap(map);
    }

    public static <T> List<T> frozenCopy(List<? extends T> list) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }

    public static <T> Set<T> frozenCopy(Set<? extends T> set) {
        return Collections.unmodifiableSet(new HashSet<T>(set));
    }

    public static <K, V> Map<K, V> frozenCopy(Map<? extends K, ? extends V> map) {
        return Collections.unmodifiableMap(new HashMap<K, V>(map));
    }

    public static <T> List<T> copy(List<? extends T> list) {
        return list == null ? null : new ArrayList<T>(list);
    }
}
