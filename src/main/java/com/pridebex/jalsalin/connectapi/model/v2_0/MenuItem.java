package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for one entry of a menu. Its commands start empty, so callers fill them through
 * getCommands().
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MenuItem {
	private String key;
	private String text;
	private Boolean selected;
	private CommandContainer commands = new CommandContainer();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public CommandContainer getCommands() {
		return commands;
	}

	public void setCommands(CommandContainer commands) {
		this.commands = commands;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("k")
		public String getKey();

		@JsonProperty("txt")
		public String getText();

		@JsonProperty("sel")
		public Boolean getSelected();

		@JsonProperty("cmds")
		public CommandContainer getCommands();
	}
}
