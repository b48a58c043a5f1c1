/*
 * Holds a state's id, name and abbreviation for JSON output, with the short names "id", "n" and
 * "abbr" in Reduced.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for a state
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StateModel {
	/**
	 * An int, so it is always written, as 0 when unset, while a null name or abbreviation is left
	 * out.
	 */
	private int id;
	private String name;
	private String abbreviation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("id")
		public int getId();

		@JsonProperty("n")
		public String getName();

		@JsonProperty("abbr")
		public String getAbbreviation();
	}
}
