/*
 * Describes a modal screen (its key, title, message, timeout and buttons) for JSON output. Each
 * button in the list is written by ButtonComponent's own rules, so in reduced form it carries only
 * its text and select command.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Modal screen sent to the head unit
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModalScreen {
	private String key;
	private String title;
	private String message;
	/**
	 * A primitive, so it is always written, as 0 when never set.
	 */
	private int timeout;
	/**
	 * Stays null until setButtons is called. While null, NON_NULL leaves the key out rather than
	 * writing an empty list.
	 */
	private List<ButtonComponent> buttons;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public List<ButtonComponent> getButtons() {
		return buttons;
	}

	public void setButtons(List<ButtonComponent> buttons) {
		this.buttons = buttons;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("k")
		public String getKey();

		@JsonProperty("ti")
		public String getTitle();

		@JsonProperty("msg")
		public String getMessage();

		@JsonProperty("tmO")
		public int getTimeout();

		@JsonProperty("btns")
		public List<ButtonComponent> getButtons();
	}
}
