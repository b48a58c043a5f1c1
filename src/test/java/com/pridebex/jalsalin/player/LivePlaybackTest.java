/*
 * Plays a live ICY station through the bound player service and follows it through pause, resume,
 * a phone call and stop, while a local UDP socket on the statsd port collects the stream quality
 * reports. A LiveRadioObserver gathers the parsed titles and the stream URLs, and
 * PlayerTestHost.waitFor waits for each expected state. The loopback server's request count shows
 * the stream being opened again on resume. Reports arrive on a reader thread, so they go into a
 * synchronized list that reportFor searches under its lock.
 */
package com.pridebex.jalsalin.player;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {

    /** The stream quality reports go by UDP to port 5140 of the statsd host; with none set, this machine. */
    private static final int STATSD_PORT = 5140;

    @Test
    public void playsALiveStationAndPausesResumesAndStops() throws Exception {
        // The socket is bound before playback starts, so the first play report has a listener;
        // try-with-resources closes it at the end, which also ends the reader thread.
        try (LoopbackHttpServer server = new LoopbackHttpServer();
             DatagramSocket statsd = new DatagramSocket(STATSD_PORT, InetAddress.getByName("127.0.0.1"))) {
            final List<String> reports = Collections.synchronizedList(new ArrayList<>());
            // receive blocks, so reading runs on its own thread while the test waits on the
            // player.
            final Thread statsdReader = new Thread(() -> {
                final byte[] buffer = new byte[4096];
                // The buffer is reused for each packet; the String copies out only getLength bytes
                // before the next receive overwrites them.
                while (!statsd.isClosed()) {
                    final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        statsd.receive(packet);
                        reports.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            // As a daemon, the thread cannot keep the JVM running if the socket close does not
            // reach it.
            statsdReader.setDaemon(true);
            statsdReader.start();

            server.serveLive("/stream/wxyz.aac", "audio/aacp",
                    PlayerTestHost.icyStream("Artist One - text=\"Song One\" song_spot=\"M\"", "Artist Two - Song Two"),
                    "icy-metaint: " + PlayerTestHost.META_INT, "icy-br: 64");
            final PlayerManager player = PlayerTestHost.bindPlayerService();
            final List<MetaData> titles = new ArrayList<>();
            final List<String> urls = new ArrayList<>();
            player.liveRadioEvents().subscribe(new LiveRadioObserver() {
                @Override public void onStart() { }
                @Override public void onStop() { }
                @Override public void onLiveInfoChanged(LiveStation newLiveStation, LiveStation oldLiveStation) { }
                @Override public void onLiveRadioChanged() { }
                @Override public void onMetaDataChanged(MetaData metaData) { titles.add(metaData); }
                @Override public void onScanAvailableChanged() { }
                @Override public void onUrlChanged(String url) { urls.add(url); }
            });

            final LiveStation station = PlayerTestHost.liveStation(1234, "WXYZ", server.url("/stream/wxyz.aac"));
            player.setLiveStation(station);
            player.play();
            PlayerTestHost.waitFor("playing", () -> player.getState().isPlaying());
            // Titles can arrive after playback starts, so they get their own wait before the
            // asserts read them.
            PlayerTestHost.waitFor("two titles", () -> titles.size() >= 2);

            assertEquals(station.getId(), player.getState().currentLiveStation().getId());
            assertEquals("Artist One", titles.get(0).getArtistName());
            assertEquals("Song One", titles.get(0).getSongTitle());
            assertEquals("Song Two", titles.get(1).getSongTitle());
            // startsWith allows the player to add to the station URL, such as a query string.
            assertTrue(urls.toString(), urls.get(0).startsWith(server.url("/stream/wxyz.aac")));
            // Play is reported, filled with the app's and the station's values.
            // The app's own start may report its last station first: this play's report names 1234.
            PlayerTestHost.waitFor("the play report", () -> reportFor(reports, "1234") != null);
            // Looked up again, because waitFor's condition does not keep the report it found.
            final String report = reportFor(reports, "1234");
            assertTrue(report, report.contains("type=s"));
            assertTrue(report, report.contains("1234"));

            player.pause();
            PlayerTestHost.waitFor("paused", () -> !player.getState().isPlaying());
            player.play();
            PlayerTestHost.waitFor("resumed", () -> player.getState().isPlaying());
            // Resuming a live station opens its stream again.
            PlayerTestHost.waitFor("the stream reopened", () -> server.requestCount("/stream/wxyz.aac") >= 2);

            // A call pauses the station, and its end plays it again.
            phoneCallState(TelephonyManager.CALL_STATE_RINGING);
            // Ringing is expected to pause playback, and the return to idle to resume it.
            PlayerTestHost.waitFor("paused by the call", () -> !player.getState().isPlaying());
            phoneCallState(TelephonyManager.CALL_STATE_IDLE);
            PlayerTestHost.waitFor("resumed after the call", () -> player.getState().isPlaying());

            player.stop();
            PlayerTestHost.waitFor("stopped", () -> !player.getState().isPlaying());
            // After stop, playback is also no longer marked activated, not only not playing.
            assertFalse(player.getState().playbackState().playbackActivated());
        }
    }

    /** The phone's call state changes, and the system broadcasts it. */
    private static void phoneCallState(int state) {
        final Application app = RuntimeEnvironment.getApplication();
        // The shadow's call state is set before the broadcast, so receivers that read the state
        // see the new value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    private static String reportFor(List<String> reports, String stationId) {
        // Iterating a synchronized list needs its lock held, since the reader thread may add a
        // report at the same time.
        synchronized (reports) {
            for (String report : reports) {
                // Matches on "sid=" plus the id, so a report for another station is not taken; the
                // first match wins, and null means none has arrived yet.
                if (report.contains("sid=" + stationId)) {
                    return report;
                }
            }
        }
        return null;
    }
}
