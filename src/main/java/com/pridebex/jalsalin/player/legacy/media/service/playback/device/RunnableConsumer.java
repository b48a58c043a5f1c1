/*
 * Stateless stream Consumer that runs each Runnable it accepts.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.device;

import com.annimon.stream.function.Consumer;

final class RunnableConsumer implements Consumer {
    private static final RunnableConsumer instance = new RunnableConsumer();

    private RunnableConsumer() {}

    public static Consumer lambdaFactory$() {
        return instance;
    }

    /**
     * run() is called synchronously on the caller's thread, so any exception it throws propagates
     * out of accept.
     */
    @Override
    public void accept(Object obj) {
        ((Runnable) obj).run();
    }
}
