package com.pridebex.jalsalin.appinterface.player;

import com.jalsalin.functional.Receiver;

public interface AutoPlayProvider {
    void play(Receiver<PlayerError> errorCallback);

    /**
     * With shouldBeSet true the station is only set on the player, not played.
     */
    void playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(Receiver<PlayerError> errorCallback, boolean shouldBeSet);
}
