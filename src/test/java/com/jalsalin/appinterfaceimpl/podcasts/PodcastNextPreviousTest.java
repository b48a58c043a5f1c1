package com.jalsalin.appinterfaceimpl.podcasts;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.await;

/**
 * Next and previous move through the current podcast's episodes in the backend's order and wrap
 * around at either end.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastNextPreviousTest {

    private final PodcastModel mPodcasts = ConnectApplication.instance().getPodcastModel();

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private void awaitEpisode(long episodeId) {
        await("episode " + episodeId, () -> mPodcasts.getCurrentEpisode()
                .map(episode -> episode.getEpisodeId() == episodeId).orElse(false));
    }

    @Test(timeout = 60000)
    public void nextAndPreviousWrapAroundTheShowsEpisodes() {
        mPodcasts.playPodcast(501);
        awaitEpisode(90001);

        mPodcasts.next();
        awaitEpisode(90002);

        mPodcasts.next();
        awaitEpisode(90001);

        mPodcasts.previous();
        awaitEpisode(90002);

        mPodcasts.previous();
        awaitEpisode(90001);
    }
}
