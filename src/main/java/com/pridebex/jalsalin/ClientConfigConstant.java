/*
 * Gathers the key names ClientConfig uses for stored configuration values, plus two enums for
 * footer banner ads. FooterAdProvider maps a server value string to a provider and falls back to a
 * default for anything unknown. PageWithFooterAd ties each screen to a server key string exposed
 * through key().
 */
package com.pridebex.jalsalin;

import com.jalsalin.error.Validate;

/**
 * Holds constants only; ClientConfig static-imports them, so renaming a value changes which stored
 * entry is read.
 */
public interface ClientConfigConstant {
    String LIVE_RADIO_TIMEOUT_EXCEPTION_LIST = "LiveRadioUserInteractionTimeOutExceptionList";
    String MAX_FAVORITES_COUNT = "MaxFavorites";

    /**
     * APP_STORE, CURRENT_VERSION and NEED_UPGRADE are read through getValueByPName, so stored keys
     * may also carry a "_" plus pName suffix.
     */
    String APP_STORE = "appstore";
    String TC_URL = "tc_url";
    String PRIVACY_POLICY_URL = "privacy_policy_url";
    String FAQ_URL = "faq_url";
    String CONNECT_FAQ_URL = "connect_faq_url";
    String ABOUT_URL = "about_url";
    String HOST_NAME = "host_name";
    String TERMINAL_ID = "terminal_id";
    String CURRENT_VERSION = "current_version";
    String NEED_UPGRADE = "need_upgrade";
    String LIVE_RADIO_VIDEO_AD = "live_radio_video_ad";
    String LIVE_RADIO_COMPANION_AD = "live_radio_companion_ad";
    String CUSTOM_RADIO_VIDEO_AD = "custom_radio_video_ad";
    String CUSTOM_RADIO_AUDIO_AD = "custom_radio_audio_ad";
    String CUSTOM_RADIO_COMPANION_AD = "custom_radio_companion_ad";
    String WORLD_PREMIRES = "WorldPremiers";
    String ADD_INS = "Addins";
    String SWEEPERS = "Sweepers";
    String AD_GRACE_PERIOD_MINUTES = "ad_grace_period_minutes";
    String AUTO_PLAY_PREROLL_GRACE_PERIOD = "auto_play_preroll_grace_period_in_sec";
    String INTEGRATION_CONFIG_URL = "integration_config_url";
    String ISCALE_SERVER_PERCENT_ROLLOUT = "iscale_server_percent_rollout";
    String HLS_PLAYBACK = "hls_playback";
    String HLS_TEST_MARKETS = "hls_market_whitelist";
    String SPLASH_AD_FREE_FUX_MINUTES = "splash_ad_free_fux_minutes";
    String APPBOY_ENABLED = "appboy_enabled";
    String ENABLE_PODCAST_PREROLLS = "enable_podcast_prerolls";
    String USE_PIVOT_HLS_STREAM = "use_pivot_hls_stream_url";
    /**
     * The value is a comma-separated host list that getHttp_1_1_Hosts splits.
     */
    String HTTP_1_1_HOSTS = "HTTP_1_1_HOSTS";

    // Is transition ad enabled
    String TRANSITION_AD_ENABLED = "transition_ad_enabled";
    // Is transition ad enabled when user is listening
    String TRANSITION_AD_ENABLED_WHEN_LISTENING = "transition_ad_enabled_when_listening";
    // The delay before the dismiss button on the ad become active
    String TRANSITION_AD_DISMISS_DELAY_IN_SEC = "transition_ad_dismiss_button_delay_in_second";
    // The frequency of display transition ad
    String TRANSITION_AD_FREQ_IN_MIN = "transition_ad_display_freq_in_minute";

    /**
     * Server may return information about what type of footer banner ad should be used.
     */
    enum FooterAdProvider {
        Off("off"),
        GoogleAdMob("admob"),
        Facebook("fan");

        /**
         * Returned by from() whenever no server value matches.
         */
        public static final FooterAdProvider DEFAULT = GoogleAdMob;

        private final String mValueInServerResponse;

        FooterAdProvider(final String valueInServerResponse) {
            Validate.argNotNull(valueInServerResponse, "valueInServerResponse");
            mValueInServerResponse = valueInServerResponse;
        }

        /**
         * Matching is exact and case-sensitive: "fan" gives Facebook, while "FAN", an unknown
         * value or null gives DEFAULT (GoogleAdMob). Off is chosen only by "off".
         */
        public static FooterAdProvider from(final String serverValue) {
            for (FooterAdProvider adType : values()) {
                if (adType.mValueInServerResponse.equals(serverValue)) {
                    return adType;
                }
            }
            return DEFAULT;
        }
    }

    enum PageWithFooterAd {
        CreateStation("create_station_banner_provider"),
        Live("live_stations_banner_provider"),
        AllFavorites("all_favorites_banner_provider"),
        Home("home_banner_provider"),
        HomePerfectForPlaylist("home_perfect_for_playlist_banner_provider"),
        TalkShowInfo("talk_show_info_banner_provider"),
        TalkDirectory("talk_directory_banner_provider"),
        SearchAll("search_all_banner_provider");

        private final String mKeyInServerResponse;

        PageWithFooterAd(final String keyInServerResponse) {
            Validate.argNotNull(keyInServerResponse, "keyInServerResponse");
            mKeyInServerResponse = keyInServerResponse;
        }

        /**
         * Returns the server key string this page was constructed with.
         */
        public String key() {
            return mKeyInServerResponse;
        }
    }
}
