package com.pridebex.jalsalin.appinterface.network;

public interface BufferingWatchdogProvider {
    long AUTO_RETRY_TIMER_STEP_INTERVAL = 1_000;
    int AUTO_RETRY_INTERVAL_SECONDS = 20;

    void retry();

    void stop();

    /**
     * Pair each add with removeBufferingListener so the watchdog does not keep a stale listener.
     */
    void addBufferingListener(BufferingListener listener);
    void removeBufferingListener(BufferingListener listener);
}
