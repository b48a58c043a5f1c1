/*
 * Groups the enums and key strings passed to the analytics interfaces. As members of an interface,
 * every enum here is implicitly static, and both String constants are implicitly public static
 * final. AdStateInterface takes PlayedFrom, AdEndType and Quartile, and Analytics.getAuthContext
 * returns an AuthContext. Reordering constants in any enum changes their ordinal() values and the
 * order values() returns, so code that stores or compares ordinals would shift.
 */
package com.pridebex.jalsalin.analytics;

public interface AnalyticsConstants {
    /**
     * The same three kinds of station, custom, live and talk, that Alarm records in its station
     * type string.
     */
    enum StreamType{
        CUSTOM,
        LIVE,
        TALK
    }

    enum StreamControlType{
        IN_APP,
        LOCK_SCREEN,
        NOTIFICATION,
        PLAYER,
        WIDGET
    }

    /**
     * Reasons a stream stopped; OTHER covers any end not listed.
     */
    enum StreamEndType{
        SCAN,
        STOP,
        PAUSE,
        SNOOZE,
        ALARM,
        SLEEP_TIMER,
        CLOSE_APP,
        NEW_STREAM,
        LOGOUT,
        NOISY_MUSIC,
        STATION_DELETED,
        EXPLICIT_CONTENT,
        FORCE_QUIT,
        CRASH,
        OTHER
    }

    enum ConnectionStatusType{
        ATTEMPT,
        FAILED,
        SUCCESS
    }

    /**
     * Kinds of external device; AUTO here is a separate constant from AudioOutputDeviceType.AUTO,
     * since each enum has its own namespace.
     */
    enum ConnectionDeviceType{
        CHROMECAST,
        WEAR,
        AUTO
    }

    enum AudioOutputDeviceType{
        AUTO,
        BLUETOOTH,
        SPEAKER_PHONE,
        HEADSET
    }

    /**
     * NONE sits alongside FREE and PREMIUM, so callers need not pass null when there is no user
     * type.
     */
    enum UserType{
        FREE,
        PREMIUM,
        NONE
    }

    enum DeviceType{
        MOBILE,
        TABLET7,
        TABLET10
    }

    enum SearchEndType {
        BACK,
        CANCEL,
        PERFECT_FOR,
        STATION_PROFILE_PAGE,
        STATION_START,
        TALK_SHOW_INFO
    }

    /**
     * NONE is separate from ALL, so "no search page" can be told apart from the all-results page.
     */
    enum SearchPage{
        NONE,
        ALL,
        LIVE,
        ARTIST,
        SONG,
        TALK
    }

    enum HomePivotType{
        RECOMMENDATION,
        FAVORITES,
        PERFECT_FOR
    }

    enum OrientationType{
        PORTRAIT,
        LANDSCAPE
    }

    enum AnalyticsPlayerAction {
        PLAY,
        THUMB_UP,
        THUMB_DOWN,
        VOLUME_UP,
        VOLUME_DOWN,
        PAUSE,
        STOP,
        SCAN,
        SKIP,
        FAVORITE,
        UNFAVORITE
    }

    enum DisconnectType {
        EMAIL,
        FACEBOOK,
        GOOGLE
    }

    /**
     * The SEARCH_ constants are grouped after the home-screen kinds. Their names overlap with
     * PlayedFrom's SEARCH_ constants, but they belong to a different type.
     */
    enum OverflowMenuContentType {
        RECOMMENDATION,
        RECENTLY_PLAYED,
        DL,
        FAVORITE,
        PERFECT_FOR,

        //Search
        SEARCH_TOP_HIT,
        SEARCH_LIVE,
        SEARCH_ARTIST,
        SEARCH_SONG,
        SEARCH_SHOW,
        SEARCH_FEATURED_STATION,

        TALK,
        TALK_TOPIC
    }

    /**
     * Passed to AdStateInterface.hintPlayedFrom. The comment lines only group related constants
     * and have no effect on ordinals, which simply follow declaration order.
     */
    enum PlayedFrom {

        //Default
        DEFAULT,

        //Create
        LAST_PLAYED_STATION,
        CREATE_ARTIST,
        CREATE_LIVE,
        CREATE_SONG,

        //Shared
        ALARM_CLOCK,

        //Talk
        CREATE_TALK,

        //Favorite
        FAVORITES_IN_SIDE_NAV,
        FAVORITES_FAVORITE,
        FAVORITES_LIVE_STATION,
        FAVORITES_MUSIC,
        FAVORITES_TALK,

        //Talk
        TALK_TOPIC,
        TALK_FEATURE,
        TALK_DETAIL,

        //Live
        LIVE_STATIONS_NEAR_YOU,
        LIVE_TALK,
        LIVE_GENRE,
        LIVE_CITIES,
        LIVE_STATION_INFO,

        //Search
        SEARCH_ALL,
        SEARCH_LIVE,
        SEARCH_ARTIST,
        SEARCH_SONG,
        SEARCH_SHOW,

        //Player
        PLAYER_PLAY,
        PLAYER_SCAN,
        PLAYER_SKIP,

        //Notification
        NOTIFICATION_PLAY,
        NOTIFICATION_SCAN,
        NOTIFICATION_SKIP,

        //Lock Screen
        LOCK_SCREEN_PLAY,
        LOCK_SCREEN_SCAN,
        LOCK_SCREEN_SKIP,

        //Widget
        WIDGET_PLAY,

        //Home Screen
        HOME_FAVORITES,
        HOME_PERFECT_FOR,
        HOME_FOR_YOU_RECENTLY_PLAYED,
        HOME_FOR_YOU_RECOMMENDATION,
        HOME_FOR_YOU_DL,

        //push
        PUSH,

        //External Partner
        EXTERNAL_PARTNER,

        //In app message
        IN_APP_MESSAGE,

        //Wear
        WEAR_PLAY,
        WEAR_FOR_YOU,
        WEAR_FAVORITES,

        //Auto
        AUTO_PLAYER_PLAY,
        AUTO_PLAYER_SCAN,

        AUTO_FOR_YOU_RECOMMENDATION,
        AUTO_FOR_YOU_RECENTLY_PLAYED,
        AUTO_FOR_YOU_DL,

        AUTO_FAVORITE,
        AUTO_LIVE_RADIO,
        AUTO_CREATE,
        AUTO_SHOWS
    }

    /**
     * Type of the value returned by Analytics.getAuthContext; that method returns null when no
     * getter is set, so callers must handle null as well as these constants.
     */
    enum AuthContext {
        CREATE_STATION,
        FAVORITES,
        FUX,
        HOME,
        LIVE,
        PERFECT_FOR,
        PLAYER,
        SEARCH,
        SETTINGS,
        TALK
    }

    enum AnalyticsBrowse {
        FOR_YOU,
        VOICE_SEARCH,
        FAVORITES,
        VOICE_SEARCH_SYSTEM,
        MAIN_MENU,
        LIVE_RADIO,
        LIVE_RADIO_GENRE,
        CREATE_STATION,
        CREATE_STATION_GENRE,
        SHOWS,
        SHOWS_TOPIC
    }

    enum AdType {
        PREROLL
    }

    /**
     * Passed to AdStateInterface.onEnd to give the reason an ad ended, with COMPLETE for a normal
     * finish.
     */
    enum AdEndType {
        COMPLETE,
        LEARN_MORE,
        AD_WATCHDOG,
        XML_WATCHDOG,
        BACKGROUND,
        AD_LOAD_ERROR,
        AD_PLAY_ERROR,
        MEDIA_PLAYER_ERROR
    }

    enum RateTheAppResponseType {
        X_BUTTON,
        MAYBE_LATER,
        RATED
    }

    enum RateTheAppTriggerType {
        APP_OPEN,
        LISTEN_TIMER,
        THUMBS
    }

    enum AdProvider {
        DFP
    }

    enum SideNavItemType {
        ALARM_CLOCK,
        ALL_FAVORITES,
        CREATE_STATION,
        HOME,
        LIVE_RADIO,
        PERFECT_FOR,
        SETTINGS,
        SHOWS,
        EXIT_BUTTON,
        /**
         * The trailing comma after the last constant is legal Java and adds no further constant.
         */
        SLEEP_TIMER,

    }

    /**
     * Both constants are on one line; formatting does not affect their order or ordinals.
     */
    enum BrowseType{
        LIVE_RADIO, SEARCH
    }

    enum BrowseEndType {
        SIDE_NAV,
        STATION_PROFILE_PAGE,
        STATION_START
    }

    enum RecommendationType {
        RECOMMENDATION,
        RECENTLY_PLAYED,
        DL,
        FAVORITE,
        PERFECT_FOR
    }

    enum StationSeedType {
        ARTIST,
        LIVE,
        PERFECT_FOR,
        SONG,
        TALK
    }

    enum DeviceSource {
        HOST,
        WEAR
    }

    enum PushProvider{
        APPBOY, URBAN_AIRSHIP
    }

    enum InAppMessageType {
        FOOTER,
        DIALOG_WITH_TEXT,
        DIALOG_WITHOUT_TEXT,
        FULLSCREEN
    }

    enum InAppMessageExitType {
        LINK_CLICK
    }

    /**
     * Passed to AdStateInterface.setQuartile; the declaration order makes each ordinal equal its
     * number, ZEROTH being 0 and FOURTH being 4.
     */
    enum Quartile {
        ZEROTH,
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    /**
     * Each key's string value is the same as its constant name.
     */
    static final String KEY_DEVICE_SOURCE = "KEY_DEVICE_SOURCE";
    static final String KEY_PLAYED_FROM = "KEY_PLAYED_FROM";
}
