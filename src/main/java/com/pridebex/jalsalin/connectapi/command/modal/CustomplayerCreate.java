/*
 * Builds a modal asking whether to play a just-created custom station, where the Yes button
 * carries the station's identifiers and No does nothing.
 */
package com.pridebex.jalsalin.connectapi.command.modal;

import com.pridebex.jalsalin.connectapi.command.component.ButtonComponent;
import com.pridebex.jalsalin.connectapi.command.component.ModalScreen;

import java.util.HashMap;

/**
 * Message confirmation for "create" station</p> If they accept, start playing the new station.</p>
 */
public class CustomplayerCreate extends ModalScreen {

	String stationName;

	public CustomplayerCreate(String stationName, String stationID) {
		this.stationName = stationName;
		setMessage("Station created. Listen now?");
		setName("CustomplayerCreate");
		setTimeout(20L);
		setTitle("Create Station");
		// Arguments sent with the "play" action; stationId is the constructor's stationID
		// unchanged and stationType is always "custom".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("stationId", stationID);
		map.put("stationType", "custom");
		addButton("play", new ButtonComponent("play", "Yes", "play", map));
		addButton("dont_play", new ButtonComponent("dont_play", "No", "noOp"));
		setJSONRequest();
	}
}
