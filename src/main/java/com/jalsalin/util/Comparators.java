package com.jalsalin.util;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BiFunction;
import com.annimon.stream.function.Function;

import java.util.Collection;
import java.util.Comparator;

public final class  Comparators{

    /**
     * Returns a new comparator compare the objects based on keys.
     * Thing of it as the comparison among two tables in a join
     * @param keyExtractor of type {@link Function} to extract the comparison key.
     * @param keyComparator of type {@link java.util.Comparator} to compare among keys.
     * @return a {@link Comparator} to compare among values whose key is comparable.
     */
    public static <V, K> Comparator<V> compareByKey(Function<? super V, ? extends K> keyExtractor,
                                           Comparator<? super K> keyComparator){
        return (lhs, rhs) -> keyComparator.compare(keyExtractor.apply(lhs), keyExtractor.apply(rhs));

    }

    /**
     * Returns a new comparator that reverses an existing comparator.
     * @param comparator to be inverted.
     * @param <V> the value to be compared
     * @return new comparator.
     */
    public static <V> Comparator<V> invert(Comparator<V> comparator){
        return (lhs, rhs) -> -comparator.compare(lhs, rhs);
    }

    /**
     * A {@link BiFunction} which compares two {@link Optional}s by their contents using the
     * specified equality function.
     * @param equality function to be used for comparing objects in the optional
     * @return a function that compares two {@link Optional}s requires that the contents of the
     * optionals can compare themselves to each other.
     */
    public static <T> BiFunction<Optional<T>, Optional<T>, Boolean> sameOptionalBy(BiFunction<? super T, ? super T, Boolean> equality){
        return new BiFunction<Optional<T>, Optional<T>, Boolean>() {
            @Override
            public Boolean apply(Optional<T> first, Optional<T> second) {
                return (first.isPresent() == second.isPresent())
                        && first.map(x -> equality.apply(x, second.get())).orElse(true);
            }
        };
    }


    /**
     * Result of a defined comparison
     * @param <T> the parent object
     */
    public interface  DefinedComparison<T> extends Comparison<T> {

        /**
         * Gets the result of the comparison.  Equal or not
         * @return true if the two entities are equal
         */
        boolean isEquals();
    }

    /**
     * Interface for defining a comparison between two element.  No result is known until
     * at least one element is defined.
     * @param <T> the shared type between the two entities
     */
    public interface Comparison<T> {

        /**
         * Compares a single sub-entity
         * @param ref of type function to return a sub-entity to compare
         * @param equality determines if the sub entities are equal.
         * @param <R> the type of the sub entity
         * @return a DefinedComparison which contains the comparison result.
         */
        <R> DefinedComparison<T> compare(
                Function<? super T, ? extends R> ref,
                BiFunction<? super R, ? super R, Boolean> equality);


        /**
         * Compares two sub colletions.  First the size is compared.  Thencompares each element
         * @param ref function that returns a collection from the parent entity
         * @param equality determines if two objects are equal
         * @param <R> the type on which the collection is holding
         * @return a DefinedComparison which contains the comparison result.
         */
        <R> DefinedComparison<T> compareCollection(
                Function<? super T, ? extends Collection<? extends R>> ref,
                BiFunction<? super R, ? super R, Boolean> equality);

    }

    /**
     * Static method for creating an instance of a {@link Comparison} for two entities
     * @param lhs the left hand value
     * @param rhs the right hand value
     * @param <T> the type that both left and right share
     * @return a Comparison to start checking the comparison
     */
    public static <T> Comparison<T> compare(final T lhs, final T rhs){
        return new Comparison<T>() {

            @Override
            public <R> DefinedComparison<T> compare(
                    Function<? super T, ? extends R> ref,
                    BiFunction<? super R, ? super R, Boolean> equality) {

                return definedCompare(lhs, rhs, equality.apply(ref.apply(lhs), ref.apply(rhs)));
            }

            @Override
            public <R> DefinedComparison<T> compareCollection(
                    Function<? super T, ? extends Collection<? extends R>> ref,
                    BiFunction<? super R, ? super R, Boolean> equality) {
                Collection<? extends R> lhsItems = ref.apply(lhs);
                Collection<? extends R> rhsItems = ref.apply(rhs);
                Boolean result = lhsItems.size() == rhsItems.size() && Stream.zip(
                            Stream.of(lhsItems),
                            Stream.of(rhsItems),
                            equality).allMatch(b -> b);

                return definedCompare(lhs, rhs, result);

            }
        };

    }

    static  <T> DefinedComparison<T> definedCompare(final T lhs, final  T rhs, final boolean result){

        if (result){

            final Comparison<T> comparison  = compare(lhs, rhs);

            return new DefinedComparison<T>() {

                @Override
                public <R> DefinedComparison<T> compare(
                        Function<? super T, ? extends R> ref,
                        BiFunction<? super R, ? super R, Boolean> equality) {
                    return definedCompare(lhs, rhs, comparison.compare(ref, equality).isEquals());
                }

                @Override
                public <R> DefinedComparison<T> compareCollection(Function<? super T, ? extends Collection<? extends R>> ref,
                                                                  BiFunction<? super R, ? super R, Boolean> equality) {
                    return definedCompare(lhs, rhs, comparison.compareCollection(ref, equality).isEquals());
                }


                @Override
                public boolean isEquals() {
                    return result;
                }
            };
        }
        else {
            return nonEqualResult();
        }
    }

    private static <T> DefinedComparison<T> nonEqualResult(){
        return new DefinedComparison<T>() {

            @Override
            public boolean isEquals() {
                return false;
            }

            @Override
            public <R> DefinedComparison<T> compare(
                    Function<? super T, ? extends R> ref, BiFunction<? super R, ? super R, Boolean> equality) {
                return nonEqualResult();
            }

            @Override
            public <R> DefinedComparison<T> compareCollection(
                    Function<? super T, ? extends Collection<? extends R>> ref,
                    BiFunction<? super R, ? super R, Boolean> equality) {
                return nonEqualResult();
            }
        };
    }

}
