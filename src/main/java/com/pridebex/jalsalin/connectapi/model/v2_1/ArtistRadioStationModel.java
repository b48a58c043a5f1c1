package com.pridebex.jalsalin.connectapi.model.v2_1;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Model object for an artist radio genre: its id, name and number of artists.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ArtistRadioStationModel {
	private int id;
	private String name;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
