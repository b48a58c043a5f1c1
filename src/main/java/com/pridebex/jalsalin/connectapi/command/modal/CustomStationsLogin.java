/*
 * Builds a fixed two-button modal that offers account creation before custom stations can be made,
 * with the message, name, timeout, title and buttons all set once in the constructor.
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Login prompt for "customStations"</p>
 */
public class CustomStationsLogin extends ModalScreen {

	public CustomStationsLogin() {
		setMessage("Create your own stations. Create a free account now.");
		setName("CustomStationsLogin");
		setTimeout(20L);
		setTitle("Create Station");
		addButton("create_account", new ButtonComponent("create_account", "Create a Free Account Now", "loginPrompt"));
		addButton("cancel", new ButtonComponent("cancel", "Cancel", "noOp"));
		// Runs last, after every setter and button call.
		setJSONRequest();
	}
}
