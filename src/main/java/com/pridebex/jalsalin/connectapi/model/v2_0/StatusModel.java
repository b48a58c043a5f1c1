package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Status of a response: code and description (codes in StatusManager)
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StatusModel {
	private int code;
	private String description;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("c")
		public int getCode();

		@JsonProperty("d")
		public String getDescription();
	}
}
