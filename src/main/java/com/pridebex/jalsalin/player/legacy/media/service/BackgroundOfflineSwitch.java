/*
 * Offline retry switcher that, when auto retry is allowed, schedules one retry on a main-thread
 * timer ten seconds later, and otherwise calls the no-retry callback at once.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.pridebex.jalsalin.api.connection.Connections;
import com.pridebex.jalsalin.api.connection.OfflineSwitch;
import com.pridebex.jalsalin.utils.MainThreadTimer;

public class BackgroundOfflineSwitch implements OfflineSwitch.Switcher {

    @Override
    public void decide(final Runnable retry, Runnable onNoAutoRetry) {
        // Cancelling first keeps at most one retry pending, so a repeated decide restarts the
        // ten-second wait instead of stacking retries.
        stop();
        if (Connections.instance().canAutoRetry()) {
            _timer = new MainThreadTimer(new Runnable() {
                @Override
                public void run() {
                    Connections.instance().autoRetryStarted();
                    retry.run();
                }
            });
            _timer.runAfter(10000L);
        } else {
            onNoAutoRetry.run();
        }
    }

    @Override
    public void standBy() {
        stop();
    }

    @Override
    public void stop() {
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
    }


    public MainThreadTimer _timer;
}
