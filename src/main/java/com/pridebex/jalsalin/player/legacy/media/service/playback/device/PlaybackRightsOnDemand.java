/*
 * Stateless stream Function that maps a PlaybackRights object to the value of its onDemand().
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.PlaybackRights;

final class PlaybackRightsOnDemand implements Function {
    private static final PlaybackRightsOnDemand instance = new PlaybackRightsOnDemand();

    private PlaybackRightsOnDemand() {}

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A null input throws NullPointerException here, because onDemand() is called on it
        // directly.
        return ((PlaybackRights) obj).onDemand();
    }
}
