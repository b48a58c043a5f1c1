/*
 * Reads connection settings through the inherited getClientConfig, keyed by the names in
 * ConnectConfigConstant. The URL and logo-path getters return the looked-up string unchanged. The
 * Nissan flag and preset count parse it and swallow any exception into a default, and the four GM
 * version getters substitute "1" when the value is null. The fux URL is looked up per package name
 * through getValueByPName instead.
 */
package com.pridebex.jalsalin.config;

import com.pridebex.jalsalin.ClientConfig;

/**
 * Utilities to get client configuration parameters from base config and client config
 */
public class ConnectConfig extends ClientConfig {
    
    public String getFordSyncGenreSynonymsUrl() {
        return getClientConfig(ConnectConfigConstant.FORD_SYNC_GENRE_SYNONYMS_URL);
    }

    /**
     * Check to see if we should be talking to Nissan.
     */
    public boolean isNissanConnectEnabled() {
        boolean isEnabled = false;
        try {
            // Boolean.parseBoolean returns false for null or any text other than "true" in any
            // case, so a missing key yields false; the catch only matters if the lookup itself
            // throws.
            isEnabled = Boolean.parseBoolean(getClientConfig(ConnectConfigConstant.NISSAN_CONNECT_ENABLED));
        }
        catch (Exception e) {
        }
        
        return isEnabled;
    }

    /**
     * Returns the configured preset count, or 6 when it is missing or invalid.
     */
    public int getMaxPresetCount() {
        int maxPresets = 6;
        try {
            // Integer.parseInt throws for null, empty or non-numeric text such as "six", which the
            // catch swallows, leaving 6; a parsable value such as "0" or "-2" is returned as is.
            maxPresets = Integer.parseInt(getClientConfig(ConnectConfigConstant.MAX_PRESETS_COUNT));
        }
        catch (Exception e) {
        }
        
        return maxPresets;
    }
    
    public String getPrivacyInfoUrl() {
        return getClientConfig(ConnectConfigConstant.PRIVACY_INFO_URL);
    }

    public String getAboutInfoUrl() {
        return getClientConfig(ConnectConfigConstant.ABOUT_INFO_URL);
    }

    public String getTermsInfoUrl() {
        return getClientConfig(ConnectConfigConstant.TERMS_INFO_URL);
    }

    public String getLockScreenLogoPath() {
        return getClientConfig(ConnectConfigConstant.LOCKSCREEN_LOGO_PATH);
    }
    
    public String getFuxUrl( String pName )
    {
    	// Unlike the other getters, the value here depends on the caller-supplied package name,
    	// not only on the key.
    	return getValueByPName( ConnectConfigConstant.FUX_URL, pName );
    }

    public String getGmEulaUrl() {
        return getClientConfig(ConnectConfigConstant.GM_EULA_URL);
    }
    
    public String getGmPpUrl() {
        return getClientConfig(ConnectConfigConstant.GM_PP_URL);
    }

    public String getGmUlaUrl() {
        return getClientConfig(ConnectConfigConstant.GM_ULA_URL);
    }
    
    public String getGmUldUrl() {
        return getClientConfig(ConnectConfigConstant.GM_ULD_URL);
    }
    
    // The version getters return "1" when the version is not set.
    public String getGmEulaVersion() {
        String gmEulaVersion = getClientConfig(ConnectConfigConstant.GM_EULA_VERSION);
        return gmEulaVersion == null ? "1" : gmEulaVersion;
    }
    
    public String getGmPpVersion() {
        String gmPpVersion = getClientConfig(ConnectConfigConstant.GM_PP_VERSION);
        return gmPpVersion == null ? "1" : gmPpVersion;
    }
   
    public String getGmUlaVersion() {
        String gmUlaVersion = getClientConfig(ConnectConfigConstant.GM_ULA_VERSION);
        return gmUlaVersion == null ? "1" : gmUlaVersion;
    }
    
    public String getGmUldVersion() {
        String gmUldVersion = getClientConfig(ConnectConfigConstant.GM_ULD_VERSION);
        return gmUldVersion == null ? "1" : gmUldVersion;
    }
       
}
