/*
 * Holds a custom radio genre for JSON output: its id, name and sort value, plus three category
 * ids, one each for artists, tracks and track bundles. Every field is a string, so any left null
 * is dropped by NON_NULL, and Reduced maps each to a short name.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for a featured (custom radio) genre
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FeaturedGenreModel {
	private String id;
	private String name;
	/**
	 * Kept as text exactly as given; nothing here parses it or orders by it.
	 */
	private String sort;
	/**
	 * The three category ids are set separately, and setting one leaves the others as they were.
	 */
	private String artistCategoryId;
	private String trackCategoryId;
	private String trackBundleCategoryId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getArtistCategoryId() {
		return artistCategoryId;
	}

	public void setArtistCategoryId(String artistCategoryId) {
		this.artistCategoryId = artistCategoryId;
	}

	public String getTrackCategoryId() {
		return trackCategoryId;
	}

	public void setTrackCategoryId(String trackCategoryId) {
		this.trackCategoryId = trackCategoryId;
	}

	public String getTrackBundleCategoryId() {
		return trackBundleCategoryId;
	}

	public void setTrackBundleCategoryId(String trackBundleCategoryId) {
		this.trackBundleCategoryId = trackBundleCategoryId;
	}

	/**
	 * Short names for the reduced output.
	 */
	public static interface Reduced {
		@JsonProperty("id")
		public String getId();

		@JsonProperty("n")
		public String getName();

		@JsonProperty("srt")
		public String getSort();

		@JsonProperty("artCId")
		public String getArtistCategoryId();

		@JsonProperty("trkCId")
		public String getTrackCategoryId();

		@JsonProperty("trkBCId")
		public String getTrackBundleCategoryId();
	}
}
