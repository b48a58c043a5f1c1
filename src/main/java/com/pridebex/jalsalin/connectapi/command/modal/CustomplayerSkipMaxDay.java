package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * The skip limit for the day has been exceeded</p> It contains a "Continue" button which just dismisses the message.</p>
 */
public class CustomplayerSkipMaxDay extends ModalScreen {

	/**
	 * Shares its title with CustomplayerSkipMaxStation. The message and name say which limit was
	 * reached, the daily one here, with one "noOp" button.
	 */
	public CustomplayerSkipMaxDay() {
		setMessage("Sorry, you've reached your skip limit for the day.");
		setName("CustomplayerSkipMaxDay");
		setTimeout(20L);
		setTitle("Maximum Skips Reached");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}

}
