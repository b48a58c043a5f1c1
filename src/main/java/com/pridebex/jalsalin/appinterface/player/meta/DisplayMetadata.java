/*
 * Defines a read-only view of what the player shows, read through get with one of the string KEY_
 * constants. It also offers predicates that classify the current station or spot. The LINE_TYPE_
 * constants are distinct int codes for text-line layouts.
 */
package com.pridebex.jalsalin.appinterface.player.meta;

public interface DisplayMetadata {
    String KEY_STATION_TYPE = "station_type";
    String KEY_STATION_SEED_ID = "station_seed_id";
    String KEY_STATION_NAME = "station_name";
    String KEY_STATION_DESCRIPTION = "station_description";
    String KEY_ARTIST_ID = "artist_id";
    String KEY_ARTIST_NAME = "artist_name";
    String KEY_TALK_SHOW_ID = "talk_show_id";
    String KEY_TALK_SHOW_NAME = "talk_show_name";
    String KEY_TALK_THEME_SEED = "talk_theme_seed";
    String KEY_TRACK_ID = "track_id";
    String KEY_TRACK_TITLE = "track_title";
    String KEY_LIVE_SONG_SPOT = "live_song_spot";

    String KEY_LINE_1 = "line_1";
    String KEY_LINE_2 = "line_2";
    String KEY_LINE_3 = "line_3";

    String KEY_IS_SWEEPER_PLAYING = "is_sweeper_playing";

    /**
     * The codes are distinct but do not follow name order: the third three-line variant is 5,
     * after LINE_TYPE_NO_LINES at 4. Compare against the constants, not against a numeric range.
     */
    int LINE_TYPE_3_LINES_1 = 1;
    int LINE_TYPE_3_LINES_2 = 2;
    int LINE_TYPE_2_LINES = 3;
    int LINE_TYPE_NO_LINES = 4;
    int LINE_TYPE_3_LINES_3 = 5;


    /**
     * Gathers the display keys into one array so they can be iterated. KEY_IS_SWEEPER_PLAYING is
     * not in it, so a loop over KEYS never visits that key.
     */
    String[] KEYS = {
            KEY_STATION_TYPE,
            KEY_STATION_SEED_ID,
            KEY_STATION_NAME,
            KEY_STATION_DESCRIPTION,

            KEY_ARTIST_ID,
            KEY_ARTIST_NAME,

            KEY_TALK_SHOW_ID,
            KEY_TALK_SHOW_NAME,
            KEY_TALK_THEME_SEED,

            KEY_TRACK_ID,
            KEY_TRACK_TITLE,
            KEY_LIVE_SONG_SPOT,

            KEY_LINE_1,
            KEY_LINE_2,
            KEY_LINE_3
    };

    /**
     * The key should be one of the KEY_ constants declared above.
     */
    String get(String key);

    boolean isProbableLiveSongSpot();

    boolean isTalkStation();

    boolean isLiveStation();

    boolean isTalkThemeStation();

    boolean isCustomStation();
}
