/*
 * Serves a master playlist, a media playlist of two segments, and only the first of those segments
 * from a loopback server. It then plays the master URL through an HLSDecoratorPlayer wrapped
 * around an IHRPlayer. Play state events and each ICY metadata value go into one event list, while
 * quality reports pass through a ReportToHandler with the AddAppVersion filler into a report list.
 * The test waits for both playback and a report, stops, and checks the start event, the titles the
 * media playlist metadata manager holds, and the one report's type, stream type, error and app
 * version.
 */
package com.pridebex.jalsalin.media.service;

import android.app.Application;
import android.os.Looper;

import com.annimon.stream.Optional;
import com.obleno.openhls.OpenHLS;
import com.pridebex.jalsalin.api.connection.QosTracker;
import com.pridebex.jalsalin.media.newaacplayer.IHRPlayer;
import com.pridebex.jalsalin.player.LoopbackHttpServer;
import com.pridebex.jalsalin.player.media.PlayerListener;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.ReportToHandler;
import com.pridebex.jalsalin.streamingmonitor.fillers.AddAppVersion;
import com.pridebex.jalsalin.streamingmonitor.fillers.Filler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live HLS station as the live player plays it: the decorator puts the HLS proxy in front of the
 * Shoutcast player, the playlist titles reach the media playlist metadata, and a segment the
 * server fails becomes a stream quality report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HLSDecoratorPlayerTest {

    @Test
    public void playsTheProxiedStreamAndReportsAFailedSegment() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // OpenHLS is initialised with the application before anything plays.
        OpenHLS.init(app);
        try (LoopbackHttpServer server = new LoopbackHttpServer()) {
            // The master names its one variant by a relative URL, so lo/index.m3u8 must be
            // resolved against /hls/ to reach the media playlist.
            server.serve("/hls/master.m3u8", "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=48000\nlo/index.m3u8\n");
            // Each EXTINF line carries a title and artist after the duration; the second segment's
            // pair is the one the metadata manager is expected to hold.
            server.serve("/hls/lo/index.m3u8", "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:1\n"
                            + "#EXTINF:10,title=\"Song A\",artist=\"Artist A\",song_spot=\"M\"\nseg1.aac\n"
                            + "#EXTINF:10,title=\"Song B\",artist=\"Artist B\"\nseg2.aac\n");
            server.serve("/hls/lo/seg1.aac", "audio/aac", "audio of the first segment".getBytes(StandardCharsets.US_ASCII));
            // seg2.aac is missing: the server answers 404.

            final List<String> events = new ArrayList<>();
            final List<MusicStreamingReport> reports = new ArrayList<>();
            // Every report passes through the AddAppVersion filler before reports::add gets it,
            // and that filler is where the version value checked below comes from.
            final ReportToHandler onStatReport = new ReportToHandler(reports::add,
                    Collections.<Filler>singletonList(new AddAppVersion(app)));
            final IHRPlayer shoutcast = new IHRPlayer(new PlayerListener() {
                @Override public void onStateUpdate(boolean isPlaying) { events.add("playing=" + isPlaying); }
                @Override public void onPlayerError(Throwable throwable) { events.add("error " + throwable); }
                @Override public void onStopped() { events.add("stopped"); }
                @Override public void onStarted() { events.add("started"); }
            });
            // The callback does nothing, because this test reads the failure from the report list,
            // not from the tracker.
            final QosTracker qos = new QosTracker(() -> { });
            final HLSDecoratorPlayer player = new HLSDecoratorPlayer(shoutcast, onStatReport);
            player.setQosTracker(qos);
            // ICY metadata from the wrapped player lands in the same event list as the state
            // events.
            player.setMetaDataListener(metaData -> events.add("icy " + metaData));

            player.playAsync(server.url("/hls/master.m3u8"));
            final long deadline = System.currentTimeMillis() + 90000;
            // The wait needs both a report and a playing=true event; the 90 s deadline ends it if
            // either never comes.
            while ((reports.isEmpty() || !events.contains("playing=true")) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            player.stop();
            qos.stop();
            // One more idle lets main-thread calls posted by stop run before the asserts.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("started", events.get(0));
            assertTrue(events.toString(), events.contains("playing=true"));
            // The titles come from the playlist: the latest listed segment's.
            final Optional<MetaData> title = MediaPlaylistMetaDataManager.instance().getMetaData();
            assertEquals("Artist B", title.get().getArtistName());
            assertEquals("Song B", title.get().getSongTitle());
            // Exactly one report, so the single missing segment is reported once.
            assertEquals(1, reports.size());
            final String report = reports.get(0).toString();
            assertTrue(report, report.contains("type=chk"));
            assertTrue(report, report.contains("streamType=hls"));
            assertTrue(report, report.contains("errorName=404"));
            assertTrue(report, report.contains("version=" + app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), 0).versionName));
        }
    }
}
