/*
 * Decides when to show a rating dialog from persistent counters. Thumbs up, app sessions and
 * seconds of playback each add to a Trigger. Playing time is measured by a timer started and
 * stopped from player state changes. Every event calls checkFired, and any trigger that reaches
 * its target calls onFired. onFired shows the dialog, resets all counters and suspends tracking
 * for 21 days. Events are ignored while tracking is disabled until reinstall or still suspended.
 * The public event methods do nothing unless enableRateThisApp is true.
 */
package com.pridebex.jalsalin.rate;

import android.content.Context;

import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.utils.MainThreadTimer;

import java.util.Date;

public class RateAppTrigger {

    private boolean enableRateThisApp = false;

    /**
     * 21 × 24 × 60 × 60 × 1000 = 1,814,400,000 ms, which still fits in int before widening to
     * long.
     */
    private static final long MAYBE_LATER_OFFSET_MS = 21 * 24 * 60 * 60 * 1000; // 21 days
    private final RatePreferences _notTrackUntil = new RatePreferences("not_track_until", 0);
    private final RatePreferences _trackDisabled = new RatePreferences("track_disabled", 0);

    /**
     * Targets are 5 thumbs up, 6 sessions, or 3600 seconds, which is one hour of playback;
     * reaching any one of them fires.
     */
    private final Trigger _onThumbsUpTrigger = new Trigger("thumbs_up_trigger", 5);
    private final Trigger _onAppSessionTrigger = new Trigger("app_session_trigger", 6);
    private final Trigger _onTimeListenedTrigger = new Trigger("time_listened_trigger", 3600);

    private final Trigger[] _allTriggers = new Trigger[] {
        _onThumbsUpTrigger,
        _onAppSessionTrigger,
        _onTimeListenedTrigger
    };

    public static RateAppTrigger instance() {
        if (_instance == null) {
            _instance = new RateAppTrigger();
        }
        return _instance;
    }

    /**
     * Clears the stored state only when tracking was disabled. A reinstall therefore leaves normal
     * counters and any suspension in place.
     */
    public void onApplicationReinstalled() {
        if (_trackDisabled.get() != 0) {
            _notTrackUntil.reset();
            _trackDisabled.reset();
            resetAllTriggers();
        }
    }

    public void disableUntilReinstall() {
        _trackDisabled.set(1);
    }

    public void onThumbsUp() {
        if (!enableRateThisApp) {
            return;
        }
        if (canNotStartTracking()) {
            return;
        }

        _onThumbsUpTrigger.add(1);
        checkFired();
    }

    public void onAppSession() {
        if (!enableRateThisApp) {
            return;
        }
        if (canNotStartTracking()) {
            return;
        }

        _onAppSessionTrigger.add(1);
        checkFired();
    }

    public void onPlayerManagerReady() {
        if (!enableRateThisApp) {
            return;
        }
        if (_playerManagerObserver != null) {
            return;
        }

        _playerManagerObserver = createPlayerObserver();
        PlayerManager.instance().subscribeWeak(_playerManagerObserver);
    }

    private RateAppTrigger() {

    }

    /**
     * A zero not_track_until means no suspension. Otherwise tracking resumes once the current time
     * reaches the stored millisecond timestamp.
     */
    private boolean canNotStartTracking() {
        if (_trackDisabled.get() != 0) {
            return true;
        }

        if (_notTrackUntil.get() == 0) {
            return false;
        } else {
            Date date = new Date();
            return (date.getTime() < _notTrackUntil.get());
        }
    }

    private void checkFired() {
        boolean fired = false;
        for (Trigger trigger : _allTriggers) {
            if (trigger.isFired()) {
                fired = true;
                break;
            }
        }
        if (fired) {
            onFired();
        }
    }

    private void resetAllTriggers() {
        for (Trigger trigger : _allTriggers) {
            trigger.reset();
        }
    }

    public RateAppTrigger setUiContext(Context context) {
        _context = context;
        return instance();
    }

    private Context _context;
    private static RateAppTrigger _instance;

    /**
     * With no context, nothing is shown or reset, so the triggers stay fired and the next event
     * tries again. The suspension is stored before the dialog appears.
     */
    private void onFired() {
        if (_context == null) {
            return;
        }
        Date date = new Date();
        _notTrackUntil.set(date.getTime() + MAYBE_LATER_OFFSET_MS);
        resetAllTriggers();
        new RateDialog(_context).show();
    }

    private MainThreadTimer _playTimeTrackingTimer;
    private PlayerObserver _playerManagerObserver;
    private long _playStartedAt;

    private void startTrackPlayingTime() {
        if (canNotStartTracking()) {
            return;
        }
        if (_playTimeTrackingTimer != null) {
            return;
        }
        if (_onTimeListenedTrigger.isFired()) {
            return;
        }
        _playTimeTrackingTimer = new MainThreadTimer(new Runnable() {
            @Override
            public void run() {
                stopTrackPlayingTime();
                checkFired();
            }
        });
        // The timer is set to fire exactly when the remaining seconds would be reached. For
        // example, with 1200 seconds recorded, left() is 2400 and the timer runs after 2,400,000
        // ms. This relies on the trigger not having fired yet, as checked above.
        long runTime = _onTimeListenedTrigger.left() * 1000;
        _playTimeTrackingTimer.runAfter(runTime);

        _playStartedAt = System.currentTimeMillis();
    }

    private void stopTrackPlayingTime() {
        if (_playTimeTrackingTimer == null) {
            return;
        }

        _playTimeTrackingTimer.cancel();
        _playTimeTrackingTimer = null;

        long time = System.currentTimeMillis();
        // Integer division drops partial seconds. For example, 5,999 ms of playback adds 5
        // seconds.
        long duration = (time - _playStartedAt) / 1000;
        _onTimeListenedTrigger.add((int) duration);

        checkFired();
    }

    private PlayerObserver createPlayerObserver() {
        return new DefaultPlayerObserver() {
            @Override
            public void onStateChanged() {
                if (PlayerManager.instance().getState().isPlaying()) {
                    startTrackPlayingTime();
                } else {
                    stopTrackPlayingTime();
                }
            }
        };
    }
}
