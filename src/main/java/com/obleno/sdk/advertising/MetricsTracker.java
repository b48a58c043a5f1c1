/*
 * Collects listening metrics for a stream session: it builds decorated request URLs, turns stream
 * metadata into ad-break events, tracks device location and periodically pings a metrics server.
 * The constructor wires an AdBreakManager whose start and finish events drive companion ads and
 * are reposted on the main thread to a weakly held listener. initialize fetches the listener id
 * and loads settings, after which initMetrics configures companion ads, sonar and location
 * updates. startSession arms a Timer whose ticks send pings that follow redirects to capture a
 * listening session id; stop cancels the timer and the ad managers.
 */
package com.obleno.sdk.advertising;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.obleno.sdk.AdData;
import com.obleno.sdk.OblenoAdEvent;
import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.OblenoSDKConfig;
import com.obleno.sdk.OblenoSDKServer;
import com.obleno.sdk.MetadataItem;
import com.obleno.sdk.MetricsRequestParameters;
import com.obleno.sdk.SdkSettings;
import com.obleno.sdk.ad.DefaultAdData;
import com.obleno.sdk.ad.manager.AdBreakManager;
import com.obleno.sdk.ad.manager.CompanionAdManager;
import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.AdsLoader;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;
import com.obleno.sdk.interactiveAds.InteractiveAdsController;
import com.obleno.sdk.sonar.OblenoSonar;
import com.obleno.sdk.xml.CoordinateFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

public class MetricsTracker extends AdTrackerBase implements LocationChangeListener {
    /**
     * Location, listener id and status values read by decorateURL; written by the location
     * callbacks, the background listener-id task and updateLocation.
     */
    protected LocationState locationState;
    // URL passed to startSession; its query is appended to the metrics URL
    protected String baseUrl;
    /**
     * Elapsed-realtime milliseconds of the last ping sent by onPingTick; 0 means no ping yet this
     * session, which lets the first tick through.
     */
    protected long lastPingTime;
    protected AdsLoader adsLoader;
    /**
     * When set, contenttype and downloadtype are added to the first ping URL; when null, each ping
     * logs a developer error but still proceeds.
     */
    protected MetricsRequestParameters metricsParameters = null;
    /**
     * Set once any metadata item carries adwData; from then on processMetadataItem skips the
     * context, duration and insertionType handling for every later item.
     */
    protected boolean adwDataFound;
    protected InteractiveAdsController interactiveAdsManager;
    // Settings handler
    protected SdkSettings sdkSettings;
    protected OblenoSDKServer server = null;
    protected boolean adLoaded = false;
    protected boolean configured = true;
    /**
     * Holds cookies from ping responses and replays them on later pings; startSession replaces it
     * with a fresh one so cookies do not carry across sessions.
     */
    CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    // Time when "startSession" is called
    protected long pingStartTime;
    /**
     * Held weakly so the tracker does not keep the listener alive; each dispatch checks get() for
     * null both before posting and again on the main thread.
     */
    protected WeakReference<OblenoAdEvent.AdEventListener> adEventListener = null;
    /* --------------------------------------------------------------------------------------- */
    /* -----------------            Automatic companion ads support              ------------ */
    /* --------------------------------------------------------------------------------------- */
    protected CompanionAdManager metricsCollector;
    // Ad data assembled from metadata items until an "insertionType" item arrives
    protected DefaultAdData pendingAd;
    // Dispatches ad break events
    protected AdBreakManager eventDispatcher;
    /**
     * Weak handle to the last ad built by buildAdData.
     */
    protected WeakReference<DefaultAdData> currentAdRef;
    /**
     * True from startSession or startPingTimer until stop; onPingTick cancels the timer when it
     * finds this false.
     */
    protected boolean metricsStarted;
    /**
     * Redirect target that later pings reuse once a redirect carrying listeningSessionID arrives;
     * null makes sendPingRequest rebuild the URL from settings and baseUrl.
     */
    protected URL pingUrl;
    // The session ID we received last time.
    protected String listeningSessionId;
    protected Timer pingTimer;
    protected OblenoSDKConfig.LocationParameters locationParams;
    /**
     * Seconds between timer ticks; also sets the minimum spacing onPingTick keeps between pings.
     */
    protected int pingInterval;
    protected boolean profileDataDisabled;
    /**
     * Connection and stream of the ping in flight, kept in fields so the finally block in
     * sendPingRequest can close them.
     */
    HttpURLConnection urlConnection;
    InputStream responseStream = null;
    /**
     * Optional downstream receiver, notified after locationState has been updated.
     */
    protected LocationChangeListener locationListener;
    private Context context;
    private LocationHelper locationUpdater;
    protected MetricsTracker() {
        /* protect constructor */
    }

    /**
     * Builds the tracker from config, or from a default config when config is null, and registers
     * the ad-break listener; settings are only initialised and loaded later, by initialize.
     */
    protected MetricsTracker(Application application, OblenoSDKConfig config) {
        context = application.getApplicationContext();

        this.locationState = new LocationState();
        // Status strings are sent verbatim in the suppstatus parameter by decorateURL.
        this.locationState.locationStatus = "LOC_NOI";

        metricsStarted = false;
        baseUrl = null;
        pingUrl = null;
        listeningSessionId = null;
        pingTimer = null;
        lastPingTime = 0;
        adwDataFound = false;

        if (config == null) {
            config = new OblenoSDKConfig();
        }

        this.locationParams = config.locationParameters;
        this.pingInterval = config.metricsPingInterval;
        this.profileDataDisabled = config.profileDataDisable;

        pendingAd = new DefaultAdData();
        metricsCollector = new CompanionAdManager();
        eventDispatcher = new AdBreakManager();
        // Runs for every ad start and finish, whether triggered by metadata, by buildAdData or by
        // sonar.
        eventDispatcher.addListener(new AdBreakManager.EventListener() {
            @Override
            public void onAdStarted(final DefaultAdData adData) {
                // Companion handling
                metricsCollector.loadCompanion(adData, null);

                if (adEventListener != null && adEventListener.get() != null) {
                    // Posted to the main looper so app code receives the event on the UI thread,
                    // whichever thread dispatched the ad event.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the listener may have been collected between
                            // posting and running.
                            if (adEventListener != null && adEventListener.get() != null) {
                                try {
                                    adEventListener.get()
                                            .onAdEvent(
                                                    new OblenoAdEvent() {
                                                        @Override
                                                        public OblenoAdEvent.AdEventType getType() {
                                                            return OblenoAdEvent.AdEventType.AD_BREAK_STARTED;
                                                        }

                                                        @Override
                                                        public AdData getAdData() {
                                                            return adData;
                                                        }
                                                    }
                                            );
                                } catch (Throwable anyException) {
                                    /* ignore exceptions */
                                }
                            }
                        }
                    });
                }
            }


            @Override
            public void onAdFinished(boolean finished) {
                metricsCollector.handleAdFinished(finished);

                if (adEventListener != null && adEventListener.get() != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (adEventListener != null && adEventListener.get() != null) {
                                try {
                                    adEventListener.get()
                                            .onAdEvent(
                                                    new OblenoAdEvent() {
                                                        @Override
                                                        public OblenoAdEvent.AdEventType getType() {
                                                            return OblenoAdEvent.AdEventType.AD_BREAK_ENDED;
                                                        }

                                                        @Override
                                                        public AdData getAdData() {
                                                            // Break-ended events carry no ad data, so listeners
                                                            // get null here.
                                                            return null;
                                                        }
                                                    }
                                            );
                                } catch (Throwable anyException) {
                                    /* ignore exceptions */
                                }
                            }
                        }
                    });
                }
            }
        });
        interactiveAdsManager = new InteractiveAdsController(context);
        sdkSettings = SdkSettings.getInstance();
    }

    /**
     * Reads the listener id and the limit-ad-tracking flag; on the main thread the work is handed
     * to the max-priority executor, so the fields may still hold their defaults (empty id,
     * tracking false) when initialize returns.
     */
    private final void obtainListenerId() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // obtain the listener id on a background thread
            try {
                OblenoSDK.OBLENO_MAX_PRIORITY_POOL_EXECUTOR.execute(new Runnable() {
                    public void run() {
                        MetricsTracker.this.locationState.listenerId.set(AdvertisingId.getListenerId(MetricsTracker.this.context));
                        MetricsTracker.this.locationState.trackingAllowed = !AdvertisingId.isLimitAdTrackingEnabled(MetricsTracker.this.context);
                    }
                });
            } catch (Exception e) {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "obtainListenerId() exception=" + e.toString());
            }
        } else {
            this.locationState.listenerId.set(AdvertisingId.getListenerId(this.context));
            this.locationState.trackingAllowed = !AdvertisingId.isLimitAdTrackingEnabled(this.context);
        }
    }

    /**
     * Takes Unix seconds, XORs them with a fixed constant, writes the result as decimal text and
     * Base64-encodes its UTF-8 bytes without line breaks; returns null only if UTF-8 encoding
     * fails.
     */
    protected static String getBase64XORTimestamp() {
        long timestamp = (System.currentTimeMillis() / 1000L) ^ 0xce598f0dL;
        try {
            return Base64.encodeToString(Long.toString(timestamp).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Logger.log(LoggingBehavior.ERRORS, "getBase64XORTimestamp", "error: " + e);
        }

        return null;
    }

    /**
     * Builds the sonar config from settings: dynamic profiling and polling count as enabled only
     * when their intervals are positive, so 0 or a negative value disables them.
     */
    private final void initialiseSonar() {
        if (isSonarDisabled()) {
            Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "son is disabled");
        } else {
            OblenoSonar.SonarConfig config = OblenoSonar.sharedManager().new SonarConfig();
            config.prediction = sdkSettings.isPredictionEnabled();
            long dynamicProfiling = sdkSettings.getDynamicProfilingInterval();
            config.dynamicProfiling = dynamicProfiling > 0;
            config.polling = sdkSettings.getPollingInterval() > 0;
            config.tracking = sdkSettings.isTrackingEnabled();
            Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "son is enabled, pred is " + config.prediction + ", dyn is " + config.dynamicProfiling + ", track is " + config.tracking);
            OblenoSonar.sharedManager().initialiseSonar(this.context, this.eventDispatcher, config);
        }
    }

    private final void initSonarAndLocation() {
        initialiseSonar();
        startLocationUpdates();
    }

    private final void initMetrics() {
        long gpsInterval = (this.locationParams != null) ? this.locationParams.getUpdateInterval() : -1L;
        Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "Init called: GpsUpdateInterval=" + gpsInterval + ", pingInterval=" + this.pingInterval + ", metricsURL=" + sdkSettings.getMetricsUrl());

        this.metricsCollector.setEnabled(sdkSettings.isCompanionAdsEnabled());
        this.metricsCollector.setZoneId(sdkSettings.getCompanionZoneId());
        initSonarAndLocation();
    }

    /**
     * Sonar is off if the config disables profile data or the settings disable sonar; either one
     * alone is enough.
     */
    private boolean isSonarDisabled() {
        return (this.profileDataDisabled || !sdkSettings.isSonarEnabled());
    }

    /**
     * Refreshes coordinates from the last known fix; without permission it sets the status to
     * LOC_NOE but keeps any older coordinates.
     */
    private void updateLocation() {
        if (LocationHelper.hasLocationPermission(this.context)) {
            Location location = LocationHelper.getLastKnownLocation(this.context);
            if (location != null) {
                onLocationUpdate(location);
            }
        } else {
            this.locationState.locationStatus = "LOC_NOE";
        }
    }

    /**
     * Location counts as disabled when there are no location parameters or their update interval
     * is negative; otherwise the settings flag decides, e.g. interval 0 with location enabled in
     * settings means enabled.
     */
    private boolean isLocationDisabled() {
        boolean disabled = true;
        if (this.locationParams != null) {
            if (this.locationParams.getUpdateInterval() < 0L) {
                disabled = true;
            } else {
                disabled = !sdkSettings.isLocationEnabled();
            }
        }
        return disabled;
    }

    /**
     * Converts a server ad response into ad data, stamps the companion zone, starts the ad break
     * (firing onAdStarted), hands it to interactive ads when enabled and notifies sonar. The cast
     * requires fromAdResponse to return a DefaultAdData.
     */
    protected AdData buildAdData(AdResponse adResponse) {
        AdData adData = DefaultAdData.fromAdResponse(adResponse);
        DefaultAdData defaultAdData = ((DefaultAdData) adData);
        defaultAdData.setCompanionZoneId(this.metricsCollector.getZoneId());
        this.eventDispatcher.startAd(defaultAdData);
        if (sdkSettings.isInteractiveAdsEnabled()) {
            interactiveAdsManager.handleAd(defaultAdData);
        }

        OblenoSonar.sharedManager().onStart();
        this.currentAdRef = new WeakReference<>((DefaultAdData) adData);

        return adData;
    }

    /**
     * Inspects one stream metadata item and returns the same object, possibly with its value
     * shortened. An adwData payload starts an ad directly; before any adwData has been seen, a
     * comm item with a context marker reports a context change, a metadata item adds a ctx to the
     * pending ad, a durationMilliseconds item adds its duration, and an insertionType item starts
     * the pending ad. Any exception is logged and the item is returned as it stands at that point.
     */
    protected final MetadataItem processMetadataItem(MetadataItem qtItem) {
        try {
            int start = -1;
            if (qtItem.value != null) {
                start = qtItem.value.lastIndexOf("adwData=");
            }
            int start2 = -1;
            if (qtItem.key != null) {
                start2 = qtItem.key.lastIndexOf("adwData");
            }
            if (start >= 0 || start2 >= 0) {
                String substring;
                this.adwDataFound = true;
                // offset is only used when start >= 0; when adwData matches only in the key, the
                // whole trimmed value is the payload.
                int offset = start + "adwData=".length();
                if (start >= 0) {
                    substring = qtItem.value.substring(offset, qtItem.value.length());
                } else if (qtItem.value != null) {
                    substring = qtItem.value.trim();
                } else {
                    substring = "";
                }
                Logger.log(LoggingBehavior.INFORMATIONAL, "adwStringData", substring);
                AdData adData1 = DefaultAdData.fromEncodedString(substring);
                this.eventDispatcher.startAd((DefaultAdData) adData1);
                if (sdkSettings.isInteractiveAdsEnabled()) {
                    this.interactiveAdsManager.handleAd((DefaultAdData) adData1);
                }
                // Removes the payload from the value the caller sees, and empties it for key-only
                // matches; e.g. "title=x adwData=ABC" has start 8 and offset 16, decodes "ABC" and
                // leaves "title=x ".
                qtItem.value = (start >= 0) ? qtItem.value.substring(0, start) : "";
                return qtItem;
            } else if (!this.adwDataFound && qtItem.key != null) {
                int position = (qtItem.value != null) ? qtItem.value.lastIndexOf("oblenoContext=") : -1;
                // A "comm" item with an oblenoContext changes context. Every other key goes
                // through the key-specific branches.
                if (!qtItem.key.equalsIgnoreCase("comm") || position < 0) {
                    if (qtItem.key.equalsIgnoreCase("metadata")) {
                        String context = null;
                        // position was found in the raw value, but the offset is recomputed on the
                        // URL-decoded text because decoding can shift indices.
                        if (position >= 0) {
                            try {
                                String str = URLDecoder.decode(qtItem.value, "UTF-8");
                                int offset = str.lastIndexOf("oblenoContext=") + "oblenoContext=".length();
                                context = str.substring(offset, str.length());
                                // Keeps only the text before the first ';' and then before the
                                // first '&'. For example, "oblenoContext=abc&x=1;y" gives "abc".
                                String[] xmlSplit = context.split(";");
                                String[] nameSplit = xmlSplit[0].split("&");
                                context = nameSplit[0];
                            } catch (Exception e) {
                                Logger.log(LoggingBehavior.ERRORS, "KEY_OBLENO_METADATA_KEY exception = ", "" + e);
                            }

                            if (context != null) {
                                this.pendingAd.processKeyValueString("ctx=" + context);
                            }
                        }
                    } else if (qtItem.key.equalsIgnoreCase("adw_ad")) {
                    } else if (qtItem.key.equalsIgnoreCase("durationMilliseconds")) {
                        this.pendingAd.processKeyValueString("duration=" + qtItem.value);
                    } else if (qtItem.key.equalsIgnoreCase("insertionType")) {
                        this.pendingAd.setCompanionZoneId(this.metricsCollector.getZoneId());
                        this.eventDispatcher.startAd(this.pendingAd);
                        this.pendingAd.reset();
                    }
                } else if (position >= 0) {

                    String contextStr = null;
                    try {
                        // A decoding failure is swallowed and leaves contextStr null, so no
                        // context change is dispatched.
                        String str = URLDecoder.decode(qtItem.value, "UTF-8");
                        contextStr = str.substring(str.lastIndexOf("oblenoContext=") + "oblenoContext=".length(), str.length());
                    } catch (Exception exception) {
                    }

                    if (contextStr != null) {
                        AdData adData = DefaultAdData.fromContext(contextStr);
                        ((DefaultAdData) adData).setCompanionZoneId(metricsCollector.getZoneId());
                        this.eventDispatcher.onContextChanged((DefaultAdData) adData);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(LoggingBehavior.ERRORS, "OblenoSDK", "onMetadata exception e=" + e.toString());
            if ("release".equals("debug")) {
                throw e;
            }
        }
        return qtItem;
    }

    /**
     * Processes items in order, which matters because an adwData item changes how later items are
     * handled; the output holds the same objects as the input, updated in place.
     */
    protected final List<MetadataItem> processMetadataList(List<MetadataItem> items) {
        List<MetadataItem> newItems = new ArrayList<>(items.size());
        for (final MetadataItem item : items) {
            newItems.add(processMetadataItem(item));
        }
        return newItems;
    }

    /**
     * Synchronized so fixes arriving on different threads update status and coordinates one at a
     * time; a null location is ignored.
     */
    protected synchronized void onLocationUpdate(Location location) {
        if (location != null) {
            Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "Location updated to: PROVIDER = " + location.getProvider() + " LON = " + location.getLongitude() + " LAT = " + location.getLatitude() + " ALT = " + location.getAltitude() + " SPD = " + location.getSpeed() + " BRG = " + location.getBearing() + " ACC = " + location.getAccuracy());
            this.locationState.locationStatus = "LOC_OK";
            this.locationState.longitude = location.getLongitude();
            this.locationState.latitude = location.getLatitude();
            if (this.locationListener != null) {
                this.locationListener.onLocationChanged(location);
            }
        }
    }

    /**
     * Appends SDK, listener, location, companion, sonar, interactive and status parameters to url
     * and drops a trailing '&'; sonar training upload, when enabled, receives the finished URL.
     */
    protected final String decorateURL(String url) {
        String firstChar;
        if (url.contains("?")) {
            firstChar = url;
        } else {
            firstChar = url + "?";
        }
        // Picks the separator: "x" becomes "x?", "x?" stays as is and "x?a=1" becomes "x?a=1&".
        String url1 = !firstChar.endsWith("?") ? firstChar + "&" : firstChar;
        try {
            url1 += "aw_0_1st.version=" + URLEncoder.encode(OblenoSDK.getInternalVersion(), "UTF-8") + "&";
            url1 += "version=" + URLEncoder.encode(OblenoSDK.getInternalVersion(), "UTF-8") + "&";
            url1 += "repkey=" + URLEncoder.encode(OblenoSDK.getRepKey(), "UTF-8") + "&";
            url1 += "aw_0_1st.ts=" + URLEncoder.encode("" + (System.currentTimeMillis() / 1000L), "UTF-8") + "&";
            if (this.locationState.playerId != null && !this.locationState.playerId.isEmpty()) {
                url1 += "aw_0_1st.playerid=" + URLEncoder.encode(this.locationState.playerId, "UTF-8") + "&";
            }
            // An empty id, e.g. before the background lookup finishes, leaves out both the id and
            // the lmt flag; lmt is 1 when limit ad tracking is on.
            if (this.locationState.listenerId != null && !this.locationState.listenerId.get().isEmpty()) {
                url1 += "aw_0_awz.listenerid=" + URLEncoder.encode(this.locationState.listenerId.get(), "UTF-8") + "&";
                url1 += "aw_0_req.lmt=" + (this.locationState.trackingAllowed ? "0" : "1") + "&";
            }
            if (!isLocationDisabled()) {
                updateLocation();
                // Double.MAX_VALUE is the no-fix marker set by LocationState, so coordinates are
                // only sent after a real fix.
                if (this.locationState.latitude == Double.MAX_VALUE || this.locationState.longitude == Double.MAX_VALUE) {
                    Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "GPS location unknown, skipping parameters");
                } else {
                    int precision = SdkSettings.getInstance().getGpsPrecision();
                    url1 += "aw_0_1st.gpslat=" + URLEncoder.encode(CoordinateFormatter.format(this.locationState.latitude, precision), "UTF-8") + "&";
                    url1 += "aw_0_1st.gpslong=" + URLEncoder.encode(CoordinateFormatter.format(this.locationState.longitude, precision), "UTF-8") + "&";
                }
            }

            if (metricsCollector.isEnabled()) {
                url1 += "companionAds=true&";
            }

            // Status is SON_NOI when sonar is disabled, SON_NOA when sonar returns no URL and
            // SON_OK when it decorates the URL.
            String sonarStatus = "SON_NOI";
            if (!isSonarDisabled()) {
                sonarStatus = "SON_NOA";
                // Sonar and interactive ads receive the URL built so far and return a replacement,
                // so their parameters follow the earlier ones; null keeps the current URL.
                String sonarURL = OblenoSonar.sharedManager().decorateURL(url1);
                if (sonarURL != null) {
                    sonarStatus = "SON_OK";
                    url1 = sonarURL;
                }
            }
            if (sdkSettings.isInteractiveAdsEnabled()) {
                String ivlURL = interactiveAdsManager.addDeviceParams(url1);
                if (ivlURL != null) {
                    url1 = ivlURL;
                }
            }
            // Joins location and sonar status with '-', e.g. LOC_OK-SON_NOA.
            url1 = url1 + "suppstatus=" + URLEncoder.encode(this.locationState.locationStatus, "UTF-8") + "-" + URLEncoder.encode(sonarStatus, "UTF-8") + "&";
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("UTF-8 not supported");
        }
        // Removes the separator left after the last parameter, if there is one.
        if (url1.charAt(url1.length() - 1) == '&') {
            url1 = url1.substring(0, url1.length() - 1);
        }
        // learn URL
        if (!this.isSonarDisabled() && sdkSettings.isTrainingUploadEnabled()) {
            OblenoSonar.sharedManager().uploadTrainingDataAndSelfDeclaredURL(url1);
        }
        Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "decorateURL: " + url1);
        return url1;
    }

    /**
     * Loads settings from a file named extraInfo plus ".xml"; with extraInfo unset, string
     * concatenation makes the name "null.xml".
     */
    protected final void initialize() {
        obtainListenerId();

        // initialise sdk settings and retrieve settings
        sdkSettings.init(this.context);
        // Both the success and the error callback run initMetrics, so companion, sonar and
        // location setup happen even when settings fail to load.
        sdkSettings.load(this.locationState.extraInfo + ".xml", new SdkSettings.LoadCallback() {
            public void onLoaded() {
                MetricsTracker.this.initMetrics();
            }

            public void onError(Exception e) {
                MetricsTracker.this.initMetrics();
            }
        });
    }

    /**
     * Clearing metricsStarted makes a tick that is already queued cancel the timer itself;
     * listeningSessionId and pingUrl are kept, which resume relies on.
     */
    protected final void stop() {
        this.metricsStarted = false;
        if (this.pingTimer != null) {
            this.pingTimer.cancel();
            this.pingTimer = null;
        }
        this.metricsCollector.stop();
        this.eventDispatcher.stop();
    }

    /**
     * The argument is stored as baseUrl, whose query is copied onto the metrics URL. When metrics
     * are enabled, the redirect URL, session id, ping clock and cookies are reset so the next ping
     * starts fresh; otherwise no timer runs but companions and sonar still start.
     */
    protected final void startSession(String sessionId) {
        this.pingStartTime = System.currentTimeMillis();
        this.metricsStarted = true;
        this.baseUrl = sessionId;
        if (sdkSettings.isMetricsEnabled()) {
            this.pingUrl = null;
            this.listeningSessionId = null;
            this.lastPingTime = 0;
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            startPingTimer();
        } else {
            Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "Metrics disabled, pings are not sent.");
        }
        this.metricsCollector.start();
        OblenoSonar.sharedManager().onStart();
    }

    /**
     * Restarts pings only after stop and only once a session id has been obtained; while pings are
     * running it does nothing.
     */
    protected final void resume() {
        if (this.listeningSessionId != null && !this.metricsStarted) {
            startPingTimer();
        }
    }

    protected void pause() {
        this.eventDispatcher.pause();
        if (sdkSettings.isInteractiveAdsEnabled()) {
            interactiveAdsManager.stop();
        }
    }

    protected void onResume() {
        this.eventDispatcher.resume();
        OblenoSonar.sharedManager().onStart();
    }

    /**
     * Replaces any existing timer. The first tick runs after 100 ms and then every pingInterval
     * seconds; Timer rejects a period that is not positive, so pingInterval must be at least 1.
     */
    protected void startPingTimer() {
        if (this.pingTimer != null) {
            this.pingTimer.cancel();
            this.pingTimer = null;
        }

        this.metricsStarted = true;

        this.pingTimer = new Timer();
        this.pingTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                MetricsTracker.this.onPingTick();
            }
        }, 100L, (this.pingInterval * 1000));
    }

    protected void onPingTick() {
        if (this.metricsStarted) {
            // Skips a tick within pingInterval-1 seconds of the last ping: with 30 the next ping
            // needs more than 29000 ms elapsed, so a slightly early tick still sends.
            if (this.lastPingTime != 0L && SystemClock.elapsedRealtime() - this.lastPingTime <= ((this.pingInterval - 1) * 1000)) {
                return;
            }
            sendPingWithRetries();
            Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "PING REQUEST: " + this.pingUrl);
            this.lastPingTime = SystemClock.elapsedRealtime();
        } else {
            if (this.pingTimer != null) {
                this.pingTimer.cancel();
            }
            this.pingTimer = null;
        }
    }

    protected void sendPingWithRetries() {
        // Up to five attempts; sendPingRequest returns false after a redirect or for a URL with
        // spaces, so a redirect chain is followed at most five hops per tick.
        for (int i = 0; i < 5; i++) {
            if (sendPingRequest()) {
                break;
            }
        }
    }

    /**
     * Sends one ping with the stored cookies and returns false when the caller should try again;
     * exceptions are logged and return true, which ends the retry loop.
     */
    protected boolean sendPingRequest() {
        if (this.metricsParameters == null) {
            Logger.log(LoggingBehavior.DEVELOPER_ERRORS, "OblenoSDK", "Call OblenoSDK.setMetricsRequestParameters() in order to use metrics properly.");
        }

        boolean retry = false;
        try {
            URL urlstr = this.pingUrl;
            if (this.pingUrl == null) {
                String metricsURL = sdkSettings.getMetricsUrl();
                // Builds the first URL: if the settings URL has '?', the base URL's query is added
                // after '&' (a base without '?' is added whole); otherwise the base query with its
                // '?' is added, or a bare '?'. E.g. "m?k=1" and "s?a=2" give "m?k=1&a=2".
                String urlstr_ = metricsURL.contains("?") ? (metricsURL + "&" + this.baseUrl.substring(this.baseUrl.indexOf("?") + 1)) : (metricsURL + (this.baseUrl.contains("?") ? this.baseUrl.substring(this.baseUrl.indexOf("?")) : "?"));
                if (this.metricsParameters != null) {
                    // Adds '&' unless the URL already ends with one.
                    String terminator = (urlstr_.charAt(urlstr_.length() - 1) != '&') ? "&" : "";
                    urlstr_ = urlstr_ + terminator + "contenttype=" + this.metricsParameters.contentType.getValue() + "&downloadtype=" + this.metricsParameters.downloadType.getValue();
                }
                urlstr = new URL(urlstr_);
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "urlstr: " + urlstr_);
            }
            if (urlstr.toString().contains(" ")) {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "Ping URL contains whitespaces, cancelling request");
                return false;
            }
            this.urlConnection = (HttpURLConnection) urlstr.openConnection();
            // add the stored cookies as request headers
            Map<String, List<String>> cookies = this.cookieManager.get(urlstr.toURI(), new TreeMap<String, List<String>>());
            for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                StringBuilder cookieBuilder = new StringBuilder();
                List<String> cl = entry.getValue();
                for (String c : cl) {
                    if (cookieBuilder.length() > 0) {
                        cookieBuilder.append(';');
                    }
                    cookieBuilder.append(c);
                }
                this.urlConnection.addRequestProperty(entry.getKey(), cookieBuilder.toString());
            }
            this.urlConnection.setRequestProperty("connection", "close");
            this.urlConnection.addRequestProperty("User-Agent", userAgent);
            this.urlConnection.setReadTimeout(10000);
            // Redirects are not followed automatically, so the Location header and its
            // listeningSessionID can be read here.
            this.urlConnection.setInstanceFollowRedirects(false);
            this.urlConnection.connect();
            // Stores the response's Set-Cookie values so later pings send them.
            this.cookieManager.put(urlstr.toURI(), this.urlConnection.getHeaderFields());

            int responseCode = this.urlConnection.getResponseCode();
            String location = this.urlConnection.getHeaderField("Location");

            if (location == null) {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "Null Location header");
            } else {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "Location header is " + location);
            }

            // On 301, 302 or 303 with a Location header, the session id is read from its query,
            // and only when present does the target become pingUrl. A retry is requested either
            // way, so the next attempt uses pingUrl or rebuilds the URL.
            if ((responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER) && location != null) {
                this.listeningSessionId = Uri.parse(location).getQueryParameter("listeningSessionID");
                if (this.listeningSessionId != null) {
                    this.pingUrl = new URL(location);
                    Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "New listeningSessionID is " + this.listeningSessionId);
                } else {
                    Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "Null received listeningSessionID");
                }
                retry = true;
            }

            // The body is opened but not read; for error status codes this throws and the catch
            // logs it, and finally closes the stream and disconnects.
            responseStream = this.urlConnection.getInputStream();
            Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoSDK", "HTTP connection response: " + responseCode);
        } catch (Exception e) {
            Logger.log(LoggingBehavior.ERRORS, "OblenoSDK", e.getClass().getSimpleName() + ": " + e.getMessage());
        } finally {
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                }
            }
            if (this.urlConnection != null) {
                this.urlConnection.disconnect();
            }
        }
        return !retry;
    }

    /**
     * Requires ForegroundTracker.register to have run, since getInstance returns null before that.
     */
    protected boolean isAppForeground() {
        ForegroundTracker foregroundTracker = ForegroundTracker.getInstance();
        return foregroundTracker.isResumed();
    }

    /**
     * Stops the updater and resets the status to LOC_NOI; stored coordinates are left as they
     * were.
     */
    protected void stopLocationUpdates() {
        if (this.locationUpdater != null) {
            this.locationUpdater.stop();
            this.locationUpdater = null;
        }
        this.locationState.locationStatus = "LOC_NOI";
    }

    /**
     * Takes an immediate reading from the last known fix, then creates one LocationHelper at the
     * smaller of the configured and the settings' maximum interval, e.g. 60000 and 30000 give
     * 30000. The helper is created even without permission, and a later call keeps the existing
     * helper.
     */
    protected void startLocationUpdates() {
        boolean locationDisabled = isLocationDisabled();
        if (locationDisabled) {
            this.locationState.locationStatus = "LOC_NOI";
            return;
        }
        boolean hasLocPerm = LocationHelper.hasLocationPermission(this.context);
        if (hasLocPerm) {
            Location location = LocationHelper.getLastKnownLocation(this.context);
            if (location != null) {
                onLocationUpdate(location);
            }
        } else {
            this.locationState.locationStatus = "LOC_NOE";
        }
        if (this.locationUpdater == null) {
            // locationParams is non-null here because isLocationDisabled returns true when it is
            // null.
            long gpsInterval = Math.min(this.locationParams.getUpdateInterval(), SdkSettings.getInstance().getMaxLocationUpdateInterval());
            this.locationUpdater = new LocationHelper(this.context, this, gpsInterval, this.locationParams.getCriteria());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        onLocationUpdate(location);
    }

    /**
     * Mutable state shared across threads; MAX_VALUE coordinates mean no fix yet, and listenerId
     * is an AtomicReference so the background lookup's write is seen by decorateURL.
     */
    public static class LocationState {
        public boolean trackingAllowed;
        public String extraInfo;
        public String locationStatus;
        public String playerId;
        public double latitude;
        public double longitude;
        public AtomicReference<String> listenerId;

        protected LocationState() {
            this.latitude = Double.MAX_VALUE;

            this.longitude = Double.MAX_VALUE;
            this.listenerId = new AtomicReference<>("");
        }
    }
}
