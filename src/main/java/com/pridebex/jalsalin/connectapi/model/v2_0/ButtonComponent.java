package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Button of a modal screen. The reduced output carries the text and the select command only,
 * under the names CommandResponse.FilterUtil.transformModal reads ("txt", "sCmd").
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ButtonComponent {
	private String key;
	private String text;
	private CommandModel selectCommand;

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

	public CommandModel getSelectCommand() {
		return selectCommand;
	}

	public void setSelectCommand(CommandModel selectCommand) {
		this.selectCommand = selectCommand;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonIgnore
		public String getKey();

		@JsonProperty("txt")
		public String getText();

		@JsonProperty("sCmd")
		public CommandModel getSelectCommand();
	}
}
