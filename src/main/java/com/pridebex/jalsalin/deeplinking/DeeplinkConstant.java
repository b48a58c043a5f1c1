/*
 * Holds the path and host words that deep-link URLs are checked against. DeeplinkMetaData accepts
 * only play, push, goto and listen as commands, and only live, custom and sherpa as types. The
 * other words are only defined here.
 */
package com.pridebex.jalsalin.deeplinking;

/**
 * Include the star strings, like command, type etc from deeplink url
 *
 */
public interface DeeplinkConstant {
    static final String CUSTOM = "custom";
    static final String ORIGINAL = "original";
    static final String PLAY = "play";
    static final String LISTEN = "listen";
    static final String PUSH= "push";
    static final String GOTO= "goto";
    static final String LIVE = "live";
    /**
     * custom_radio is a different string from custom. Only custom counts as a type in
     * DeeplinkMetaData.
     */
    static final String CUSTOM_RADIO = "custom_radio";
    static final String PREMIUM = "premium";
    static final String PLUS = "plus";
    static final String RADIO = "radio";
    static final String TALK = "talk";
    static final String USER = "user";
    static final String CATEGORY = "category";
    static final String TALK_TO_LIVE = "talk-to-live";
    static final String CITY = "city";
    static final String GENRE = "genre";
    static final String TRACK = "track";
    static final String ALARM = "alarm";
    /**
     * The constant name differs from its value: the URL word is sherpa. The similar word
     * perfect-for lives in SEARCH_ALL_PERFECT_FOR.
     */
    static final String PERFECT_FOR = "sherpa";
    static final String ARTIST = "artist";
    static final String EPISODE = "episode";
    static final String SHOW = "show";
    static final String THEME = "theme";
    static final String PODCAST = "podcast";
    static final String PLAYED_FROM = "played_from";
    static final String FAVORITES = "favorites";
    static final String SAVE = "save";
    static final String INTRO99 = "intro99";
    static final String SEARCH_ALL_PERFECT_FOR = "perfect-for";
    static final String UPGRADE = "upgrade";
    static final String MY_PODCASTS = "mypodcasts";
    static final String PLAYLIST = "playlist";
    static final String CREATESTATION = "createstation";
    static final int PEFECT_FOR_INDEX = 1;
}
