/*
 * Predicate over Track values that delegates to DeviceSidePlayerBackend.createTrackFilterTest,
 * with a backend, a boolean, a PrebufferringSource and an ExtraSources fixed at creation. Each
 * test call sends all four bound values plus the track, so across calls the outcome can change
 * only with the track or with state held inside those bound objects.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Predicate;
import com.pridebex.jalsalin.player.legacy.media.service.sources.PrebufferringSource;
import com.pridebex.jalsalin.player.track.Track;

final class DeviceSidePlayerBackendLambda31 implements Predicate {
    private final DeviceSidePlayerBackend backend;
    /**
     * Passed through exactly as captured; its meaning is decided by createTrackFilterTest.
     */
    private final boolean flag;
    private final PrebufferringSource source;
    private final DeviceSidePlayerBackend.ExtraSources sources;

    private DeviceSidePlayerBackendLambda31(DeviceSidePlayerBackend deviceSidePlayerBackend, boolean flag, PrebufferringSource prebufferringSource, DeviceSidePlayerBackend.ExtraSources extraSources) {
        this.backend = deviceSidePlayerBackend;
        this.flag = flag;
        this.source = prebufferringSource;
        this.sources = extraSources;
    }

    public static Predicate create(DeviceSidePlayerBackend deviceSidePlayerBackend, boolean flag, PrebufferringSource prebufferringSource, DeviceSidePlayerBackend.ExtraSources extraSources) {
        return new DeviceSidePlayerBackendLambda31(deviceSidePlayerBackend, flag, prebufferringSource, extraSources);
    }

    @Override
    public boolean test(Object object) {
        return DeviceSidePlayerBackend.createTrackFilterTest(this.backend, this.flag, this.source, this.sources, (Track) object);
    }
}
