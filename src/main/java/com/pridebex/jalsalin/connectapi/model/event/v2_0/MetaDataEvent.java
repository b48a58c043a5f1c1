/*
 * Holds the now-playing song details for a metadata event, including a playing flag that can be
 * stored in one of two forms. initPlayingSong picks the form. In reduced mode it stores an integer
 * 0 or 1 in isPlayingSongRed; otherwise it stores a Boolean in isPlayingSong. The field not chosen
 * stays null, and NON_NULL inclusion leaves it out of the JSON. The nested Reduced interface
 * declares the short JSON keys for the compact form and hides the artist id, the Boolean flag and
 * the image command.
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.pridebex.jalsalin.connectapi.model.v2_0.CommandModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Metadata event.
 * See interface {@link Reduced}
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetaDataEvent {
    /**
     * Primitive long, so NON_NULL never drops it; it serializes as 0 when never set.
     */
    private long songId;
    private long artistId;
    private String artistName;
    private String songTitle;
    private Boolean isPlayingSong;
    private Integer isPlayingSongRed;
    private CommandModel imageCommand;

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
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

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    /**
     * Tell is playing song
     */
    @JsonProperty("isPlayingSong")
    public Boolean isPlayingSong() {
        return isPlayingSong;
    }

    /**
     * Set playing song state.
     */
    public void setPlayingSong(Boolean playingSong) {
        isPlayingSong = playingSong;
    }

    /**
     * Tell is playing song
     */
    public Integer isPlayingSongRed() {
        return isPlayingSongRed;
    }

    /**
     * Set playing song state.
     */
    public void setPlayingSongRed(Integer playingSongRed) {
        isPlayingSongRed = playingSongRed;
    }

    public CommandModel getImageCommand() {
        return imageCommand;
    }

    public void setImageCommand(CommandModel imageCommand) {
        this.imageCommand = imageCommand;
    }

    /**
     * A null isPlayingSong counts as false. isReduced is unboxed, so a null there throws
     * NullPointerException. Example: initPlayingSong(true, null) sets isPlayingSongRed to 0 and
     * leaves isPlayingSong null.
     */
    public void initPlayingSong(Boolean isReduced, Boolean isPlayingSong) {
        if (isPlayingSong == null) {
            isPlayingSong = false;
        }

        if (isReduced) {
            setPlayingSongRed(!isPlayingSong ? 0 : 1);
        } else {
            setPlayingSong(isPlayingSong);
        }
    }

    /**
     * Fields that are required to send to the client when this is a reduced object
     */
    public interface Reduced {
        /**
         * Song id goes out under the short key "sId".
         */
        @JsonProperty("sId")
        long getSongId();

        @JsonIgnore
        long getArtistId();

        /**
         * Name of the artist.
         **/
        @JsonProperty("aN")
        String getArtistName();

        @JsonProperty("sT")
        String getSongTitle();

        @JsonIgnore
        Boolean isPlayingSong();

        /**
         * Emitted under "isP" as the 0/1 value that initPlayingSong stores in reduced mode.
         */
        @JsonProperty("isP")
        Integer isPlayingSongRed();

        @JsonIgnore
        CommandModel getImageCommand();

    }
}
