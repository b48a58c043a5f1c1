/*
 * Requests podcast ads from a URL and drives their playback tracking. requestAd hands the
 * parameters to a named daemon worker thread that is started from the main thread. performRequest
 * either uses a ready URL or builds one from zone, referrer, session and server settings.
 * requestFromUrl then loads it through a fresh AdInfoRequest, whose listener turns each parsed ad
 * into a MultiAdResponse with its own EventTracker, and the resulting list or an OblenoSDKError
 * goes to the single or multi handler. trackAdEvents schedules impression, quartile and completion
 * beacons on the main looper from the ad duration, and pause and resume cancel and re-post the
 * ones still pending using the played time kept in playedTime and playStartTime.
 */
package com.obleno.sdk.csapi.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.obleno.sdk.AdData;
import com.obleno.sdk.OblenoAdEvent;
import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.OblenoSDKError;
import com.obleno.sdk.OblenoSDKServer;
import com.obleno.sdk.csapi.AdRequestParameters;
import com.obleno.sdk.csapi.AdRequestParameters.OblenoProtocolType;
import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.AdsLoader;
import com.obleno.sdk.csapi.MultiAdResponse;
import com.obleno.sdk.csapi.ProxyConfig;
import com.obleno.sdk.csapi.UrlRequestParameters;
import com.obleno.sdk.csapi.adinfo.AdInfoListener;
import com.obleno.sdk.csapi.adinfo.request.AdInfoRequest;
import com.obleno.sdk.csapi.adinfo.store.keys.AdListKey;
import com.obleno.sdk.csapi.handlers.AdMultiRequestHandlerInterface;
import com.obleno.sdk.csapi.handlers.AdRequestHandlerInterface;
import com.obleno.sdk.csapi.tasks.TaskRunnable;
import com.obleno.sdk.csapi.tracking.EventOptions;
import com.obleno.sdk.csapi.tracking.EventTracker;
import com.obleno.sdk.csapi.tracking.EventTrackerInfo;
import com.obleno.sdk.csapi.tracking.TrackingEvent;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;
import com.obleno.sdk.xml.CoordinateFormatter;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class PodcastAdLoader implements AdsLoader {
    private static final String logTag = "b";
    /**
     * Static, so it is shared by all loaders; the constructor resets it, which makes the first
     * generateSessionId call after any construction start a new stored session.
     */
    private static boolean sessionInitialized;
    /**
     * Static list of the scheduled events that have not yet fired for the current playback, shared
     * by every loader instance. Each runnable removes its own entry when it runs, resume re-posts
     * whatever remains, and resetPlayback on any loader clears it.
     */
    private static ArrayList<ScheduledEvent> pendingEvents = new ArrayList();
    /**
     * Written by the AdInfoListener built in setupRequestCallback and read back by requestFromUrl
     * and loadFromStream; null stands for no ads or a load error.
     */
    private ArrayList<AdResponse> responses;
    private AdInfoRequest adRequest;
    private AdListKey requestKey;
    private Context context;
    private String pendingSessionId = "";
    private String sessionId = "";
    /**
     * Held weakly, so a listener that nothing else references can be collected, after which
     * dispatchAdEvent silently drops events.
     */
    private WeakReference<OblenoAdEvent.AdEventListener> eventListener = null;
    /**
     * The ad from the last trackAdEvents call; trackClick reports clicks against it.
     */
    private AdData currentAd = null;
    /**
     * Only the most recently started request thread is kept here.
     */
    private Thread worker;
    /**
     * Posts the tracking runnables on the main thread; pause and resetPlayback remove every
     * callback and message queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds of playback accumulated across pauses since the last resetPlayback.
     */
    private long playedTime;
    /**
     * Wall-clock time at which the current uninterrupted stretch of playback began.
     */
    private long playStartTime;
    /**
     * Guards pause and resume against repeated calls; volatile so a write from one thread is seen
     * by the other.
     */
    private volatile boolean paused = false;
    /**
     * Serialises requestFromUrl so that one load's shared request fields are not replaced by
     * another load midway.
     */
    private final Object requestLock = new Object();
    /**
     * Path of the directory created by the constructor inside the app's private files directory.
     */
    public String cacheDir;

    /**
     * Resets the static session flag and creates the cache directory, including any missing parent
     * directories.
     */
    public PodcastAdLoader(Context context) {
        sessionInitialized = false;
        this.context = context;
        File cacheDirectory = new File(context.getFilesDir(), "obleno/podcastVast");
        cacheDirectory.mkdirs();
        this.cacheDir = cacheDirectory.getPath();
    }

    /**
     * Builds a candidate id from the current milliseconds followed by a random number from 0 to
     * 999, with no padding; for example 1234567890123 and 7 give "12345678901237". The first call
     * after construction stores the candidate and the current time in two SharedPreferences files.
     * Later calls read the stored id; if it differs from the candidate, the stored id is kept and
     * only its time stamp is refreshed, so the requests of one loader share one id. The computed
     * diff is only logged.
     */
    private String generateSessionId(Context context) {
        this.sessionId = "" + System.currentTimeMillis() + (new Random()).nextInt(1000);
        SharedPreferences sp = context.getSharedPreferences("OblenoSessionId", Context.MODE_PRIVATE);
        SharedPreferences sp2 = context.getSharedPreferences("OblenoTimeId", Context.MODE_PRIVATE);
        long _sessionTime = sp2.getLong("OblenoTimeId", System.currentTimeMillis());
        long diff = System.currentTimeMillis() - _sessionTime;
        Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "_sessionTime=" + _sessionTime);
        Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "diff=" + diff);
        String _sessionId;
        SharedPreferences.Editor editor;
        if (!sessionInitialized) {
            Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "_sessionId generate new value");
            editor = sp.edit();
            // Each remove and put is committed synchronously, so the new id is on disk before the
            // request URL uses it.
            editor.remove("OblenoSessionId");
            editor.commit();
            editor.putString("OblenoSessionId", this.sessionId);
            editor.commit();
            editor = sp2.edit();
            editor.remove("OblenoTimeId");
            editor.commit();
            editor.putLong("OblenoTimeId", System.currentTimeMillis());
            editor.commit();
            sessionInitialized = true;
        } else {
            Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "_sessionId read last value");
            _sessionId = sp.getString("OblenoSessionId", this.sessionId);

            // The stored id wins whenever one exists that differs from the fresh candidate.
            if (!_sessionId.equals(this.sessionId)) {
                this.sessionId = _sessionId;
                Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "we use the last sessionId:" + this.sessionId);
                long currentTimeMillis = System.currentTimeMillis();
                Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "we update the currentTimeMillis:" + currentTimeMillis);
                editor = sp2.edit();
                editor.remove("OblenoTimeId");
                editor.commit();
                editor.putLong("OblenoTimeId", currentTimeMillis);

            } else {
                Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "_sessionId write new value");
                editor = sp.edit();
                editor.remove("OblenoSessionId");
                editor.commit();
                editor.putString("OblenoSessionId", this.sessionId);
                editor.commit();
                editor = sp2.edit();
                editor.remove("OblenoTimeId");
                editor.commit();
                editor.putLong("OblenoTimeId", System.currentTimeMillis());
            }

            // This commit also saves the time stamp put in either inner branch, neither of which
            // commits after its own putLong.
            editor.commit();

        }
        return this.sessionId;
    }

    /**
     * Synchronized only for the dispatch itself: the request runs on a worker thread, so this
     * returns before any result arrives.
     */
    @Override
    public synchronized void requestAd(AdRequestParameters parameters, AdMultiRequestHandlerInterface handler) {
        this.dispatchRequest(parameters, handler, null);

    }

    /**
     * The single-ad handler later receives only the first response in the list.
     */
    @Override
    public synchronized void requestAd(AdRequestParameters parameters, AdRequestHandlerInterface handler) {
        this.dispatchRequest(parameters, null, handler);
    }

    /**
     * Maps the protocol to the reqType value: VAST gives AdsSetup, DAAST gives AdRequest, and any
     * other type gives null.
     */
    private String getRequestTypeName(OblenoProtocolType type) {
        String name = null;
        if (type == OblenoProtocolType.VAST) {
            name = "AdsSetup";
        } else if (type == OblenoProtocolType.DAAST) {
            name = "AdRequest";
        }

        return name;
    }

    /**
     * Returns null whenever a parameter check fails, which onPostExecute reports as a generic
     * no-response error; exceptions thrown here are caught and reported by doInBackground.
     */
    private ArrayList<AdResponse> performRequest(AdRequestParameters parameters, Context context) throws UnsupportedEncodingException {
        Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "requestAd");
        AdData.SourceType sourceType;
        String requestUrl;
        UrlRequestParameters urlParameters = parameters instanceof UrlRequestParameters ? (UrlRequestParameters) parameters : null;

        // A non-empty requestUrl on UrlRequestParameters skips all URL building and validation and
        // keeps the caller's sourceType.
        if (urlParameters != null && urlParameters.requestUrl != null && !urlParameters.requestUrl.isEmpty()) {
            sourceType = urlParameters.sourceType;
            requestUrl = urlParameters.requestUrl;
        } else {
            if (parameters.referrer == null) {
                return null;
            }

            if (parameters.referrer.indexOf("http://") == -1 && parameters.referrer.indexOf("https://") == -1) {
                return null;
            }

            // At least one of zoneId and zone_alias has to be set.
            if ((parameters.zoneId == null || parameters.zoneId.isEmpty())) {
                if (parameters.zone_alias == null) {
                    return null;
                }
                if (parameters.zone_alias == "") {
                    return null;
                }
            }

            // Server settings come from the SDK-wide server object returned by OblenoSDK.
            OblenoSDKServer server = OblenoSDK.getOblenoServer();
            if (server.server == null || server.server == "") {
                return null;
            }

            // Requests are built only for hosts under .obleno.com.
            if (server.server.indexOf(".obleno.com") == -1) {
                return null;
            }

            String adsRequest = server.getProtocolString() + "://";
            OblenoProtocolType type = parameters.oblenoProtocolType;
            // componentVersion ends without &, so the first optional parameter has to supply its
            // own leading &.
            adsRequest = adsRequest.concat(URLEncoder.encode(server.server, "UTF8") + getRequestPath(type) + "reqType="
                    + getRequestTypeName(type) + "&protocolVersion=" + parameters.protocolVersion
                    + "&componentVersion=SDK_" + URLEncoder.encode(OblenoSDK.getInternalVersion(), "UTF-8"));

            if (parameters.zoneId != null && parameters.zoneId != "") {
                adsRequest = adsRequest.concat("&zoneId=" + URLEncoder.encode(parameters.zoneId, "UTF8") + "&");
            }

            if (parameters.zone_alias != null && parameters.zone_alias != "") {
                // Without a zoneId, the alias adds that leading & itself.
                if (parameters.zoneId == null || parameters.zoneId == "") {
                    adsRequest = adsRequest.concat("&");
                }
                adsRequest = adsRequest.concat("zone_alias=" + URLEncoder.encode(parameters.zone_alias, "UTF8") + "&");
            }

            // companionZones and tagsArray are dereferenced without null checks; a null value
            // throws, and the exception becomes the request error.
            if (!parameters.companionZones.equals("")) {
                adsRequest = adsRequest.concat("companionZones=" + URLEncoder.encode(
                        parameters.companionZones, "UTF8") + "&");
            }

            // The referrer is always sent, URL-encoded, since it passed the checks above.
            adsRequest = adsRequest.concat("referrer=" + URLEncoder.encode(parameters.referrer, "UTF8") + "&");

            if (!parameters.tagsArray.equals("")) {
                adsRequest = adsRequest.concat("tagsArray=" + URLEncoder.encode(parameters.tagsArray, "UTF8") + "&");
            }

            // Custom parameters are appended as given, not URL-encoded, so the caller has to pass
            // them already encoded and joined with &.
            if (parameters.additionalCustomParameters != null
                    && !parameters.additionalCustomParameters.equals("")) {
                adsRequest = adsRequest.concat(parameters.additionalCustomParameters + "&");
            }

            // A zero duration leaves the parameter out.
            if (parameters.durationInMilliseconds != 0) {
                adsRequest = adsRequest.concat("duration=" + URLEncoder.encode(
                        String.valueOf(parameters.durationInMilliseconds), "UTF8") + "&");
            }
            requestUrl = adsRequest;
            // protocolAnswer is sent only for DAAST requests.
            if (parameters.oblenoProtocolType == OblenoProtocolType.DAAST) {
                if (parameters.protocolAnswer != null && !parameters.protocolAnswer.isEmpty()) {
                    requestUrl = requestUrl.concat("&protocolAnswer=" + URLEncoder.encode(
                            parameters.protocolAnswer, "UTF8") + "&");
                }
            }

            // Reuses the stored session id, so consecutive requests from one loader share it.
            String sessionId = generateSessionId(this.context);

            requestUrl = requestUrl.concat("sessionId=" + sessionId + "&");
            // The cache buster is the current milliseconds followed by a random number from 0 to
            // 99; the finished URL is then passed through OblenoSDK.decorateURL.
            requestUrl = OblenoSDK.decorateURL(requestUrl.concat("cb=" + System.currentTimeMillis()
                    + (new Random()).nextInt(100)));

            Logger.log(LoggingBehavior.INFORMATIONAL, logTag, OblenoSDK.getInternalVersion() +
                    " ad Request requestUrl=" + requestUrl);

            // URLs built here are always treated as client-side requests.
            sourceType = AdData.SourceType.CLIENT_SIDE;
        }

        return requestFromUrl(requestUrl, sourceType, parameters.timeout);
    }

    /**
     * Holds requestLock for the whole load, so concurrent requests take turns on the shared
     * adRequest, requestKey and responses fields. The list returned is whatever the listener
     * stored by the time load returns, and null if the listener has not stored one by then.
     */
    private ArrayList<AdResponse> requestFromUrl(String requestUrl, AdData.SourceType sourceType, int timeoutMs) {
        Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "request ad url=" + requestUrl);
        synchronized (this.requestLock) {
            this.responses = null;
            // The callback has to be installed before load, because setupRequestCallback replaces
            // adRequest with a new instance.
            this.setupRequestCallback(timeoutMs);
            this.adRequest.load(requestUrl, sourceType);
            return this.responses;
        }
    }

    /**
     * Creates a fresh AdInfoRequest and list key for each load and wires the listener to them. The
     * timeout and the request counter are static on AdInfoRequest, so setting them here affects
     * every AdInfoRequest in the process.
     */
    private void setupRequestCallback(int timeoutMs) {
        AdInfoListener callback = new AdInfoListener() {
            @Override
            public void onCompleted() {
                // Starting from null means a result with no ad list, or with an empty one, ends
                // the request as an error.
                responses = null;
                if (adRequest.getResult() != null && adRequest.getResult().getAds(requestKey) != null) {
                    int size = adRequest.getResult().getAds(requestKey).size();
                    if (size > 0) {
                        responses = new ArrayList<>();

                    } else {
                        return;
                    }

                    for (int index = 0; index < size; ++index) {
                        // Each parsed ad becomes a MultiAdResponse so that companion ads can be
                        // attached to it.
                        AdResponse response = new MultiAdResponse();

                        Logger.log(LoggingBehavior.ERRORS, PodcastAdLoader.logTag, "adResponseCompleted() length: " + size);

                        // mediaFile and duration come from the ad's linear creative; trackAdEvents
                        // later reads the duration as seconds.
                        response.mediaFile = adRequest.getResult().getAds(requestKey).get(index).linear.mediaFile;
                        response.duration = adRequest.getResult().getAds(requestKey).get(index).linear.duration;

                        response.clickThru = "";
                        // Only the first click-through is used, passed through
                        // CoordinateFormatter.format; when there is none, the empty string stays.
                        if (adRequest.getResult().getAds(requestKey).get(index).linear.clickThroughs.size() > 0) {
                            response.clickThru = CoordinateFormatter.format(adRequest.getResult().getAds(requestKey).get(index).linear.clickThroughs.get(0));
                        }
                        response.context = adRequest.getResult().getAds(requestKey).get(index).context;
                        response.position = adRequest.getResult().getAds(requestKey).get(index).position;
                        response.interactiveInfo = adRequest.getResult().getAds(requestKey).get(index).interactiveInfo;

                        // Collects the ad's beacon URLs; the EventTracker built from them serves
                        // trackEvent for this response.
                        EventTrackerInfo etrack = new EventTrackerInfo();
                        etrack.clickThrough = response.clickThru;
                        etrack.clickTracking = adRequest.getResult().getAds(requestKey).get(index).linear.clickTracking;
                        etrack.customClicks = adRequest.getResult().getAds(requestKey).get(index).linear.customClicks;
                        etrack.additionalUrls = new ArrayList<String>();
                        etrack.errorUrl = adRequest.getResult().getAds(requestKey).get(index).errorUrl;
                        etrack.impressionUrl = adRequest.getResult().getAds(requestKey).get(index).impressionUrl;
                        etrack.trackingEvents = adRequest.getResult().getAds(requestKey).get(index).linear.trackingEvents;
                        // Companions are attached only when present, and only the first
                        // companion's tracking is used for beacons.
                        if (adRequest.getResult().getAds(requestKey).get(index).companions.size() > 0) {
                            ((MultiAdResponse) response).companionAds = adRequest.getResult().getAds(requestKey).get(index).companions;
                            etrack.companionTracking = adRequest.getResult().getAds(requestKey).get(index).companions.get(0).getTracking();
                        }
                        Logger.log(LoggingBehavior.INFORMATIONAL, PodcastAdLoader.logTag, "The impression tracking url =" + etrack.impressionUrl);
                        response.setEventTracker(new EventTracker(etrack));
                        responses.add(response);
                    }
                }
            }

            @Override
            public void onError(String reason) {
                // Any load error discards the result, so the caller reports a no-response error.
                responses = null;
            }
        };
        // The listener looks up ads by this key, so it is set before the load starts.
        this.requestKey = new AdListKey();
        AdInfoRequest.requestCount = 0;
        this.adRequest = new AdInfoRequest();
        AdInfoRequest.timeout = timeoutMs;
        this.adRequest.setListener(callback);
    }

    /**
     * Wraps the ad and type in an anonymous OblenoAdEvent and calls the listener on the calling
     * thread; with no listener, or one that has been collected, nothing happens.
     */
    private void dispatchAdEvent(final AdData aData, final OblenoAdEvent.AdEventType type) {
        if (eventListener != null && eventListener.get() != null) {
            OblenoAdEvent event = new OblenoAdEvent() {
                @Override
                public OblenoAdEvent.AdEventType getType() {
                    return type;
                }

                @Override
                public AdData getAdData() {
                    return aData;
                }
            };

            eventListener.get().onAdEvent(event);
        }
    }

    /**
     * Runs performRequest on a named daemon thread and reports to whichever handlers are non-null.
     * A result counts as success only if no exception occurred and the list is non-null. The
     * single handler gets the first element, which exists because the listener never stores an
     * empty list.
     */
    private void dispatchRequest(final AdRequestParameters parameters, final AdMultiRequestHandlerInterface multiHandler, final AdRequestHandlerInterface handler) {
        RequestTask _requestTask = new RequestTask() {
            private ArrayList<AdResponse> responses;
            private OblenoSDKError error = null;

            @Override
            public void doInBackground() {
                try {
                    this.responses = PodcastAdLoader.this.performRequest(parameters, PodcastAdLoader.this.context);
                } catch (Exception e) {
                    Logger.log(LoggingBehavior.ERRORS, PodcastAdLoader.logTag, e.getClass().getSimpleName() + ": " + e.getMessage());
                    this.error = new OblenoSDKError(e.getClass().getSimpleName() + " e=" + e.toString());
                }

            }

            @Override
            public void onPostExecute() {
                if (this.error == null && this.responses != null) {
                    if (handler != null) {
                        handler.onResponseReady(this.responses.get(0));
                    }

                    if (multiHandler != null) {
                        multiHandler.onMultiResponseReady(this.responses);
                    }
                } else {
                    // A null list without an exception comes from a failed check in
                    // performRequest, an empty ad list or a load error.
                    if (this.error == null) {
                        this.error = new OblenoSDKError("no response from the ad request: the request timed out or host unreachable, etc");
                    }

                    if (handler != null) {
                        handler.onResponseError(this.error);
                    }

                    if (multiHandler != null) {
                        multiHandler.onResponseError(this.error);
                    }
                }

            }
        };
        final RequestTask requestTask = _requestTask;
        // On the main thread the worker starts at once; from any other thread the start waits
        // until the main looper runs the posted runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startThread(requestTask, true, "RequestWizz");
        } else {
            // The worker thread is always started from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startThread(requestTask, true, "RequestWizz");
                }
            });
        }
    }

    /**
     * Wraps the task in TaskRunnable; the daemon flag keeps this thread from holding the process
     * alive, and the worker field is overwritten by each new request.
     */
    private void startThread(RequestTask requestTask, boolean daemon, String name) {
        this.worker = new Thread(new TaskRunnable(requestTask));
        this.worker.setDaemon(daemon);
        this.worker.setName(name);
        this.worker.start();
    }

    /**
     * Replaces any previous listener; only a weak reference is kept, so the caller has to hold the
     * listener strongly.
     */
    public void setEventListener(OblenoAdEvent.AdEventListener listener) {
        this.eventListener = new WeakReference<OblenoAdEvent.AdEventListener>(listener);
    }

    /**
     * Schedules the beacons from the ad duration in seconds. For example, a duration of 20 gives
     * 20000 ms and delays of 0, 5000, 10000, 15000 and 20000 ms. Each runnable sends its beacons,
     * removes its own entry from pendingEvents so that resume will not re-post it, and then
     * notifies the listener. A non-positive duration logs an error and schedules nothing; the int
     * multiplication overflows above 2147483 seconds.
     */
    public void trackAdEvents(final AdData aData) {
        this.currentAd = aData;
        AdResponse vastAdResponse = aData.getAdResponse();
        final AdResponse response = vastAdResponse;

        int durationMs = response.duration * 1000;

        if (durationMs <= 0) {
            Logger.log(LoggingBehavior.ERRORS, "OblenoCSAPI", "Ad duration should not be zero or negative!");
            return;
        }
        Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "aData.getDurationMiliseconds()=" + aData.getDurationMilliseconds());

        PodcastAdLoader loader = this;

        Runnable impression = new Runnable() {
            @Override
            public void run() {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "Track Event! eventName = AdImpression");
                // AdImpression and AdVideoStart fire together at delay 0.
                loader.trackEvent(response, "AdImpression");
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "Track Event! eventName = AdVideoStart");
                loader.trackEvent(response, "AdVideoStart");
                removeScheduled(this);
                dispatchAdEvent(aData, OblenoAdEvent.AdEventType.IMPRESSION);
                dispatchAdEvent(aData, OblenoAdEvent.AdEventType.STARTED);
            }
        };
        Runnable firstQuartile = new Runnable() {
            @Override
            public void run() {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "Track Event! eventName = AdVideoFirstQuartile");
                loader.trackEvent(response, "AdVideoFirstQuartile");
                removeScheduled(this);
                dispatchAdEvent(aData, OblenoAdEvent.AdEventType.FIRST_QUARTILE);
            }
        };
        Runnable midpoint = new Runnable() {
            @Override
            public void run() {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "Track Event! eventName = AdVideoMidpoint");
                loader.trackEvent(response, "AdVideoMidpoint");
                removeScheduled(this);
                dispatchAdEvent(aData, OblenoAdEvent.AdEventType.MIDPOINT);
            }
        };
        Runnable thirdQuartile = new Runnable() {
            @Override
            public void run() {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "Track Event! eventName = AdVideoThirdQuartile");
                loader.trackEvent(response, "AdVideoThirdQuartile");
                removeScheduled(this);
                dispatchAdEvent(aData, OblenoAdEvent.AdEventType.THIRD_QUARTILE);
            }
        };
        Runnable complete = new Runnable() {
            @Override
            public void run() {
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "Track Event! eventName = AdVideoComplete");
                loader.trackEvent(response, "AdVideoComplete");
                removeScheduled(this);
                dispatchAdEvent(aData, OblenoAdEvent.AdEventType.COMPLETED);
            }
        };

        // Cancels the previous ad's callbacks and empties pendingEvents; this also clears
        // currentAd, so the ad is stored again right after.
        this.resetPlayback(null);
        this.currentAd = aData;
        // Marks the start of playback; pause measures the played time from this point.
        this.playStartTime = System.currentTimeMillis();
        ScheduledEvent impressionEvent = new ScheduledEvent(impression, 0);
        ScheduledEvent firstQuartileEvent = new ScheduledEvent(firstQuartile, durationMs / 4);
        ScheduledEvent midpointEvent = new ScheduledEvent(midpoint, durationMs / 2);
        // Multiplying before dividing keeps precision: 3 * 20000 / 4 gives 15000.
        ScheduledEvent thirdQuartileEvent = new ScheduledEvent(thirdQuartile, 3 * durationMs / 4);
        ScheduledEvent completeEvent = new ScheduledEvent(complete, durationMs);

        // Events are listed before they are posted, so a pause right after this call still leaves
        // all of them for resume to re-post.
        this.pendingEvents.add(impressionEvent);
        this.pendingEvents.add(firstQuartileEvent);
        this.pendingEvents.add(midpointEvent);
        this.pendingEvents.add(thirdQuartileEvent);
        this.pendingEvents.add(completeEvent);

        this.mainHandler.postDelayed(impressionEvent.runnable, impressionEvent.delay);
        this.mainHandler.postDelayed(firstQuartileEvent.runnable, firstQuartileEvent.delay);
        this.mainHandler.postDelayed(midpointEvent.runnable, midpointEvent.delay);
        this.mainHandler.postDelayed(thirdQuartileEvent.runnable, thirdQuartileEvent.delay);
        this.mainHandler.postDelayed(completeEvent.runnable, completeEvent.delay);
    }

    /**
     * Finds the entry by identity with the runnable; if none matches, remove(null) leaves the list
     * unchanged, since only non-null events are ever added.
     */
    private void removeScheduled(Runnable runnable) {
        ScheduledEvent scheduledEvent = null;
        Iterator iterator = this.pendingEvents.iterator();

        while(iterator.hasNext()) {
            ScheduledEvent event = (ScheduledEvent)iterator.next();
            if (event.runnable == runnable) {
                scheduledEvent = event;
                break;
            }
        }

        this.pendingEvents.remove(scheduledEvent);
    }

    /**
     * Sends the click beacons for the given response but reports the click with the ad from the
     * last trackAdEvents call, which is null before any such call.
     */
    public void trackClick(AdResponse aResponse) {
        this.trackEvent(aResponse, "AdClickTracking");
        this.dispatchAdEvent(this.currentAd, OblenoAdEvent.AdEventType.CLICKED);
    }

    /**
     * Maps an event name to EventTracker calls by exact string match, and unknown names do
     * nothing. AdImpression sends both the impression and the creative-view beacons. The response
     * has to carry the event tracker set by the listener in setupRequestCallback.
     */
    public void trackEvent(AdResponse aResponse, String aEvent) {
        Logger.log(LoggingBehavior.INFORMATIONAL, logTag, "TRACK EVENT eventName=" + aEvent);
        EventTracker e = aResponse.getEventTracker();
        if (aEvent.equals("AdImpression")) {
            e.trackImpression(new TrackingEvent("AdImpression"));
            e.trackCreativeView(new TrackingEvent("AdImpression"));
        }

        if (aEvent.equals("AdClickTracking")) {
            e.trackClick(new TrackingEvent("AdClickTracking", new EventOptions(0, true, 0)));
        }

        if (aEvent.equals("AdVideoStart")) {
            e.trackStart(new TrackingEvent("AdVideoStart"));
        }

        if (aEvent.equals("AdVideoFirstQuartile")) {
            e.trackFirstQuartile(new TrackingEvent("AdVideoFirstQuartile"));
        }

        if (aEvent.equals("AdVideoMidpoint")) {
            e.trackMidpoint(new TrackingEvent("AdVideoMidpoint"));
        }

        if (aEvent.equals("AdVideoThirdQuartile")) {
            e.trackThirdQuartile(new TrackingEvent("AdVideoThirdQuartile"));
        }

        if (aEvent.equals("AdVideoComplete")) {
            e.trackComplete(new TrackingEvent("AdVideoComplete"));
        }

        if (aEvent.equals("AdReport")) {
            e.trackReport(new TrackingEvent("AdReport"));
        }

        if (aEvent.equals("AdCustomClick")) {
            e.trackCustomClick(new TrackingEvent("AdCustomClick"));
        }

    }

    /**
     * Cancels every pending callback on the main handler and adds the time since the last start or
     * resume to playedTime. For example, pausing 3000 ms into a 20000 ms ad sets playedTime to
     * 3000, while pendingEvents still holds the events that have not fired.
     */
    public void pause() {
        if (this.paused) {
            return;
        }
        this.paused = true;
        // Synchronizing on mainHandler pairs this removal with the re-posting block in resume.
        synchronized (this.mainHandler) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }
        this.playedTime += System.currentTimeMillis() - this.playStartTime;
        Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "xxxxxxxxxxxxxxxx <<<<<>>>>> AdTotalPlayedTime=" + this.playedTime);
    }

    /**
     * Re-posts each pending event with its delay reduced by the total played time; for example,
     * after 3000 ms played, the first quartile at 5000 ms is re-posted with a delay of 2000 ms. An
     * event whose time has already passed is re-posted with a delay of 1 ms, so it still fires.
     */
    public void resume() {
        if (!this.paused) {
            return;
        }

        this.paused = false;
        // playedTime is not reset here, so after several pauses each delay is still measured from
        // the start of the ad.
        this.playStartTime = System.currentTimeMillis();
        synchronized (this.mainHandler) {
            // Re-schedule the pending events, shifted by the time already played.
            Iterator iterator = this.pendingEvents.iterator();
            long delayMs;
            while (iterator.hasNext()) {
                final ScheduledEvent item = (ScheduledEvent) iterator.next();
                delayMs = item.delay - this.playedTime;
                if (delayMs < 0) {
                    delayMs = 1;
                    Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCSAPI", "Delay cannot be negative!");
                }
                this.mainHandler.postDelayed(item.runnable, delayMs);
            }
        }
    }

    /**
     * Stores the proxy in ProxyConfig and also sets the JVM-wide http.proxyHost and http.proxyPort
     * system properties; only the http properties are set.
     */
    @Override
    public void setProxy(String host, int port) {
        ProxyConfig.host = host;
        ProxyConfig.port = port;
        this.setSystemProxy(host, Integer.toString(port));
    }

    private void setSystemProxy(String host, String port) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
    }

    /**
     * Gives the path and the start of the query for the protocol: VAST and DAAST have fixed paths
     * ending in ?, and any other type gives null.
     */
    private String getRequestPath(OblenoProtocolType type) {
        String path = null;
        if (type == OblenoProtocolType.VAST) {
            path = "/www/delivery/swfIndex.php?";
        } else if (type == OblenoProtocolType.DAAST) {
            path = "/daastIndex?";
        }
        return path;
    }

    // Resets the tracking state of the previous playback.
    private void resetPlayback(AdResponse response) {
        // Clears currentAd, every pending handler callback and the shared pendingEvents list, and
        // sets playedTime back to zero; the paused flag keeps its value.
        this.currentAd = null;

        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null); // Clear callbacks AND pending messages.
        }
        if (this.pendingEvents != null) {
            this.pendingEvents.clear();
        }
        this.playedTime = 0;
    }

    /**
     * Parses ads from a stream with the same listener as the URL loads, passing a timeout of 0. It
     * runs on the caller's thread without taking requestLock, and returns null when the stream
     * yields no ads or the load fails.
     */
    public ArrayList<AdResponse> loadFromStream(InputStream stream, AdData.SourceType type) {
        this.responses = null;
        this.setupRequestCallback(0);
        this.adRequest.load(stream, type);
        return this.responses;
    }
}
