/*
 * Function that binds a backend and a TalkStation and maps a PlayerListContext to the result of
 * DeviceSidePlayerBackend.setRadioTalkContext.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;

final class DeviceSidePlayerBackendLambda20 implements Function {
    private final DeviceSidePlayerBackend backend;
    /**
     * Fixed per wrapper; the same talk station is used for every context passed to apply.
     */
    private final TalkStation station;

    private DeviceSidePlayerBackendLambda20(DeviceSidePlayerBackend deviceSidePlayerBackend, TalkStation talkStation) {
        this.backend = deviceSidePlayerBackend;
        this.station = talkStation;
    }

    public static Function create(DeviceSidePlayerBackend deviceSidePlayerBackend, TalkStation talkStation) {
        return new DeviceSidePlayerBackendLambda20(deviceSidePlayerBackend, talkStation);
    }

    @Override
    public Object apply(Object object) {
        return DeviceSidePlayerBackend.setRadioTalkContext(this.backend, this.station, (PlaybackSourcePlayable.PlayerListContext) object);
    }
}
