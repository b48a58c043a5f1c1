/*
 * Builds a fixed acknowledgement of thumbs-down feedback that will reach the DJs, closed by one
 * "continue" button bound to "noOp".
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

public class LiveThumbsDown extends ModalScreen {

	public LiveThumbsDown() {
		setMessage("Thanks for the feedback. We'll let our DJs know.");
		setName("LiveThumbsDown");
		setTimeout(20L);
		setTitle("Thumbs Down");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}
}
