/*
 * Holds the "v1" button states: one live, one custom and one custom-talk player object, each a
 * subclass that adds its own buttons. It packs their state codes into a Long bitmask. Callers set
 * codes through the player setters and then call createButtonMask, which rebuilds buttonStateMask
 * from scratch. The Reduced view writes only that mask, under a short name.
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_0;

import com.pridebex.jalsalin.connectapi.model.event.ButtonStatesInterface;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ButtonStates implements ButtonStatesInterface {

    /**
     * These are the bit positions of the mask. Each button owns two adjacent bits, with disabled
     * at the even position and selected at the odd one above it. For example, THUMBUP_DISABLED_FLG
     * is 1 << 2 = 4 and THUMBUP_SELECTED_FLG is 1 << 3 = 8. Every constant is built from
     * PLAY_DISABLED_FLG, which works because it is declared first. The highest bit is 29, so every
     * value also fits in an int.
     */
    public enum ButtonFields {
        PLAY_DISABLED_FLG(1L),
        PLAY_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 1),
        THUMBUP_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 2),
        THUMBUP_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 3),
        THUMBDOWN_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 4),
        THUMBDOWN_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 5),
        ADDFAVE_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 6),
        ADDFAVE_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 7),
        STOP_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 8),
        STOP_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 9),
        SCAN_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 10),
        SCAN_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 11),
        CREATE_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 12),
        CREATE_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 13),
        PAUSE_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 14),
        PAUSE_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 15),
        SKIP_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 16),
        SKIP_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 17),
        DISCOVER_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 18),
        DISCOVER_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 19),
        DISCOVERY_HITS_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 20),
        DISCOVERY_HITS_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 21),
        DISCOVERY_MIXED_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 22),
        DISCOVERY_MIXED_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 23),
        DISCOVERY_VARIETY_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 24),
        DISCOVERY_VARIETY_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 25),
        SCRUBFORWARD_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 26),
        SCRUBFORWARD_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 27),
        SCRUBBACKWARD_DISABLED_FLG(PLAY_DISABLED_FLG.getValue() << 28),
        SCRUBBACKWARD_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 29);

        public long getValue() {
            return mVal;
        }

        private long mVal;

        private ButtonFields(long val) {
            this.mVal = val;
        }

    }

    /**
     * The custom-talk screen adds scrub forward and scrub backward. createButtonMask checks these
     * only for the disabled code.
     */
    public class CustomTalkPlayer extends GenericCustomTalkPlayer {
        Integer scrubForward = States.UNSELECTED.getValue();
        Integer scrubBackward = States.UNSELECTED.getValue();

        public Integer getScrubForward() {
            return this.scrubForward;
        }

        public void setScrubForward(Integer scrubForward) {
            this.scrubForward = scrubForward;
        }

        public Integer getScrubBackward() {
            return this.scrubBackward;
        }

        public void setScrubBackward(Integer scrubBackward) {
            this.scrubBackward = scrubBackward;
        }
    }

    /**
     * The custom screen adds create station, the discovery tuner and its three variants (hits,
     * mixed and variety).
     */
    public class CustomPlayer extends GenericCustomPlayer {
        Integer createStation = States.UNSELECTED.getValue();
        Integer discoveryTuner = States.UNSELECTED.getValue();
        Integer discoveryTunerHits = States.UNSELECTED.getValue();
        Integer discoveryTunerMixed = States.UNSELECTED.getValue();
        Integer discoveryTunerVariety = States.UNSELECTED.getValue();

        public Integer getCreateStation() {
            return this.createStation;
        }

        public void setCreateStation(Integer createStation) {
            this.createStation = createStation;
        }

        public Integer getDiscoveryTuner() {
            return this.discoveryTuner;
        }

        public void setDiscoveryTuner(Integer discoveryTuner) {
            this.discoveryTuner = discoveryTuner;
        }

        public Integer getDiscoveryTunerHits() {
            return this.discoveryTunerHits;
        }

        public void setDiscoveryTunerHits(Integer discoveryTunerHits) {
            this.discoveryTunerHits = discoveryTunerHits;
        }

        public Integer getDiscoveryTunerMixed() {
            return this.discoveryTunerMixed;
        }

        public void setDiscoveryTunerMixed(Integer discoveryTunerMixed) {
            this.discoveryTunerMixed = discoveryTunerMixed;
        }

        public Integer getDiscoveryTunerVariety() {
            return this.discoveryTunerVariety;
        }

        public void setDiscoveryTunerVariety(Integer discoveryTunerVariety) {
            this.discoveryTunerVariety = discoveryTunerVariety;
        }
    }

    /**
     * The live screen adds create station. The mask combines it with the custom screen's create
     * station; the custom-talk screen has none.
     */
    public class LivePlayer extends GenericLivePlayer {

        Integer createStation = States.UNSELECTED.getValue();

        public Integer getCreateStation() {
            return this.createStation;
        }

        public void setCreateStation(Integer createStation) {
            this.createStation = createStation;
        }

    }

    /**
     * These are non-static inner classes, so each is created with this instance as its enclosing
     * object. createButtonMask reads these fields directly rather than through the generic
     * getters, which is how it reaches the subclass-only buttons.
     */
    public LivePlayer livePlayer = new LivePlayer();
    public CustomPlayer customPlayer = new CustomPlayer();
    public CustomTalkPlayer customTalkPlayer = new CustomTalkPlayer();
    /**
     * Stays null until createButtonMask runs, and the code here writes it only in that method.
     * Setter changes made afterwards leave it stale until the next call.
     */
    public Long buttonStateMask = null;

    /**
     * Builds a single bitfield from the button states of the live, custom and
     * custom talk players, stores it in buttonStateMask and returns it.
     *
     * For thumbs up, thumbs down and add to favorites, the disabled flag is set
     * if the button is disabled on any of the three players; otherwise the
     * selected flag is set if it is selected on any of them.
     *
     * Create station, skip, discovery tuner and scrub buttons only report their
     * disabled flag; the discovery tuner hits/mixed/variety buttons only report
     * their selected flag; scan reports disabled, else selected.
     */
    @Override
    public Long createButtonMask() {

        // Resetting first stops flags from an earlier call from surviving, since the ORs below
        // would otherwise keep bits that no longer apply. Each == below compares an Integer with
        // an int and so unboxes the field; a player field set to null throws NullPointerException
        // here.
        this.buttonStateMask = 0L;

        // The idea here is first look for any disabled
        // flgs - if disabled flg is not disabled for any of the three buttons
        // check selected flg. - if Disabled and selected, the logic has a
        // priority of disabled over selected, so
        // Disabled flg will be sent.

        // Also, if any members of the triplet has a selected flg, the OR
        // operation
        // will let the selected flg through - (as long as the disabled flg is
        // unset in all triplets)(by
        // triplets I mean the three screens that have the same button -
        // livePlayer, custom, customTalk)

        // ThumbsUp MASKS
        if (this.livePlayer.getThumbsUp() == States.DISABLED.getValue() ||
                this.customPlayer.getThumbsUp() == States.DISABLED.getValue() ||
                this.customTalkPlayer.getThumbsUp() == States.DISABLED.getValue()) {

            // Disabled wins over selected. If the live thumbs up is 1 and the custom thumbs up is
            // 2, this branch runs and only bit 4 is set, never bit 8.
            this.buttonStateMask |= ButtonFields.THUMBUP_DISABLED_FLG.getValue();

        } else if (this.livePlayer.getThumbsUp() == States.SELECTED.getValue() ||
                this.customPlayer.getThumbsUp() == States.SELECTED.getValue() ||
                this.customTalkPlayer.getThumbsUp() == States.SELECTED.getValue()) {

            this.buttonStateMask |= ButtonFields.THUMBUP_SELECTED_FLG.getValue();

        }

        // ThumbsDown MASKS

        if (this.livePlayer.getThumbsDown() == States.DISABLED.getValue() ||
                this.customPlayer.getThumbsDown() == States.DISABLED.getValue() ||
                this.customTalkPlayer.getThumbsDown() == States.DISABLED.getValue()) {

            // Follows the same disabled-first rule: thumbs down disabled is 16 and selected is 32.
            this.buttonStateMask |= ButtonFields.THUMBDOWN_DISABLED_FLG.getValue();

        } else if (this.livePlayer.getThumbsDown() == States.SELECTED.getValue() ||
                this.customPlayer.getThumbsDown() == States.SELECTED.getValue() ||
                this.customTalkPlayer.getThumbsDown() == States.SELECTED.getValue()) {

            this.buttonStateMask |= ButtonFields.THUMBDOWN_SELECTED_FLG.getValue();

        }

        // ADDFAVE MASKS

        if (this.livePlayer.getAddToFavorites() == States.DISABLED.getValue() ||
                this.customPlayer.getAddToFavorites() == States.DISABLED.getValue() ||
                this.customTalkPlayer.getAddToFavorites() == States.DISABLED.getValue()) {

            // Add to favorites disabled is 64 and selected is 128.
            this.buttonStateMask |= ButtonFields.ADDFAVE_DISABLED_FLG.getValue();

        } else if (this.livePlayer.getAddToFavorites() == States.SELECTED.getValue() ||
                this.customPlayer.getAddToFavorites() == States.SELECTED.getValue() ||
                this.customTalkPlayer.getAddToFavorites() == States.SELECTED.getValue()) {

            this.buttonStateMask |= ButtonFields.ADDFAVE_SELECTED_FLG.getValue();

        }

        // CREATE STATIONS MASK

        if (this.livePlayer.getCreateStation() == States.DISABLED.getValue() ||
                this.customPlayer.getCreateStation() == States.DISABLED.getValue()) {

            // Only the live and custom screens have create station, and a selected create station
            // sets no bit.
            this.buttonStateMask |= ButtonFields.CREATE_DISABLED_FLG.getValue();

        }

        // SKIP MASK

        if (this.customPlayer.getSkip() == States.DISABLED.getValue() ||
                this.customTalkPlayer.getSkip() == States.DISABLED.getValue()) {

            // Only the custom and custom-talk screens have skip, so the live screen is not
            // consulted.
            this.buttonStateMask |= ButtonFields.SKIP_DISABLED_FLG.getValue();

        }

        // SCAN STATIONS
        if (this.livePlayer.getScan() == States.DISABLED.getValue()) {

            // Scan exists only on the live screen, so no OR across players is needed. Disabled
            // sets 1024 and selected sets 2048.
            this.buttonStateMask |= ButtonFields.SCAN_DISABLED_FLG.getValue();

        } else if (this.livePlayer.getScan() == States.SELECTED.getValue()) {

            this.buttonStateMask |= ButtonFields.SCAN_SELECTED_FLG.getValue();

        }

        // DISCOVERY MASKS

        if (this.customPlayer.getDiscoveryTuner() == States.DISABLED.getValue()) {

            // For the main discovery tuner only disabled is reported, at 1 << 18 = 262144.
            this.buttonStateMask |= ButtonFields.DISCOVER_DISABLED_FLG.getValue();

        }

        // The three variants are checked independently, so more than one selected bit can be set
        // at once. A disabled variant sets nothing.
        if (this.customPlayer.getDiscoveryTunerHits() == States.SELECTED.getValue()) {

            this.buttonStateMask |= ButtonFields.DISCOVERY_HITS_SELECTED_FLG.getValue();

        }

        if (this.customPlayer.getDiscoveryTunerMixed() == States.SELECTED.getValue()) {

            this.buttonStateMask |= ButtonFields.DISCOVERY_MIXED_SELECTED_FLG.getValue();

        }

        if (this.customPlayer.getDiscoveryTunerVariety() == States.SELECTED.getValue()) {

            this.buttonStateMask |= ButtonFields.DISCOVERY_VARIETY_SELECTED_FLG.getValue();

        }

        // CUSTOM TALK SCRUB MASKS

        if (this.customTalkPlayer.getScrubBackward() == States.DISABLED.getValue()) {

            // Scrub buttons exist only on the custom-talk screen; scrub backward disabled is 1 <<
            // 28.
            this.buttonStateMask |= ButtonFields.SCRUBBACKWARD_DISABLED_FLG.getValue();

        }

        if (this.customTalkPlayer.getScrubForward() == States.DISABLED.getValue()) {

            this.buttonStateMask |= ButtonFields.SCRUBFORWARD_DISABLED_FLG.getValue();

        }

        // Returns the value now stored in buttonStateMask. For a fresh instance with every field
        // unselected, it is 0.
        return this.buttonStateMask;

    }

    /**
     * Returns the concrete LivePlayer typed as the generic type, so callers need a cast to reach
     * create station.
     */
    @Override
    public GenericLivePlayer getLivePlayer() {
        return this.livePlayer;
    }

    @Override
    public GenericCustomPlayer getCustomPlayer() {
        return this.customPlayer;
    }

    @Override
    public GenericCustomTalkPlayer getCustomTalkPlayer() {
        return this.customTalkPlayer;
    }

    /**
     * Reads the stored mask without recomputing it, so it is null before createButtonMask is
     * called.
     */
    public Long getButtonStateMask() {
        return buttonStateMask;
    }

    /**
     * In the reduced JSON view the mask is written as "sMsk" and the three player objects are
     * hidden, so createButtonMask must run first or the mask is null. This applies only where
     * Jackson is set up to use this interface, such as a mix-in.
     */
    public static interface Reduced {

        @JsonProperty("sMsk")
        Long getButtonStateMask();

        @JsonIgnore
        LivePlayer getLivePlayer();

        @JsonIgnore
        CustomPlayer getCustomPlayer();

        @JsonIgnore
        CustomTalkPlayer getCustomTalkPlayer();
    }

    /**
     * Returns the same "v1" name that ButtonStatesInterface maps to this class.
     */
    @Override public String getType() {
        return "v1";
    }
}
