/*
 * Times one ad at a time on the main looper and tells registered listeners when it starts and
 * ends. An ad begins through startAd, or through onContextChanged when a new non-empty context
 * arrives; beginAd notifies listeners and posts finishRunnable for the ad's duration. pause and
 * resume cancel and repost that runnable with only the unplayed remainder, tracked by
 * segmentStartMillis and playedMillis. An ad ends when the runnable fires, when stop is called
 * (with stopped true), or when an empty context arrives while an ad is active.
 */
package com.obleno.sdk.ad.manager;

import android.os.Handler;

import com.obleno.sdk.ad.DefaultAdData;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;

import java.util.ArrayList;
import java.util.List;

public class AdBreakManager {

    public interface EventListener {

        public void onAdStarted(DefaultAdData adData);

        public void onAdFinished(boolean stopped);
    }

    private List<EventListener> listeners  = new ArrayList<EventListener>();

    /**
     * Guards pause and resume, so repeating either call has no further effect.
     */
    private volatile boolean paused = false;

    public boolean adActive = false;

    private Handler handler = new Handler(android.os.Looper.getMainLooper());

    /**
     * Posted on the main looper, so listeners get onAdFinished(false) on the main thread when the
     * time runs out.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            notifyAdFinished(false);
        }
    };

    private long segmentStartMillis;

    private long playedMillis;

    /**
     * Taken from the ad data; zero or less means no finish runnable is posted, so the ad ends only
     * through stop or an empty context.
     */
    private long durationMillis;

    private String lastOblenoContext = "";

    private void notifyAdFinished(boolean stopped) {
        adActive = false;
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.onAdFinished(stopped);
            }
        }
        Logger.log(LoggingBehavior.INFORMATIONAL, "AdBreakManager", "AdBreakManager >>>>>> adFinished");
    }

    private void beginAd(DefaultAdData adData) {
        adActive = true;

        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.onAdStarted(adData);
            }
        }

        // Removing first keeps at most one pending finish when a new ad begins before the previous
        // one ended.
        handler.removeCallbacks(finishRunnable);

        playedMillis = 0;
        segmentStartMillis = System.currentTimeMillis();
        durationMillis = adData.getDurationMilliseconds();
        if (durationMillis > 0) {
            handler.postDelayed(finishRunnable, durationMillis);
        }
        Logger.log(LoggingBehavior.INFORMATIONAL, "AdBreakManager", "AdBreakManager >>>>>> adStarted");
    }

    private void pausePlayback() {
        if (paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(finishRunnable);
        // Adds the segment since the start or last resume: a 30000 ms ad paused after 10000 ms has
        // played 10000 ms.
        playedMillis += System.currentTimeMillis() - segmentStartMillis;
        Logger.log(LoggingBehavior.INFORMATIONAL, "AdBreakManager", "xxxxxxxxxxxxxxxx <<<<<>>>>> Ad TotalPlayedTime="+playedMillis);
    }

    private void resumePlayback() {
        if (!paused) {
            return;
        }

        paused = false;

        segmentStartMillis = System.currentTimeMillis();

        handler.removeCallbacks(finishRunnable);
        if (adActive && durationMillis > 0) {
            // Continuing that example, resume posts the finish 30000 - 10000 = 20000 ms later.
            handler.postDelayed(finishRunnable, durationMillis - playedMillis);
        }
    }

    public void stop() {
        if (adActive) {
            handler.removeCallbacks(finishRunnable);
            notifyAdFinished(true);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void startAd(DefaultAdData adData) {
        if (adData == null) {
            return;
        }

        // Unlike onContextChanged, this path refuses ads without a positive duration.
        if (adData.getDurationMilliseconds() <= 0) {
            return;
        }

        beginAd(adData);
    }

    public void pause() {
        pausePlayback();
    }

    public void onContextChanged(DefaultAdData adData) {
        if (adData == null) {
            return;
        }

        // The comparison ignores case, so "ABC" after "abc" does not restart the ad;
        // lastOblenoContext is then updated on every non-null call.
        if (adData.getOblenoContext() != null && adData.getOblenoContext().length() > 0 && !adData.getOblenoContext().equalsIgnoreCase(lastOblenoContext)) {
            beginAd(adData);
        } else if (adActive && (adData.getOblenoContext() == null || adData.getOblenoContext().length() == 0)){
            notifyAdFinished(false);
        }

        lastOblenoContext = adData.getOblenoContext() != null ? adData.getOblenoContext() : "";
    }

    public void resume() {
        resumePlayback();
    }
}
