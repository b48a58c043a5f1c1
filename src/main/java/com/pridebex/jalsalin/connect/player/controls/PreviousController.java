/*
 * Handles the "previous" player control. Only podcast episodes support it: after audio-focus
 * validation it tags a skip-talk analytics event and asks the podcast model for the previous
 * episode. For any other content it only logs. The constructors follow the same pattern as the
 * "next" control: singletons by default, or injected collaborators through the protected one.
 */
package com.pridebex.jalsalin.connect.player.controls;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;

public class PreviousController {

    private final PlayerManager mPlayerManager;
    private final SUIAnalyticsModel mAnalyticsModel;
    private final RadioContentLoaderWithUI mRadioContentLoaderWithUI;
    private final PodcastModel mPodcastModel;

    public PreviousController() {
        this(PlayerManager.instance(),
                SUIAnalyticsModel.instance(),
                RadioContentLoaderWithUI.instance(),
                ConnectApplication.instance().getPodcastModel()
        );
    }

    protected PreviousController(PlayerManager playerManager,
                                 SUIAnalyticsModel analyticsModel,
                                 RadioContentLoaderWithUI radioContentLoaderWithUI,
                                 PodcastModel podcastModel) {
        mPlayerManager = playerManager;
        mAnalyticsModel = analyticsModel;
        mRadioContentLoaderWithUI = radioContentLoaderWithUI;
        mPodcastModel = podcastModel;
    }

    public void previous() {
        // doPrevious is passed to runAfterAudioFocusValidation as a callback, so the loader
        // decides whether and when it runs.
        mRadioContentLoaderWithUI.runAfterAudioFocusValidation(this::doPrevious);
    }

    private void doPrevious() {
        // Live and custom stations have no previous action and fall through to the log line.
        if (mPlayerManager.getState().currentEpisode().isPresent()) {
            // Tags the same skip-talk event that the next control uses for episodes.
            mAnalyticsModel.tagButtonSkipTalk(
                    mPlayerManager.getState().currentTalk(),
                    mPlayerManager.getState().currentEpisode().orElse(null)
            );
            mPodcastModel.previous();
        } else {
            Log.d(PreviousController.class.getSimpleName(), "Can not execute previous");
        }
    }
}
