/*
 * Runs HLSProxy against a loopback HTTP server that serves a master playlist, a media playlist and
 * segment bytes, then sends a request to the proxy's local port over a raw socket and reads the
 * reply. The first test checks the proxy's path through the playlists. It must go from the master
 * to its one variant, send the segments back to back after a 200 header, report each EXTINF title
 * to the listener and fetch the master only once. The second test checks that a request for
 * metadata gets an icy-metaint header under a Turkish default locale, and it restores the locale
 * afterwards.
 */
package com.obleno.openhls;

import android.app.Application;
import android.os.Looper;

import com.jalsalin.m3u8.data.TrackInfo;
import com.pridebex.jalsalin.player.LoopbackHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HLSProxyTest {

    @Test
    public void streamsTheSegmentsOfTheVariantThatTheMasterPlaylistNames() throws Exception {
        // The bytes are US-ASCII, so the body can be compared as text once the reply is decoded
        // the same way.
        final byte[] first = "first-segment-audio".getBytes(StandardCharsets.US_ASCII);
        final byte[] second = "second-segment-audio".getBytes(StandardCharsets.US_ASCII);
        try (LoopbackHttpServer server = new LoopbackHttpServer()) {
            server.serve("/live/master.m3u8", "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS=\"mp4a.40.2\"\nlow/media.m3u8\n");
            server.serve("/live/low/media.m3u8", "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:7\n"
                            + "#EXTINF:10.0,title=\"Song A\",artist=\"Artist A\"\nseg7.aac\n"
                            + "#EXTINF:10.0,title=\"Song B\",artist=\"Artist B\"\nseg8.aac\n");
            // Segment names resolve against the media playlist, under /live/low/.
            server.serve("/live/low/seg7.aac", "audio/aac", first);
            server.serve("/live/low/seg8.aac", "audio/aac", second);

            final HLSProxy proxy = new HLSProxy(server.url("/live/master.m3u8"));
            final List<String> titles = new ArrayList<>();
            proxy.setExtInfoListener((TrackInfo info) -> titles.add(info.title));
            proxy.setProtocol(HLSProxy.Protocol.HTTP);
            // start returns the proxy's local URL, and only its port is used for the socket.
            final URI local = URI.create(proxy.start());
            try (Socket client = new Socket("127.0.0.1", local.getPort())) {
                final OutputStream request = client.getOutputStream();
                request.write("GET /stream HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                request.flush();
                // Reading stops once the text ends with the last segment's bytes, so a connection
                // the proxy keeps open does not hold up the test.
                final String received = readUntil(client.getInputStream(), "second-segment-audio");

                assertTrue(received, received.startsWith("HTTP/1.1 200 OK"));
                assertTrue(received, received.contains("audio/aac"));
                // The headers end at the first CRLF CRLF, and the +4 skips it, leaving only the
                // two segments' bytes back to back.
                final String body = received.substring(received.indexOf("\r\n\r\n") + 4);
                assertEquals("first-segment-audiosecond-segment-audio", body);
            } finally {
                // Stopped in finally, so the proxy stops even when an assertion fails.
                proxy.stop();
            }
            // The main looper is idled before the titles are counted, so any listener calls queued
            // on it are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.requestCount("/live/master.m3u8"));
            assertEquals(2, titles.size());
            // The title reaches the listener unparsed, with its quotes and commas.
            assertEquals("title=\"Song A\",artist=\"Artist A\"", titles.get(0));
        }
    }

    @Test
    public void aPlayerAskingForIcyMetadataGetsItOnATurkishDevice() throws Exception {
        final Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try (LoopbackHttpServer server = new LoopbackHttpServer()) {
            server.serve("/live/master.m3u8", "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=64000\nlow/media.m3u8\n");
            server.serve("/live/low/media.m3u8", "application/vnd.apple.mpegurl",
                    "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:1\n#EXTINF:10.0,\nseg1.aac\n");
            server.serve("/live/low/seg1.aac", "audio/aac", "segment-audio".getBytes(StandardCharsets.US_ASCII));

            final HLSProxy proxy = new HLSProxy(server.url("/live/master.m3u8"));
            proxy.setProtocol(HLSProxy.Protocol.HTTP);
            final URI local = URI.create(proxy.start());
            try (Socket client = new Socket("127.0.0.1", local.getPort())) {
                // The header as the app's player sends it.
                client.getOutputStream().write("GET /stream HTTP/1.0\r\nIcy-MetaData: 1\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                final String received = readUntil(client.getInputStream(), "segment-audio");

                // The reply to the metadata request must carry an icy-metaint header.
                assertTrue(received, received.contains("icy-metaint: "));
            } finally {
                proxy.stop();
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static String readUntil(InputStream in, String end) throws Exception {
        // The whole buffer is decoded again on each pass, so an end marker split across two reads
        // is still found.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[512];
        // 90 seconds from now, checked only between reads, so a read that blocks is not cut short
        // by it.
        final long deadline = System.currentTimeMillis() + 90000;
        while (!new String(bytes.toByteArray(), StandardCharsets.US_ASCII).endsWith(end)
                && System.currentTimeMillis() < deadline) {
            final int read = in.read(buffer);
            if (read == -1) {
                // At end of stream the loop stops and whatever arrived is returned, for the
                // caller's assertions to report.
                break;
            }
            bytes.write(buffer, 0, read);
        }
        return new String(bytes.toByteArray(), StandardCharsets.US_ASCII);
    }
}
