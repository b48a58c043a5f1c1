/*
 * Extends StationModel with a seed show, a seed theme and a play count for a talk station. The
 * constructor sets the inherited type field to talk.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CustomTalkStationModel extends StationModel {
	/**
	 * This is a primitive, so an unset count is 0 and is always present in full output.
	 */
	private int playCount;
	private String seedShow, seedTheme;

	public CustomTalkStationModel() {
		type = "talk";
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getSeedShow() {
		return seedShow;
	}

	public void setSeedShow(String seedShow) {
		this.seedShow = seedShow;
	}

	public String getSeedTheme() {
		return seedTheme;
	}

	public void setSeedTheme(String seedTheme) {
		this.seedTheme = seedTheme;
	}

    /**
     * Gives short key names for the seed show and seed theme, and marks all three getters as
     * ignored. It applies only when Jackson uses it as a mix-in for this class.
     */
    public static interface Reduced {
        @JsonProperty("sdShw")
        @JsonIgnore
        public String getSeedShow();

        @JsonProperty("sdThm")
        @JsonIgnore
        public String getSeedTheme();

        @JsonIgnore
        public int getPlayCount();
    }
}
