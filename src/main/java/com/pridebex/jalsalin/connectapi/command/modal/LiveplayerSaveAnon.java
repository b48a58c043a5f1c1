package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Generate an option for the user to create an account When they are not logged in.</p> When pressed with "create_account", generate a message that
 * prompts the user to login.
 */
public class LiveplayerSaveAnon extends ModalScreen {

	/**
	 * Account-prompt counterpart of LiveplayerSave, sharing its title. create_account maps to
	 * "loginPrompt" and cancel to "noOp", as in the other account prompts.
	 */
	public LiveplayerSaveAnon() {
		setMessage("Create a free account to save your favorite stations.");
		setName("LiveplayerSaveAnon");
		setTimeout(20L);
		setTitle("Save Station");
		addButton("create_account", new ButtonComponent("create_account", "Create a Free Account Now", "loginPrompt"));
		addButton("cancel", new ButtonComponent("cancel", "Cancel", "noOp"));
		setJSONRequest();
	}
}
