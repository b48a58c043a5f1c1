/*
 * Maps media ID strings to integer route codes by parsing each ID as a Uri and matching its
 * authority and path segments against a fixed table of browse and play patterns. A second static
 * table records, per code, whether the route names a playable station or a browsable folder. Both
 * tables are filled once in the static initializer and only read afterwards, so every instance
 * shares them. match() is the single way into the pattern table; matchStationType() and
 * isPlayable() both call it and translate the code, while isPlayerAlertMediaId() is a plain
 * substring test.
 */
package com.jalsalin.mbs.domain;

import android.content.UriMatcher;
import android.net.Uri;

import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.jalsalin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The codes below are what match() returns; any ID that fits no pattern gives UriMatcher.NO_MATCH
 * (-1), which is none of them.
 */
public class MediaIdMatcher implements MediaIdConstants {
    public static final int CODE_ROOT = 1;
    public static final int CODE_FOR_YOU = 2;
    public static final int CODE_MY_STATIONS = 3;
    public static final int CODE_LOCAL = 4;
    public static final int CODE_GENRES = 5;

    public static final int CODE_GENRES_GENRE = 7;
    public static final int CODE_PODCASTS = 8;
    public static final int CODE_PODCAST_TOPICS = 9;

    public static final int CODE_LIVE_STATION = 11;
    public static final int CODE_ARTIST_STATION = 12;
    public static final int CODE_TRACK_STATION = 13;
    public static final int CODE_FEATURED_STATION = 14;
    public static final int CODE_FAVORITES_STATION = 15;
    public static final int CODE_TALK_SHOW_STATION = 16;
    public static final int CODE_TALK_THEME_STATION = 17;
    public static final int CODE_FAVORITES = 18;
    /**
     * Playability per route code: folder codes map to false, station codes to true. Codes absent
     * here, including NO_MATCH, are treated as not playable by isPlayable().
     */
    private static final Map<Integer, Boolean> sPlayable = new HashMap<>();
    /**
     * Pattern table built once below; a "*" segment matches any single path segment, so each route
     * accepts exactly as many segments as its pattern has. Patterns are registered under the
     * authority "mbs", and the Uri scheme plays no part in matching.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // CODE_FAVORITES is a folder and stays false even though CODE_FAVORITES_STATION, one of
        // its children, is playable.
        sPlayable.put(CODE_ROOT, false);
        sPlayable.put(CODE_FOR_YOU, false);
        sPlayable.put(CODE_MY_STATIONS, false);
        sPlayable.put(CODE_LOCAL, false);
        sPlayable.put(CODE_GENRES, false);
        sPlayable.put(CODE_GENRES_GENRE, false);
        sPlayable.put(CODE_PODCASTS, false);
        sPlayable.put(CODE_PODCAST_TOPICS, false);
        sPlayable.put(CODE_LIVE_STATION, true);
        sPlayable.put(CODE_ARTIST_STATION, true);
        sPlayable.put(CODE_TRACK_STATION, true);
        sPlayable.put(CODE_FEATURED_STATION, true);
        sPlayable.put(CODE_FAVORITES_STATION, true);
        sPlayable.put(CODE_TALK_SHOW_STATION, true);
        sPlayable.put(CODE_TALK_THEME_STATION, true);
        sPlayable.put(CODE_FAVORITES, false);

        // root
        sURIMatcher.addURI("mbs", "browse", CODE_ROOT);

        // my stations
        sURIMatcher.addURI("mbs", "browse/my_stations", CODE_MY_STATIONS);
        // Station routes under a folder end in a StationType value and then one ID segment, e.g.
        // authority mbs with path browse/my_stations/<LIVE value>/<id> gives CODE_LIVE_STATION
        // (11). The code depends only on the type segment, so the same station code comes back
        // from every folder.
        sURIMatcher.addURI("mbs",
                "browse/my_stations/" + StationType.LIVE.value + "/*",
                CODE_LIVE_STATION);
        sURIMatcher.addURI("mbs",
                "browse/my_stations/" + StationType.ARTIST.value + "/*",
                CODE_ARTIST_STATION);
        sURIMatcher.addURI("mbs",
                "browse/my_stations/" + StationType.TRACK.value + "/*",
                CODE_TRACK_STATION);
        sURIMatcher.addURI("mbs",
                "browse/my_stations/" + StationType.FEATURED.value + "/*",
                CODE_FEATURED_STATION);
        sURIMatcher.addURI("mbs",
                "browse/my_stations/" + StationType.FAVORITES.value + "/*",
                CODE_FAVORITES_STATION);
        sURIMatcher.addURI("mbs",
                "browse/my_stations/" + StationType.TALK_SHOW.value + "/*",
                CODE_TALK_SHOW_STATION);
        sURIMatcher.addURI("mbs",
                "browse/my_stations/" + StationType.TALK_THEME.value + "/*",
                CODE_TALK_THEME_STATION);

        // favorites
        sURIMatcher.addURI("mbs", "browse/favorites", CODE_FAVORITES);
        // Favorites repeats the full set of seven station types from my_stations and maps them to
        // the same codes.
        sURIMatcher.addURI("mbs",
                "browse/favorites/" + StationType.LIVE.value + "/*",
                CODE_LIVE_STATION);
        sURIMatcher.addURI("mbs",
                "browse/favorites/" + StationType.ARTIST.value + "/*",
                CODE_ARTIST_STATION);
        sURIMatcher.addURI("mbs",
                "browse/favorites/" + StationType.TRACK.value + "/*",
                CODE_TRACK_STATION);
        sURIMatcher.addURI("mbs",
                "browse/favorites/" + StationType.FEATURED.value + "/*",
                CODE_FEATURED_STATION);
        sURIMatcher.addURI("mbs",
                "browse/favorites/" + StationType.FAVORITES.value + "/*",
                CODE_FAVORITES_STATION);
        sURIMatcher.addURI("mbs",
                "browse/favorites/" + StationType.TALK_SHOW.value + "/*",
                CODE_TALK_SHOW_STATION);
        sURIMatcher.addURI("mbs",
                "browse/favorites/" + StationType.TALK_THEME.value + "/*",
                CODE_TALK_THEME_STATION);

        // for you
        sURIMatcher.addURI("mbs", "browse/for_you", CODE_FOR_YOU);
        // Only the live, artist, track and featured types are registered under for_you.
        sURIMatcher.addURI("mbs",
                "browse/for_you/" + StationType.LIVE.value + "/*",
                CODE_LIVE_STATION);
        sURIMatcher.addURI("mbs",
                "browse/for_you/" + StationType.ARTIST.value + "/*",
                CODE_ARTIST_STATION);
        sURIMatcher.addURI("mbs",
                "browse/for_you/" + StationType.TRACK.value + "/*",
                CODE_TRACK_STATION);
        sURIMatcher.addURI("mbs",
                "browse/for_you/" + StationType.FEATURED.value + "/*",
                CODE_FEATURED_STATION);

        // local
        sURIMatcher.addURI("mbs", "browse/local", CODE_LOCAL);
        sURIMatcher.addURI("mbs", "browse/local", CODE_LOCAL);
        // Local accepts live stations only.
        sURIMatcher.addURI("mbs",
                "browse/local/" + StationType.LIVE.value + "/*",
                CODE_LIVE_STATION);

        // genres
        sURIMatcher.addURI("mbs", "browse/genres", CODE_GENRES);
        // The genre name is a wildcard segment, so any genre ID matches; the station routes below
        // add two more segments after it, as in browse/genres/genre/<genre>/<type value>/<id>.
        sURIMatcher.addURI("mbs",
                "browse/genres/genre/*",
                CODE_GENRES_GENRE);
        sURIMatcher.addURI("mbs",
                "browse/genres/genre/*/" + StationType.LIVE.value + "/*",
                CODE_LIVE_STATION);
        sURIMatcher.addURI("mbs",
                "browse/genres/genre/*/" + StationType.ARTIST.value + "/*",
                CODE_ARTIST_STATION);
        sURIMatcher.addURI("mbs",
                "browse/genres/genre/*/" + StationType.TRACK.value + "/*",
                CODE_TRACK_STATION);
        sURIMatcher.addURI("mbs",
                "browse/genres/genre/*/" + StationType.FEATURED.value + "/*",
                CODE_FEATURED_STATION);

        // podcasts
        sURIMatcher.addURI("mbs", "browse/podcast", CODE_PODCASTS);
        // Podcast topics mirror genres, but their child stations are only the talk show and talk
        // theme types.
        sURIMatcher.addURI("mbs",
                "browse/podcast/genre/*",
                CODE_PODCAST_TOPICS);
        sURIMatcher.addURI("mbs",
                "browse/podcast/genre/*/" + StationType.TALK_SHOW.value + "/*",
                CODE_TALK_SHOW_STATION);
        sURIMatcher.addURI("mbs",
                "browse/podcast/genre/*/" + StationType.TALK_THEME.value + "/*",
                CODE_TALK_THEME_STATION);

        // play
        sURIMatcher.addURI("mbs",
                "play/" + StationType.LIVE.value + "/*",
                CODE_LIVE_STATION);
        // Play routes, this one and the live route just above, have no browse prefix: play/<type
        // value>/<id> maps straight to a station code and covers all seven types.
        sURIMatcher.addURI("mbs",
                "play/" + StationType.ARTIST.value + "/*",
                CODE_ARTIST_STATION);
        sURIMatcher.addURI("mbs",
                "play/" + StationType.TRACK.value + "/*",
                CODE_TRACK_STATION);
        sURIMatcher.addURI("mbs",
                "play/" + StationType.FEATURED.value + "/*",
                CODE_FEATURED_STATION);
        sURIMatcher.addURI("mbs",
                "play/" + StationType.FAVORITES.value + "/*",
                CODE_FAVORITES_STATION);
        sURIMatcher.addURI("mbs",
                "play/" + StationType.TALK_SHOW.value + "/*",
                CODE_TALK_SHOW_STATION);
        sURIMatcher.addURI("mbs",
                "play/" + StationType.TALK_THEME.value + "/*",
                CODE_TALK_THEME_STATION);
    }

    @Inject
    public MediaIdMatcher() {
        // no args constructor
    }

    /**
     * @param mediaId parse path based on media ID
     * @return the matched code
     */
    public int match(String mediaId) {
        // Uri.parse does not validate its input, so an ID of unexpected shape normally just yields
        // NO_MATCH; empty and null checks are left to callers such as isPlayable().
        return sURIMatcher.match(Uri.parse(mediaId));
    }

    /**
     * Translates the matched code back to the StationType whose value formed the type segment;
     * folder codes and NO_MATCH give null, so callers must handle a null result.
     */
    public StationType matchStationType(String mediaId) {
        switch (match(mediaId)) {
            case CODE_LIVE_STATION:
                return StationType.LIVE;
            case CODE_ARTIST_STATION:
                return StationType.ARTIST;
            case CODE_TRACK_STATION:
                return StationType.TRACK;
            case CODE_FEATURED_STATION:
                return StationType.FEATURED;
            case CODE_FAVORITES_STATION:
                return StationType.FAVORITES;
            case CODE_TALK_SHOW_STATION:
                return StationType.TALK_SHOW;
            case CODE_TALK_THEME_STATION:
                return StationType.TALK_THEME;
            default:
                return null;
        }
    }

    /**
     * Looks for the text player_alert anywhere in the ID without parsing it or consulting the
     * route table, so the ID need not match any pattern. IDs that StringUtils.isEmpty reports as
     * empty give false.
     */
    public boolean isPlayerAlertMediaId(String mediaId) {
        if (StringUtils.isEmpty(mediaId)) {
            return false;
        }

        return mediaId.contains("player_alert");
    }


    /**
     * True only when the ID matches a route whose code is marked playable, e.g. a play/<LIVE
     * value>/<id> path gives code 11 and true, while browse/genres gives 5 and false.
     */
    public boolean isPlayable(String mediaId) {
        if (StringUtils.isEmpty(mediaId)) {
            return false;
        }

        final int code = match(mediaId);
        final Boolean playable = sPlayable.get(code);

        // get() returns null for codes missing from the map, NO_MATCH among them; unboxing that
        // null directly would throw, hence the explicit default of false.
        return playable == null ? false : playable;
    }
}
