/*
 * Answers the Configuration queries mostly by delegating to process-wide singletons that are read
 * on every call, so later changes there show up without rebuilding this object. Only the ToS state
 * provider, the connection facade and the buffering watchdog timeout are fixed at construction.
 * Implementing AnalyticsAppKeyConstants lets getAnalyticsKeys use the key constants unqualified.
 */
package com.jalsalin.appintegration;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsAppKey;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.tos.TosStateProvider;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.config.UiConfiguration;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.EmbeddedUtils;
import com.pridebex.jalsalin.utils.integration.IntegrationConfigManager;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationImpl implements Configuration, AnalyticsAppKeyConstants {

    private final TosStateProvider mTosStateProvider;
    private final ConnectionFacade mConnectionFacade;
    /**
     * Returned unchanged by bufferingWatchdogTimeOut; its unit is not set here, and zero or
     * negative values are not rejected.
     */
    private final long mBufferingWatchdogTimeout;

    /**
     * Builds its own ConnectionFacade; the protected constructor below lets a subclass pass one in
     * instead.
     */
    public ConfigurationImpl(TosStateProvider tosStateProvider, long bufferingWatchdogTimeout) {
        this(tosStateProvider, new ConnectionFacade(), bufferingWatchdogTimeout);
    }

    protected ConfigurationImpl(TosStateProvider tosStateProvider, ConnectionFacade connectionFacade, long bufferingWatchdogTimeout) {
        mTosStateProvider = tosStateProvider;
        mConnectionFacade = connectionFacade;
        mBufferingWatchdogTimeout = bufferingWatchdogTimeout;
    }

    @Override
    public String getReportingHostName() {
        return IntegrationConfigManager.instance().getHostName();
    }

    @Override
    public String getTerminalId() {
        return IntegrationConfigManager.instance().getTerminalId();
    }

    @Override
    public boolean ignoreExplicitContentCheck() {
        // Yields exactly the facade's answer, true or false.
        if (mConnectionFacade.ignoreExplicitContentCheck()) {
            return true;
        }
        return false;
    }

    @Override
    public TosStateProvider getTosStateProvider() {
        return mTosStateProvider;
    }

    @Override
    public boolean isRespectAudioFocus() {
        return ServiceConfiguration.instance().isRespectAudioFocus();
    }

    @Override
    public List<AnalyticsAppKey> getAnalyticsKeys() {
        // Builds a new list of six keys on each call, in the fixed order test 1, test 2, dev, RC,
        // submission, GM. A caller that changes its list therefore does not affect later calls.
        List<AnalyticsAppKey> keys = new ArrayList<AnalyticsAppKey>();
        keys.add(new AnalyticsAppKey(APP_KEY_TEST_1_NAME, APP_KEY_TEST_1_KEY));
        keys.add(new AnalyticsAppKey(APP_KEY_TEST_2_NAME, APP_KEY_TEST_2_KEY));
        keys.add(new AnalyticsAppKey(APP_KEY_DEV_DEFAULT_NAME, APP_KEY_DEV_DEFAULT_KEY));
        keys.add(new AnalyticsAppKey(APP_KEY_RC_DEFAULT_NAME, APP_KEY_RC_DEFAULT_KEY));
        keys.add(new AnalyticsAppKey(APP_KEY_SUBMISSION_NAME, APP_KEY_SUBMISSION_KEY));
        keys.add(new AnalyticsAppKey(APP_KEY_GM_NAME, APP_KEY_GM_KEY));
        return keys;
    }

    @Override
    public boolean useAnalyticsKeyFromManifest() {
        // Read on every call from EmbeddedUtils rather than stored, like the singleton lookups
        // above.
        return EmbeddedUtils.isGM();
    }

    @Override
    public boolean isHeartbeatCheckEnabled() {
        return ServiceConfiguration.instance().isHeartbeatCheckEnabled();
    }

    @Override
    public boolean isPodcastDisabled() {
        return UiConfiguration.instance().isPodcastDisabled();
    }

    @Override
    public long bufferingWatchdogTimeOut() {
        return mBufferingWatchdogTimeout;
    }
}
