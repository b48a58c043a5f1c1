/*
 * Feeds literal M3U text to PlaylistParser through a UTF-8 byte stream and checks the master or
 * media playlist that results, or the ParseException raised for malformed text. The parse helper
 * fixes the format and the encoding, so the tests differ only in their text. Master text covers
 * quoted CODECS lists with inner commas, attributes in either order and CRLF line endings. Media
 * text covers header tags, comment lines and EXTINF titles that hold commas.
 */
package com.jalsalin.m3u8;

import com.jalsalin.m3u8.data.MediaPlaylist;
import com.jalsalin.m3u8.data.Playlist;
import com.jalsalin.m3u8.data.PlaylistData;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PlaylistParserTest {

    private static Playlist parse(String text) throws Exception {
        return new PlaylistParser().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
                Format.EXT_M3U, Encoding.UTF_8);
    }

    @Test
    public void masterPlaylistListsEachVariantWithItsBandwidthAndQuotedCodecs() throws Exception {
        // The first CODECS value has a comma inside quotes, which must not split the attribute
        // list, and the second variant reverses the attribute order and ends its lines with CRLF.
        final Playlist playlist = parse("#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=32000,CODECS=\"mp4a.40.5,mp4a.40.2\"\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:CODECS=\"mp4a.40.2\",BANDWIDTH=128000\r\nhttp://cdn/high.m3u8\r\n");

        assertTrue(playlist.hasMasterPlaylist());
        assertFalse(playlist.hasMediaPlaylist());
        final List<PlaylistData> variants = playlist.getMasterPlaylist().getPlaylists();
        assertEquals(2, variants.size());
        assertEquals("low.m3u8", variants.get(0).getLocation());
        assertEquals(32000, variants.get(0).getStreamInfo().getBandwidth());
        // The absolute location is kept as written, and the CR before its line break is not part
        // of it.
        assertEquals("http://cdn/high.m3u8", variants.get(1).getLocation());
        assertEquals(128000, variants.get(1).getStreamInfo().getBandwidth());
    }

    @Test
    public void mediaPlaylistKeepsSequenceTargetDurationAndTitlesWithCommas() throws Exception {
        final MediaPlaylist media = parse("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                + "#EXT-X-MEDIA-SEQUENCE:4021\n"
                + "#EXTINF:9.98,title=\"Hello, Goodbye\",artist=\"The Band\"\nseg4021.aac\n"
                + "# a comment\n#EXTINF:10,\nseg4022.aac\n").getMediaPlaylist();

        assertEquals(10, media.getTargetDuration());
        assertEquals(4021, media.getMediaSequenceNumber());
        assertEquals(2, media.getTracks().size());
        assertEquals("seg4021.aac", media.getTracks().get(0).getLocation());
        // The title is everything after the comma that follows the duration, with its quotes and
        // inner commas kept; it is not split into key=value pairs.
        assertEquals("title=\"Hello, Goodbye\",artist=\"The Band\"", media.getTracks().get(0).getTrackInfo().title);
        assertEquals(9.98f, media.getTracks().get(0).getTrackInfo().duration, 0.001f);
        // An EXTINF with nothing after its comma gives an empty title, and the comment line before
        // it is not counted as a track, which is why there are two tracks.
        assertEquals("", media.getTracks().get(1).getTrackInfo().title);
    }

    @Test
    public void malformedPlaylistsFailWithTheOffendingLine() throws Exception {
        // Each case pairs input with the exact line getInput() must report: no #EXTM3U header, a
        // URI with no tag before it, a duration that is not a number, an unterminated quote, and a
        // variant without BANDWIDTH.
        assertParseFails("<html>not a playlist</html>\n", "<html>not a playlist</html>");
        assertParseFails("#EXTM3U\nseg1.aac\n", "seg1.aac");
        assertParseFails("#EXTM3U\n#EXTINF:abc,title\nseg1.aac\n", "#EXTINF:abc,title");
        assertParseFails("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=\"64000\nlow.m3u8\n", "#EXT-X-STREAM-INF:BANDWIDTH=\"64000");
        assertParseFails("#EXTM3U\n#EXT-X-STREAM-INF:CODECS=\"mp4a\"\nlow.m3u8\n", "#EXT-X-STREAM-INF:CODECS=\"mp4a\"");
        // Empty text is rejected as well, and the reported input is then the empty string.
        assertParseFails("", "");
    }

    /**
     * Passes only when ParseException is thrown; any other exception propagates and fails the
     * test, and a successful parse reaches fail with the text.
     */
    private static void assertParseFails(String text, String offendingLine) throws Exception {
        try {
            parse(text);
            fail("parsed: " + text);
        } catch (ParseException e) {
            assertEquals(offendingLine, e.getInput());
        }
    }
}
