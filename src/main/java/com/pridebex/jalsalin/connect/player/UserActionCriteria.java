package com.pridebex.jalsalin.connect.player;

import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;

/**
 * Says whether a user action on the player is allowed now, by the same rules the media session
 * uses for the actions it advertises: scan needs a live station with scan available, and skip on
 * a custom radio needs the server's skip info. Other content allows skip.
 */
public final class UserActionCriteria {

    public enum UserAction {
        SCAN,
        SKIP
    }

    private static final UserActionCriteria INSTANCE = new UserActionCriteria();

    private UserActionCriteria() {
    }

    public static UserActionCriteria instance() {
        return INSTANCE;
    }

    public boolean meetCriteria(UserAction action) {
        PlayerState state = PlayerManager.instance().getState();
        switch (action) {
            case SCAN:
                return state.hasLiveStation() && state.hasScanAvailable();
            case SKIP:
                if (state.hasCustomRadio()) {
                    return DMCARadioServerSideSkipManager.instance().hasSkipInfo(state.currentRadio());
                }
                return true;
            default:
                return false;
        }
    }
}
