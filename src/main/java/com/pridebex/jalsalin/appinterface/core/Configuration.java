/*
 * Exposes app-wide settings: analytics key source and list, reporting host, terms-of-service
 * state, audio focus, terminal id, heartbeat, buffering watchdog and content switches.
 */
package com.pridebex.jalsalin.appinterface.core;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsAppKey;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;

import java.util.List;

public interface Configuration {

    boolean useAnalyticsKeyFromManifest();

    String getReportingHostName();

    List<AnalyticsAppKey> getAnalyticsKeys();

    TosStateProvider getTosStateProvider();

    boolean isRespectAudioFocus();

    String getTerminalId();

    boolean isHeartbeatCheckEnabled();

    /**
     * Returns a long, unlike the boolean and string getters around it.
     */
    long bufferingWatchdogTimeOut();

    boolean isPodcastDisabled();

    boolean ignoreExplicitContentCheck();
}
