package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.EpisodeModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.SongModel;
import com.pridebex.jalsalin.connectapi.model.v2_0.StationModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields that are sent to the client on certain events.
 * See interface {@link Reduced}
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventData {
    private String networkState;
    private Boolean isPlayerPlaying;
    /**
     * Holds the same state as isPlayerPlaying, as 0 or 1, for the reduced form. The init method
     * sets only one of the two, and NON_NULL leaves the unset one out of the JSON.
     */
    private Integer isPlayerPlayingRed;
    private Boolean isScanAvailable;
    /**
     * Holds the same state as isScanAvailable, as 0 or 1, for the reduced form. Only one of the
     * pair is expected to be set.
     */
    private Integer isScanAvailableRed;
    private StationModel station;
    private SongModel track;
    private EpisodeModel episode;
    private DMCASkipFail dmca;
    private MetaDataEvent liveMetadata;
    private Buffering bufferingState;
    private PlayerErrorEvent playerError;
    private SessionEnd sessionEnd;
    private ReadyStateEvent readyState;

    /**
     * Get network state.
     */
    public String getNetworkState() {
        return networkState;
    }

    /**
     * Set network state.
     */
    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    /**
     * Test is player playing state.
     */
    @JsonProperty("isPlayerPlaying")
    public Boolean isPlayerPlaying() {
        return isPlayerPlaying;
    }

    /**
     * Set player playing state.
     */
    public void setPlayerPlaying(Boolean playerPlaying) {
        isPlayerPlaying = playerPlaying;
    }

    /**
     * Test is scan available.
     */
    @JsonProperty("isScanAvailable")
    public Boolean isScanAvailable() {
        return isScanAvailable;
    }

    /**
     * Set scan availability.
     */
    public void setScanAvailable(Boolean scanAvailable) {
        isScanAvailable = scanAvailable;
    }

    /**
     * Get station model.
     */
    public StationModel getStation() {
        return station;
    }

    /**
     * Set station model.
     */
    public void setStation(StationModel station) {
        this.station = station;
    }

    /**
     * Get track model.
     */
    public SongModel getTrack() {
        return track;
    }

    /**
     * Set track model.
     */
    public void setTrack(SongModel track) {
        this.track = track;
    }

    /**
     * Get episode model.
     */
    public EpisodeModel getEpisode() {
        return episode;
    }

    /**
     * Set episode model.
     */
    public void setEpisode(EpisodeModel episode) {
        this.episode = episode;
    }

    /**
     * Get DMCA metadata model.
     */
    public DMCASkipFail getDmca() {
        return dmca;
    }

    /**
     * Set DMCA metadata model.
     */
    public void setDmca(DMCASkipFail dmca) {
        this.dmca = dmca;
    }

    /**
     * Get live metadata.
     */
    public MetaDataEvent getLiveMetadata() {
        return liveMetadata;
    }

    /**
     * Set live metadata.
     */
    public void setLiveMetadata(MetaDataEvent liveMetadata) {
        this.liveMetadata = liveMetadata;
    }

    /**
     * Get buffering information.
     */
    public Buffering getBufferingState() {
        return bufferingState;
    }

    /**
     * Set buffering information.
     */
    public void setBufferingState(Buffering bufferingState) {
        this.bufferingState = bufferingState;
    }

    /**
     * Get player errors.
     */
    public PlayerErrorEvent getPlayerError() {
        return playerError;
    }

    /**
     * Set player errors.
     */
    public void setPlayerError(PlayerErrorEvent playerError) {
        this.playerError = playerError;
    }

    /**
     * Get session end statuses.
     */
    public SessionEnd getSessionEnd() {
        return sessionEnd;
    }

    /**
     * Set session end statuses.
     */
    public void setSessionEnd(SessionEnd sessionEnd) {
        this.sessionEnd = sessionEnd;
    }

    /**
     * Get ready state information.
     */
    public ReadyStateEvent getReadyState() {
        return readyState;
    }

    /**
     * Set ready state information.
     */
    public void setReadyState(ReadyStateEvent readyState) {
        this.readyState = readyState;
    }

    /**
     * Test is player playing state.
     */
    public Integer isPlayerPlayingRed() {
        return isPlayerPlayingRed;
    }

    /**
     * Set player playing state.
     */
    public void setPlayerPlayingRed(Integer playerPlayingRed) {
        isPlayerPlayingRed = playerPlayingRed;
    }

    /**
     * Test is scan available.
     */
    public Integer isScanAvailableRed() {
        return isScanAvailableRed;
    }

    /**
     * Set scan availability.
     */
    public void setScanAvailableRed(Integer scanAvailableRed) {
        isScanAvailableRed = scanAvailableRed;
    }

    /**
     * Sets exactly one of the two playing fields, chosen by isReduced, and leaves the other
     * unchanged. A null state is sent as not playing: false in the full form, 0 in the reduced
     * one. isReduced must not be null because it is unboxed.
     */
    public void initPlayerPlaying(Boolean isReduced, Boolean isPlayerPlaying) {
        if (isPlayerPlaying == null) {
            isPlayerPlaying = false;
        }

        if (isReduced) {
            // Example: true gives 1, while false or null gives 0.
            setPlayerPlayingRed(!isPlayerPlaying ? 0 : 1);
        } else {
            setPlayerPlaying(isPlayerPlaying);
        }
    }

    /**
     * Follows the same rule as initPlayerPlaying. Only the Boolean or the 0/1 field is set, null
     * counts as not available, and isReduced must be non-null.
     */
    public void initScanAvailable(Boolean isReduced, Boolean isScanAvailable) {
        if (isScanAvailable == null) {
            isScanAvailable = false;
        }

        if (isReduced) {
            setScanAvailableRed(!isScanAvailable ? 0 : 1);
        } else {
            setScanAvailable(isScanAvailable);
        }
    }

    /**
     * Fields that are required to send to the client when this is a reduced object
     */
    public interface Reduced {
        /**
         * Hidden so that the reduced form sends only the 0/1 value under isPlg, not the Boolean as
         * well.
         */
        @JsonIgnore
        Boolean isPlayerPlaying();

        /**
         * is player in playing state
         * 1 = player playing
         * 0 = player is not playing.
         */
        @JsonProperty("isPlg")
        Boolean isPlayerPlayingRed();

        /**
         * Hidden so that only the 0/1 value under isScnAvl is sent.
         */
        @JsonIgnore
        Boolean isScanAvailable();

        /**
         * indicates whether scan is available or not
         * 0 = does not allow scan
         * 1 = allow scan
         */
        @JsonProperty("isScnAvl")
        Boolean isScanAvailableRed();

        /**
         * Reduced Station info.
         */
        @JsonProperty("st")
        StationModel getStation();

        /**
         * Reduced Track info.
         */
        @JsonProperty("trk")
        SongModel getTrack();

        /**
         * Reduced Episode(podcast) info.
         */
        @JsonProperty("epd")
        EpisodeModel getEpisode();

        /**
         * Reduced DMCA info
         */
        @JsonProperty("dmca")
        DMCASkipFail getDmca();

        /**
         * reduced live metadata information
         */
        @JsonProperty("lMd")
        MetaDataEvent getLiveMetadata();

        /**
         * provides information about the buffering state
         */
        @JsonProperty("bffrng")
        Buffering getBufferingState();

        /**
         * specify information about the player error.
         * This is only included when applicable.
         */
        @JsonProperty("pEr")
        PlayerErrorEvent getPlayerError();

        /**
         * Reduced info about session end.
         */
        @JsonProperty("sE")
        SessionEnd getSessionEnd();

        /**
         * provides ready state information to the client.
         */
        @JsonProperty("rdySt")
        ReadyStateEvent getReadyState();

        /**
         * Reduced network state.
         */
        @JsonProperty("ntwrkSt")
        String getNetworkState();
    }
}
