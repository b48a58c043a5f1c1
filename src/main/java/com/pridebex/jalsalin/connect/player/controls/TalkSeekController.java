/*
 * Moves the playing talk content back 15 seconds or forward 30 seconds through the player manager,
 * and tags a named analytics event on each press. Both moves read the current position from the
 * player's duration state. After a seek, the podcast model is told to refresh its progress. Moving
 * forward past the end of the track skips to the next item instead of seeking.
 */
package com.pridebex.jalsalin.connect.player.controls;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.player.PlayerDurationState;
import com.pridebex.jalsalin.player.PlayerManager;

public class TalkSeekController {

    public static final long REWIND_MILLIS = 15 * 1000;

   public static final long FORWARD_MILLIS = 30 * 1000;

    private final PlayerManager mPlayerManager;
    private final SUIAnalyticsModel mAnalyticsModel;
    private final PodcastModel mPodcastModel;

    public TalkSeekController() {
        this(PlayerManager.instance(), SUIAnalyticsModel.instance(), ConnectApplication.instance().getPodcastModel());
    }

    /**
     * Takes every collaborator as an argument, so other callers can pass their own instead of the
     * singletons the public constructor uses.
     */
    protected TalkSeekController(@NonNull final PlayerManager playerManager, @NonNull  final SUIAnalyticsModel analyticsModel,
                                 @NonNull final PodcastModel podcastModel) {
        mPlayerManager = playerManager;
        mAnalyticsModel = analyticsModel;
        mPodcastModel = podcastModel;
    }

    public void rewind() {
        mAnalyticsModel.tagEvent("Button Talk Rewind");

        final PlayerDurationState stateManager = mPlayerManager.getDurationState();
        // Example: at 10,000 ms the result is 10,000 - 15,000 = -5,000, which is clamped to 0 so
        // the rewind lands at the start of the track.
        long newPosition = stateManager.currentTrackTimes().position().msec() - REWIND_MILLIS;
        if (newPosition < 0) {
            newPosition = 0;
        }

        // seekTo takes an int, so the long millisecond position is narrowed here.
        mPlayerManager.seekTo((int) newPosition);
        mPodcastModel.updateProgress();
    }

    public void forward() {
        mAnalyticsModel.tagEvent("Button Talk Forward");

        final PlayerDurationState stateManager = mPlayerManager.getDurationState();
        final long currentProgress = stateManager.currentTrackTimes().position().msec();
        final long duration = stateManager.currentTrackTimes().duration().msec();
        final long newPosition = currentProgress + FORWARD_MILLIS;

        // Example: with a duration of 600,000 ms, a press at 580,000 gives 610,000, which reaches
        // the end, so next() runs and updateProgress is not called. A press at 500,000 seeks to
        // 530,000.
        if(newPosition >= duration){
            mPlayerManager.next();
        }else{
            mPlayerManager.seekTo((int) newPosition );
            mPodcastModel.updateProgress();
        }
    }


}
