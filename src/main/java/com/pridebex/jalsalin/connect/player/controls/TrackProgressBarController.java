/*
 * Draws a progress bar from the player's track position and duration, redrawing it every second
 * while playback runs. updateTimer always cancels any running timer and zeroes the bar first. It
 * then shows and fills the bar only for custom radio, talk or a current episode, and it starts a
 * new main-thread timer only while playing. For other content the bar stays at zero, with its
 * visibility unchanged.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.view.View;
import android.widget.ProgressBar;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerDurationState;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.utils.MainThreadTimer;

public class TrackProgressBarController {

    private static final long PROGRESS_UPDATE_INTERVAL = 1000;

    private View mParentView;
    private ProgressBar mProgressBar;
    private MainThreadTimer mProgressTimer;
    private Runnable mProgressUpdateTask = this::updateProgress;

    public TrackProgressBarController(final View parentView) {
        mParentView = parentView;
        init();
    }

    private void init() {
        mProgressBar = (ProgressBar) mParentView.findViewById(R.id.song_progress_bar);
    }

    public void updateTimer() {
        // Cancelling first means at most one timer ever runs, even when updateTimer is called many
        // times in a row.
        stopTimer();

        final PlayerState state = PlayerManager.instance().getState();
        if (state.hasCustomRadio() || state.hasTalk() || state.currentEpisode().isPresent()) {
            mProgressBar.setVisibility(View.VISIBLE);
            updateProgress();

            if (state.isPlaying()) {
                // Each run of the timer calls updateProgress, so the bar follows the position
                // every 1,000 ms until stopTimer cancels it.
                mProgressTimer = new MainThreadTimer(mProgressUpdateTask);
                mProgressTimer.runEvery(PROGRESS_UPDATE_INTERVAL);
            }
        }
    }

    public void stopTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer = null;
        }

        mProgressBar.setProgress(0);
    }

    public void updateProgress() {
        final PlayerDurationState stateManager = PlayerManager.instance().getDurationState();
        final long duration = stateManager.currentTrackTimes().duration().msec();
        // The maximum is set before the progress so the new value is measured against the current
        // track's length. Example: a duration of 180,000 ms with a position of 45,000 ms fills a
        // quarter of the bar. Both values are narrowed to int.
        mProgressBar.setMax((int) duration);
        final long currentProgress = stateManager.currentTrackTimes().position().msec();
        mProgressBar.setProgress((int) currentProgress);
    }
}
