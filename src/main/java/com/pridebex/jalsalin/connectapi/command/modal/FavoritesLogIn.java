package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Message that indicates that a Favorites login is required</p> This screen contains 2 actions or buttons. Button cancel - just dismiss the message.
 * Button create account - prompt for login in order to create an account.</p> This structure is shared by a number of other prompts.</p>
 */
public class FavoritesLogIn extends ModalScreen {

	/**
	 * Button order here, create_account then cancel, is the same in every account prompt here.
	 * Each addButton key repeats the id given to its ButtonComponent.
	 */
	public FavoritesLogIn() {
		setMessage("Create a free account to access your favorites.");
		setName("FavoritesLogIn");
		setTimeout(20L);
		setTitle("Favorites");
		addButton("create_account", new ButtonComponent("create_account", "Create a Free Account Now", "loginPrompt"));
		addButton("cancel", new ButtonComponent("cancel", "Cancel", "noOp"));
		setJSONRequest();
	}

}
