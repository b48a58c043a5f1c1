/*
 * Builds a function that safely narrows an Object to a given class, wrapping the result in an
 * Optional.
 */
package com.pridebex.jalsalin.utils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

public class Casting {

	public static <T> Function<Object, Optional<T>>  castTo(Class<T> classToCast) {
		return value -> {
			// The value must be non-null because getClass is called on it; subclasses of
			// classToCast also match.
			if (classToCast.isAssignableFrom(value.getClass())) {
				return Optional.of(classToCast.cast(value));
			} else {
				return Optional.empty();
			}

		};
	}
}
