package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;

public interface PlayerFactory {

    /**
     * @param updateIntervalInSeconds seconds between progress updates while playing; none if 0 or less
     * @return a PlayerProgressProvider with that interval
     */
    PlayerProgressProvider getPlayerProgressProvider(int updateIntervalInSeconds);
}
