package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * The skip limit for this station has been exceeded</p> It contains a "Continue" button which just dismisses the message.</p>
 */
public class CustomplayerSkipMaxStation extends ModalScreen {

	/**
	 * Same title and single "continue" button as CustomplayerSkipMaxDay. Only the message and name
	 * mark this as the per-station limit.
	 */
	public CustomplayerSkipMaxStation() {
		setMessage("Sorry, skip limit reached for this station.");
		setName("CustomplayerSkipMaxStation");
		setTimeout(20L);
		setTitle("Maximum Skips Reached");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}

}
