package com.pridebex.jalsalin.utils.connectivity;

/**
 * Per-source state of Reconnection.restartOnReconnectIf: how many times the source was restarted
 * after the connection came back.
 */
final class ReconnectingState {
    private int mRestarts;

    int restarted() {
        return ++mRestarts;
    }
}
