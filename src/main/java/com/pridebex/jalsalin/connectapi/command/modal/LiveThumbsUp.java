/*
 * Builds a fixed acknowledgement of thumbs-up feedback that will be passed to the DJs, with one
 * "continue" button bound to the "noOp" action.
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

public class LiveThumbsUp extends ModalScreen {

	public LiveThumbsUp() {
		setMessage("Glad you like it! We'll let our DJs know.");
		setName("LiveThumbsUp");
		setTimeout(20L);
		setTitle("Thumbs Up");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}
}
