/*
 * Builds display metadata by hand and maps it through the two-line and three-line layouts, then
 * checks each line's text. Each test covers one combination of station type and fields. @Config
 * makes Robolectric use the plain Application instead of the manifest's, so the program's own
 * application is not created and no server is needed.
 */
package com.jalsalin.appinterfaceimpl.player.meta.v2;

import android.app.Application;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LineType2Lines;
import com.jalsalin.appinterfaceimpl.player.meta.v2.types.LineType3Lines1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The line layouts the head units show for the metadata of the current station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayMetadataLinesTest {

    /**
     * Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException when
     * it reads keyValues[i + 1]. For example ("a", "1", "b") reaches i = 2 and reads index 3.
     */
    private static DisplayMetadata metadata(String... keyValues) {
        final BaseDisplayMetadataImpl.Builder builder = new BaseDisplayMetadataImpl.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.set(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    @Test
    public void liveSongShowsTitleThenArtistAndStation() {
        final DisplayMetadata lines = new LineType2Lines().map(metadata(
                "station_type", "live", "station_name", "KISS", "station_description", "Hits",
                "artist_name", "Adele", "track_title", "Hello", "live_song_spot", "M"));
        assertEquals("Hello", lines.get("line_1"));
        assertEquals("Adele | KISS", lines.get("line_2"));
    }

    @Test
    public void liveWithoutArtistShowsStationAndDescription() {
        // With no artist or title keys, the layout falls back to the station name and its
        // description.
        final DisplayMetadata lines = new LineType2Lines().map(metadata(
                "station_type", "live", "station_name", "KISS", "station_description", "Hits"));
        assertEquals("KISS", lines.get("line_1"));
        assertEquals("Hits", lines.get("line_2"));
    }

    @Test
    public void liveSpotThatIsNoSongShowsDescriptionOnThreeLines() {
        // Compared with the first test, the spot value here is "T". The artist and title are
        // present but do not appear on any line.
        final DisplayMetadata lines = new LineType3Lines1().map(metadata(
                "station_type", "live", "station_name", "KISS", "station_description", "Hits",
                "artist_name", "Sponsor", "track_title", "Ad", "live_song_spot", "T"));
        assertEquals("KISS", lines.get("line_1"));
        assertEquals("Hits", lines.get("line_2"));
        // An empty line is expected as an empty string, not null.
        assertEquals("", lines.get("line_3"));
    }

    @Test
    public void customSweeperDropsTheArtist() {
        // An artist station with no sweeper flag follows the same "artist | station" rule as a
        // live song.
        final DisplayMetadata song = metadata("station_type", "artist", "station_name", "Adele Radio",
                "artist_name", "Adele", "track_title", "Hello");
        assertEquals("Adele | Adele Radio", new LineType2Lines().map(song).get("line_2"));

        final DisplayMetadata sweeper = metadata("station_type", "artist", "station_name", "Adele Radio",
                "artist_name", "Adele", "track_title", "Sweeper", "is_sweeper_playing", "true");
        assertEquals("Sweeper", new LineType2Lines().map(sweeper).get("line_1"));
        assertEquals("Adele Radio", new LineType2Lines().map(sweeper).get("line_2"));
    }

    @Test
    public void talkThemeStationNamesShowAndStation() {
        final DisplayMetadata lines = new LineType2Lines().map(metadata(
                "station_type", "talktheme", "station_name", "Comedy", "talk_theme_seed", "12",
                "talk_show_name", "Morning Show", "track_title", "Episode 1"));
        assertEquals("Episode 1", lines.get("line_1"));
        assertEquals("Morning Show | Comedy", lines.get("line_2"));
    }
}
