/*
 * Immutable list that keeps its elements in a private copy passed through Immutability.frozen, and
 * hands reads, iteration, equality and hashing to that copy. Each change-style operation copies
 * the elements with asMutableList, edits the copy and wraps it in a new instance, so the receiver
 * stays untouched. Results that may be empty go through make, which returns the shared EmptyList
 * singleton for empty input and returns an existing instance instead of copying it. EmptyList
 * overrides most operations with constant answers or returns itself, and accepts index 0 only for
 * insertion.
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
import java.util.ListIterator;
import java.util.Set;

/**
 * An immutable, array backed, list.
 *
 * Where possible it simply passes through to the underlying Java list.
 *
 * @param <T> The component type of the list.
 */
public class FnArrayList<T> extends AList<T> {

    /**
     * Shared empty instance handed out for every element type through the unchecked cast in
     * emptyList; its mList comes from the no-argument constructor.
     */
    private final static FnArrayList<?> EMPTY = new EmptyList<>();
    /**
     * Set once in the constructors, either to Collections.emptyList() or to the frozen result of a
     * private ArrayList copy.
     */
    private final List<T> mList;

    /**
     * Gets the empty list singleton.
     *
     * @param <T> The component type.
     */
    @SuppressWarnings("unchecked")
    public static <T> FnArrayList<T> emptyList() {
        // The unchecked cast holds because the singleton contains no elements of any type.
        return (FnArrayList<T>) EMPTY;
    }

    /**
     * Make an immutable list from the given elements.
     *
     * @param elements The given elements.
     * @param <T> The component type.
     * @return An immutable list.
     */
    public static <T> FnArrayList<T> from(T... elements) {
        // A null array or a call with no arguments gives the singleton rather than a new empty
        // instance.
        if (elements == null || elements.length == 0) {
            return emptyList();
        }
        // Arrays.asList only views the caller's array, but the Collection constructor copies it,
        // so later writes to the array do not reach the list.
        return new FnArrayList<>(Arrays.asList(elements));
    }

    /**
     * Make an immutable list from the given elements.
     *
     * @param elements The given elements.
     * @param <T> The component type.
     * @return An immutable list.
     */
    public static <T> FnArrayList<T> make(final Collection<? extends T> elements) {
        if (elements == null || elements.isEmpty()) {
            return emptyList();
        }
        // An existing FnArrayList is returned as is instead of copied; the cast only changes the
        // static type.
        if (elements instanceof FnArrayList) {
            return ((FnArrayList<T>) elements);
        }
        return new FnArrayList<>(elements);
    }

    /**
     * Creates the immutable empty list.
     */
    public FnArrayList() {
        // The null argument binds to the Collection constructor, the more specific overload, which
        // stores Collections.emptyList().
        this(null);
    }

    /**
     * Make an immutable list from the given elements.
     *
     * A null iterable yields an empty list.
     *
     * @param iterable The given elements.
     */
    public FnArrayList(final Iterable<? extends T> iterable) {
        if (iterable == null) {
            mList = Collections.emptyList();
        } else {
            // An Iterable has no size, so elements are copied one by one before the copy is
            // frozen.
            List<T> list = new ArrayList<>();
            for (T el : iterable) {
                list.add(el);
            }
            mList = Immutability.frozen(list);
        }
    }

    /**
     * Make an immutable list from the given elements.
     *
     * This can be more efficient than the iterable constructor if the size of the collection is
     * known beforehand. A null or empty collection yields an empty list.
     *
     * @param collection The given elements.
     */
    public FnArrayList(final Collection<? extends T> collection) {
        // An empty collection also skips the copy and shares Collections.emptyList().
        if (collection == null || collection.isEmpty()) {
            mList = Collections.emptyList();
        } else {
            mList = Immutability.frozen(new ArrayList<>(collection));
        }
    }

    /***********************************************************************************************
     * Implemented methods.
     */

    @Override
    public String toString() {
        return mList.toString();
    }

    @Override
    public boolean equals(final Object object) {
        // Equality follows java.util.List rules on mList, so this equals any List with the same
        // elements in the same order, including a plain ArrayList.
        return mList.equals(object);
    }

    @Override
    protected int calcHash() {
        // Matches List.hashCode so it agrees with the delegated equals; ASequence caches the
        // result.
        return mList.hashCode();
    }

    @Override
    public Iterator<T> iterator() {
        return mList.iterator();
    }

    @Override
    public List<T> asList() {
        // Returns the stored list itself, not a copy.
        return mList;
    }

    @Override
    public Set<T> asSet() {
        // The HashSet copy drops duplicates and does not keep list order, e.g. [b, a, b] becomes a
        // two-element set.
        return Immutability.frozen(new HashSet<>(mList));
    }

    @Override
    public List<T> asMutableList() {
        // A fresh copy on every call, so the change-style methods below can edit it without
        // touching mList.
        return new ArrayList<>(mList);
    }

    @Override
    public Set<T> asMutableSet() {
        return new HashSet<>(mList);
    }

    @Override
    public IList<T> sorted(final Comparator<? super T> comparator) {
        List<T> list = asMutableList();
        // Collections.sort is stable, so elements the comparator ranks equal keep their relative
        // order.
        Collections.sort(list, comparator);
        return make(list);
    }

    @Override
    public IList<T> filter(final Function<Boolean, ? super T> condition) {
        List<T> list = new ArrayList<>();
        Utils.filter(mList, condition, list);
        // make turns a result with every element rejected into the empty singleton.
        return make(list);
    }

    @Override
    public <Out> IList<Out> map(final Function<? extends Out, ? super T> mapper) {
        return make(Utils.map(mList, mapper, new ArrayList<>()));
    }

    @Override
    public IList<T> apply(final Receiver<? super T> callback) {
        Utils.apply(mList, callback);
        // Only the callback's side effects matter; the list is unchanged, so the receiver is
        // returned for chaining.
        return this;
    }

    @Override
    public <Out> IList<Out> filterMap(final Function<? extends Optional<? extends Out>,
            ? super T> condition) {
        return make(Utils.filterMap(mList, condition, new ArrayList<>()));
    }

    @Override
    public Optional<T> find(final Function<Boolean, ? super T> condition) {
        return Utils.find(mList, condition);
    }

    @Override
    public T find(final Function<Boolean, ? super T> condition, final T defaultValue) {
        return Utils.find(mList, condition, defaultValue);
    }

    @Override
    public IList<T> take(final int cnt) {
        // Zero or negative counts return the empty singleton before anything is allocated.
        if (cnt <= 0) {
            return emptyList();
        }
        // Capacity is capped at the size, e.g. take(10) on three elements allocates room for 3,
        // not 10.
        return make(Utils.take(mList, cnt, new ArrayList<T>(Math.min(cnt, size()))));
    }

    @Override
    public <R> R reduce(final R initial, final Function2<? extends R, ? super R, ? super T>
            aggregate) {
        return Utils.reduce(mList, initial, aggregate);
    }

    @Override
    public IList<T> with(final T element) {
        List<T> list = asMutableList();
        list.add(element);
        // The copy has at least one element, so the constructor is used directly instead of going
        // through make's empty check.
        return new FnArrayList<>(list);
    }

    @Override
    public IList<T> withAll(final Iterable<? extends T> it) {
        // A null iterable leaves the list unchanged and returns the receiver.
        if (it == null) {
            return this;
        }
        return make(Utils.appendAll(it, asMutableList()));
    }

    @Override
    public IList<T> without(final T object) {
        List<T> list = asMutableList();
        // The parameter is typed T, so this binds to remove(Object) even for Integer lists, and
        // only the first equal element goes: [a, b, a] without a gives [b, a].
        list.remove(object);
        return make(list);
    }

    @Override
    public IList<T> withoutAll(final Iterable<? extends T> it) {
        return make(Utils.withoutAll(it, asMutableList()));
    }

    @Override
    public IList<T> retain(final Collection<? extends T> c) {
        // Retaining against nothing leaves nothing, so the singleton is returned without copying.
        if (c == null || c.isEmpty()) {
            return emptyList();
        }
        List<T> l = new ArrayList<>(mList);
        // retainAll keeps every occurrence of a kept element in its original order, e.g. [a, b, a]
        // retaining {a} gives [a, a].
        l.retainAll(c);
        return make(l);
    }

    @Override
    public IList<T> empty() {
        return emptyList();
    }

    @Override
    public IList<T> addAt(final int index, final T element) {
        List<T> list = asMutableList();
        // List.add(int, T) accepts index == size, which appends; a larger or negative index throws
        // IndexOutOfBoundsException.
        list.add(index, element);
        return new FnArrayList<>(list);
    }

    @Override
    public IList<T> addAllAt(final int index, final Collection<? extends T> c) {
        List<T> list = asMutableList();
        list.addAll(index, c);
        return new FnArrayList<>(list);
    }

    @Override
    public IList<T> removeAt(final int index) {
        List<T> list = asMutableList();
        // An int argument selects the index overload, which throws for indexes outside 0 to
        // size-1.
        list.remove(index);
        return make(list);
    }

    @Override
    public IList<T> setAt(final int index, final T element) {
        List<T> list = asMutableList();
        // set keeps the size, so the result is non-empty and is built without make.
        list.set(index, element);
        return new FnArrayList<>(list);
    }

    @Override
    public IList<T> subSequence(final int startIndex, final int endIndex) {
        // Equal indexes return empty before subList is called, so e.g. (5, 5) on a three-element
        // list does not throw.
        if (startIndex == endIndex) {
            return emptyList();
        }
        // The constructor copies the subList view, so the result shares no storage with mList.
        return new FnArrayList<>(mList.subList(startIndex, endIndex));
    }

    @Override
    public T get(int index) {
        return mList.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return mList.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return mList.lastIndexOf(o);
    }

    @Override
    public ListIterator<T> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return new FnListIterator<>(mList.listIterator(index));
    }

    @Override
    public boolean contains(Object object) {
        return mList.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return mList.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public int size() {
        return mList.size();
    }

    @Override
    public Object[] toArray() {
        return mList.toArray();
    }

    @Override
    public <S> S[] toArray(S[] array) {
        return mList.toArray(array);
    }

    /**
     * Class of the empty singleton; its mList is Collections.emptyList(), and it answers most
     * calls with constants or itself instead of delegating.
     */
    static class EmptyList<T> extends FnArrayList<T> {

        @Override
        public Set<T> asSet() {
            return Collections.emptySet();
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
        public <Out> IList<Out> map(final Function<? extends Out, ? super T> mapper) {
            return emptyList();
        }

        @Override
        public <Out> IList<Out> filterMap(final Function<? extends Optional<? extends Out>,? super T>
                condition) {
            return emptyList();
        }

        @Override
        public Optional<T> find(final Function<Boolean, ? super T> callback) {
            return Optional.empty();
        }

        @Override
        public IList<T> with(T element) {
            // Builds a one-element list; a null element still gives size 1 because the varargs
            // array wraps it.
            return FnArrayList.from(element);
        }

        @Override
        public IList<T> withAll(final Iterable<? extends T> it) {
            if (it == null) {
                return this;
            }
            // The argument is typed Iterable, so the element-by-element Iterable constructor
            // copies it.
            return new FnArrayList<>(it);
        }

        @Override
        public IList<T> addAt(final int index, final T element) {
            // With size 0, index 0 is the only valid insertion point, matching List.add bounds.
            if (index != 0) {
                throw new IndexOutOfBoundsException ("can only insert at index 0 for an empty list");
            }
            return FnArrayList.from(element);
        }

        @Override
        public IList<T> addAllAt(int index, final Collection<? extends T> c) {
            if (index != 0) {
                throw new IndexOutOfBoundsException("can only insert at index 0 for an empty list");
            }
            // Inserting all of c at index 0 of an empty list is the same as appending it.
            return withAll(c);
        }

        @Override
        public IList<T> removeAt(int index) {
            throw new IndexOutOfBoundsException("cannot removeAt for an empty list");
        }

        @Override
        public IList<T> setAt(int index, T element) {
            throw new IndexOutOfBoundsException("cannot setAt for an empty list");
        }

        @Override
        public IList<T> subSequence(int startIndex, int endIndex) {
            // Only (0, 0) is in range for size 0, and that case returns the singleton itself.
            if (startIndex != 0 || endIndex != 0) {
                throw new IndexOutOfBoundsException("size=0, startIndex=" + startIndex + ", " +
                        "endIndex=" + endIndex);
            }
            return this;
        }

        @Override
        public T get(int index) {
            throw new IndexOutOfBoundsException("cannot get for an empty list");
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            // Every element of the argument would have to be present, which holds only when it has
            // none.
            return collection.isEmpty();
        }

        @Override
        public IList<T> apply(Receiver<? super T> callback) {
            return this;
        }

        @Override
        public boolean contains(Object object) {
            return false;
        }

        @Override
        public IList<T> empty() {
            return this;
        }

        @Override
        public IList<T> filter(Function<Boolean, ? super T> condition) {
            return this;
        }

        @Override
        public T find(Function<Boolean, ? super T> condition, T defaultValue) {
            return defaultValue;
        }

        @Override
        public int indexOf(Object o) {
            return -1;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public int lastIndexOf(Object o) {
            return -1;
        }

        @Override
        public <R> R reduce(R initial, Function2<? extends R, ? super R, ? super T> aggregate) {
            return initial;
        }

        @Override
        public IList<T> retain(Collection<? extends T> c) {
            return this;
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public IList<T> sorted(Comparator<? super T> comparator) {
            return this;
        }

        @Override
        public IList<T> take(int cnt) {
            // Taking any count from nothing yields nothing, negative counts included.
            return this;
        }

        @Override
        public IList<T> without(T object) {
            return this;
        }

        @Override
        public IList<T> withoutAll(Iterable<? extends T> it) {
            return this;
        }
    }
}
