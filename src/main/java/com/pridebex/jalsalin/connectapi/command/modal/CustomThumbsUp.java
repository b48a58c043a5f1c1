package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Confirmation message for a "ThumbsUp".</p> On OK (continue), just dismiss the message.</p>
 */
public class CustomThumbsUp extends ModalScreen {

	/**
	 * Built like CustomThumbsDown with only the text and name changed. New settings belong above
	 * setJSONRequest, which every screen calls last.
	 */
	public CustomThumbsUp() {
		setMessage("You like this song! We'll try to play more like it.");
		setName("CustomThumbsUp");
		setTimeout(20L);
		setTitle("Thumbs Up");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}

}
