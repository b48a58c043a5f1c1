package com.jalsalin.util;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Predicate;

public class OptionalString {
    /**
     * Returns an {@link Optional} string that is non empty.
     *
     * @return New an {@link Optional} string optional with the given string, empty if it is null or empty.
     * @param string The string for a new optional
     */
    public static Optional<String> nonEmptyString(String string){
        return Optional.ofNullable(string).filter(Predicate.Util.negate(String::isEmpty));
    }

}
