/*
 * An immutable hash set whose elements sit in a frozen HashSet copy. Changes such as with,
 * without, retain and symmetricDifference copy the elements into a new HashSet, edit the copy and
 * wrap it, leaving this instance untouched. Most results pass through make, which returns the
 * shared EmptySet singleton for null or empty input and reuses an FnHashSet instead of copying it.
 * map and filterMap collect into sets, so equal outputs merge, while sorted returns a list.
 */
package com.jalsalin.functional.seq;

import com.annimon.stream.Optional;
import com.jalsalin.functional.Function;
import com.jalsalin.functional.Function2;
import com.jalsalin.functional.Immutability;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Immutable set
 *
 */
public class FnHashSet<T> extends ACollection<T> implements ISet<T> {

    /**
     * The unchecked cast is sound because the singleton holds no elements of any type.
     */
    @SuppressWarnings("unchecked")
    public static <T> FnHashSet<T> emptySet() {
        return (FnHashSet<T>) EMPTY;
    }

    /**
     * Duplicate arguments collapse; e.g. from(1, 1, 2) holds two elements. A null or empty array
     * gives the singleton.
     */
    public static <T> FnHashSet<T> from(T... elements) {
        if (elements == null || elements.length == 0) return emptySet();
        return new FnHashSet<>(Arrays.asList(elements));
    }

    /**
     * An argument that is already an FnHashSet is returned as is, without a copy.
     */
    public static <T> FnHashSet<T> make(final Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) return emptySet();
        if (collection instanceof FnHashSet) return (FnHashSet<T>) collection;
        return new FnHashSet<>(collection);
    }


    private static final FnHashSet<?> EMPTY = new EmptySet<>();

    /**
     * Holds Collections.emptySet() for null or empty input, otherwise a frozen HashSet. It is
     * never reassigned.
     */
    private final Set<T> mSet;


    public FnHashSet() {
        // this(null) resolves to the Collection constructor, the more specific overload, which
        // stores Collections.emptySet(). EmptySet gets its storage this way.
        this(null);
    }

    /**
     * Copies the elements into an immutable Set.
     */
    public FnHashSet(Iterable<? extends T> elements) {
        // Elements are added one at a time because an Iterable offers no size or bulk copy, and
        // the HashSet drops duplicates. An empty Iterable is still frozen rather than replaced by
        // Collections.emptySet().
        if (elements == null) {
            mSet = Collections.emptySet();
        } else {
            Set<T> set = new HashSet<>();
            for (T e : elements) {
                set.add(e);
            }
            mSet = Immutability.frozen(set);
        }
    }

    public FnHashSet(Collection<? extends T> elements) {
        if (elements == null || elements.isEmpty()) {
            mSet = Collections.emptySet();
        } else {
            mSet = Immutability.frozen(new HashSet<T>(elements));
        }
    }

    @Override
    public String toString() {
        return mSet.toString();
    }

    @Override
    public boolean equals(Object o) {
        return mSet.equals(o);
    }

    @Override
    protected int calcHash() {
        return mSet.hashCode();
    }

    @Override
    public Iterator<T> iterator() {
        return new FnIterator<>(mSet.iterator());
    }

    @Override
    public List<T> asList() {
        // A new list each call; element order follows the set's iteration order.
        return Immutability.frozen(new ArrayList<>(mSet));
    }

    @Override
    public Set<T> asSet() {
        return mSet;
    }

    @Override
    public List<T> asMutableList() {
        return new ArrayList<>(mSet);
    }

    @Override
    public Set<T> asMutableSet() {
        return new HashSet<>(mSet);
    }

    @Override
    public IList<T> sorted(Comparator<? super T> comparator) {
        // Sorts a fresh copy into an ordered list, since a set has no order. A null comparator
        // means natural ordering under Collections.sort.
        final List<T> mutable = asMutableList();
        Collections.sort(mutable, comparator);
        return FnArrayList.make(mutable);
    }

    @Override
    public ISet<T> filter(Function<Boolean, ? super T> predicate) {
        // The new HashSet is handed to Utils.filter, and make wraps what comes back, giving the
        // singleton when nothing matches.
        return make(Utils.filter(mSet, predicate, new HashSet<T>()));
    }

    @Override
    public <Out> ISet<Out> map(Function<? extends Out, ? super T> mapper) {
        // Results land in a set, so equal outputs merge; e.g. mapping {1,2,3} by x % 2 gives
        // {0,1}.
        return make(Utils.map(mSet, mapper, new HashSet<Out>()));
    }

    @Override
    public ISet<T> apply(Receiver<? super T> receiver) {
        Utils.apply(mSet, receiver);
        return this;
    }

    @Override
    public <Out> ISet<Out> filterMap(Function<? extends Optional<? extends Out>, ? super T> mapper) {
        return make(Utils.filterMap(mSet, mapper, new HashSet<>()));
    }

    @Override
    public Optional<T> find(Function<Boolean, ? super T> predicate) {
        return Utils.find(mSet, predicate);
    }

    @Override
    public T find(Function<Boolean, ? super T> predicate, T orElse) {
        return Utils.find(mSet, predicate, orElse);
    }

    @Override
    public ISet<T> take(int n) {
        // The target set's initial capacity is min(n, size()); e.g. n=10 on 3 elements sizes it
        // for 3. Which elements are kept follows the set's iteration order.
        if (n <= 0) return emptySet();
        return make(Utils.take(mSet, n, new HashSet<T>(Math.min(n, size()))));
    }

    @Override
    public <R> R reduce(R identity, Function2<? extends R, ? super R, ? super T> accumulator) {
        return Utils.reduce(mSet, identity, accumulator);
    }

    @Override
    public ISet<T> with(T t) {
        final Set<T> set = asMutableSet();
        set.add(t);
        return new FnHashSet<>(set);
    }

    @Override
    public ISet<T> withAll(final Iterable<? extends T> elements) {
        // A null argument is treated as nothing to add, and this is returned.
        if (elements == null) return this;
        return make(Utils.appendAll(elements, asMutableSet()));
    }

    @Override
    public ISet<T> without(T elem) {
        final Set<T> set = asMutableSet();
        set.remove(elem);
        return make(set);
    }

    @Override
    public ISet<T> withoutAll(final Iterable<? extends T> elements) {
        return make(Utils.withoutAll(elements, asMutableSet()));
    }

    @Override
    public ISet<T> retain(final Collection<? extends T> elements) {
        // retainAll on a copy keeps only elements also found in elements; make gives the singleton
        // if none remain.
        final Set<T> set = asMutableSet();
        set.retainAll(elements);
        return make(set);
    }

    @Override
    public ISet<T> empty() {
        return emptySet();
    }

    @Override
    public ISet<T> union(final Set<T> other) {
        // Goes through withAll, so a null other returns this unchanged.
        return withAll(other);
    }

    @Override
    public ISet<T> intersection(final Set<T> other) {
        return retain(other);
    }

    @Override
    public ISet<T> difference(final Set<T> other) {
        if (other == null || other.isEmpty()) return this;
        return withoutAll(other);
    }

    @Override
    public ISet<T> symmetricDifference(Set<T> other) {
        // add returns false when e is already present, and then e is removed instead; e.g. {1,2}
        // with {2,3} gives {1,3}.
        if (other == null || other.isEmpty()) return this;
        final Set<T> set = asMutableSet();
        for (T e : other) {
            if (!set.add(e)) {
                set.remove(e);
            }
        }
        return make(set);
    }

    @Override
    public boolean contains(Object o) {
        return mSet.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return mSet.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return mSet.isEmpty();
    }

    @Override
    public int size() {
        return mSet.size();
    }

    @Override
    public Object[] toArray() {
        return mSet.toArray();
    }

    @Override
    public <S> S[] toArray(S[] array) {
        return mSet.toArray(array);
    }

    /**
     * The class behind EMPTY. Its storage is the Collections.emptySet() from the no-argument
     * constructor, and most calls return this, orElse or the singleton without building anything.
     */
    static class EmptySet<T> extends FnHashSet<T> {
        @Override
        public List<T> asList() {
            return Collections.emptyList();
        }

        @Override
        public List<T> asMutableList() {
            return new ArrayList<>();
        }

        @Override
        public Set<T> asMutableSet() {
            return new HashSet<>();
        }


        @Override
        public IList<T> sorted(Comparator<? super T> comparator) {
            return FnArrayList.emptyList();
        }

        @Override
        public <Out> ISet<Out> map(Function<? extends Out, ? super T> mapper) {
            return emptySet();
        }

        @Override
        public <Out> ISet<Out> filterMap(Function<? extends Optional<? extends Out>, ? super T> mapper) {
            return emptySet();
        }

        @Override
        public Optional<T> find(Function<Boolean, ? super T> predicate) {
            return Optional.empty();
        }

        @Override
        public ISet<T> with(T t) {
            return from(t);
        }

        @Override
        public ISet<T> withAll(Iterable<? extends T> elements) {
            // Calls the Iterable constructor directly, so the result is a new instance even when
            // elements is empty or null.
            return new FnHashSet<>(elements);
        }

        @Override
        public ISet<T> union(Set<T> other) {
            // Union with nothing is other itself, wrapped by make.
            return make(other);
        }


        @Override
        public boolean containsAll(Collection<?> collection) {
            // True only for an empty collection. A null collection throws NullPointerException
            // from isEmpty.
            return collection.isEmpty();
        }

        @Override
        public ISet<T> apply(Receiver<? super T> receiver) {
            return this;
        }

        @Override
        public boolean contains(Object o) {
            return false;
        }

        @Override
        public ISet<T> difference(Set<T> other) {
            return this;
        }

        @Override
        public ISet<T> empty() {
            return this;
        }

        @Override
        public ISet<T> filter(Function<Boolean, ? super T> predicate) {
            return this;
        }

        @Override
        public T find(Function<Boolean, ? super T> predicate, T orElse) {
            return orElse;
        }

        @Override
        public ISet<T> intersection(Set<T> other) {
            return this;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public <R> R reduce(R initial, Function2<? extends R, ? super R, ? super T> accumulator) {
            return initial;
        }

        @Override
        public ISet<T> retain(Collection<? extends T> collection) {
            return this;
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public ISet<T> symmetricDifference(Set<T> other) {
            // Every element of other lies in only one of the two sets, so the result is other
            // itself.
            return make(other);
        }

        @Override
        public ISet<T> take(int n) {
            return this;
        }

        @Override
        public ISet<T> without(T elem) {
            return this;
        }

        @Override
        public ISet<T> withoutAll(Iterable<? extends T> elements) {
            return this;
        }
    }
}
