/*
 * String keys and values shared by ad requests; inherited by the banner and live-radio constant
 * interfaces. ENV_KEY and ENV hold the same text.
 */
package com.pridebex.jalsalin.player.legacy.media.ads;

public interface AdConstant {
    String VERSION_KEY = "vers";    
    String ENV_KEY = "env";
    String AUDIENCE_KEY = "ccaud";
    String LOCALE_KEY = "locale";
    String ENV = "env";
    String TOP_LEVEL_AD_SLOT = "ccr.ihr";
    String CLEAR_CHANNEL_AD_SLOT = "ccr";
    String COMPOSITE_AD_SUFFIX = "s";
    String UNKNOWN_AD_SLOT = "oth";
    int AD_SLOT_SIZE = 3;
    String CLEAR_CHANNEL_DIGITAL_PROVIDER_NAME = "Clear Channel Digital";
    String CLEAR_CHANNEL_PROVIDER_NAME = "Clear Channel";
    String CC_GOOGLE_NETWORK_ID = "6663";
}
