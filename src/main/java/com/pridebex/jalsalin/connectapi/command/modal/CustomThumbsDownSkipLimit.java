package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Confirmation message for a "ThumbsDown" when the skip limit has been reached.</p> On OK (continue), just dismiss the message.</p>
 */
public class CustomThumbsDownSkipLimit extends ModalScreen {

	/**
	 * Same title and single "continue" button as CustomThumbsDown. Only the name and message set
	 * this screen apart.
	 */
	public CustomThumbsDownSkipLimit() {
		setMessage("You dislike this song. Sorry, skip limit reached.");
		setName("CustomThumbsDownSkipLimit");
		setTimeout(20L);
		setTitle("Thumbs Down");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}

}
