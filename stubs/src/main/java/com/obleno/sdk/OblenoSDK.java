/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk;

import android.app.Application;

import com.obleno.sdk.advertising.ForegroundTracker;
import com.obleno.sdk.companionView.CompanionViewRequestParameters;
import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.AdsLoader;
import com.obleno.sdk.csapi.loader.PodcastAdLoader;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's entry point. It keeps what it is given; it decorates no URL and reports nothing to
 * an ad server, and the ad requests its loader makes find no ad server.
 */
public final class OblenoSDK {

    public static final ExecutorService OBLENO_SONAR_POOL_EXECUTOR = Executors.newSingleThreadExecutor();
    public static final ExecutorService OBLENO_MAX_PRIORITY_POOL_EXECUTOR = Executors.newSingleThreadExecutor();

    private static volatile boolean sInitialized;
    private static OblenoSDKServer sServer;
    private static AdsLoader sAdsLoader;
    private static OblenoAdEvent.AdEventListener sAdEventListener;
    private static CompanionViewRequestParameters sCompanionViewRequestParameters;
    private static MetricsRequestParameters sMetricsRequestParameters;
    private static final String sListenerId = UUID.randomUUID().toString();

    private OblenoSDK() {
    }

    public static synchronized boolean init(Application application, String applicationId, String token,
                                            OblenoSDKServer server, OblenoSDKConfig config) {
        sServer = server;
        sAdsLoader = new PodcastAdLoader(application);
        ForegroundTracker.register(application);
        sInitialized = true;
        return true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Logger.addLoggingBehavior(behavior);
    }

    public static OblenoSDKServer getOblenoServer() {
        return sServer;
    }

    public static AdsLoader getAdsLoader() {
        return sAdsLoader;
    }

    public static String getListenerID() {
        return sListenerId;
    }

    public static String getInternalVersion() {
        return "stand-in";
    }

    public static String getRepKey() {
        return "";
    }

    public static boolean isAppOnForeground() {
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        return tracker != null && tracker.isResumed();
    }

    /** The URL is returned as given: no ad server reads it. */
    public static String decorateURL(String url) {
        return url;
    }

    public static void setAdEventListener(OblenoAdEvent.AdEventListener listener) {
        sAdEventListener = listener;
    }

    public static void setCompanionViewRequestParameters(CompanionViewRequestParameters parameters) {
        sCompanionViewRequestParameters = parameters;
    }

    public static void setMetricsRequestParameters(MetricsRequestParameters parameters) {
        sMetricsRequestParameters = parameters;
    }

    public static void reportError(String error) {
        Logger.log(LoggingBehavior.ERRORS, "OblenoSDK", error);
    }

    public static void onPlay(String url) {
    }

    public static void onStop() {
    }

    public static void onMetadata(MetadataItem item) {
    }

    public static void onStartPlayingAd(AdResponse ad) {
    }

    public static void onPauseOrOnStopPlayingAd() {
    }

    public static void onResumePlayingAd() {
    }
}
