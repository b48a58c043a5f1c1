package com.jalsalin.appinterfaceimpl.podcasts;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connect.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * A podcast started through the play provider moves to the next and the previous episode of its
 * show, wrapping around at either end of the episode list.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastNextPreviousTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static long current(PodcastModel podcasts) {
        return podcasts.getCurrentEpisode().map(Episode::getEpisodeId).orElse(-1L);
    }

    private static long moveTo(PodcastModel podcasts, Runnable move, long from) {
        move.run();
        await("another episode", () -> current(podcasts) != from && current(podcasts) != -1L);
        return current(podcasts);
    }

    @Test
    public void nextAndPreviousWrapAroundTheShowsEpisodes() {
        final ConnectApplication app = ConnectApplication.instance();
        final PodcastModel podcasts = app.getPodcastModel();
        await("the app's start", () -> true);

        // "Laugh Track" has two episodes; a show that is not followed starts at the first one.
        app.getPlayProvider().playPodcastById(501);
        await("the podcast in the player", () -> podcasts.isPodcastInPlayer() && current(podcasts) != -1L);
        final long first = current(podcasts);

        final long second = moveTo(podcasts, podcasts::next, first);
        assertNotEquals(first, second);
        // Next from the last episode wraps to the first, previous from the first to the last.
        assertEquals(first, moveTo(podcasts, podcasts::next, second));
        assertEquals(second, moveTo(podcasts, podcasts::previous, first));
        assertEquals(first, moveTo(podcasts, podcasts::previous, second));
    }
}
