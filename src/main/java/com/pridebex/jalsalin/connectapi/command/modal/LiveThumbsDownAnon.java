/*
 * Builds a fixed thumbs-down modal for a user without an account, replacing the acknowledgement
 * with an account pitch, a "loginPrompt" button and a "noOp" cancel.
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

public class LiveThumbsDownAnon extends ModalScreen {

	public LiveThumbsDownAnon() {
		setMessage("Get the most out of jalsaLin. Create an account.");
		setName("LiveThumbsDownAnon");
		setTimeout(20L);
		setTitle("Thumbs Down");
		addButton("create_account", new ButtonComponent("create_account", "Create a Free Account Now", "loginPrompt"));
		addButton("cancel", new ButtonComponent("cancel", "Cancel", "noOp"));
		setJSONRequest();
	}
}
