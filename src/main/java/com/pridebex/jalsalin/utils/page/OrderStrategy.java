/*
 * Pairs a server sort key with the comparator used to sort items locally, and serves as the map
 * key for per-order paginations.
 */
package com.pridebex.jalsalin.utils.page;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.http.SortBy;
import com.pridebex.jalsalin.utils.HashCodeBuilder;

import java.util.Comparator;

public class OrderStrategy<T> {

    public static final Comparator<Station> NAME_COMPARATOR = new Comparator<Station>() {

        @Override
        public int compare(Station station1, Station station2) {
            // String.compareTo orders names by character code, so the ordering is case-sensitive.
            return station1.getName().compareTo(station2.getName());
        }
    };

    public static final OrderStrategy<Station> NAME =
            new OrderStrategy<>(SortBy.NAME, NAME_COMPARATOR);


    public final SortBy sortBy;
    public final Comparator<T> comparator;


    public OrderStrategy(SortBy sortBy, Comparator<T> comparator) {
        this.sortBy = sortBy;
        this.comparator = comparator;
    }


    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OrderStrategy))
            return false;
        else {
            @SuppressWarnings("unchecked")
            final OrderStrategy<T> other2 = (OrderStrategy<T>) other;
            // Comparators are compared by reference, so two strategies with the same sort key but
            // separately created, equivalent comparators are not equal and get separate
            // paginations.
            return sortBy == other2.sortBy  &&  comparator == other2.comparator;
        }
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().hash(sortBy).hash(comparator).build();
    }
}
