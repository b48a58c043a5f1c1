/*
 * Holds a track, with its album, artist, length, number and image command, for JSON output in full
 * or reduced form. The explicit-lyrics flag has two fields, a Boolean for the full form and an
 * Integer for the reduced form. initExplicitLyrics fills only one of them, so the other stays null
 * and NON_NULL leaves it out.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model object for a track
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SongModel {
	private long id;
	private String title;
	private long albumId;
	private String albumName;
	private long artistId;
	private String artistName;
	private Boolean hasExplicitLyrics;
	private Integer hasExplicitLyricsRed;
	private int trackLength;
	private int trackNumber;
	private CommandModel imageCommand;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public long getArtistId() {
		return artistId;
	}

	public void setArtistId(long artistId) {
		this.artistId = artistId;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	/**
	 * The method name has no get or is prefix, so Jackson would not treat it as a getter; the
	 * annotation makes it the "hasExplicitLyrics" property.
	 */
	@JsonProperty("hasExplicitLyrics")
	public Boolean hasExplicitLyrics() {
		return hasExplicitLyrics;
	}

	public void setHasExplicitLyrics(Boolean hasExplicitLyrics) {
		this.hasExplicitLyrics = hasExplicitLyrics;
	}

	/**
	 * Without an annotation this method is not a bean getter, so it is not written in the full
	 * output; only Reduced's "hasExpL" exposes it.
	 */
	public Integer hasExplicitLyricsRed() {
		return hasExplicitLyricsRed;
	}

	public void setHasExplicitLyricsRed(Integer hasExplicitLyricsRed) {
		this.hasExplicitLyricsRed = hasExplicitLyricsRed;
	}

	/**
	 * Reduced output encodes the flag as 1 for true and 0 for false, as ResponseModel does.
	 */
	public void initExplicitLyrics(boolean isReduced, boolean value) {
		// For example, isReduced true with value true stores 1 here and leaves the Boolean null.
		// isReduced false with value false stores false and leaves the Integer null.
		if (isReduced) {
			setHasExplicitLyricsRed(value ? 1 : 0);
		}
		else {
			setHasExplicitLyrics(value);
		}
	}

	public int getTrackLength() {
		return trackLength;
	}

	public void setTrackLength(int trackLength) {
		this.trackLength = trackLength;
	}

	public int getTrackNumber() {
		return trackNumber;
	}

	public void setTrackNumber(int trackNumber) {
		this.trackNumber = trackNumber;
	}

	public CommandModel getImageCommand() {
		return imageCommand;
	}

	public void setImageCommand(CommandModel imageCommand) {
		this.imageCommand = imageCommand;
	}

	public static interface Reduced {
		@JsonProperty("id")
		public long getId();

		@JsonProperty("ti")
		public String getTitle();

		/**
		 * Reduced drops the album and artist ids but keeps their names.
		 */
		@JsonIgnore
		public long getAlbumId();

		@JsonProperty("albN")
		public String getAlbumName();

		@JsonIgnore
		public long getArtistId();

		@JsonProperty("artN")
		public String getArtistName();

		/**
		 * Hidden in reduced form, so only the numeric flag appears there.
		 */
		@JsonIgnore
		public Boolean hasExplicitLyrics();

		@JsonProperty("hasExpL")
		public Integer hasExplicitLyricsRed();

		@JsonProperty("trkL")
		public int getTrackLength();

		@JsonIgnore
		public int getTrackNumber();

		@JsonProperty("img")
		public CommandModel getImageCommand();
	}
}
