/*
 * An immutable map that wraps a frozen copy of a java.util.Map. Each change builds a new instance
 * instead of editing this one: with, update, removeKey and the set-style operations copy mMap into
 * a fresh HashMap, edit the copy and wrap it again. make, fromEntries, take and several set
 * operations return the shared EmptyMap singleton when the result would hold nothing. map,
 * filterMap and sorted walk entrySet and return FnArrayList lists rather than maps.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Function2;
import com.jalsalin.functional.Immutability;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * immutable map
 *
 */
public class FnHashMap<K, V> extends AMap<K, V> {

    /**
     * The unchecked cast in emptyMap is sound because this instance holds no keys or values of any
     * type.
     */
    private static final FnHashMap<?, ?> EMPTY = new EmptyMap<>();

    @SuppressWarnings("unchecked")
    public static <K, V> FnHashMap<K, V> emptyMap() {
        return (FnHashMap<K, V>) EMPTY;
    }

    /**
     * Entries are put in iteration order, so for a duplicate key the last entry wins; e.g.
     * [(a,1),(a,2)] gives {a=2}.
     */
    public static <K, V> FnHashMap<K, V> fromEntries(Collection<? extends Entry<K, V>> entries) {
        if (entries == null || entries.isEmpty()) return emptyMap();
        final Map<K, V> map = new HashMap<>();
        for (Entry<K, V> e : entries) {
            map.put(e.getKey(), e.getValue());
        }
        return new FnHashMap<>(map);
    }

    /**
     * An argument that is already an FnHashMap, including the empty singleton, is returned as is
     * with no copy. Null or empty input gives the singleton.
     */
    public static <K, V> FnHashMap<K, V> make(final Map<K, V> map) {
        if (map == null || map.isEmpty()) return emptyMap();
        if (map instanceof FnHashMap) return (FnHashMap<K, V>) map;
        return new FnHashMap<>(map);
    }

    /**
     * Holds Collections.emptyMap() for null input, otherwise the result of
     * Immutability.frozenCopy. It is never reassigned, and every read goes through it.
     */
    private final Map<K, V> mMap;

    public FnHashMap() {
        this(null);
    }

    /**
     * Null is accepted and stored as an empty map. This is how the no-argument constructor and
     * EmptyMap get their storage.
     */
    public FnHashMap(Map<K, V> map) {
        if (map == null) {
            mMap = Collections.emptyMap();
        } else {
            mMap = Immutability.frozenCopy(map);
        }
    }

    @Override
    public String toString() {
        return mMap.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided by the backing map's equals against o, so it follows java.util.Map
        // rules rather than checking the class of o.
        return mMap.equals(o);
    }

    @Override
    protected int calcHash() {
        // Taken from the backing map, so maps that are equal by the rule above also hash alike.
        return mMap.hashCode();
    }

    @Override
    public Iterator<Entry<K, V>> iterator() {
        return new FnIterator<>(entrySet().iterator());
    }

    @Override
    public List<Entry<K, V>> asList() {
        // Copies the entries into a new list before freezing it, so the list keeps its own
        // snapshot of the entries.
        return Immutability.frozen(new ArrayList<>(entrySet()));
    }

    @Override
    public Set<Entry<K, V>> asSet() {
        return entrySet();
    }

    @Override
    public List<Entry<K, V>> asMutableList() {
        return new ArrayList<>(entrySet());
    }

    @Override
    public Set<Entry<K, V>> asMutableSet() {
        return new HashSet<>(entrySet());
    }

    @Override
    public IList<Entry<K, V>> sorted(Comparator<? super Entry<K, V>> comparator) {
        // Sorting works on a fresh copy so the backing map is never touched. The result is a list
        // because a hash map keeps no order.
        if (isEmpty()) return FnArrayList.emptyList();
        final List<Entry<K, V>> list = asMutableList();
        Collections.sort(list, comparator);
        return FnArrayList.make(list);
    }

    @Override
    public IMap<K, V> filter(Function<Boolean, ? super Entry<K, V>> predicate) {
        // An empty result still comes back as a new FnHashMap around an empty HashMap, not as the
        // shared singleton.
        if (isEmpty()) return emptyMap();
        Map<K, V> map = new HashMap<>();
        for (Entry<K, V> e : entrySet()) {
            if (predicate.call(e)) {
                map.put(e.getKey(), e.getValue());
            }
        }
        return new FnHashMap<>(map);
    }

    @Override
    public <Out> IList<Out> map(Function<? extends Out, ? super Entry<K, V>> mapper) {
        // Results go into a list, so two entries that map to equal values both appear in the
        // output.
        if (isEmpty()) return FnArrayList.emptyList();
        final List<Out> out = new ArrayList<>();
        Utils.map(entrySet(), mapper, out);
        return FnArrayList.make(out);
    }

    @Override
    public IMap<K, V> apply(Receiver<? super Entry<K, V>> receiver) {
        // Each entry is handed to receiver for its side effects, and this same map is returned for
        // chaining.
        Utils.apply(entrySet(), receiver);
        return this;
    }

    @Override
    public <Out> IList<Out> filterMap(Function<? extends Optional<? extends Out>, ? super Entry<K, V>> mapper) {
        if (isEmpty()) return FnArrayList.emptyList();
        final List<Out> out = new ArrayList<>();
        Utils.filterMap(entrySet(), mapper, out);
        return FnArrayList.make(out);
    }

    @Override
    public Optional<Entry<K, V>> find(Function<Boolean, ? super Entry<K, V>> predicate) {
        return Utils.find(entrySet(), predicate);
    }

    @Override
    public Entry<K, V> find(Function<Boolean, ? super Entry<K, V>> predicate, Entry<K, V> orElse) {
        return Utils.find(entrySet(), predicate, orElse);
    }

    @Override
    public IMap<K, V> take(int n) {
        // n <= 0 and an empty map both return the singleton at once. Otherwise Utils.take fills a
        // list from entrySet, and fromEntries rebuilds a map from that list.
        if (isEmpty() || n <= 0) return emptyMap();
        List<Entry<K, V>> list = new ArrayList<>();
        Utils.take(entrySet(), n, list);
        return fromEntries(list);
    }

    @Override
    public <R> R reduce(R identity, Function2<? extends R, ? super R, ? super Entry<K, V>> accumulator) {
        return Utils.reduce(entrySet(), identity, accumulator);
    }

    @Override
    public Map<K, V> asMap() {
        // Returns the backing map itself, not a copy.
        return mMap;
    }

    @Override
    public Map<K, V> asMutableMap() {
        // A fresh HashMap, so the caller's changes never reach this instance.
        return new HashMap<>(mMap);
    }

    @Override
    public IMap<K, V> with(K key, V value) {
        // Copy-on-write: all entries are copied, key is put (replacing any old value) and the copy
        // is wrapped, so each call costs time in proportion to size.
        final Map<K, V> map = new HashMap<>(mMap);
        map.put(key, value);
        return new FnHashMap<>(map);
    }

    @Override
    public IMap<K, V> update(K key, Function<V, V> fn) {
        final Map<K, V> map = new HashMap<>(mMap);
        // fn receives get(key), which is null both for an absent key and for a key mapped to null.
        map.put(key, fn.call(get(key)));
        return new FnHashMap<>(map);
    }

    @Override
    public IMap<K, V> update(K key, Function<V, V> fn, V orElse) {
        final Map<K, V> map = new HashMap<>(mMap);
        // An absent key stores orElse directly and fn is not called. e.g. on {a=1} with fn x ->
        // x+1, update(a, fn, 0) gives a=2 and update(b, fn, 0) gives b=0.
        map.put(key, containsKey(key) ? fn.call(get(key)) : orElse);
        return new FnHashMap<>(map);
    }

    @Override
    public IMap<K, V> removeKey(K key) {
        final Map<K, V> map = new HashMap<>(mMap);
        map.remove(key);
        // make turns a map left empty by the removal into the shared singleton.
        return make(map);
    }

    @Override
    public IMap<K, V> empty() {
        return emptyMap();
    }

    @Override
    public IMap<K, V> union(Map<K, V> other) {
        return union(other, false);
    }

    @Override
    public IMap<K, V> union(final Map<K, V> other, boolean preferOurs) {
        // When both sides are empty, the singleton is returned without copying.
        if (isEmpty() && (other == null || other.isEmpty())) return emptyMap();
        if (other == null) return this;
        final Map<K, V> map = new HashMap<>(mMap);
        // With preferOurs, only keys we lack are added; otherwise putAll lets other's values
        // overwrite ours. e.g. {a=1} with {a=2,b=3} gives {a=1,b=3} when preferOurs is true and
        // {a=2,b=3} when it is false.
        if (preferOurs) {
            for (Entry<K, V> e : other.entrySet()) {
                if (!containsKey(e.getKey())) map.put(e.getKey(), e.getValue());
            }
        } else {
            map.putAll(other);
        }
        return new FnHashMap<>(map);
    }

    @Override
    public IMap<K, V> intersection(Map<K, V> other) {
        return intersection(other, false);
    }

    @Override
    public IMap<K, V> intersection(final Map<K, V> other, boolean onlyKeys) {
        // If either side is empty or other is null, no key can be shared, so the result is the
        // singleton.
        if (isEmpty() || other == null || other.isEmpty()) return emptyMap();
        final Map<K, V> map = new HashMap<>(mMap);
        // The loop iterates our own entrySet while it edits the separate copy map, so the removals
        // do not disturb the iteration.
        for (Entry<K, V> e : entrySet()) {
            final K k = e.getKey();
            if (other.containsKey(k)) {
                // Shared keys take other's value unless onlyKeys is set. e.g. {a=1,b=2} with {a=9}
                // gives {a=9}, or {a=1} with onlyKeys.
                if (!onlyKeys) {
                    map.put(k, other.get(k));
                }
            } else {
                map.remove(k);
            }
        }
        return make(map);
    }

    @Override
    public IMap<K, V> intersection(Set<K> keys) {
        // A null or empty key set retains nothing, so the singleton is returned.
        if (keys == null || keys.isEmpty()) return emptyMap();
        final Map<K, V> map = new HashMap<>(mMap);
        for (Entry<K, V> e : entrySet()) {
            final K key = e.getKey();
            if (!keys.contains(key)) {
                map.remove(key);
            }
        }
        // Unlike the Map overload, an empty result here is wrapped in a new instance rather than
        // the singleton.
        return new FnHashMap<>(map);
    }


    @Override
    public IMap<K, V> difference(Map<K, V> other) {
        // Only the keys of other matter; its values are ignored.
        if (other == null || other.isEmpty()) return this;
        return difference(other.keySet());
    }

    @Override
    public IMap<K, V> difference(final Set<K> keys) {
        // keys is used without a null check, so callers must pass a non-null set.
        final Map<K, V> map = new HashMap<>(mMap);
        for (Entry<K, V> e : entrySet()) {
            final K key = e.getKey();
            if (keys.contains(key)) {
                map.remove(key);
            }
        }
        return make(map);
    }

    @Override
    public IMap<K, V> symmetricDifference(Map<K, V> other) {
        if (other == null || other.isEmpty()) return this;
        // Keys found in exactly one of the two maps survive. Shared keys are dropped, and keys
        // only in other bring other's value. e.g. {a=1,b=2} with {b=5,c=3} gives {a=1,c=3}.
        final Map<K, V> map = new HashMap<>(mMap);
        for (Entry<K, V> e : other.entrySet()) {
            final K key = e.getKey();
            if (containsKey(key)) {
                map.remove(key);
            } else {
                map.put(key, e.getValue());
            }
        }
        return make(map);
    }


    @Override
    public boolean containsKey(Object k) {
        return mMap.containsKey(k);
    }

    @Override
    public boolean containsValue(Object v) {
        return mMap.containsValue(v);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // Exposes the backing map's own entry view; most operations above iterate through it.
        return mMap.entrySet();
    }

    @Override
    public V get(Object k) {
        return mMap.get(k);
    }

    @Override
    public boolean isEmpty() {
        return mMap.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return mMap.keySet();
    }

    @Override
    public int size() {
        return mMap.size();
    }

    @Override
    public Collection<V> values() {
        return mMap.values();
    }


    /**
     * The class behind EMPTY. Its storage is the Collections.emptyMap() that the null constructor
     * sets. Most operations are overridden to return this, an empty list or orElse without copying
     * anything.
     */
    static class EmptyMap<K, V> extends FnHashMap<K, V> {
        @Override
        public Map<K, V> asMutableMap() {
            return new HashMap<>();
        }

        @Override
        public IMap<K, V> update(final K key, final Function<V, V> fn) {
            // No key is present, so fn is called with null, the value get would give. The
            // inherited with then builds a one-entry map.
            return with(key, fn.call(null));
        }

        @Override
        public IMap<K, V> update(K key, Function<V, V> fn, V orElse) {
            return with(key, orElse);
        }

        @Override
        public IMap<K, V> union(final Map<K, V> other) {
            // With nothing on our side, the union is just other: make returns it if it is an
            // FnHashMap, returns the singleton for null or empty input, and wraps a copy
            // otherwise.
            return make(other);
        }

        @Override
        public IMap<K, V> union(Map<K, V> other, boolean preferOurs) {
            // preferOurs has no effect here because there are no entries of ours to prefer.
            return make(other);
        }


        @Override
        public List<Entry<K, V>> asList() {
            return Collections.emptyList();
        }

        @Override
        public Set<Entry<K, V>> asSet() {
            return Collections.emptySet();
        }

        @Override
        public List<Entry<K, V>> asMutableList() {
            return new ArrayList<>();
        }

        @Override
        public Set<Entry<K, V>> asMutableSet() {
            return new HashSet<>();
        }

        @Override
        public IList<Entry<K, V>> sorted(Comparator<? super Entry<K, V>> comparator) {
            return FnArrayList.emptyList();
        }

        @Override
        public <Out> IList<Out> map(Function<? extends Out, ? super Entry<K, V>> mapper) {
            return FnArrayList.emptyList();
        }

        @Override
        public <Out> IList<Out> filterMap(Function<? extends Optional<? extends Out>, ? super Entry<K, V>> mapper) {
            return FnArrayList.emptyList();
        }

        @Override
        public Optional<Entry<K, V>> find(Function<Boolean, ? super Entry<K, V>> predicate) {
            return Optional.empty();
        }

        @Override
        public IMap<K, V> apply(Receiver<? super Entry<K, V>> receiver) {
            return this;
        }

        @Override
        public boolean containsKey(Object k) {
            return false;
        }

        @Override
        public boolean containsValue(Object v) {
            return false;
        }

        @Override
        public IMap<K, V> difference(Map<K, V> other) {
            return this;
        }

        @Override
        public IMap<K, V> difference(Set<K> keys) {
            return this;
        }

        @Override
        public IMap<K, V> empty() {
            return this;
        }

        @Override
        public IMap<K, V> filter(Function<Boolean, ? super Entry<K, V>> predicate) {
            return this;
        }

        @Override
        public Entry<K, V> find(Function<Boolean, ? super Entry<K, V>> predicate, Entry<K, V> orElse) {
            return orElse;
        }

        @Override
        public V get(Object k) {
            return null;
        }

        @Override
        public IMap<K, V> intersection(Map<K, V> other) {
            return this;
        }

        @Override
        public IMap<K, V> intersection(Map<K, V> other, boolean onlyKeys) {
            return this;
        }

        @Override
        public IMap<K, V> intersection(Set<K> keys) {
            return this;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public <R> R reduce(R initial, Function2<? extends R, ? super R, ? super Entry<K, V>> reducer) {
            return initial;
        }

        @Override
        public IMap<K, V> removeKey(K key) {
            return this;
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public IMap<K, V> symmetricDifference(Map<K, V> other) {
            // Every key in other appears in only one of the two maps, so the whole of other is the
            // result.
            return make(other);
        }

        @Override
        public IMap<K, V> take(int n) {
            // Returns this for any n, including negative values.
            return this;
        }
    }
}
