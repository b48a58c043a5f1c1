package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Message confirmation for Discovery Tuner. This is a maximum setting for the discovery tuner.</p>
 */
public class DiscoveryTunerMostDiscovery extends ModalScreen {

	/**
	 * Widest end of the three Discovery Tuner screens. Like the others, it has one "continue"
	 * button mapped to "noOp".
	 */
	public DiscoveryTunerMostDiscovery() {
		setMessage("The widest variety of music, for the most discovery.");
		setName("DiscoveryTunerMostDiscovery");
		setTimeout(20L);
		setTitle("Discovery Tuner");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}

}
