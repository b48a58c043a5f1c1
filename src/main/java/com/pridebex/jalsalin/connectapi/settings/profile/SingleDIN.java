/*
 * Holds the mutable settings of the SDIN profile: reduced format mode, text limits of 15, 100 by
 * 100 images, presets enabled, favorites and asynchronous images disabled, and a payload size of
 * 300. Each setting is a field with a getter and a setter that stores the value as given.
 * isReduced is computed from the current format mode, and getModalTimeout reuses the long timeout.
 * Page size, paging and title flags are fixed constants.
 */
package com.pridebex.jalsalin.connectapi.settings.profile;

import com.pridebex.jalsalin.connectapi.settings.GenericProfile;

public class SingleDIN implements GenericProfile {

	/**
	 * Starts as SDIN. setProfileType relabels the object without touching any limit, so all sizes
	 * stay at 15.
	 */
	private ProfileType profileType = ProfileType.SDIN;
	/**
	 * Starts REDUCED, so isReduced returns true until setFormatMode(STANDARD) is called. That call
	 * leaves the limits of 15 in place.
	 */
	private FormatMode formatMode = FormatMode.REDUCED;
	private int maxCustomStationNameSize = 15;
	private int maxLiveStationNameSize = 15;
	private int maxTalkStationNameSize = 15;
	private int maxArtistNameSize = 15;
	private int maxTrackNameSize = 15;
	private int maxEpisodeNameSize = 15;
	/**
	 * Default image size is 100 by 100. Unlike the text limits, these two dimensions can also be
	 * changed through the interface.
	 */
	private int imageWidth = 100;
	private int imageHeight = 100;
	/**
	 * hasPresets is true while the count starts at 0. setHasPresets and setPresetCount change them
	 * independently, so neither implies the other.
	 */
	private int presetCount = 0;
	private boolean hasAsyncImages = false;
	private boolean hasPresets = true;
	private boolean hasFavorites = false;
	/**
	 * Starts at 300 here against 0 in DisplayAudio. getMaxPayloadSize returns it unchanged, and
	 * setMaxPayloadSize accepts any int.
	 */
	private int maxPayloadSize = 300;
	private int maxTalkShowNameSize = 15;
	private int maxStateSize = 15;
	private int maxCitySize = 15;
	private int maxGenreNameSize = 15;
	private int maxMenuTextSize = 15;
	private int maxMenuTalkCategoryNameSize = 15;
	/**
	 * Short and long modal timeouts of 5 and 12, the same defaults as DisplayAudio.
	 */
	private int modalShortTimeout = 5;
	private int modalLongTimeout = 12;
	private boolean hasCommandType = false;
	private int maxFeaturedStationNameSize = 15;
	private int maxDescriptionSize = 15;
	private int maxTrackTitleSize = 15;

	public ProfileType getProfileType() {
		return profileType;
	}

	public int getMaxCustomStationNameSize() {
		return maxCustomStationNameSize;
	}

	public int getMaxLiveStationNameSize() {
		return maxLiveStationNameSize;
	}

	public int getMaxTalkStationNameSize() {
		return maxTalkStationNameSize;
	}

	public int getMaxArtistNameSize() {
		return maxArtistNameSize;
	}

	public int getMaxTrackNameSize() {
		return maxTrackNameSize;
	}

	public int getMaxEpisodeNameSize() {
		return maxEpisodeNameSize;
	}

	public FormatMode getFormatMode() {
		return formatMode;
	}

	public void setProfileType(ProfileType p) {
		profileType = p;
	}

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

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public int getPresetCount() {
		return presetCount;
	}

	public void setPresetCount(int presetCount) {
		this.presetCount = presetCount;
	}

	public boolean hasAsyncImages() {
		return hasAsyncImages;
	}

	public void setHasAsyncImages(boolean hasAsyncImages) {
		this.hasAsyncImages = hasAsyncImages;
	}

	public boolean hasPresets() {
		return hasPresets;
	}

	public void setHasPresets(boolean hasPresets) {
		this.hasPresets = hasPresets;
	}

	public boolean hasFavorites() {
		return hasFavorites;
	}

	public void setHasFavorites(boolean hasFavorites) {
		this.hasFavorites = hasFavorites;
	}

	public int getMaxPayloadSize() {
		return maxPayloadSize;
	}

	public void setMaxPayloadSize(int maxPayloadSize) {
		this.maxPayloadSize = maxPayloadSize;
	}

	public int getMaxTalkShowNameSize() {
		return maxTalkShowNameSize;
	}

	public void setMaxTalkShowNameSize(int maxTalkShowNameSize) {
		this.maxTalkShowNameSize = maxTalkShowNameSize;
	}

	public int getMaxStateSize() {
		return maxStateSize;
	}

	public void setMaxStateSize(int maxStateSize) {
		this.maxStateSize = maxStateSize;
	}

	public int getMaxCitySize() {
		return maxCitySize;
	}

	public void setMaxCitySize(int maxCitySize) {
		this.maxCitySize = maxCitySize;
	}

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

	@Override
	public void setCommandType(Boolean hasCommandType) {
		// Unboxes the Boolean into a primitive field, so a null argument throws
		// NullPointerException.
		this.hasCommandType = hasCommandType;
	}

	@Override
	public int getModalTimeout() {
		// Returns the long timeout field, so it always equals getLongModalTimeout; 12 by default.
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

	@Override
	public boolean isReduced() {
		// Recomputed on each call from the format mode rather than stored, so it follows
		// setFormatMode immediately.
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
	// Callers to these methods should expect the SDIN profile to support only a page size of 1 and
	// the title will never be displayed.
	//
	public int getDefaultPageSize() {
		// Fixed at 1 whatever the other settings; this goes with isPagingRequired returning true.
		return 1;
	}

	@Override
	public boolean isModalTitleEnabled() {
		// Constant false, like isTitleEnabled, so neither list titles nor modal titles are enabled
		// under this profile.
		return false;
	}

	@Override
	public boolean isPagingRequired() {
		// Constant true, the reverse of DisplayAudio; no setter can change it.
		return true;
	}

	@Override
	public boolean isTitleEnabled() {
		return false;
	}
}
