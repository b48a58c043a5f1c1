package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;

public interface PlayerFactory {

    /**
     * @param id player id
     * @return a PlayerProgressProvider for the given id
     */
    PlayerProgressProvider getPlayerProgressProvider(int id);
}
