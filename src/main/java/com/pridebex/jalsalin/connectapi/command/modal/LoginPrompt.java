/*
 * Builds a fixed modal telling the user to sign up from the phone's Options after disconnecting,
 * with one "ok" button bound to "noOp".
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

public class LoginPrompt extends ModalScreen {

	public LoginPrompt() {
		setMessage("To sign up, press the Disconnect button on your smartphone and select Options.");
		setName("LoginPrompt");
		setTimeout(20L);
		setTitle("Login");
		addButton("ok", new ButtonComponent("ok", "OK", "noOp"));
		setJSONRequest();
	}

}
