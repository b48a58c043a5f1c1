/*
 * Extends StationModel with a live station's city, state, band, call letters and frequency, and
 * marks each instance as live through the inherited type field. Its Reduced interface keeps only
 * the description and call letters, under "dsc" and "cl", and ignores city, state, band and
 * frequency.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for a live station
 */
public class LiveStationModel extends StationModel {
	private String description;
	private String city;
	private String state;
	private String band;
	private String callLetter;
	/**
	 * Kept as text, so its format is whatever the caller supplies.
	 */
	private String frequency;

	/**
	 * Assigns the inherited protected field, so each live station is written with type "live"
	 * without the caller setting it. A later setType call can still replace it.
	 */
	public LiveStationModel() {
		type = "live";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public String getCallLetter() {
		return callLetter;
	}

	public void setCallLetter(String callLetter) {
		this.callLetter = callLetter;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	/**
	 * The reduced output keeps the description and call letters and leaves out the rest.
	 */
	public static interface Reduced {
		@JsonProperty("dsc")
		public String getDescription();

		@JsonProperty("cl")
		public String getCallLetter();

		@JsonIgnore
		public String getCity();

		@JsonIgnore
		public String getState();

		@JsonIgnore
		public String getBand();

		@JsonIgnore
		public String getFrequency();
	}
}
