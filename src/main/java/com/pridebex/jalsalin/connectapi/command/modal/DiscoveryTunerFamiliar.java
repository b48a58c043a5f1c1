package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Message confirmation for Discovery Tuner. This specific message is for the most familiar setting of the tuner.</p>
 */
public class DiscoveryTunerFamiliar extends ModalScreen {

	/**
	 * One of three Discovery Tuner screens sharing a title and button. The message and name
	 * identify this setting, the most familiar end.
	 */
	public DiscoveryTunerFamiliar() {
		setMessage("The most popular songs for this station.");
		setName("DiscoveryTunerFamiliar");
		setTimeout(20L);
		setTitle("Discovery Tuner");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}
}
