/*
 * Handles the "next" player control. After audio-focus validation it acts on whatever is playing:
 * on a live station it toggles scanning, on a custom station it skips the song, and on a podcast
 * episode it moves to the next episode. If nothing is playing it only logs. Each acting branch
 * tags an analytics event first. The public constructor pulls in the shared singletons, and the
 * protected one takes the same four collaborators as arguments.
 */
package com.pridebex.jalsalin.connect.player.controls;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;

public class NextController {

    private final PlayerManager mPlayerManager;
    private final SUIAnalyticsModel mAnalyticsModel;
    private final RadioContentLoaderWithUI mRadioContentLoaderWithUI;
    private final PodcastModel mPodcastModel;

    public NextController() {
        this(PlayerManager.instance(),
                SUIAnalyticsModel.instance(),
                RadioContentLoaderWithUI.instance(),
                ConnectApplication.instance().getPodcastModel()
        );
    }

    /**
     * Stores the given collaborators as they are. doNext reads player state through the
     * PlayerManager instance passed in here.
     */
    protected NextController(PlayerManager playerManager,
                             SUIAnalyticsModel analyticsModel,
                             RadioContentLoaderWithUI radioContentLoaderWithUI,
                             PodcastModel podcastModel) {
        mPlayerManager = playerManager;
        mAnalyticsModel = analyticsModel;
        mRadioContentLoaderWithUI = radioContentLoaderWithUI;
        mPodcastModel = podcastModel;
    }

    /**
     * doNext is handed to runAfterAudioFocusValidation as a callback, so the loader decides
     * whether and when the skip or scan happens.
     */
    public void next() {
        mRadioContentLoaderWithUI.runAfterAudioFocusValidation(this::doNext);
    }


    /**
     * The checks run in a fixed order: live station, then custom station, then episode. The first
     * match wins, so when a live station is present the custom-station and episode branches never
     * run.
     */
    private void doNext() {
        final LiveStation currentLiveStation = mPlayerManager.getState().currentLiveStation();
        final CustomStation currentCustomStation = mPlayerManager.getState().currentRadio();
        final Optional<Episode> currentEpisode = mPlayerManager.getState().currentEpisode();

        if (currentLiveStation != null) {
            mAnalyticsModel.tagEvent("Button Live Scan");
            // On live radio the button toggles. The first press starts a scan, and a press while
            // scanning stops it.
            if (!mPlayerManager.getState().isScanning()) {
                mPlayerManager.startScan();
            } else {
                mPlayerManager.stopScanStation();
            }
        } else if (currentCustomStation != null) {
            // The current song may be absent; analytics then receives null instead of a song.
            mAnalyticsModel.tagButtonSkipCustom(mPlayerManager.getState().currentSong().orElse(null));
            mPlayerManager.next();
        } else if (currentEpisode.isPresent()) {
            // The episode is read again from state rather than reused from currentEpisode, and it
            // is passed as null if it has gone.
            mAnalyticsModel.tagButtonSkipTalk(
                    mPlayerManager.getState().currentTalk(),
                    mPlayerManager.getState().currentEpisode().orElse(null)
            );
            mPodcastModel.next();
        } else {
            Log.d(NextController.class.getSimpleName(), "Can not skip or scan");
        }
    }
}
