package com.pridebex.jalsalin.player;

import android.os.Looper;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.jalsalin.appinterfaceimpl.AppInterfaceTesting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A podcast played as the app plays it: the podcast and its episodes from the local server, the
 * episode's stream from the server's stream service, the player's MediaPlayer (Robolectric's, which
 * plays any source as 30 minutes of audio) moving on with the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastPlaybackTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void playsAPodcastEpisodeAndItsPositionAdvances() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1800000, 0));
        final ConnectApplication app = ConnectApplication.instance();
        PlayerTestHost.waitFor("the app's start", () -> true);
        AppInterfaceTesting.signUp("listener@example.com");

        app.getPodcastModel().playPodcast(501);
        final PlayerManager player = PlayerManager.instance();
        PlayerTestHost.waitFor("playing", () -> player.getState().isPlaying());

        assertTrue(player.getState().currentEpisode().isPresent());
        final long start = player.getDurationState().currentTrackTimes().position().msec();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        final long later = player.getDurationState().currentTrackTimes().position().msec();
        assertTrue(start + " -> " + later, later >= start + 4000);
    }
}
