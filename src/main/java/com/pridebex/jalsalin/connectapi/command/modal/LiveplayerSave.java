package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

/**
 * Send a message noting that the station was saved. An action of continue will just dismiss the message</p>
 */
public class LiveplayerSave extends ModalScreen {

	String stationName;

	public LiveplayerSave(String stationName) {
		this.stationName = stationName;
		// The station name is joined in as is: "Rock" gives "Rock saved to My Stations", and null
		// gives "null saved to My Stations".
		setMessage(this.stationName + " saved to My Stations");
		setName("LiveplayerSave");
		setTimeout(20L);
		setTitle("Save Station");
		addButton("continue", new ButtonComponent("continue", "Continue", "noOp"));
		setJSONRequest();
	}
}
