/*
 * Exercises PodcastApi against the RadioBackend test backend, which is started once for the class.
 * Each call's result is awaited through RadioBackend.await before its values are compared. The
 * test reads the category names, a category's podcast ids, a podcast's episodes and one episode by
 * id. It then checks that following podcast 502 flips the flag that getPodcastById reports.
 */
package com.pridebex.jalsalin.podcast;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.http.RadioBackend;
import com.pridebex.jalsalin.podcast.data.Episode;
import com.pridebex.jalsalin.podcast.data.PodcastCategory;
import com.pridebex.jalsalin.podcast.data.PodcastItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Podcast categories, a category's podcasts, a podcast's episodes and following, through PodcastApi.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastApiTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void browsesPodcastsAndEpisodesAndFollowsOne() {
        // Requests are made as the backend's anonymous profile.
        final PodcastApi api = new PodcastApi(IHeartApplication.instance().retrofitApiFactory(),
                                              RadioBackend.anonymousProfile());

        final List<PodcastCategory> categories = RadioBackend.await(api.getAllCategories());
        assertEquals(Arrays.asList("Comedy", "News"), Stream.of(categories).map(PodcastCategory::getName).toList());
        // Category 8 is expected to hold exactly podcasts 502 and 503, in that order.
        assertEquals(Arrays.asList(502L, 503L),
                Stream.of(RadioBackend.await(api.getCategoryById(8)).getPodcasts()).map(PodcastItem::getId).toList());

        final List<Episode> episodes = RadioBackend.await(api.getPodcastEpisodes(501)).getEpisodes();
        assertEquals(Arrays.asList("Openers", "Closers"), Stream.of(episodes).map(Episode::getTitle).toList());
        // Only the first episode's duration is checked.
        assertEquals(1800, episodes.get(0).getDuration());
        assertEquals("Closers", RadioBackend.await(api.getEpisode(90002)).getTitle());

        // Reading false before following is what lets the later true read show that
        // followingPodcast changed the backend's state.
        assertFalse(RadioBackend.await(api.getPodcastById(502)).isFollowing());
        RadioBackend.await(api.followingPodcast(502));
        assertTrue(RadioBackend.await(api.getPodcastById(502)).isFollowing());
    }
}
