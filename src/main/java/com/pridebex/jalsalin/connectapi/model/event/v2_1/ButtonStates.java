/*
 * Folds the thumbs-up, thumbs-down, favorites, skip and scan states of three player state holders
 * into one long bitmask. createButtonMask clears buttonStateMask, then ORs in flag bits button by
 * button. It stores the result and also returns it. getButtonStateMask returns the last computed
 * mask. Reduced sends only that mask under "sMsk" and hides the three player objects. ButtonFields
 * gives each flag its own bit.
 */
package com.pridebex.jalsalin.connectapi.model.event.v2_1;

import com.pridebex.jalsalin.connectapi.model.event.ButtonStatesInterface;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 *  This class is used to create button status information.
 */
public class ButtonStates implements ButtonStatesInterface {
    /**
     * Created with the instance, so createButtonMask reads all three without null checks unless a
     * caller replaces them.
     */
    public LivePlayer livePlayer = new LivePlayer();
    public CustomPlayer customPlayer = new CustomPlayer();
    public CustomTalkPlayer customTalkPlayer = new CustomTalkPlayer();

    /**
     * Stays null until createButtonMask first runs.
     */
    public Long buttonStateMask = null;

    @Override
    public Long createButtonMask() {

        // Starts from zero so bits from an earlier call do not carry over.
        buttonStateMask = 0L;

        // For each button, disabled wins over selected. If any player reports disabled, the
        // selected bit is not set even when another player reports selected. Example: livePlayer
        // thumbs-up disabled and customPlayer thumbs-up selected give only THUMBUP_DISABLED_FLG,
        // value 4.
        if ((livePlayer.getThumbsUp() == States.DISABLED.getValue())
                || (customPlayer.getThumbsUp() == States.DISABLED.getValue())
                || (customTalkPlayer.getThumbsUp() == States.DISABLED.getValue())) {
            buttonStateMask |= ButtonFields.THUMBUP_DISABLED_FLG.getValue();
        } else {
            if ((livePlayer.getThumbsUp() == States.SELECTED.getValue())
                    || (customPlayer.getThumbsUp() == States.SELECTED.getValue())
                    || (customTalkPlayer.getThumbsUp() == States.SELECTED.getValue()))
                    {
                buttonStateMask |= ButtonFields.THUMBUP_SELECTED_FLG.getValue();
            }
        }

        if ((livePlayer.getThumbsDown() == States.DISABLED.getValue())
                || (customPlayer.getThumbsDown() == States.DISABLED.getValue())
                || (customTalkPlayer.getThumbsDown() == States.DISABLED.getValue())) {
            buttonStateMask |= ButtonFields.THUMBDOWN_DISABLED_FLG.getValue();
        } else {
            if ((livePlayer.getThumbsDown() == States.SELECTED.getValue())
                    || (customPlayer.getThumbsDown() == States.SELECTED.getValue())
                    || (customTalkPlayer.getThumbsDown() == States.SELECTED.getValue())) {
                buttonStateMask |= ButtonFields.THUMBDOWN_SELECTED_FLG.getValue();
            }
        }

        if ((livePlayer.getAddToFavorites() == States.DISABLED.getValue())
                || (customPlayer.getAddToFavorites() == States.DISABLED.getValue())
                || (customTalkPlayer.getAddToFavorites() == States.DISABLED.getValue())) {
            buttonStateMask |= ButtonFields.ADDFAVE_DISABLED_FLG.getValue();
        } else {
            if ((livePlayer.getAddToFavorites() == States.SELECTED.getValue())
                    || (customPlayer.getAddToFavorites() == States.SELECTED.getValue())
                    || (customTalkPlayer.getAddToFavorites() == States.SELECTED.getValue())) {
                buttonStateMask |= ButtonFields.ADDFAVE_SELECTED_FLG.getValue();
            }
        }

        // Skip is read only from the two custom players. SKIP_DISABLED_FLG is 1 << 16 = 65536.
        if ((customPlayer.getSkip() == States.DISABLED.getValue())
                || (customTalkPlayer.getSkip() == States.DISABLED.getValue())) {
            buttonStateMask |= ButtonFields.SKIP_DISABLED_FLG.getValue();
        }
        // skip_selected_flg is not used here.

        if (livePlayer.getScan() == States.DISABLED.getValue()) {
            // Scan comes from livePlayer alone: disabled sets 1024, selected sets 2048.
            buttonStateMask |= ButtonFields.SCAN_DISABLED_FLG.getValue();
        } else if (livePlayer.getScan() == States.SELECTED.getValue()) {
            buttonStateMask |= ButtonFields.SCAN_SELECTED_FLG.getValue();
        }

        // Example: thumbs-up selected (8) plus scan disabled (1024) returns 1032.
        return buttonStateMask;
    }

    /**
     * Returns the field typed as its generic supertype.
     */
    @Override
    public GenericLivePlayer getLivePlayer() {
        return livePlayer;
    }

    @Override
    public GenericCustomPlayer getCustomPlayer() {
        return customPlayer;
    }

    @Override
    public GenericCustomTalkPlayer getCustomTalkPlayer() {
        return customTalkPlayer;
    }

    public Long getButtonStateMask() {
        return buttonStateMask;
    }

    @Override
    public String getType() {
        // Fixed tag naming this button-state format "v2".
        return "v2";
    }

    /**
     * Fields that are required to send to the client when this is a reduced object
     */
    public interface Reduced {
        /**
         * A mask containing all the buttons with their states.
         */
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
     * Constant n in declaration order has value 1 << n, from 1 up to 1 << 17. No two flags share a
     * bit, so OR-ing them never collides. Each button gets a pair of flags, disabled first and
     * then selected.
     */
    public enum ButtonFields {
        PLAY_DISABLED_FLG(1L),
        /**
         * Referring to PLAY_DISABLED_FLG is legal here because enum constants are initialized in
         * declaration order.
         */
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
        SKIP_SELECTED_FLG(PLAY_DISABLED_FLG.getValue() << 17);

        private long mVal;

        ButtonFields(long val) {
            mVal = val;
        }

        public long getValue() {
            return mVal;
        }
    }

    /**
     * Inner, non-static classes with no members of their own, so each instance is tied to its
     * enclosing ButtonStates.
     */
    public class LivePlayer extends GenericLivePlayer {
    }

    public class CustomPlayer extends GenericCustomPlayer {
    }

    public class CustomTalkPlayer extends GenericCustomTalkPlayer {
    }
}
