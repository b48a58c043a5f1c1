/*
 * Stream Function that maps a Track to the result of DeviceSidePlayerBackend._lambda$null$31,
 * evaluated against one LoadableFilteredListWindow bound at creation.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.player.legacy.media.service.playerlist.LoadableFilteredListWindow;
import com.pridebex.jalsalin.player.track.Track;

final class TrackWindowFunction implements Function {
    /**
     * The caller's window is stored directly, so each apply sees that window as it stands at the
     * time of the call.
     */
    private final LoadableFilteredListWindow listWindow;

    private TrackWindowFunction(LoadableFilteredListWindow loadableFilteredListWindow) {
        this.listWindow = loadableFilteredListWindow;
    }

    public static Function lambdaFactory$(LoadableFilteredListWindow loadableFilteredListWindow) {
        return new TrackWindowFunction(loadableFilteredListWindow);
    }

    @Override
    public Object apply(Object obj) {
        // The window is passed first and the track second; an input that is not a Track fails the
        // cast.
        return DeviceSidePlayerBackend._lambda$null$31(this.listWindow, (Track) obj);
    }
}
