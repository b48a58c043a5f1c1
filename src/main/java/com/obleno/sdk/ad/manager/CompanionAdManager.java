/*
 * Keeps weak references to registered companion views and decides what each one loads: a companion
 * resource taken from the ad, a companion URL built from the ad's context and zone, or a
 * fallback-zone URL. Most public calls first check isReady, which needs an ad server from
 * OblenoSDK and at least one registered view. When requestParameters.alwaysDisplayAds is set, a
 * java.util.Timer reloads every view with a fresh fallback URL every refreshPeriodMillis;
 * otherwise views are cleared when an ad ends. View work runs on the main looper, with timer ticks
 * posted back to it.
 */
package com.obleno.sdk.ad.manager;

import android.os.Handler;

import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.SdkSettings;
import com.obleno.sdk.ad.DefaultAdData;
import com.obleno.sdk.advertising.ForegroundTracker;
import com.obleno.sdk.companionView.OblenoCompanionView;
import com.obleno.sdk.companionView.CompanionViewRequestParameters;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CompanionAdManager implements ForegroundTracker.ForegroundListener {


    /**
     * Static and read once from SdkSettings; setRefreshInterval writes this shared field for every
     * instance.
     */
    public static int refreshInterval = SdkSettings.getInstance().getRefreshInterval();

    private final String tag = this.getClass().getSimpleName();

    private ArrayList<WeakReference<OblenoCompanionView>> companionViews = new ArrayList<WeakReference<OblenoCompanionView>>();

    private CompanionViewRequestParameters requestParameters = new CompanionViewRequestParameters();

    /**
     * Timer period in milliseconds; it must be positive when the timer starts, since
     * Timer.scheduleAtFixedRate throws IllegalArgumentException otherwise.
     */
    private int refreshPeriodMillis = 30000;

    private Handler handler = new Handler(android.os.Looper.getMainLooper());

    /**
     * Runs on the main looper and starts a java.util.Timer, whose ticks post reloadAllViews back
     * to the main looper.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Stopping first cancels any running timer, so a repeated post never leaves two timers
            // reloading the views.
            stopRefreshTimer();
            startRefreshTimer();
        }
    };

    private Timer refreshTimer;

    private boolean enabled;

    /**
     * Registers with the ForegroundTracker singleton so foreground events reach each live view.
     */
    public CompanionAdManager() {
        ForegroundTracker.getInstance().addListener(this);
    }

    @Override
    public void onForeground() {
        for (WeakReference<OblenoCompanionView> ref : companionViews) {
            if(ref.get()!=null){
                ref.get().onForeground();
            }

        }
    }

    @Override
    public void onBackground() {
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setRefreshPeriodMillis(int refreshPeriodMillis) {
        this.refreshPeriodMillis = refreshPeriodMillis;
    }

    /**
     * Each view notifies its delegate only when ads are not always displayed. Cleared view
     * references are skipped; any other exception is swallowed and ends the loop.
     */
    public void setRequestParameters(CompanionViewRequestParameters requestParameters) {
        this.requestParameters = requestParameters;
        try {
            if (this.requestParameters != null) {
                for (int i = 0; i < companionViews.size(); i++) {
                    OblenoCompanionView view = companionViews.get(i).get();
                    if (view != null) {
                        view.notifyDelegate = !requestParameters.alwaysDisplayAds;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public boolean canDisplay() {
        return (getAdServerUrl() != null && companionViews.size() > 0);
    }

    /**
     * Does nothing until isReady holds. Stops refreshing first so a timer tick does not overwrite
     * the ad's companion; a null view means the ad is loaded into every registered view.
     */
    public void loadCompanion(DefaultAdData adData, OblenoCompanionView view) {
        if (!isReady()) {
            return;
        }

        stopRefreshTimer();

        if (view != null) {
            loadCompanionView(adData, view);
        } else {
            handleAdFinishedViews(adData);
        }
    }

    public void handleAdFinished(boolean stopped) {
        if (!isReady())
            return;

        // Without alwaysDisplayAds each view is cleared by loading a null URL; with it, an ad that
        // ended on its own restarts fallback refreshing after 2000 ms, while an ad stopped by the
        // caller leaves the views as they are.
        if (!requestParameters.alwaysDisplayAds) {
            removeStaleViews();
            for (WeakReference<OblenoCompanionView> companionView : companionViews) {
                companionView.get().load((String) null, null);
                Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCompanionView", "outOfContext view = " + companionView.get().toString());

            }
        } else {
            if (hasFallbackZone() && !stopped)
                handler.postDelayed(refreshTask, 2000);
        }
    }

    public void unloadViews() {
        if (!isReady()) {
            return;
        }

        stopRefreshTimer();
        removeStaleViews();
        for (WeakReference<OblenoCompanionView> companionView : companionViews) {
            companionView.get().load((String) null, null);
            Logger.log(LoggingBehavior.INFORMATIONAL, "OblenoCompanionView", "outOfContext view = " + companionView.get().toString());
        }
    }

    /**
     * Restarts refreshing after 5000 ms through refreshTask; the new timer then reloads at once.
     */
    public void scheduleRefresh() {
        if (!isReady())
            return;

        stopRefreshTimer();
        handler.postDelayed(refreshTask, 5000);
    }

    /**
     * Set from the SDK settings when metrics start; the SDK then asks ad requests for companions.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setZoneId(String zoneId) {
        if (requestParameters != null) {
            requestParameters.zoneId = zoneId;
        }
    }

    /**
     * Called as a listening session starts and stops: the refresh timer runs in between.
     */
    public void start() {
        stopRefreshTimer();
        startRefreshTimer();
    }

    public void stop() {
        stopRefreshTimer();
    }

    public String getZoneId() {
        if (requestParameters != null) {
            return requestParameters.zoneId;
        } else {
            return null;
        }
    }

    private void handleAdFinishedViews(DefaultAdData adData) {
        removeStaleViews();
        for (WeakReference<OblenoCompanionView> companionView : companionViews) {
            loadCompanionView(adData, companionView.get());
        }
    }

    /**
     * Returns null when there is no ad server, no ad data or an empty context. The zone is the
     * ad's companion zone if set, else the configured one. Example: server URL U, listener id L,
     * zone Z and context C give "U?aw_0_awz.listenerid=L&zoneId=Z&context=C&cb=N".
     */
    private String buildCompanionUrl(DefaultAdData adData) {
        String url = null;

        if (getAdServerUrl() == null) {
            return url;
        }

        if (adData == null) {
            return url;
        }

        String oblenoContext = adData.getOblenoContext();

        String companionZoneID;
        if (adData.getCompanionZoneId() != null && adData.getCompanionZoneId().length() > 0) {
            companionZoneID = adData.getCompanionZoneId();
        } else {
            companionZoneID = getZoneId();
        }

        String baseUrl = getAdServerUrl() + "?";

        // without a context no companion URL is built
        if (oblenoContext != null && oblenoContext.length() > 0 ) {
            url = baseUrl;
            if (OblenoSDK.getListenerID() != null && OblenoSDK.getListenerID().length() > 0) {
                url += "aw_0_awz.listenerid=" + OblenoSDK.getListenerID() + "&";
            }
            if (companionZoneID != null && companionZoneID.length() > 0) {
                url += "zoneId=" + companionZoneID + "&context=" + oblenoContext;
                // The cache-buster is epoch seconds plus a random 0 to 999, so two calls in the
                // same second can still differ.
                url += "&cb=" + (System.currentTimeMillis()/1000 + new Random().nextInt(1000));
            } else {
                Logger.log(LoggingBehavior.INFORMATIONAL, "CompanionAdManager", "!!!!! Not OK! Invalid configuration!");
            }
        }

        return url;
    }

    /**
     * Direct loading needs a first companion resource with a non-empty URL that is an HTMLResource
     * or parses as a java.net.URL; the view then gets the ad data itself plus the fallback URL.
     * Otherwise the context-based URL is tried, and if it is null the fallback URL takes its place
     * with no second fallback.
     */
    private void loadCompanionView(DefaultAdData adData, OblenoCompanionView v) {
        if (v == null) {
            return;
        }

        boolean loadDirect = adData.getAdInfoItems() != null && adData.getAdInfoItems().size() > 0;

        if (loadDirect) {
            String companionUrl = adData.getAdInfoItems().get(0).getUrl();

            loadDirect = companionUrl != null && companionUrl.length() > 0;
            if (loadDirect && !adData.getAdInfoItems().get(0).getResourceType().equals("HTMLResource")) {
                loadDirect = false;
                try {
                    // try to build the URL
                    new URL(companionUrl);
                    loadDirect = true;
                } catch (Exception e) {
                    // loadDirect false
                }
            }
        }


        if (loadDirect) {
            Logger.log(LoggingBehavior.INFORMATIONAL, tag,"companion view resource directly loaded: "+adData.getAdInfoItems().get(0).getUrl());
            v.load(adData, buildFallbackUrl());
        } else {
            String companionUrl = null;
            if (adData.hasCompanionBanner()) {
                companionUrl = buildCompanionUrl(adData);
            }

            String fallbackUrl = buildFallbackUrl();

            if (companionUrl == null) {
                companionUrl = fallbackUrl;
                fallbackUrl = null;
            }

            v.load(companionUrl, fallbackUrl);
        }
    }

    private String getAdServerUrl() {
        if (OblenoSDK.getOblenoServer() == null || OblenoSDK.getOblenoServer().server == null) {
            return null;
        }

        String s = OblenoSDK.getOblenoServer().server.trim();
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return OblenoSDK.getOblenoServer().getProtocolString() + "://" + s + "/www/delivery/afr.php";
    }

    /**
     * Drops references whose views were garbage-collected, removing through the iterator while
     * walking the list.
     */
    private void removeStaleViews() {
        Iterator<WeakReference<OblenoCompanionView>> it = companionViews.iterator();
        while (it.hasNext()) {
            WeakReference<OblenoCompanionView> ref = it.next();
            if (ref.get() == null) {
                it.remove();
            }
        }
    }

    /**
     * Runs only with alwaysDisplayAds. The first tick has zero delay, so views reload at once and
     * then every refreshPeriodMillis; ticks arrive on the timer's own thread and are posted to the
     * main looper before touching views.
     */
    private void startRefreshTimer() {
        if (requestParameters == null || !requestParameters.alwaysDisplayAds) {
            return;
        }

        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reloadAllViews();
                    }
                });
            }
        }, 0, refreshPeriodMillis);
    }

    /**
     * Does nothing unless alwaysDisplayAds is set or a timer is running; also drops a
     * pending refreshTask.
     */
    private void stopRefreshTimer() {
        if (refreshTimer == null && (requestParameters == null || !requestParameters.alwaysDisplayAds)) {
            return;
        }
        handler.removeCallbacks(refreshTask);
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // purge removes cancelled tasks from the timer's queue; nulling the field lets the
            // early-return check above see that no timer is running.
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    private void reloadAllViews() {
        removeStaleViews();
        for (WeakReference<OblenoCompanionView> companionView : companionViews) {
            // Each view gets a fresh fallback URL, null when no fallback zone is set, and no
            // second fallback.
            companionView.get().load(buildFallbackUrl(), null);
        }
    }

    /**
     * Example: server URL U, listener id L and fallback zone F give
     * "U?aw_0_awz.listenerid=L&zoneId=F&cb=N"; without a server or fallback zone the result is
     * null.
     */
    private String buildFallbackUrl() {
        String url = null;

        if (getAdServerUrl() == null || !hasFallbackZone()) {
            return url;
        }

        url = getAdServerUrl() + "?aw_0_awz.listenerid=" + OblenoSDK.getListenerID();
        url += "&zoneId=" + requestParameters.fallbackZoneId;
        url += "&cb=" + (System.currentTimeMillis()/1000 + new Random().nextInt(1000));

        return url;
    }

    /**
     * Includes isReady, so with no registered views there is no fallback zone either.
     */
    private boolean hasFallbackZone() {
        return (isReady() &&
                requestParameters != null &&
                requestParameters.fallbackZoneId != null &&
                requestParameters.fallbackZoneId.length() > 0);
    }

    /**
     * Returns false if the same instance is already registered, compared by identity. The view is
     * held only weakly, so registering does not keep it alive; notifyDelegate is set from the
     * current parameters just as setRequestParameters does.
     */
    public boolean registerView(OblenoCompanionView view) {
        removeStaleViews();
        for (int i = 0; i < companionViews.size(); i++) {
            WeakReference<OblenoCompanionView> ref = companionViews.get(i);
            if (ref.get() == view) {
                return false;
            }
        }

        if (requestParameters != null) {
            view.notifyDelegate = !requestParameters.alwaysDisplayAds;
        }
        companionViews.add(new WeakReference<OblenoCompanionView>(view));
        return true;
    }

    // private

    private boolean isReady() {
        // Counts references still in the list, including ones whose views were collected but not
        // yet removed.
        return (getAdServerUrl() != null && getAdServerUrl().length() > 0
                && companionViews.size() > 0);
    }
}
