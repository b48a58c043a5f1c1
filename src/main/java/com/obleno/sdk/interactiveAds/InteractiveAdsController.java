/*
 * Runs interactive ads. handleAd either starts detectors straight from a client-side ad's
 * response, or first requests a direct-selection ad and starts detectors from the first response
 * returned. Detectors call back through onDetected or onDetectorError. A detection stops that
 * detector, sends the "detected" tracking URLs, starts the action built from the event, and posts
 * an INTERACTION_DETECTED event on the main thread. Actions report back through onActionEvent and
 * onActionComplete. A timeout posted on the main looper stops every remaining detector once the
 * ad's duration has passed, and stop() does the same at once.
 */
package com.obleno.sdk.interactiveAds;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obleno.sdk.AdData;
import com.obleno.sdk.OblenoAdEvent;
import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.OblenoSDKError;
import com.obleno.sdk.SdkSettings;
import com.obleno.sdk.ad.DefaultAdData;
import com.obleno.sdk.config.SensorSpec;
import com.obleno.sdk.csapi.AdResponse;
import com.obleno.sdk.csapi.UrlRequestParameters;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.ActionInfo;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveEvent;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.TrackingInfo;
import com.obleno.sdk.csapi.handlers.AdMultiRequestHandlerInterface;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;
import com.obleno.sdk.xml.CoordinateFormatter;
import com.obleno.sdk.interactiveAds.actions.ActionFactory;
import com.obleno.sdk.interactiveAds.actions.ActionListener;
import com.obleno.sdk.interactiveAds.actions.InteractiveAction;
import com.obleno.sdk.interactiveAds.detectors.DetectorFactory;
import com.obleno.sdk.interactiveAds.detectors.DetectorListener;
import com.obleno.sdk.interactiveAds.detectors.InteractiveDetector;
import com.obleno.sdk.interactiveAds.detectors.ShakeDetectorSettings;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The controller is the listener for every detector and action it creates. Detectors leave their
 * list on detection, on error or in stopDetectors. Actions leave theirs in onActionComplete.
 */
public class InteractiveAdsController implements InteractiveAdsManager, ActionListener, DetectorListener {

    /**
     * The ad last given to handleAd. The listener event reads it when getAdData is called, so it
     * returns whatever ad is stored at that moment.
     */
    private DefaultAdData currentAd;
    private List<InteractiveDetector> detectors = new ArrayList<>();
    private List<InteractiveAction> actions = new ArrayList<>();
    /**
     * Never null: the constructor creates a default and setShakeDetectorSettings ignores null. A
     * new value only affects detectors created after it is set.
     */
    private ShakeDetectorSettings shakeSettings;
    private Context context;

    /**
     * Query key appended to "detected" tracking URLs, with detectionElapsedMs as its value.
     */
    private static String shakeTimeOffsetKey = "shakeTimeOffset";

    /**
     * Reset each time startDetectors starts a detector, so it holds the start time of the last one
     * started. Replacements created in onDetectorError do not reset it.
     */
    private long startTimeMillis;
    /**
     * Set in onDetected as the current time minus startTimeMillis, just before the "detected"
     * tracking URLs are sent.
     */
    private long detectionElapsedMs;
    /**
     * Static, so the setting is shared by every controller in the process.
     */
    private static NotificationType notificationType = NotificationType.SOUND_AND_VIBRATE;
    /**
     * Stays -1 until setNotificationSmallIcon is called, and is passed to showNotification as it
     * stands.
     */
    private int notificationSmallIcon = -1;

    /**
     * Weak, so the controller does not keep the listener alive. It is null until
     * setAdEventListener is called, and onDetected checks both the reference and its referent.
     */
    protected WeakReference<OblenoAdEvent.AdEventListener> adEventListener = null;

    /**
     * Created on demand by scheduleCallback and cleared by stopDetectors, so the next schedule
     * builds a fresh handler and runnable.
     */
    private Handler handler;
    private Runnable timeoutRunnable;

    /**
     * Constructor
     * @param context : the context used by the detectors, actions and notifications
     */
    public InteractiveAdsController(Context context) {
        this.context = context;
        shakeSettings = new ShakeDetectorSettings();
    }

    /**
     * Removes any pending timeout before posting, so only one is pending per controller. Calling
     * it with 30000 and then 15000 leaves only the 15000 ms timeout. The handler uses the main
     * looper, so stopDetectors runs on the main thread whatever thread scheduled it.
     */
    private void scheduleCallback(long delayMillis) {
        // Remove the pending callback
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        // create a new one
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (timeoutRunnable == null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    stopDetectors();
                }
            };
        }

        handler.postDelayed(timeoutRunnable, delayMillis);
    }

    /**
     * Each event's type is looked up in the SDK sensor specs, and only known, enabled types get a
     * detector. The timeout is scheduled whenever there is at least one event, even if no detector
     * started. An exception is logged and ends the method; detectors started before it stay in the
     * list and scheduleCallback is not reached.
     */
    private void startDetectors(AdResponse adResponse, long duration) {

        try {
            // With no interactive info, or an empty event list, nothing starts and no timeout is
            // scheduled.
            if(adResponse.interactiveInfo == null || adResponse.interactiveInfo.getEvents().size() == 0) {
                Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "No interactiveInfo object!");
                return;
            }

            for (InteractiveEvent e : adResponse.interactiveInfo.getEvents()) {
                SensorSpec spec = SdkSettings.getInstance().getSensorSpec(e.getMethodInteractiveInfo().getType());
                // the sensor must be known and enabled
                if (spec != null && spec.isEnabled()) {
                    InteractiveDetector detector = DetectorFactory.create(context, e, shakeSettings);
                    if (detector != null) {
                        startTimeMillis = System.currentTimeMillis();
                        detectors.add(detector);
                        // The listener is set before start, so a detection reported during start
                        // still reaches this controller.
                        detector.setListener(this);
                        detector.start();
                    }
                } else {
                    Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "Could not start detector for event with " + e.getMethodInteractiveInfo().getType());
                }
            }

            scheduleCallback(duration);
        }
        catch (Exception e)
        {
            Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "Exception " + e.toString());
            return;
        }
    }

    /**
     * Does the network work on the AsyncTask thread pool, not on the caller's thread. Within one
     * task the URLs are requested one after another. Only maps containing eventName contribute a
     * URL. Each request reads just the response code and then disconnects. Missing or empty
     * tracking data is logged and nothing is queued.
     */
    private void sendTrackingEvents(final String eventName, final TrackingInfo trackingInfo) {

        if (trackingInfo == null ||
                trackingInfo.getTrackingEvents() == null ||
                trackingInfo.getTrackingEvents().size() == 0) {
            Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "Invalid trackingEvents!");
            return;
        }

        final long elapsedMs = detectionElapsedMs;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                ArrayList<Map<String, String>> listEvent = trackingInfo.getTrackingEvents();
                for (int i = 0; i < listEvent.size(); i++) {

                    if (listEvent.get(i).containsKey(eventName)) {
                        String url = listEvent.get(i).get(eventName);

                        // A null or empty URL skips the appending step but still reaches new URL.
                        // That constructor throws MalformedURLException, which is logged, and no
                        // connection is made.
                        if(url != null && url.length() > 0)
                        {
                            // Appends the elapsed time, adding '&' unless the URL already ends
                            // with one. For example "t?id=1" with 1250 ms becomes
                            // "t?id=1&shakeTimeOffset=1250". The field is read when the task is
                            // queued, not when it runs.
                            if (eventName.equalsIgnoreCase("detected")) {

                                String separator = "";
                                if (!url.substring(url.length() - 1).equalsIgnoreCase("&")) {
                                    separator = "&";
                                }

                                String parameterStr = shakeTimeOffsetKey + "=" + elapsedMs;
                                url += separator + parameterStr;
                            }
                        }

                        URL targetUrl = null;
                        try {
                            // If parsing fails, targetUrl stays null and the connection steps
                            // below are skipped.
                            targetUrl = new URL(url);
                        } catch (MalformedURLException e) {
                            Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "MalformedURLException", e.getMessage());
                        } catch (Exception e) {
                            Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "Exception", e.getMessage());
                        }

                        HttpURLConnection urlConnection = null;
                        if (targetUrl != null) {
                            try {
                                urlConnection = (HttpURLConnection) targetUrl.openConnection();
                                urlConnection.setReadTimeout(30000);
                                urlConnection.setInstanceFollowRedirects(true);
                            } catch (IOException e) {
                                Logger.log(LoggingBehavior.NETWORK_REQUESTS, "InteractiveAds", "HttpURLConnection IOException::", e.getMessage());
                            } catch (Exception e) {
                                Logger.log(LoggingBehavior.NETWORK_REQUESTS, "InteractiveAds", "HttpURLConnection Exception::" + e.getMessage());
                            }
                        }

                        if (urlConnection != null) {
                            int resp = 0;
                            try {
                                // getResponseCode sends the request and waits for the reply. If it
                                // throws, resp is still 0 in the logged message.
                                resp = urlConnection.getResponseCode();
                                Logger.log(LoggingBehavior.INFORMATIONAL, "InteractiveAds", "Response:" + resp + " on:" + url);
                            } catch (IOException e) {
                                Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "IOException::response code="+resp+" url:" + url +" error message:"+e.getMessage());
                            } catch (Exception e) {
                                Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "Exception urlConnection.getResponseCode() ::response code="+resp+" error message:" + e.getMessage());
                            } finally {
                                // Disconnects in finally, so the connection is released whether or
                                // not reading the response succeeded.
                                urlConnection.disconnect();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs a non-empty direct-selection URL, and sends the ad's own type as the source type. Any
     * exception is logged and swallowed, for example one from a missing interactive info. A
     * response error is only logged and leaves running detectors as they are.
     */
    private void requestServerSideAd(final DefaultAdData adData) {

        try {

            if (adData.getInteractiveInfo().getDirectSelectionUrl() == null || adData.getInteractiveInfo().getDirectSelectionUrl().isEmpty()) {
                Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "No DirectSelection url for an InteractiveAd !?!?!?!?");
                return;
            }

            UrlRequestParameters urlRequestParameters = new UrlRequestParameters();

            urlRequestParameters.requestUrl = adData.getInteractiveInfo().getDirectSelectionUrl();
            urlRequestParameters.sourceType = adData.getAdType();

            OblenoSDK.getAdsLoader().requestAd(urlRequestParameters, new AdMultiRequestHandlerInterface() {

                @Override
                public void onMultiResponseReady(ArrayList<AdResponse> adResponseArray) {
                    // Clears running detectors and the pending timeout before anything else, even
                    // when the response list is empty.
                    stopDetectors();

                    if(adResponseArray.size() > 0) {
                        AdResponse servedAdResponse = adResponseArray.get(0);
                        // Detectors come from the served response, but the duration comes from the
                        // original ad data.
                        startDetectors(servedAdResponse, adData.getDurationMilliseconds());
                    }
                    if(adResponseArray.size() > 1) {
                        Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "We should receive only one ad for Direct Selection");
                    }
                }

                @Override
                public void onResponseError(OblenoSDKError error) {
                    Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "ObleNoServer response error: ", error);
                }
            });

        } catch (Exception e) {
            Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", e.getMessage());
        }
    }

    /**
     * Cancels the timeout and drops the handler and runnable. It then stops detectors from last to
     * first, removing each one, so the list ends empty. A second call with nothing running does
     * nothing.
     */
    private void stopDetectors() {

        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);

            timeoutRunnable = null;
            handler = null;
        }

        // remove and stop all detectors
        while (detectors.size() > 0) {
            detectors.remove(detectors.size() - 1).stop();
        }
    }

    /**
     * Reads the static notification type. NONE and unknown values produce no feedback.
     */
    private void notifyUser() {
        switch (notificationType) {
            case NONE:
                break;
            case SOUND:
                CoordinateFormatter.playSound(context);
                break;
            case VIBRATE:
                CoordinateFormatter.vibrate(context, 500);
                break;
            case SOUND_AND_VIBRATE:
                CoordinateFormatter.playSound(context);
                CoordinateFormatter.vibrate(context, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Appends capability flags and returns a string that always ends with "&". For example,
     * "a?x=1" on a device with a phone radio and a pkpass handler, but no write permission,
     * becomes "a?x=1&sdkiad=1&call=1&pkpass=1&".
     */
    public String addDeviceParams(String adSource) {
        if(!adSource.endsWith("&"))
            adSource += "&";

        adSource += "sdkiad=1&";

        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tel.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
        {
            adSource += "call=1&";
        }

        if(context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            adSource += "wrt_ext_storage=1&";
        }

        // Builds a view intent for a pkpass MIME type. The flag is added only if some activity on
        // the device resolves it.
        Intent passbookIntent = new Intent();
        passbookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        passbookIntent.setAction(Intent.ACTION_VIEW);
        passbookIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        passbookIntent.setDataAndType(Uri.parse("http://0.0.0.0/0.pkpass"), "application/vnd.apple.pkpass");
        if (passbookIntent.resolveActivity(context.getPackageManager()) != null) {
            adSource += "pkpass=1&";
        }

        return adSource;
    }

    public void stop() {
        stopDetectors();
    }

    public void setAdEventListener(OblenoAdEvent.AdEventListener eventListener) {
        this.adEventListener = new WeakReference<>(eventListener);
    }

    /**
     * A null or non-interactive ad leaves currentAd unchanged. Source types other than client and
     * server side are stored but start nothing.
     */
    public void handleAd(DefaultAdData adData) {

        if (adData == null || !adData.isInteractiveAd()) {
            Logger.log(LoggingBehavior.INFORMATIONAL, "InteractiveAds", "Not an interactive ad");
            return;
        }
        currentAd = adData;

        if (adData.getAdType() == AdData.SourceType.CLIENT_SIDE) {
            startDetectors(adData.getAdResponse(), adData.getDurationMilliseconds());
        } else if (adData.getAdType() == AdData.SourceType.SERVER_SIDE) {
            requestServerSideAd(adData);
        }
    }

    /**
     * A notification is shown only when the action info carries one and the app is not in the
     * foreground. The text, title and bigIconURL keys are read from the map, and any missing key
     * yields null.
     */
    @Override
    public void onActionComplete(InteractiveAction action) {

        Map<String, String> notification = action.getInfo().getNotification();

        if (notification != null && !OblenoSDK.isAppOnForeground()) {
            CoordinateFormatter.showNotification(
                    context,
                    notification.get("text"),
                    notification.get("title"),
                    notification.get("bigIconURL"),
                    notificationSmallIcon);
        }

        actions.remove(action);
    }

    /**
     * Called by the Detection layer when the specified user interaction is detected
     *
     * @param detector the interactive detector that was responsible for the detection
     */
    @Override
    public void onDetected(InteractiveDetector detector) {

        // The user feedback comes first, before any tracking or action work.
        notifyUser();

        String logMsg = "onDetected: " + detector.getEvent().getMethodInteractiveInfo().getType().getValue();
        Logger.log(LoggingBehavior.INFORMATIONAL, "InteractiveAds", logMsg);

        // Only this detector is stopped; the other detectors keep running until the timeout or
        // stop().
        detector.stop();
        detectors.remove(detector);

        // If detectors last started at 1000 and detection happens at 2250, then 1250 is appended
        // as shakeTimeOffset.
        detectionElapsedMs = System.currentTimeMillis() - startTimeMillis;

        InteractiveEvent event = detector.getEvent();
        // Must follow the elapsed-time update, because sendTrackingEvents copies
        // detectionElapsedMs when it is called.
        sendTrackingEvents("detected", detector.getEvent().getMethodInteractiveInfo());

        if (event != null && event.getActionInteractiveInfo() != null) {
            InteractiveAction action = ActionFactory.create(event.getActionInteractiveInfo());
            if (action != null) {
                action.setListener(this);
                // Exceptions from start are logged and not rethrown, so the listener event below
                // is still posted.
                try {
                    actions.add(action);

                    action.start(context);
                } catch (Exception e) {
                    Logger.log(LoggingBehavior.ERRORS, "InteractiveAds", "Action " + action.getClass().getSimpleName() + " failed to start with reason: " + e.getMessage());
                }

            }

        }

        if (adEventListener != null && adEventListener.get() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The reference is read again inside the runnable, because it can be cleared
                    // between posting and running.
                    OblenoAdEvent.AdEventListener listener = adEventListener.get();
                    if (listener == null) {
                        return;
                    }
                    listener.onAdEvent(new OblenoAdEvent() {
                        @Override
                        public OblenoAdEvent.AdEventType getType() {
                            return OblenoAdEvent.AdEventType.INTERACTION_DETECTED;
                        }

                        @Override
                        public AdData getAdData() {
                            return currentAd;
                        }
                    });

                }
            });
        }
    }

    /**
     * Stops and removes the failing detector and sends its "error" tracking URLs. For SHAKE only,
     * it starts a replacement through the NATIVE transport mode, using the same event and
     * settings. No new timeout is scheduled, so the existing one still stops the replacement.
     * Other types are dropped.
     */
    @Override
    public void onDetectorError(InteractiveDetector detector, Error error) {
        detector.stop();
        detectors.remove(detector);

        sendTrackingEvents("error", detector.getEvent().getMethodInteractiveInfo());
        switch (detector.getEvent().getMethodInteractiveInfo().getType()) {
            case SHAKE:
                InteractiveDetector nativeShakeDetector = DetectorFactory.create(SdkSettings.TransportMode.NATIVE, context, detector.getEvent(), shakeSettings);
                if (nativeShakeDetector != null) {
                    detectors.add(nativeShakeDetector);
                    nativeShakeDetector.setListener(this);
                    nativeShakeDetector.start();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the action info's tracking URLs for the event name. The elapsed time is appended only
     * when the name equals "detected", ignoring case.
     */
    @Override
    public void onActionEvent(String eventName, ActionInfo actionInfo) {
        Logger.log(LoggingBehavior.INFORMATIONAL, "InteractiveAds", "Received onActionEvent with eventName: " + actionInfo.getType().toString() + " action:" + eventName);
        sendTrackingEvents(eventName, (TrackingInfo) actionInfo);
    }

    @Override
    public NotificationType getNotificationType() {
        return notificationType;
    }

    @Override
    public void setNotificationSmallIcon(int resourceId) {
        this.notificationSmallIcon = resourceId;
    }

    /**
     * Writes the static field, so the change applies to every controller.
     */
    @Override
    public void setNotificationType(NotificationType type) {
        this.notificationType = type;
    }

    @Override
    public void setShakeDetectorSettings(ShakeDetectorSettings settings) {
        if (settings != null) {
            this.shakeSettings = settings;
        }
    }

}
