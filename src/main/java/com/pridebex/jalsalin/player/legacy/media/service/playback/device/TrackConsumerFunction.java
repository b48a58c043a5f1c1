/*
 * Stream Function that takes a Consumer and returns DeviceSidePlayerBackend._lambda$null$25
 * applied to a StationWithTrack bound at creation and that Consumer.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.StationWithTrack;

final class TrackConsumerFunction implements Function {
    private final StationWithTrack station;

    private TrackConsumerFunction(StationWithTrack stationWithTrack) {
        this.station = stationWithTrack;
    }

    public static Function lambdaFactory$(StationWithTrack stationWithTrack) {
        return new TrackConsumerFunction(stationWithTrack);
    }

    @Override
    public Object apply(Object obj) {
        // The bound station is passed first; an input that is not a Consumer fails the cast with
        // ClassCastException.
        return DeviceSidePlayerBackend._lambda$null$25(this.station, (Consumer) obj);
    }
}
