/*
 * Function that turns a Track into a content source by delegating to a ContentSourceFactory bound
 * at creation.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSourceFactory;
import com.pridebex.jalsalin.player.track.Track;

final class DeviceSidePlayerBackendLambda3 implements Function {
    private final ContentSourceFactory factory;

    private DeviceSidePlayerBackendLambda3(ContentSourceFactory contentSourceFactory) {
        this.factory = contentSourceFactory;
    }

    public static Function create(ContentSourceFactory contentSourceFactory) {
        return new DeviceSidePlayerBackendLambda3(contentSourceFactory);
    }

    @Override
    public Object apply(Object object) {
        return this.factory.create((Track) object);
    }
}
