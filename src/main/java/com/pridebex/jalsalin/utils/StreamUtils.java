/*
 * Helpers on com.annimon.stream streams, most of them returned as Function or UnaryOperator values
 * that Stream.custom applies to a whole stream: attaching positions, dropping a leading run,
 * removing duplicates by key, unwrapping Optionals or finding the first match or its index.
 * Indexing goes through addIndexes, which zips the endless counter from indexesFrom with the input
 * so that numbering stops when the input does. Other methods map or filter plain lists, and
 * toImmutableList collects into an ArrayList that Immutability.frozen finishes.
 */
package com.pridebex.jalsalin.utils;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.annimon.stream.Collector;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.function.Supplier;
import com.annimon.stream.function.UnaryOperator;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class StreamUtils {

    /**
     * Each element reaches the mapper paired with its zero-based position, so ["a","b"] gives
     * (0,"a") then (1,"b").
     */
    public static <T, R> List<R> indexedList(List<T> elements, Function<Pair<Integer, T>, R> mapper) {
        return Stream.of(elements)
                .custom(addIndexes())
                .map(mapper)
                .collect(toImmutableList());
    }

    public static <T> Function<Stream<T>, Stream<T>> dropUntil(Predicate<T> predicate) {
        return new Function<Stream<T>, Stream<T>>() {
            @Override
            public Stream<T> apply(Stream<T> stream) {
                // A fresh filter with its own flag is built each time the function is applied;
                // once the predicate first holds, that element and all later ones pass without the
                // predicate being tested again, so dropUntil(x > 2) on 1,3,0 yields 3,0.
                return stream.filter(new Predicate<T>() {
                    private boolean mElementAlreadyFound;

                    @Override
                    public boolean test(T elem) {
                        if (mElementAlreadyFound) {
                            return true;
                        } else {
                            mElementAlreadyFound = predicate.test(elem);
                            return mElementAlreadyFound;
                        }
                    }
                });
            }
        };
    }

    public static Stream<Integer> indexesFrom(final int index) {
        return Stream.of(new Iterator<Integer>() {
            private int i = index;

            @Override
            public boolean hasNext() {
                // The counter never reports an end, so the stream must be bounded by its consumer,
                // as the zip in addIndexes does.
                return true;
            }

            @Override
            public Integer next() {
                return i++;
            }

            @Override
            public void remove() {
                throw new RuntimeException("this class does not support removing, it makes no sense");
            }
        });
    }

    public static <T> Stream<T> cycle(List<T> elements) {

        // The size is read once here, so the iterator keeps this length even if the list later
        // changes.
        final int count = elements.size();

        return Stream.of(new Iterator<T>() {
            private int mIndex = 0;

            @Override
            public boolean hasNext() {
                // An empty list gives an empty stream; any other list gives an endless one.
                return count > 0;
            }

            @Override
            public T next() {
                final int index = mIndex;
                ++mIndex;
                // Wraps back to the first element after the last, so a three-element list yields
                // positions 0,1,2,0,1 and so on.
                if (mIndex == count) {
                    mIndex = 0;
                }
                return elements.get(index);
            }

            @Override
            public void remove() {
                throw new RuntimeException("this class does not support removing, it makes no sense");
            }
        });
    }

    public static <T> Function<Stream<T>, Optional<T>> findIf(final Function<? super T, Boolean> predicate) {
        return stream -> stream.filter(predicate::apply).findFirst();
    }

    /**
     * compareItems receives the list element first and itemToFind second; the result is the
     * position of the first match, or an empty Optional when nothing matches.
     */
    public static <T> Optional<Integer> findIndexOfItem(@NonNull T itemToFind, @NonNull List<T> list, @NonNull BiFunction<T, T, Boolean> compareItems) {
        Validate.argNotNull(list, "list");
        Validate.argNotNull(itemToFind, "itemToFind");
        Validate.argNotNull(compareItems, "compareItems");

        return Stream
                .of(list)
                .custom(addIndexes())
                .filter(pair -> compareItems.apply(pair.second, itemToFind))
                .map(pair -> pair.first)
                .findFirst();
    }

    /**
     * Loops with get(i) instead of a stream and returns a mutable ArrayList presized to the input
     * length.
     */
    public static <S, R> List<R> mapList(List<S> list, Function<? super S, ? extends R> mapper) {
        final List<R> results = new ArrayList<>(list.size());
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            results.add(mapper.apply(list.get(i)));
        }
        return results;
    }

    public static <T> List<T> filterList(List<T> list, Predicate<T> filter) {
        // Collected with toList, not toImmutableList as in indexedList.
        return Stream.of(list)
                .filter(filter)
                .toList();
    }

    public static <T> Function<Stream<T>, Stream<Pair<Integer, T>>> addIndexes() {
        // zip ends at the shorter stream, so the endless counter ends with the input.
        return stream -> Stream.zip(indexesFrom(0), stream, Pair::create);
    }

    public static <T> Function<Stream<T>, Optional<Integer>> indexMatching(final Function<? super T, Boolean> predicate) {
        // The predicate is tested on the element, and the zero-based position of the first match
        // is returned, so an isEven test on 3,5,6 gives Optional of 2.
        return stream -> stream.custom(addIndexes())
                .filter(pair -> predicate.apply(pair.second))
                .map(pair -> pair.first)
                .findFirst();
    }

    public static <T> UnaryOperator<Stream<T>> distinctBy(final Function<T, Object> identifier) {
        return stream -> {
            // A new set per application keeps separate streams apart; the first element seen for
            // each key is kept, with keys compared by their equals and hashCode.
            final Set<Object> alreadyVisited = new HashSet<>();
            return stream.filter(entry -> {
                final Object indentity = identifier.apply(entry);
                if (alreadyVisited.contains(indentity)) {
                    return false;

                } else {
                    alreadyVisited.add(indentity);
                    return true;

                }
            });
        };
    }

    public static <T> Function<Stream<Optional<T>>, Stream<T>> valuesOnly() {
        // Empty Optionals are dropped and the present ones unwrapped.
        return stream -> stream
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    public static <T> Collector<T, List<T>, List<T>> toImmutableList() {
        return new Collector<T, List<T>, List<T>>() {
            @Override
            public Supplier<List<T>> supplier() {
                return ArrayList::new;
            }

            @Override
            public BiConsumer<List<T>, T> accumulator() {
                return List::add;
            }

            @Override
            public Function<List<T>, List<T>> finisher() {
                // The filled ArrayList is passed to Immutability.frozen as the final result.
                return Immutability::frozen;
            }
        };
    }

    /**
     * Pairs every element with every element of the stream, itself included.
     */
    public static <T> Function<Stream<T>, Stream<Pair<T, T>>> combinationsOfTwo() {
        return stream -> {
            // The input is buffered into a list so it can be walked again for every element; each
            // element is zipped with the whole list, giving n*n pairs in order, so [a,b] yields
            // (a,a),(a,b),(b,a),(b,b), and the endless generate stream ends with the list.
            final List<T> elements = stream.toList();
            return Stream.of(elements)
                    .flatMap(element -> Stream.zip(
                            Stream.generate(() -> element),
                            Stream.of(elements),
                            Pair::create));
        };
    }
}
