package com.pridebex.jalsalin.utils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

public class Casting {

	/**
	 * The returned function gives Optional.of(value) when value's runtime class is classToCast or
	 * a subtype, else empty. A null argument throws NullPointerException at getClass().
	 */
	public static <T> Function<Object, Optional<T>>  castTo(Class<T> classToCast) {
		return clazz -> {
			if (classToCast.isAssignableFrom(clazz.getClass())) {
				return Optional.of(classToCast.cast(clazz));
			} else {
				return Optional.empty();
			}

		};
	}
}
