/*
 * Models the button states sent in events. Each button holds an integer state code, and the
 * buttons are grouped into live, custom and custom-talk player objects. Versioned implementations
 * are chosen by a "type" JSON property. Each implementation exposes its three player groups and
 * folds them into one Long bitmask through createButtonMask. Every button field starts at the
 * UNSELECTED code, so an untouched player adds no flags to the mask.
 */
package com.pridebex.jalsalin.connectapi.model.event;

import com.pridebex.jalsalin.connectapi.model.event.v2_0.ButtonStates;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * When Jackson reads JSON into this interface, the "type" property picks the class: "v1" maps to
 * the v2_0 ButtonStates and "v2" to the v2_1 one. The v2_0 class returns the same "v1" from
 * getType.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({@JsonSubTypes.Type(value = ButtonStates.class, name = "v1"), @JsonSubTypes.Type(
        value = com.pridebex.jalsalin.connectapi.model.event.v2_1.ButtonStates.class,
        name = "v2")})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public interface ButtonStatesInterface {
    // These are the numeric codes stored in the player fields: 0 is unselected, 1 selected and 2
    // disabled. The fields hold the Integer from getValue rather than the enum, so any other
    // number can be stored and simply matches none of these codes.
    public enum States {
        UNSELECTED(0), SELECTED(1), DISABLED(2);

        public int getValue() {
            return mVal;
        }

        private int mVal;

        private States(int val) {
            this.mVal = val;
        }
    }

    // Holds the buttons present on every player screen, and subclasses add their own buttons
    // beside these. The setters accept null, but a null field throws NullPointerException when
    // createButtonMask compares it against an int code.
    public abstract class CommonPlayer {
        protected Integer play = States.UNSELECTED.getValue();
        protected Integer thumbsUp = States.UNSELECTED.getValue();
        protected Integer thumbsDown = States.UNSELECTED.getValue();
        protected Integer addToFavorites = States.UNSELECTED.getValue();

        public Integer getPlay() {
            return this.play;
        }

        public void setPlay(Integer play) {
            this.play = play;
        }

        public Integer getThumbsUp() {
            return this.thumbsUp;
        }

        public void setThumbsUp(Integer thumbsUp) {
            this.thumbsUp = thumbsUp;
        }

        public Integer getThumbsDown() {
            return this.thumbsDown;
        }

        public void setThumbsDown(Integer thumbsDown) {
            this.thumbsDown = thumbsDown;
        }

        public Integer getAddToFavorites() {
            return this.addToFavorites;
        }

        public void setAddToFavorites(Integer addToFavorites) {
            this.addToFavorites = addToFavorites;
        }
    }

    // The live screen adds stop and scan. These fields are package-private, so code outside this
    // package reaches them only through the accessors.
    public class GenericLivePlayer extends CommonPlayer {
        Integer stop = States.UNSELECTED.getValue();
        Integer scan = States.UNSELECTED.getValue();

        public Integer getStop() {
            return this.stop;
        }

        public void setStop(Integer stop) {
            this.stop = stop;
        }

        public Integer getScan() {
            return this.scan;
        }

        public void setScan(Integer scan) {
            this.scan = scan;
        }
    }

    // The custom screen carries pause and skip. The v2_0 package extends it with create station
    // and the discovery tuner buttons.
    public class GenericCustomPlayer extends CommonPlayer {
        Integer pause = States.UNSELECTED.getValue();
        Integer skip = States.UNSELECTED.getValue();

        public Integer getPause() {
            return this.pause;
        }

        public void setPause(Integer pause) {
            this.pause = pause;
        }

        public Integer getSkip() {
            return this.skip;
        }

        public void setSkip(Integer skip) {
            this.skip = skip;
        }
    }

    // The custom-talk screen has the same pause and skip fields but is a separate type. The v2_0
    // package extends it with scrub buttons instead.
    public class GenericCustomTalkPlayer extends CommonPlayer {
        Integer pause = States.UNSELECTED.getValue();
        Integer skip = States.UNSELECTED.getValue();

        public Integer getPause() {
            return this.pause;
        }

        public void setPause(Integer pause) {
            this.pause = pause;
        }

        public Integer getSkip() {
            return this.skip;
        }

        public void setSkip(Integer skip) {
            this.skip = skip;
        }
    }

    public String getType();

    public GenericLivePlayer getLivePlayer();

    public GenericCustomPlayer getCustomPlayer();

    public GenericCustomTalkPlayer getCustomTalkPlayer();

    // Computes the combined bitmask from the current player states, so it reflects only setter
    // calls made before it runs.
    public Long createButtonMask();
}
