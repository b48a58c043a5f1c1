/*
 * Runs a three-state machine that asks a Switcher whether to retry or give up once Connections
 * reports failures. Failures move the state from IDLE to DECIDE and hand the Switcher retry and
 * give-up actions. Retry calls Connections.retry and shows standBy while RETRYING, then returns to
 * IDLE on success or DECIDE on failure; give-up fails everything through Connections and returns
 * to IDLE. Each state change is pushed to the current Switcher, where a registered UI one takes
 * precedence over the background one.
 */
package com.pridebex.jalsalin.api.connection;

import com.pridebex.jalsalin.logging.Logging;

public class OfflineSwitch {

    public interface Switcher {
        void decide(Runnable onRetry, Runnable onGiveUp);
        void standBy();
        void stop();
    }

    private static OfflineSwitch _sharedInstance;

    private Switcher _uiSwitcher;
    private Switcher _bgSwitcher;

    private int _state;
    private static final int IDLE = 0;
    private static final int DECIDE = 1;
    private static final int RETRYING = 2;

    public static OfflineSwitch instance() {
        if (_sharedInstance == null) {
            _sharedInstance = new OfflineSwitch();
        }
        return _sharedInstance;
    }

    private OfflineSwitch() {
        // The observer field is already set when this body runs, because field initializers run
        // first, so a non-null observer is subscribed.
        Connections.instance().subscribeWeak(_failureObserver);
    }

    public void registerUi(Switcher ui) {
        Switcher prev = current();
        _uiSwitcher = ui;
        // Only a change of the effective switcher stops the old one and replays the current state,
        // so a new UI registered while in DECIDE is asked again.
        if (current() != prev) {
            if (prev != null) {
                prev.stop();
            }
            updateCurrentSwitcherState();
        }
    }

    public void forgetUi() {
        registerUi(null);
    }

    public void registerBg(Switcher bg) {
        // Only stored: nothing is pushed to it until the next state change, and only while no UI
        // switcher is set.
        _bgSwitcher = bg;
    }

    public void startSwitchOffline() {
        // Repeated failure reports while deciding or retrying are ignored.
        if (_state != IDLE) {
            Logging.Connection.details("Already switching, start switching ignored.");
        } else {
            _state = DECIDE;
            updateCurrentSwitcherState();
        }
    }

    private Switcher current() {
        if (_uiSwitcher != null) {
            return _uiSwitcher;
        }
        if (_bgSwitcher != null) {
            return _bgSwitcher;
        }
        return null;
    }

    private void updateCurrentSwitcherState() {
        Switcher crt = current();
        if (crt == null) {
            return;
        }
        if (_state == RETRYING) {
            crt.standBy();
        } else if (_state == DECIDE) {
            crt.decide(_retryRunnable, _giveUpRunnable);
        } else {
            crt.stop();
        }
    }

    private final Connections.FailuresObserver _failureObserver = new Connections.FailuresObserver() {
        @Override public void onInternalRetry() {
            _state = IDLE;
            updateCurrentSwitcherState();
        }
        @Override public void onFailAll() {
            // ignored
        }
        @Override public void onFailures() {
            startSwitchOffline();
        }
    };

    private final Runnable _onRetrySuccess = new Runnable() {
        @Override public void run() {
            _state = IDLE;
            updateCurrentSwitcherState();
        }
    };

    private final Runnable _onRetryFail = new Runnable() {
        @Override public void run() {
            _state = DECIDE;
            updateCurrentSwitcherState();
        }
    };

    private final Runnable _retryRunnable = new Runnable() {
        @Override public void run() {
            Connections.instance().retry(_onRetrySuccess, _onRetryFail);
            _state = RETRYING;
            updateCurrentSwitcherState();
        }
    };

    private final Runnable _giveUpRunnable = new Runnable() {
        @Override public void run() {
            Connections.instance().failAll();
            _state = IDLE;
            updateCurrentSwitcherState();
        }
    };

}
