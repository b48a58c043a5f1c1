/*
 * Reads an HLS playlist line by line into either a master or a media playlist. Tag lines set
 * pending state: EXT-X-STREAM-INF stores a StreamInfo and EXTINF stores a TrackInfo. The next
 * non-tag line is taken as a URI and paired with whichever pending info is set, stream info first.
 * Target duration and media sequence are plain running values, and a later tag overwrites an
 * earlier one. Any malformed number or stray URI throws ParseException with the line and its
 * 1-based number.
 */
package com.jalsalin.m3u8;

import com.jalsalin.m3u8.data.MasterPlaylist;
import com.jalsalin.m3u8.data.MediaPlaylist;
import com.jalsalin.m3u8.data.Playlist;
import com.jalsalin.m3u8.data.PlaylistData;
import com.jalsalin.m3u8.data.StreamInfo;
import com.jalsalin.m3u8.data.TrackData;
import com.jalsalin.m3u8.data.TrackInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads an HLS playlist (RFC 8216). A playlist with EXT-X-STREAM-INF tags is a master playlist,
 * listing the media playlists by bandwidth; any other is a media playlist, listing its segments
 * with their EXTINF duration and title. Tags the callers do not read are skipped.
 */
public class PlaylistParser {

    static final String EXTM3U = "#EXTM3U";
    static final String EXT_X_STREAM_INF = "#EXT-X-STREAM-INF:";
    static final String EXT_X_TARGETDURATION = "#EXT-X-TARGETDURATION:";
    static final String EXT_X_MEDIA_SEQUENCE = "#EXT-X-MEDIA-SEQUENCE:";
    static final String EXTINF = "#EXTINF:";

    public Playlist parse(InputStream inputStream, Format format, Encoding encoding) throws IOException, ParseException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, encoding.charset()));

        List<PlaylistData> playlists = new ArrayList<>();
        List<TrackData> tracks = new ArrayList<>();
        int targetDuration = 0;
        int mediaSequence = 0;
        // Each pending info lasts only until the next URI line consumes it; a second tag of the
        // same kind before a URI replaces the first.
        StreamInfo pendingStreamInfo = null;
        TrackInfo pendingTrackInfo = null;

        int lineNumber = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            line = line.trim();
            // The first line must be exactly #EXTM3U after trimming and after removing a leading
            // byte order mark, otherwise parsing stops.
            if (lineNumber == 1) {
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                if (!line.equals(EXTM3U)) {
                    throw new ParseException(line, lineNumber, "playlist does not start with " + EXTM3U);
                }
                continue;
            }
            // Blank lines, including whitespace-only lines, which trim to empty, are skipped, and
            // do not clear pending info.
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith(EXT_X_STREAM_INF)) {
                Map<String, String> attributes =
                        new AttributeParser(line, lineNumber, line.substring(EXT_X_STREAM_INF.length())).parse();
                // The attributes are parsed into a map; a missing BANDWIDTH gives null, which
                // parseInt reports as "missing number".
                pendingStreamInfo = new StreamInfo(parseInt(attributes.get("BANDWIDTH"), line, lineNumber));
            } else if (line.startsWith(EXT_X_TARGETDURATION)) {
                targetDuration = parseInt(line.substring(EXT_X_TARGETDURATION.length()), line, lineNumber);
            } else if (line.startsWith(EXT_X_MEDIA_SEQUENCE)) {
                mediaSequence = parseInt(line.substring(EXT_X_MEDIA_SEQUENCE.length()), line, lineNumber);
            } else if (line.startsWith(EXTINF)) {
                pendingTrackInfo = parseTrackInfo(line, lineNumber);
            } else if (line.startsWith("#")) {
                // another tag or a comment
            } else if (pendingStreamInfo != null) {
                playlists.add(new PlaylistData(line, pendingStreamInfo));
                pendingStreamInfo = null;
            } else if (pendingTrackInfo != null) {
                tracks.add(new TrackData(line, pendingTrackInfo));
                pendingTrackInfo = null;
            } else {
                // A URI with no pending info is an error rather than being skipped.
                throw new ParseException(line, lineNumber, "URI without a preceding " + EXTINF + " or " + EXT_X_STREAM_INF);
            }
        }
        // Reached only when the stream has no lines at all; a stream holding just #EXTM3U passes
        // and yields an empty media playlist.
        if (lineNumber == 0) {
            throw new ParseException("", 0, "empty playlist");
        }

        // Any variant stream makes the result a master playlist, and tracks collected from the
        // same file are discarded.
        if (!playlists.isEmpty()) {
            return Playlist.of(new MasterPlaylist(playlists));
        }
        return Playlist.of(new MediaPlaylist(tracks, targetDuration, mediaSequence));
    }

    /**
     * #EXTINF:&lt;duration&gt;,[&lt;title&gt;]. The title is everything after the first comma.
     */
    private static TrackInfo parseTrackInfo(String line, int lineNumber) throws ParseException {
        String value = line.substring(EXTINF.length());
        // For example, "#EXTINF:10.5,Song, Live" gives duration text "10.5" and title "Song,
        // Live", because only the first comma splits.
        int comma = value.indexOf(',');
        // Without a comma, as in "#EXTINF:10", the whole value is the duration and the title is
        // empty.
        String durationText = comma < 0 ? value : value.substring(0, comma);
        String title = comma < 0 ? "" : value.substring(comma + 1);
        try {
            // Only the duration is trimmed; the title keeps any spaces after the comma.
            return new TrackInfo(Float.parseFloat(durationText.trim()), title);
        } catch (NumberFormatException e) {
            throw new ParseException(line, lineNumber, "invalid duration in " + EXTINF);
        }
    }

    private static int parseInt(String value, String line, int lineNumber) throws ParseException {
        if (value == null) {
            throw new ParseException(line, lineNumber, "missing number");
        }
        try {
            // Trimming allows spaces around the number, as in "#EXT-X-TARGETDURATION: 8"; a
            // decimal such as "8.5" fails with "invalid number".
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ParseException(line, lineNumber, "invalid number");
        }
    }
}
