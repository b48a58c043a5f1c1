/*
 * Extends StationModel with the seed type, seed value and variety level of a custom station. The
 * constructor sets the inherited type field to custom.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Model object for custom station
 */
public class CustomStationModel extends StationModel {
	private String seedType;
	private String seedValue;
    /**
     * This is a primitive, so a level that is never set reads and serializes as 0 rather than
     * being omitted.
     */
    private int varietyLevel;

	public CustomStationModel() {
		type = "custom";
	}

	public String getSeedType() {
		return seedType;
	}

	public void setSeedType(String seedType) {
		this.seedType = seedType;
	}

    public int getVarietyLevel() {
        return varietyLevel;
    }

    public void setVarietyLevel(int varietyLevel) {
        this.varietyLevel = varietyLevel;
    }

    public String getSeedValue() {
		return seedValue;
	}

	public void setSeedValue(String seedValue) {
		this.seedValue = seedValue;
	}

    /**
     * Marks all three seed getters as ignored. It takes effect only when Jackson uses it as a
     * mix-in for this class, because the class does not implement it.
     */
    public static interface Reduced {
        @JsonIgnore
        public String getSeedType();

        @JsonIgnore
        public String getVarietyLevel();

        @JsonIgnore
        public String getSeedValue();
    }

}
