/*
 * Builds a fixed one-button notice that explicit content is switched off, pointing the user to
 * Options; its only button is "ok", whose action is "noOp".
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Explicit content is turned off, please navigate to options.</p>
 */
public class ExplicitContentPlay extends ModalScreen {

	public ExplicitContentPlay() {
		setMessage("Explicit Content setting is Off. Please see Options.");
		setName("ExplictContentPlay");
		setTimeout(20L);
		setTitle("Explicit Content");
		addButton("ok", new ButtonComponent("ok", "OK", "noOp"));
		setJSONRequest();
	}

}
