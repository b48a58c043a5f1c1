/*
 * Process-wide holder of the two host-supplied interfaces, where init must run once before any
 * instance() call.
 */
package com.pridebex.jalsalin.appinterface;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.connectapi.core.IHeartCommonsFacade;

public class IHRCPContext {
    /**
     * Stays null until init runs, and a second init throws IllegalStateException instead of
     * replacing the pair.
     */
    private static IHRCPContext sInstance;

    private final AppIntegrationInterface mIHRAppInterface;
    private final HostAppIntegration mHostAppIntegration;

    private IHRCPContext(@NonNull AppIntegrationInterface ihrAppInterface,
                         @NonNull HostAppIntegration hostAppIntegration) {
        mIHRAppInterface = ihrAppInterface;
        mHostAppIntegration = hostAppIntegration;
    }

    public static void init(@NonNull AppIntegrationInterface ihrAppInterface,
                            @NonNull HostAppIntegration hostAppIntegration) {
        if (sInstance != null) throw new IllegalStateException("IHRCPContext already initialized");
        sInstance = new IHRCPContext(ihrAppInterface, hostAppIntegration);
    }

    public static IHRCPContext instance() {
        // Before init this throws, and the error surfaces through every wrapper getter that relies
        // on it.
        if (sInstance == null) throw new IllegalStateException("IHRCPContext is not initialized");
        return sInstance;
    }

    /**
     * Deprecated, yet ConnectApiClient, ConnectConfig, GenresManager and LanguageUtils still route
     * every call through it.
     */
    @Deprecated
    public AppIntegrationInterface getAppIntegrationInterface() {
        return mIHRAppInterface;
    }

    public HostAppIntegration getHostAppIntegration() {
        return mHostAppIntegration;
    }

    public IHeartCommonsFacade getIHeartCommonsFacade() {
        // Builds a new facade on every call from three host services, so a caller that wants a
        // single instance must keep it.
        return new IHeartCommonsFacade(mHostAppIntegration.getCatalogApi(),
                mHostAppIntegration.getRecommendationsProvider(),
                mHostAppIntegration.getTasteProfileService());
    }
}
