/*
 * Stream Consumer that appends each accepted Track to a list supplied at creation.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.track.Track;

import java.util.List;

final class ListAddConsumer implements Consumer {
    /**
     * The caller's list is stored directly, so the caller sees each add, in the order accept was
     * called.
     */
    private final List list;

    private ListAddConsumer(List list) {
        this.list = list;
    }

    public static Consumer lambdaFactory$(List list) {
        return new ListAddConsumer(list);
    }

    @Override
    public void accept(Object obj) {
        this.list.add((Track) obj);
    }
}
