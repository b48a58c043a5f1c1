/*
 * Adds a description to a station. No constructor sets type here, so it stays null unless setType
 * is called.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

/**
 * Model object for a featured station
 */
public class FeaturedRadioModel extends StationModel {
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
