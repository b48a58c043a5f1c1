/*
 * Holds a podcast episode, with its show and its length, for JSON output. In the full output each
 * non-null field is written under its bean name. Reduced shortens the names and drops the
 * description.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for a podcast episode. The length is in seconds.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EpisodeModel {
	/**
	 * The ids and the length are primitives, so NON_NULL never removes them, and an unset one is
	 * written as 0.
	 */
	private long episodeId;
	private long showId;
	private String showName;
	private String title;
	private String subTitle;
	private String description;
	private long episodeLength;

	public long getEpisodeId() {
		return episodeId;
	}

	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}

	public long getShowId() {
		return showId;
	}

	public void setShowId(long showId) {
		this.showId = showId;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getEpisodeLength() {
		return episodeLength;
	}

	public void setEpisodeLength(long episodeLength) {
		this.episodeLength = episodeLength;
	}

	public static interface Reduced {
		@JsonProperty("epId")
		public long getEpisodeId();

		@JsonProperty("shId")
		public long getShowId();

		@JsonProperty("shN")
		public String getShowName();

		@JsonProperty("ti")
		public String getTitle();

		@JsonProperty("sTi")
		public String getSubTitle();

		/**
		 * Ignored in the reduced output, so a description set here reaches only the full output.
		 */
		@JsonIgnore
		public String getDescription();

		@JsonProperty("epL")
		public long getEpisodeLength();
	}
}
