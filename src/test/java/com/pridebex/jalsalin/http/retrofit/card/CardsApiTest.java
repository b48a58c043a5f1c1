package com.pridebex.jalsalin.http.retrofit.card;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.http.RadioBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The podcast cards the head units' talk menus read come from the cards host that the location
 * config names (radioEditUrl), through the application's own CardsApi.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsApiTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void podcastCardsComeFromTheConfiguredHost() {
        RadioBackend.use();
        // The user opens the app: its start sequence loads the location config.
        Screens.followNext(Screens.start(SplashActivity.class));
        final PodcastModel podcasts = IHRCPContext.instance().getHostAppIntegration().getPodcastModel();

        assertEquals(Arrays.asList("Comedy", "News"),
                     Stream.of(RadioBackend.await(podcasts.getPodcastCategories())).map(card -> card.getTitle().get()).toList());
        assertEquals(Arrays.asList("Laugh Track", "Morning Brief"),
                     Stream.of(RadioBackend.await(podcasts.getFeaturedPodcast())).map(card -> card.getTitle().get()).toList());
    }
}
