/*
 * Base for the station models: id, name, type and image command, written to JSON with nulls left
 * out and shortened by Reduced to "id", "n", "t" and "img".
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for a station. Subclasses set {@link #type} in their constructors.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StationModel {
	/**
	 * Protected so that subclass constructors can assign the fields without going through the
	 * setters.
	 */
	protected String id;
	protected String name;
	/**
	 * Left null in a plain StationModel, so its key is missing from the output unless setType is
	 * called.
	 */
	protected String type;
	protected CommandModel imageCommand;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public CommandModel getImageCommand() {
		return imageCommand;
	}

	public void setImageCommand(CommandModel imageCommand) {
		this.imageCommand = imageCommand;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("id")
		public String getId();

		@JsonProperty("n")
		public String getName();

		@JsonProperty("t")
		public String getType();

		@JsonProperty("img")
		public CommandModel getImageCommand();
	}
}
