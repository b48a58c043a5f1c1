/*
 * Decides service behaviour per platform from a lazily created singleton that holds no state. The
 * login, zip code, audio focus, heartbeat and bootstrap-delay checks depend on EmbeddedUtils's QNX
 * and GM detection on every call, while the remaining methods return fixed values.
 */
package com.pridebex.jalsalin.config;

import com.pridebex.jalsalin.connect.utils.EmbeddedUtils;

public class ServiceConfiguration {

    private static ServiceConfiguration sInstance;

    public static ServiceConfiguration instance() {
        if (sInstance == null) {
            sInstance = new ServiceConfiguration();
        }
        return sInstance;
    }

	private ServiceConfiguration() {
    }
    public boolean isFacebookLoginEnabled() {
        // Social logins, like the zip code prompt, are offered only when the platform is neither
        // QNX nor GM.
        return !EmbeddedUtils.isQNX() && !EmbeddedUtils.isGM();
    }

    public boolean isGooglePlusLoginEnabled() {
        return !EmbeddedUtils.isQNX() && !EmbeddedUtils.isGM();
    }

    public boolean promptForZipCode() {
        return !EmbeddedUtils.isGM() && !EmbeddedUtils.isQNX();
    }

    public boolean isRespectAudioFocus() {
        return EmbeddedUtils.isGM();
    }
    
    public boolean isHeartbeatCheckEnabled(){
    	return EmbeddedUtils.isGM();
    }

    /**
     * Returns whether bootstrap should be delayed.
     */
    public boolean isDelayBootstrap() {
        // GM platforms delay bootstrap; getBootstrapDelayInMs supplies the length, 4*1000 = 4000
        // ms.
        return EmbeddedUtils.isGM();
    }
    
	public boolean doHardExit() {
		return false;
	}
	
	public int getBootstrapDelayInMs() {
        return 4*1000;
    }

    public boolean isSocketServiceEnabled() {
        return false;
    }

    /**
     * Returns whether use of Sync should be blocked in the UI.
     */
	public boolean isSyncDisabledToPromoteFlagshipUse() {
		return true;
	}

}
