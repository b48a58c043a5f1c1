/*
 * Gives playback progress snapshots and a subscription that fires when progress should be redrawn.
 * A repeating main-thread timer runs only while four conditions hold: the subscription has
 * subscribers, the player is playing, the current item has a duration, and the interval is
 * positive. Player events and subscriber-count changes both lead to
 * updateTrackPositionUpdateTimer, which rechecks these conditions and starts or stops the timer.
 * Each timer tick, and each time the timer stops, runs the subscription so that subscribers can
 * call getProgress.
 */
package com.jalsalin.appinterfaceimpl.player.progress;

import com.pridebex.jalsalin.appinterface.player.progress.PlayerProgressProvider;
import com.pridebex.jalsalin.appinterface.player.progress.Progress;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerDurationState;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.utils.MainThreadTimer;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.appinterfaceimpl.subscription.OnDemandPlayerSubscription;
import com.jalsalin.appinterfaceimpl.subscription.SubscribersAwareSubscription;

public class PlayerProgressProviderImpl implements PlayerProgressProvider {

    private static final String TAG = PlayerProgressProviderImpl.class.getSimpleName();
    private final int mUpdateIntervalInSeconds;
    private final PlayerManager mPlayerManager;
    /**
     * This field is null whenever no timer is active. The start and stop methods rely on that null
     * check so they never create a second timer or cancel one twice.
     */
    private MainThreadTimer mTrackPositionUpdateTimer;

    /**
     * Every listed player change re-runs the timer decision, because any of them can change
     * whether something is playing or whether a duration exists.
     */
    private PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {
        @Override
        public void onStateChanged() {
            updateTrackPositionUpdateTimer();
        }

        @Override
        public void onLiveRadioChanged() {
            updateTrackPositionUpdateTimer();
        }

        @Override
        public void onTrackChanged() {
            updateTrackPositionUpdateTimer();
        }

        @Override
        public void onCustomRadioChanged() {
            updateTrackPositionUpdateTimer();
        }

        @Override
        public void onTalkRadioChanged() {
            updateTrackPositionUpdateTimer();
        }
    };
    /**
     * Java runs field initializers in textual order, so mPlayerObserver must stay declared above
     * this line. Otherwise a null observer would be passed here.
     */
    private final SubscribersAwareSubscription mOnProgressChanged = new OnDemandPlayerSubscription(mPlayerObserver, getOnSubscribersChanged());

    public PlayerProgressProviderImpl(int updateIntervalInSeconds) {
        // Uses the shared PlayerManager instance. The protected constructor lets another
        // PlayerManager be supplied instead.
        this(updateIntervalInSeconds, PlayerManager.instance());
    }

    protected PlayerProgressProviderImpl(int updateIntervalInSeconds, PlayerManager playerManager) {
        mUpdateIntervalInSeconds = updateIntervalInSeconds;
        mPlayerManager = playerManager;
    }

    @Override
    public Progress getProgress() {
        final PlayerDurationState durationState = mPlayerManager.getDurationState();
        // Position and length are read from the duration state as is. The hasDuration flag tells
        // readers whether those two numbers mean anything.
        return new ProgressImpl.Builder()
                .setHasDuration(hasDuration())
                .setTrackPositionInMillis(durationState.currentTrackTimes().position().msec())
                .setTrackLengthInMillis(durationState.currentTrackTimes().duration().msec())
                .build();
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnProgressChanged;
    }

    private boolean hasDuration() {
        final PlayerState state = mPlayerManager.getState();
        // Only a custom radio with a current song, or a talk station with a current episode, has a
        // duration. Any other state, including one of those modes with no current item, returns
        // false.
        if (state.hasCustomRadio() && state.currentSong() != null) {
            return true;
        } else if (state.hasTalk() && state.currentEpisode() != null) {
            return true;
        }
        return false;
    }

    private void updateTrackPositionUpdateTimer() {
        // Each stop condition is checked before the interval test, so the timer never runs while
        // playback is paused or has no duration.
        if (!mPlayerManager.getState().isPlaying()) {
            Log.d(TAG, "Stop timer: not playing");
            stopPositionUpdateTimer();
            return;
        }

        if (!hasDuration()) {
            Log.d(TAG, "Stop timer: no duration");
            stopPositionUpdateTimer();
            return;
        }

        // An interval of zero or less disables ticking, even while a track with a duration is
        // playing.
        if (mUpdateIntervalInSeconds > 0) {
            startPositionUpdateTimer();
        } else {
            stopPositionUpdateTimer();
        }
    }

    private void startPositionUpdateTimer() {
        // If a timer is already running it is kept as is, so repeated player events do not reset
        // its schedule.
        if (mTrackPositionUpdateTimer != null) {
            return;
        }
        mTrackPositionUpdateTimer = new MainThreadTimer(new Runnable() {
            @Override
            public void run() {
                mOnProgressChanged.run();
            }
        });
        // The interval is converted from seconds to milliseconds, so an interval of 5 becomes
        // 5000.
        mTrackPositionUpdateTimer.runAndRunEvery(mUpdateIntervalInSeconds * 1000);
    }

    private void stopPositionUpdateTimer() {
        if (mTrackPositionUpdateTimer != null) {
            mTrackPositionUpdateTimer.cancel();
            mTrackPositionUpdateTimer = null;
            // Runs the subscription once more on stop so that subscribers can read the position
            // where playback halted. This only happens when a timer was actually running.
            mOnProgressChanged.run();
        }
    }

    /**
     * This method is called from a field initializer, before the constructor body runs. The
     * callbacks it returns only read the constructor-set fields later, when they are invoked.
     */
    private SubscribersAwareSubscription.OnSubscribersChanged getOnSubscribersChanged() {
        return new SubscribersAwareSubscription.OnSubscribersChanged() {
            @Override
            public void onHasSubscribers() {
                updateTrackPositionUpdateTimer();
            }

            @Override
            public void onNoSubscribers() {
                // With no subscribers the timer stops even during playback. onHasSubscribers later
                // re-runs the full check to decide whether to restart it.
                Log.d(TAG, "Stop timer: no subscribers");
                stopPositionUpdateTimer();
            }
        };
    }
}
