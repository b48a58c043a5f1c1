/*
 * Holds a talk category's id and name for JSON output, shortened to "id" and "n" by Reduced.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for a talk category
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TalkCategoryModel {
	/**
	 * A Long rather than an int, so an unset id is null and left out instead of written as 0.
	 */
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("id")
		public Long getId();

		@JsonProperty("n")
		public String getName();
	}
}
