/*
 * Null-tolerant helpers that return an empty list in place of a null list argument.
 */
package com.pridebex.jalsalin.utils;

import android.support.annotation.NonNull;

import com.jalsalin.functional.Immutability;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public final class CollectionsUtils {
    private CollectionsUtils() {
        // Purposely doing nothing.
    }

    @NonNull
    public static <T> List<T> emptyListIfNull(@Nullable List<T> value) {
        // The same list is returned when it is not null; Collections.emptyList is immutable.
        return value != null ? value : Collections.<T>emptyList();
    }

    @NonNull
    public static <T> List<T> frozenOrEmptyIfNull(@Nullable List<T> value) {
        // A non-null list is passed through Immutability.frozen; null gives the immutable shared
        // empty list.
        return value != null ? Immutability.frozen(value) : Collections.<T>emptyList();
    }
}
