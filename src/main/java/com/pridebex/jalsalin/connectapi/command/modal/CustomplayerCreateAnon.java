/*
 * Builds a fixed modal for a user who tries to create a station without an account, offering a
 * "loginPrompt" action or a "noOp" cancel.
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Prompt to login for "create".</p> Provide a link to LoginPrompt.</p>
 */
public class CustomplayerCreateAnon extends ModalScreen {

	public CustomplayerCreateAnon() {
		setMessage("Create Your Own Stations. Create a free account now.");
		setName("CustomplayerCreateAnon");
		setTimeout(20L);
		setTitle("Create Station");
		// Each button is stored under the same key as its own id, a pattern every screen here
		// follows.
		addButton("create_account", new ButtonComponent("create_account", "Create a Free Account Now", "loginPrompt"));
		addButton("cancel", new ButtonComponent("cancel", "Cancel", "noOp"));
		setJSONRequest();
	}
}
