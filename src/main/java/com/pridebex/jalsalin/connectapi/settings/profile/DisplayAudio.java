/*
 * Holds the mutable settings of the DA profile: standard format mode, text limits of 100, 240 by
 * 240 images, asynchronous images and favorites enabled, and presets disabled. Each setting lives
 * in its own field, read by a getter and replaced by a setter that stores the value as given
 * without checks. Two answers are derived rather than stored: isReduced compares the current
 * format mode, and getModalTimeout returns the long timeout. Page size, paging and title flags are
 * fixed constants that no setter changes.
 */
package com.pridebex.jalsalin.connectapi.settings.profile;

import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

public class DisplayAudio implements GenericProfile {
	private ProfileType profileType = ProfileType.DA;
	private FormatMode formatMode = FormatMode.STANDARD;
	private int maxCustomStationNameSize = 100;
	private int maxFeaturedStationNameSize = 100;
	private int maxLiveStationNameSize = 100;
	private int maxTalkStationNameSize = 100;
	private int maxArtistNameSize = 100;
	private int maxTrackNameSize = 100;
	private int maxEpisodeNameSize = 100;
	/**
	 * Default image size is 240 by 240. Unlike the text limits, which only this class's own
	 * setters change, both dimensions can also be set through the interface.
	 */
	private int imageWidth = 240;
	private int imageHeight = 240;
	/**
	 * Zero presets by default, matching hasPresets being false. setPresetCount and setHasPresets
	 * are independent, so enabling presets does not change this count.
	 */
	private int presetCount = 0;
	private boolean hasAsyncImages = true;
	private boolean hasPresets = false;
	private boolean hasFavorites = true;
	/**
	 * Starts at 0 here, whereas SingleDIN starts at 300; getMaxPayloadSize returns it unchanged.
	 */
	private int maxPayloadSize = 0;
	private int maxTalkShowNameSize = 100;
	private int maxStateSize = 100;
	private int maxCitySize = 100;
	private int maxGenreNameSize = 100;
	private int maxMenuTextSize = 100;
	private int maxMenuTalkCategoryNameSize = 100;
	/**
	 * Short and long modal timeouts; getModalTimeout shares the long one.
	 */
	private int modalShortTimeout = 5;
	private int modalLongTimeout = 12;
	private boolean hasCommandType = false;
	private int maxDescriptionSize = 100;
	private int maxTrackTitleSize = 100;

	@Override
	public ProfileType getProfileType() {
		return profileType;
	}

	@Override
	public FormatMode getFormatMode() {
		return formatMode;
	}

	@Override
	public int getMaxCustomStationNameSize() {
		return maxCustomStationNameSize;
	}

	@Override
	public int getMaxLiveStationNameSize() {
		return maxLiveStationNameSize;
	}

	@Override
	public int getMaxTalkStationNameSize() {
		return maxTalkStationNameSize;
	}

	@Override
	public int getMaxArtistNameSize() {
		return maxArtistNameSize;
	}

	@Override
	public int getMaxTrackNameSize() {
		return maxTrackNameSize;
	}

	@Override
	public int getMaxEpisodeNameSize() {
		return maxEpisodeNameSize;
	}

	/**
	 * Changing the type only relabels this object. The limits and flags keep the DA defaults, so
	 * setProfileType(SDIN) does not make it behave like SingleDIN.
	 */
	@Override
	public void setProfileType(ProfileType p) {
		profileType = p;
	}

	/**
	 * Also drives isReduced: after setFormatMode(REDUCED), isReduced returns true while every size
	 * limit stays at 100.
	 */
	@Override
	public void setFormatMode(FormatMode f) {
		formatMode = f;
	}

	public void setMaxCustomStationNameSize(int maxCustomStationNameSize) {
		this.maxCustomStationNameSize = maxCustomStationNameSize;
	}

	public void setMaxLiveStationNameSize(int maxLiveStationNameSize) {
		this.maxLiveStationNameSize = maxLiveStationNameSize;
	}

	public void setMaxTalkStationNameSize(int maxTalkStationNameSize) {
		this.maxTalkStationNameSize = maxTalkStationNameSize;
	}

	public void setMaxArtistNameSize(int maxArtistNameSize) {
		this.maxArtistNameSize = maxArtistNameSize;
	}

	public void setMaxTrackNameSize(int maxTrackNameSize) {
		this.maxTrackNameSize = maxTrackNameSize;
	}

	public void setMaxEpisodeNameSize(int maxEpisodeNameSize) {
		this.maxEpisodeNameSize = maxEpisodeNameSize;
	}

	@Override
	public int getImageWidth() {
		return imageWidth;
	}

	@Override
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	@Override
	public int getImageHeight() {
		return imageHeight;
	}

	@Override
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	@Override
	public int getPresetCount() {
		return presetCount;
	}

	@Override
	public void setPresetCount(int presetCount) {
		this.presetCount = presetCount;
	}

	@Override
	public boolean hasAsyncImages() {
		return hasAsyncImages;
	}

	public void setHasAsyncImages(boolean hasAsyncImages) {
		this.hasAsyncImages = hasAsyncImages;
	}

	@Override
	public boolean hasPresets() {
		return hasPresets;
	}

	@Override
	public void setHasPresets(boolean hasPresets) {
		this.hasPresets = hasPresets;
	}

	@Override
	public boolean hasFavorites() {
		return hasFavorites;
	}

	public void setHasFavorites(boolean hasFavorites) {
		this.hasFavorites = hasFavorites;
	}

	@Override
	public int getMaxPayloadSize() {
		return maxPayloadSize;
	}

	public void setMaxPayloadSize(int maxPayloadSize) {
		this.maxPayloadSize = maxPayloadSize;
	}

	@Override
	public int getMaxTalkShowNameSize() {
		return maxTalkShowNameSize;
	}

	public void setMaxTalkShowNameSize(int maxTalkShowNameSize) {
		this.maxTalkShowNameSize = maxTalkShowNameSize;
	}

	@Override
	public int getMaxStateSize() {
		return maxStateSize;
	}

	/**
	 * Writes the same field that getMaxStateSize reads.
	 */
	public void setMaxMenuStateSize(int maxStateSize) {
		this.maxStateSize = maxStateSize;
	}

	@Override
	public int getMaxCitySize() {
		return maxCitySize;
	}

	public void setMaxCitySize(int maxCitySize) {
		this.maxCitySize = maxCitySize;
	}

	@Override
	public int getMaxGenreNameSize() {
		return maxGenreNameSize;
	}

	public void setMaxGenreNameSize(int maxGenreNameSize) {
		this.maxGenreNameSize = maxGenreNameSize;
	}

	@Override
	public int getMaxMenuTextSize() {
		return maxMenuTextSize;
	}

	public void setMaxMenuTextSize(int maxMenuTextSize) {
		this.maxMenuTextSize = maxMenuTextSize;
	}

	@Override
	public int getMaxMenuTalkCategoryNameSize() {
		return maxMenuTalkCategoryNameSize;
	}

	public void setMaxMenuTalkCategoryNameSize(int maxMenuTalkCategoryNameSize) {
		this.maxMenuTalkCategoryNameSize = maxMenuTalkCategoryNameSize;
	}

	@Override
	public boolean hasCommandType() {
		return hasCommandType;
	}

	/**
	 * The Boolean argument is unboxed into a primitive field, so null throws NullPointerException.
	 */
	@Override
	public void setCommandType(Boolean hasCommandType) {
		this.hasCommandType = hasCommandType;
	}

	/**
	 * Has no field of its own. It returns the long timeout, 12 by default, so this getter and
	 * getLongModalTimeout always agree.
	 */
	@Override
	public int getModalTimeout() {
		return modalLongTimeout;
	}

	@Override
	public int getShortModalTimeout() {
		return modalShortTimeout;
	}

	@Override
	public int getLongModalTimeout() {
		return modalLongTimeout;
	}

	/**
	 * Derived on every call rather than stored, so it always agrees with getFormatMode. With the
	 * default STANDARD mode it is false.
	 */
	@Override
	public boolean isReduced() {
		return formatMode == FormatMode.REDUCED;
	}

	@Override
	public int getMaxFeaturedStationNameSize() {
		return maxFeaturedStationNameSize;
	}

	public void setMaxFeaturedStationNameSize(int maxFeaturedStationNameSize) {
		this.maxFeaturedStationNameSize = maxFeaturedStationNameSize;
	}

	@Override
	public int getMaxDescriptionSize() {
		return maxDescriptionSize;
	}

	public void setMaxDescriptionSize(int maxDescriptionSize) {
		this.maxDescriptionSize = maxDescriptionSize;
	}

	@Override
	public int getMaxTrackTitleSize() {
		return maxTrackTitleSize;
	}

	public void setMaxTrackTitleSize(int maxTrackTitleSize) {
		this.maxTrackTitleSize = maxTrackTitleSize;
	}

	//
	// Callers to these methods should expect the DA profile to support multiple page sizes and have
	// a title always.
	//
	@Override
	public int getDefaultPageSize() {
		// Constant 10 regardless of the other settings; no setter alters it.
		return 10;
	}

	@Override
	public boolean isModalTitleEnabled() {
		return true;
	}

	@Override
	public boolean isPagingRequired() {
		// Constant false, the opposite of SingleDIN, whose page size is 1.
		return false;
	}

	@Override
	public boolean isTitleEnabled() {
		return true;
	}
}
