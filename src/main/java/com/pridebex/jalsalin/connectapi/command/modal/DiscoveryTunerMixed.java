package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Message confirmation for Discovery Tuner. This specific message is for the mid-point for the discovery tuner.</p>
 */
public class DiscoveryTunerMixed extends ModalScreen {

	/**
	 * Middle of the three Discovery Tuner screens. The title and "continue" button match the
	 * others; only the name and message change.
	 */
	public DiscoveryTunerMixed() {
		setMessage("Additional artists and songs, for increased variety.");
		setName("DiscoveryTunerMixed");
		setTimeout(20L);
		setTitle("Discovery Tuner");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}

}
