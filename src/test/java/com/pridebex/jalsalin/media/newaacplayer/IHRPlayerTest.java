/*
 * Builds an ICY stream in memory, serves it from a loopback HTTP server with a 16-byte metadata
 * interval, and plays it with IHRPlayer until the player reports that it has stopped. The listener
 * records state events as strings and the metadata listener collects each parsed title. From these
 * the test checks the order of the events, the two titles with their artist, song and artist id,
 * and that the stream's end reached the QoS tracker as a bad connection.
 */
package com.pridebex.jalsalin.media.newaacplayer;

import android.app.Application;
import android.os.Looper;

import com.pridebex.jalsalin.player.LoopbackHttpServer;
import com.pridebex.jalsalin.api.connection.QosTracker;
import com.pridebex.jalsalin.player.media.PlayerListener;
import com.pridebex.jalsalin.player.metadata.MetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live (Shoutcast) player: it plays the stream URL and hands the stream's ICY titles, parsed,
 * to its metadata listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IHRPlayerTest {

    /**
     * Sent as the icy-metaint header; to match it, the body must put a metadata length byte after
     * every 16 audio bytes.
     */
    private static final int META_INT = 16;

    @Test
    public void playsAnIcyStreamAndReportsItsTitles() throws Exception {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Each run of 16 bytes is the audio between two metadata blocks, filled with zeros.
        body.write(new byte[META_INT]);
        writeMetadata(body, "StreamTitle='Artist One - text=\"Song One\" song_spot=\"M\" TAID=\"42\"';");
        body.write(new byte[META_INT]);
        // A length byte of 0 is an empty metadata block, so no title is reported here and two
        // titles come out in all.
        body.write(0);
        body.write(new byte[META_INT]);
        writeMetadata(body, "StreamTitle='Artist Two - Song Two';");
        // Fewer than 16 bytes, so the stream ends before another metadata block is due.
        body.write(new byte[8]);

        try (LoopbackHttpServer server = new LoopbackHttpServer()) {
            server.serve("/stream", "audio/aacp", body.toByteArray(), "icy-metaint: " + META_INT, "icy-br: 64");
            final List<String> events = new ArrayList<>();
            final List<MetaData> titles = new ArrayList<>();
            final IHRPlayer player = new IHRPlayer(new PlayerListener() {
                @Override public void onStateUpdate(boolean isPlaying) { events.add("playing=" + isPlaying); }
                @Override public void onPlayerError(Throwable throwable) { events.add("error " + throwable); }
                @Override public void onStopped() { events.add("stopped"); }
                @Override public void onStarted() { events.add("started"); }
            });
            player.setMetaDataListener(titles::add);
            // As the live player does: the stream's reads report to a QoS tracker, which calls the
            // end of a live stream a bad connection.
            final AtomicBoolean badQos = new AtomicBoolean();
            final QosTracker qos = new QosTracker(() -> badQos.set(true));
            player.setQosTracker(qos);

            player.playAsync(server.url("/stream"));
            final long deadline = System.currentTimeMillis() + 90000;
            // The 90 s deadline ends the loop if "stopped" never comes; idling the main looper on
            // each pass runs the listener calls posted there.
            while (!events.contains("stopped") && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // Stops the tracker before the asserts read its flag.
            qos.stop();
            assertEquals("started", events.get(0));
            assertTrue(events.toString(), events.contains("playing=true"));
            assertEquals("stopped", events.get(events.size() - 1));
            assertEquals(2, titles.size());
            assertEquals("Artist One", titles.get(0).getArtistName());
            assertEquals("Song One", titles.get(0).getSongTitle());
            // The TAID="42" inside the first title gives the artist id.
            assertEquals(42, titles.get(0).getArtistId());
            assertEquals("Artist Two", titles.get(1).getArtistName());
            assertEquals("Song Two", titles.get(1).getSongTitle());
            assertTrue(badQos.get());
        }
    }

    /** One ICY metadata block: its length in 16-byte units, then the text padded with zeros. */
    private static void writeMetadata(ByteArrayOutputStream out, String text) {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Rounds up to whole 16-byte units: "StreamTitle='Artist Two - Song Two';" is 36 bytes, so
        // blocks is (36 + 15) / 16 = 3 and 12 zeros pad it to 48.
        final int blocks = (bytes.length + 15) / 16;
        // The single length byte limits a block to 255 units, or 4080 bytes, which both titles
        // stay well under.
        out.write(blocks);
        out.write(bytes, 0, bytes.length);
        out.write(new byte[blocks * 16 - bytes.length], 0, blocks * 16 - bytes.length);
    }
}
