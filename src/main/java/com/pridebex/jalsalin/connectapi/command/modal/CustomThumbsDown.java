package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Confirmation message for a "ThumbsDown".</p> On OK (continue), just dismiss the message.</p>
 */
public class CustomThumbsDown extends ModalScreen {

	/**
	 * One "continue" button mapped to "noOp". setJSONRequest runs last, after every setter and
	 * button, as in all these screens.
	 */
	public CustomThumbsDown() {
		setMessage("You dislike this song! We won't play it here again.");
		setName("CustomThumbsDown");
		setTimeout(20L);
		setTitle("Thumbs Down");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}

}
