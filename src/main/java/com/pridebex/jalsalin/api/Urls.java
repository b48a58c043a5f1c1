/*
 * Immutable holder for an optional image string, bound to the JSON key image for Gson.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

final public class Urls {

	public Urls(String image) {
		m_image = image;
	}

    /**
     * A null image yields an empty Optional.
     */
    final public Optional<String> image() {
        return Optional.ofNullable(m_image);
    }

	@SerializedName("image")
	private final String m_image;

}
