/*
 * Models a buffering event with a player status string and one of two buffering values: a Boolean
 * flag for the full form, or a 0/1 integer for the reduced form. initBuffering fills exactly one
 * of the two, depending on the form.
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Buffering {

    @JsonProperty("isBuffering")
    public Boolean isBuffering() {
        return isBuffering;
    }

    public void setBuffering(Boolean buffering) {
        isBuffering = buffering;
    }

    private Boolean isBuffering;

    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    private String playerStatus;

    public Integer getBufferingRed() {
        return bufferingRed;
    }

    public void setBufferingRed(Integer bufferingRed) {
        this.bufferingRed = bufferingRed;
    }

    private Integer bufferingRed;

    /**
     * isReduced is unboxed, so it must not be null, and a null buffering counts as false. For
     * example, (true, null) stores bufferingRed 0 and leaves isBuffering null, which NON_NULL then
     * omits.
     */
    public void initBuffering(Boolean isReduced, Boolean buffering) {
        if (buffering == null) {
            buffering = false;
        }

        if (isReduced) {
            this.setBufferingRed(buffering ? 1 : 0);
        } else {
            this.setBuffering(buffering);
        }
    }

    /**
     * Gives the reduced form its short JSON names and drops the Boolean flag. These annotations
     * take effect only where Jackson is set up to apply this interface to Buffering, such as a
     * mix-in.
     */
    public static interface Reduced {

        @JsonIgnore
        Boolean isBuffering();

        @JsonProperty("plySts")
        String getPlayerStatus();

        @JsonProperty("isBffrng")
        boolean getBufferingRed();
    }
}
