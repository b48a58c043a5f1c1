package com.pridebex.jalsalin.appinterface.player;

import com.jalsalin.functional.Receiver;

public interface AutoPlayProvider {
    void play(Receiver<PlayerError> errorCallback);

    /**
     * The caller passes the play-last-station flag in as an argument.
     */
    void playOrSetStationWithoutPlayLastStationOnStartUpSettingCheck(Receiver<PlayerError> errorCallback, boolean playLastStationOnStartUp);
}
