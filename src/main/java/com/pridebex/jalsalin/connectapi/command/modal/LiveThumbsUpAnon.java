/*
 * Builds the thumbs-up counterpart of the thumbs-down account pitch: same message and buttons,
 * differing only in name and title.
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

public class LiveThumbsUpAnon extends ModalScreen {

	public LiveThumbsUpAnon() {
		setMessage("Get the most out of jalsaLin. Create an account.");
		setName("LiveThumbsUpAnon");
		setTimeout(20L);
		setTitle("Thumbs Up");
		addButton("create_account", new ButtonComponent("create_account", "Create a Free Account Now", "loginPrompt"));
		addButton("cancel", new ButtonComponent("cancel", "Cancel", "noOp"));
		// Called after every field and button is set, as in each screen here.
		setJSONRequest();
	}

}
