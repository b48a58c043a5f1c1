/*
 * Holds the string keys that ConnectConfig passes to the client config lookup; as interface fields
 * they are implicitly public static final, and with no modifier on the interface it is visible
 * only inside the config package.
 */
package com.pridebex.jalsalin.config;

/**
 * Contains list of constant strings of client configuration keys
 */
interface ConnectConfigConstant {

    String FORD_SYNC_GENRE_SYNONYMS_URL = "genre_synonyms";
    String NISSAN_AIRBIQUITY_GENRE_SYNONYMS_URL = "nissan_genre_synonyms";
    String NISSAN_AIRBIQUITY_HELP_URL = "nissan_help_url";
    String NISSAN_AIRBIQUITY_WELCOME_MSG_URL = "nissan_welcome_msg";    
    String NISSAN_CONNECT_ENABLED = "nissan_connect_enabled";
    /**
     * Unlike the other keys this one is camel case, so the stored setting must be named exactly
     * "MaxPresets".
     */
    String MAX_PRESETS_COUNT = "MaxPresets";
    String PRIVACY_INFO_URL = "privacy_info_url";
    String ABOUT_INFO_URL = "about_info_url";
    String TERMS_INFO_URL = "terms_info_url";
    String LOCKSCREEN_LOGO_PATH = "lockscreen_logo_path";
    
    String LIVE_GENRES_EXCLUSIVE = "live_genres_exclusive";
    String FUX_URL = "fux_url";
    
    String GM_EULA_URL = "gm_tos_eula_url";
    String GM_EULA_VERSION = "gm_tos_eula_version";
    String GM_PP_URL = "gm_tos_pp_url";
    String GM_PP_VERSION = "gm_tos_pp_version";
    String GM_ULA_URL = "gm_tos_ula_url";
    String GM_ULA_VERSION = "gm_tos_ula_version";
    String GM_ULD_URL = "gm_tos_uld_url";
    String GM_ULD_VERSION = "gm_tos_uld_version";

}
