/*
 * Binds the media browser service, asks it for a root as the Android Auto package, and drives the
 * app's media session through a SessionHost client under that package. With a live station playing
 * from a loopback server, it checks that the client's pause and play change the player's state. It
 * also checks that skip-to-next moves to a station whose id is not 1001.
 */
package com.pridebex.jalsalin.mediasession;

import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.SessionHost;
import android.service.media.MediaBrowserService;

import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.player.LoopbackHttpServer;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerTestHost;
import com.jalsalin.mbs.RadioService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A car's media client drives the app's own media session (the one IhrMediaSessionManager makes and
 * the media browser service hands out): its play, pause and skip-to-next reach the player.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportControlsTest {

    /**
     * The Android Auto package name, passed both to onGetRoot and as the client's package.
     */
    private static final String ANDROID_AUTO = "com.google.android.projection.gearhead";

    @BeforeClass
    public static void startServer() {
        // LocalServer.start runs once for the class, before any test.
        LocalServer.start();
    }

    @Test
    public void playPauseAndSkipToNextReachThePlayer() throws Exception {
        try (LoopbackHttpServer server = new LoopbackHttpServer()) {
            server.serveLive("/stream/1001.aac", "audio/aacp", PlayerTestHost.icyStream("Artist - Song"),
                    "icy-metaint: " + PlayerTestHost.META_INT);
            final RadioService service = Robolectric.buildService(RadioService.class,
                    new Intent(MediaBrowserService.SERVICE_INTERFACE)).create().bind().get();
            // Asks for a root as a car's client would before it uses the session; 10_999 goes in
            // as the client uid, and no root hints are given.
            service.onGetRoot(ANDROID_AUTO, 10_999, null);
            final SessionHost client = new SessionHost(
                    (MediaSession) IhrMediaSessionManager.instance().getMediaSession().getMediaSession(), ANDROID_AUTO);
            // The app's start binds the player service.
            PlayerTestHost.waitFor("the app's start", () -> true);
            final PlayerManager player = PlayerManager.instance();

            player.setLiveStation(PlayerTestHost.liveStation(1001, "Rock 101", server.url("/stream/1001.aac")));
            player.play();
            PlayerTestHost.waitFor("playing", () -> player.getState().isPlaying());

            client.pause();
            PlayerTestHost.waitFor("paused by the client", () -> !player.getState().isPlaying());
            client.play();
            PlayerTestHost.waitFor("playing again", () -> player.getState().isPlaying());
            // Next on a live station scans on to a station the server recommends after it.
            PlayerTestHost.waitFor("scan available", () -> player.getState().hasScanAvailable());
            client.skipToNext();
            // Accepts any station id other than 1001, since this test does not fix which station
            // is recommended.
            PlayerTestHost.waitFor("the next station", () -> !player.getState().currentLiveStation().getId().equals("1001"));
            player.stop();
        }
    }
}
