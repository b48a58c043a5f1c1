/*
 * Describes which search categories a request asks for and turns that choice into query
 * parameters. Instances come from SearchCategoryOptionBuilder or, for one deprecated set, from the
 * positional constructor. The public constants cover single-category searches, and SearchApi uses
 * the package-private SEARCH_ALL_* sets. map() is the only output; it builds a fresh HashMap on
 * each call, so callers may change the result without affecting the option.
 */
package com.pridebex.jalsalin.search;

import com.annimon.stream.Stream;
import com.jalsalin.util.Literal;

import java.util.HashMap;

/**
 * Search category flags, sent as "true"/"false" query parameters.
 */
public class SearchCategoryOption {

    private static final String TRACK = "track";
    private static final String BUNDLE = "bundle";
    private static final String ARTIST = "artist";
    private static final String KEYWORD = "keyword";
    private static final String PLAYLIST = "playlist";
    private static final String PODCAST = "podcast";
    private static final String STATION = "station";
    private static final String TALKSHOW = "talkShow";
    private static final String TALKTHEME = "talkTheme";
    private static final String FEATUREDSTATION = "featuredStation";

    /**
     * Single-category presets: only the named flag is true, and every other key is sent as
     * "false".
     */
    public static final SearchCategoryOption SEARCH_TRACK = SearchCategoryOptionBuilder.Builder().enableTrack().build();

    public static final SearchCategoryOption SEARCH_ARTIST = SearchCategoryOptionBuilder.Builder().enableArtist().build();

    public static final SearchCategoryOption SEARCH_PODCAST = SearchCategoryOptionBuilder.Builder().enablePodcast().build();

    public static final SearchCategoryOption SEARCH_PLAYLIST = SearchCategoryOptionBuilder.Builder().enablePlaylist().build();

    public static final SearchCategoryOption SEARCH_LIVE_STATION = SearchCategoryOptionBuilder.Builder().enableLive().build();

    public static final SearchCategoryOption SEARCH_TALK_SHOW = SearchCategoryOptionBuilder.Builder().enableTalkShows().build();

    public static final SearchCategoryOption SEARCH_ALBUM = SearchCategoryOptionBuilder.Builder().enableBundle().build();

    /**
     * Combined presets used by SearchApi's fetch-all methods. Each builder chain lists exactly the
     * categories that come out as "true".
     */
    static final SearchCategoryOption SEARCH_ALL_DEFAULT = SearchCategoryOptionBuilder.Builder().enableTrack().enableArtist().enableLive().enableKeyword().enableBundle().enablePlaylist().enablePodcast().build();

    static final SearchCategoryOption SEARCH_ALL_TALK = SearchCategoryOptionBuilder.Builder().enableTrack().enableArtist().enableLive().enableKeyword().enablePlaylist().enableTalkShows().build();

    static final SearchCategoryOption SEARCH_ALL_WITHOUT_PLAYLIST = SearchCategoryOptionBuilder.Builder().enableTrack().enableArtist().enableLive().enableKeyword().enablePodcast().build();

    /**
     * Arguments follow constructor order, not field order: track, artist and station on; bundle
     * off; keyword and talk shows on; playlist off; featured station on; podcast off.
     */
    @Deprecated
    static final SearchCategoryOption SEARCH_ALL_PERFECT_FOR = new SearchCategoryOption(true, true, true, false, true, true, false, true, false);


    /**
     * Boxed flags default to false, and the constructor assigns them from primitives, so none can
     * be null and map never writes "null".
     */
    private Boolean mQueryBundle = false;
    private Boolean mQueryTalkTheme = false;
    private Boolean mQueryTrack = false;
    private Boolean mQueryArtist = false;
    private Boolean mQueryStation = false;
    private Boolean mQueryKeyword = false;
    private Boolean mQueryPodcast = false;
    private Boolean mQueryPlaylist = false;
    private Boolean mQueryTalkShows = false;
    private Boolean mQueryFeaturedStation = false;

    /**
     * Package-private, so outside code goes through the builder. The parameter order differs from
     * the field order, so any new caller must match it exactly.
     */
    SearchCategoryOption(final boolean queryTrack,
                         final boolean queryArtist,
                         final boolean queryStation,
                         final boolean queryBundle,
                         final boolean queryKeyword,
                         final boolean queryTalkShows,
                         final boolean queryPlaylist,
                         final boolean queryFeaturedStation,
                         final boolean queryPodcast) {
        mQueryTrack = queryTrack;
        mQueryBundle = queryBundle;
        mQueryArtist = queryArtist;
        mQueryStation = queryStation;
        mQueryKeyword = queryKeyword;
        mQueryPodcast = queryPodcast;
        mQueryPlaylist = queryPlaylist;
        mQueryTalkShows = queryTalkShows;
        mQueryFeaturedStation = queryFeaturedStation;
    }

    HashMap<String, String> map() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Keys are the fixed strings above, each paired with its flag, and String.valueOf turns
        // every Boolean into "true" or "false". Example: SEARCH_ARTIST.map() gives artist="true"
        // and track="false".
        Stream.of(Literal.<String, Boolean>map(TRACK, mQueryTrack)
                .put(BUNDLE, mQueryBundle)
                .put(ARTIST, mQueryArtist)
                .put(KEYWORD, mQueryKeyword)
                .put(STATION, mQueryStation)
                .put(PODCAST, mQueryPodcast)
                .put(PLAYLIST, mQueryPlaylist)
                .put(TALKSHOW, mQueryTalkShows)
                .put(TALKTHEME, mQueryTalkTheme)
                .put(FEATUREDSTATION, mQueryFeaturedStation)
                .map())
                .forEach(entry -> hashMap.put(entry.getKey(), String.valueOf(entry.getValue())));

        return hashMap;
    }
}
