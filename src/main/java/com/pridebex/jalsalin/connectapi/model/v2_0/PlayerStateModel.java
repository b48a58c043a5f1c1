package com.pridebex.jalsalin.connectapi.model.v2_0;

import com.pridebex.jalsalin.connectapi.model.event.v2_0.MetaDataEvent;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for player state
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlayerStateModel {
	/**
	 * The Boolean/Integer pairs hold the full and reduced forms of the same flag. NON_NULL writes
	 * whichever one was set; an unset full flag is written as false.
	 */
	private Boolean isPlayerPlaying;
	private Integer isPlayerPlayingRed;
	private SongModel track;
	private StationModel station;
	private MetaDataEvent liveMetadata;
	private EpisodeModel episode;

	/**
	 * The field is unboxed into a primitive, so calling this before setIsPlayerPlaying returns
	 * false.
	 */
	@JsonProperty("isPlayerPlaying")
	public boolean isPlayerPlaying() {
		return isPlayerPlaying != null && isPlayerPlaying;
	}

	public void setIsPlayerPlaying(boolean playing) {
		this.isPlayerPlaying = playing;
	}

    /**
     * Returns an Integer, so Jackson does not auto-detect this is-prefixed getter. It is written
     * only through the Reduced annotation as "isPlg".
     */
    public Integer isPlayerPlayingRed() { return isPlayerPlayingRed; }

    public void setIsPlayerPlayingRed(Integer isPlayerPlayingRed) {
        this.isPlayerPlayingRed = isPlayerPlayingRed;
    }

    public SongModel getTrack() {
		return track;
	}

	public void setTrack(SongModel track) {
		this.track = track;
	}

	public StationModel getStation() {
		return station;
	}

	public void setStation(StationModel station) {
		this.station = station;
	}

	public MetaDataEvent getLiveMetadata() {
		return liveMetadata;
	}

	public void setLiveMetadata(MetaDataEvent liveMetadata) {
		this.liveMetadata = liveMetadata;
	}

	public EpisodeModel getEpisode() {
		return episode;
	}

	public void setEpisode(EpisodeModel episode) {
		this.episode = episode;
	}

    /**
     * Short names for reduced output. The full playing flag is dropped in favour of its Integer
     * form.
     */
    public static interface Reduced {
        @JsonIgnore
        public boolean isPlayerPlaying();

        @JsonProperty("isPlg")
        public Integer isPlayerPlayingRed();

        @JsonProperty("trk")
        public SongModel getTrack();

        @JsonProperty("st")
        public CustomTalkStationModel getStation();

        @JsonProperty("lMd")
        public MetaDataEvent getLiveMetadata();

        @JsonProperty("epd")
        public EpisodeModel getEpisode();
    }
}
