/*
 * Checks that MediaIdMatcher maps browse ids to list codes and play ids to station types, and that
 * malformed, empty or null ids match nothing. The ids are built from the base browse, play and
 * alert URIs in MediaIdConstants plus path segments, so the tests fix the path shapes that the
 * matcher accepts.
 */
package com.jalsalin.mbs.domain;

import android.app.Application;

import com.pridebex.jalsalin.appinterface.domain.StationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The media ids the service hands out must route back: lists to their views, stations to play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaIdMatcherTest {

    private final MediaIdMatcher mMatcher = new MediaIdMatcher();

    private static String browse(String path) {
        return MediaIdConstants.BASE_BROWSE_URI + "/" + path;
    }

    @Test
    public void browseIdsMatchTheirListsAndAreNotPlayable() {
        // The bare base URI, with no segment after it, is the root.
        assertEquals(MediaIdMatcher.CODE_ROOT, mMatcher.match(MediaIdConstants.BASE_BROWSE_URI.toString()));
        assertEquals(MediaIdMatcher.CODE_MY_STATIONS, mMatcher.match(browse("my_stations")));
        assertEquals(MediaIdMatcher.CODE_LOCAL, mMatcher.match(browse("local")));
        assertEquals(MediaIdMatcher.CODE_GENRES_GENRE, mMatcher.match(browse("genres/genre/12")));
        // podcast/genre/3 maps to the podcast topics code, not to a genre code.
        assertEquals(MediaIdMatcher.CODE_PODCAST_TOPICS, mMatcher.match(browse("podcast/genre/3")));
        // A genre id that ends in a number is still a list, not a station.
        assertFalse(mMatcher.isPlayable(browse("genres/genre/12")));
        // Browse lists have no station type, so the type is null.
        assertNull(mMatcher.matchStationType(browse("favorites")));
    }

    @Test
    public void stationIdsGiveTheirTypeUnderEveryParent() {
        // A play id has the shape: base play URI, then the type value, then the seed id.
        final String play = MediaIdConstants.BASE_PLAY_URI + "/" + StationType.TALK_SHOW.value + "/77";
        assertTrue(mMatcher.isPlayable(play));
        assertEquals(StationType.TALK_SHOW, mMatcher.matchStationType(play));
        // A type and a seed added under a browse list path still give the station type.
        assertEquals(StationType.ARTIST, mMatcher.matchStationType(browse("genres/genre/12/artist/5")));
        assertEquals(StationType.LIVE, mMatcher.matchStationType(browse("local/live/1234")));
    }

    @Test
    public void unknownShapesMatchNothing() {
        // for_you lists no talk stations, and a station id has exactly one segment
        assertEquals(-1, mMatcher.match(browse("for_you/talkshow/1")));
        assertEquals(-1, mMatcher.match(MediaIdConstants.BASE_PLAY_URI + "/live/1/2"));
        // An empty id and a null id are both rejected without throwing.
        assertFalse(mMatcher.isPlayable(""));
        assertFalse(mMatcher.isPlayerAlertMediaId(null));
        assertTrue(mMatcher.isPlayerAlertMediaId(MediaIdConstants.BASE_PLAYER_ALERT_URI + "/my_stations_empty"));
    }
}
