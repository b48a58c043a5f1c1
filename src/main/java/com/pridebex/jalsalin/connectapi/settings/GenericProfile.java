/*
 * Describes a display profile's settings: which profile kind it is, its format mode, per-field
 * maximum text sizes, image dimensions, feature flags, payload size, modal timeouts, and paging
 * and title behaviour. Callers read every setting through this interface. Only the profile type,
 * format mode, preset flag and count, image size and command-type flag can be changed through it.
 */
package com.pridebex.jalsalin.connectapi.settings;

public interface GenericProfile {

	/**
	 * Profile kinds. Each constant carries a name string equal to its own constant name, so
	 * getProfileName gives "DA" or "SDIN".
	 */
	public enum ProfileType{
		DA("DA"),
		SDIN("SDIN");

		private String profileName = "";
		
		private ProfileType(String name) {
			this.profileName = name;
		}
		
		public String getProfileName() {
			return profileName;
		}
	}
	
	public enum FormatMode {
		STANDARD, REDUCED;
	}

	public ProfileType getProfileType();
	public FormatMode getFormatMode();
	public int getMaxCustomStationNameSize();
	public int getMaxLiveStationNameSize();
	public int getMaxTalkStationNameSize();
	public int getMaxArtistNameSize();
	public int getMaxTrackNameSize();
	public int getMaxEpisodeNameSize();
	public int getImageWidth();
	public int getImageHeight();
	public int getPresetCount();
	public boolean hasAsyncImages();
	public boolean hasPresets();
	public boolean hasFavorites();
	public int getMaxPayloadSize();
	public boolean isReduced();
	public int getMaxFeaturedStationNameSize();
	public int getMaxStateSize();
	public int getMaxCitySize();
	public int getMaxGenreNameSize();
	public int getMaxDescriptionSize();
	public int getMaxTrackTitleSize();
	public int getMaxTalkShowNameSize();
	public int getMaxMenuTalkCategoryNameSize();
	public int getMaxMenuTextSize();
	public boolean hasCommandType();
	public int getModalTimeout();
	public int getShortModalTimeout();
	public int getLongModalTimeout();
	
	public void setProfileType(ProfileType p);
	public void setFormatMode(FormatMode f);
	public void setHasPresets(boolean hasPresets);
	public void setPresetCount(int presets);
	public void setImageWidth(int imageWidth);
	public void setImageHeight(int imageHeight);
	/**
	 * Takes a boxed Boolean, but both implementations store it in a primitive field, so passing
	 * null throws NullPointerException there.
	 */
	public void setCommandType(Boolean hasCommandType);
	
	public int getDefaultPageSize();
	
	public boolean isPagingRequired();	
	public boolean isTitleEnabled();	
	public boolean isModalTitleEnabled();	

}
