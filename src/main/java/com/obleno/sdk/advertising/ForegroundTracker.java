/*
 * Keeps a process-wide flag of whether an activity is currently resumed and passes foreground and
 * background changes on to registered listeners. register creates the single instance once and
 * hooks it into the application's activity lifecycle, and getInstance returns whatever register
 * stored, so it yields null until register has run. Only pause and resume events change anything:
 * each pause sets the flag false and calls onBackground on every non-null listener, and each
 * resume sets it true and calls onForeground.
 */
package com.obleno.sdk.advertising;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static ForegroundTracker instance;

    private List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    /**
     * Starts true, so isResumed reports foreground before any lifecycle event has arrived.
     */
    private boolean resumed = true;

    private ForegroundTracker() {

    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public static void register(Application application) {
        // Later calls are ignored, so the callbacks stay registered only with the first
        // application passed in.
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = false;
        // Listeners are never removed, and null entries are skipped here rather than rejected by
        // addListener.
        for (ForegroundListener listener : listeners) {
            if (listener != null) listener.onBackground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = true;
        for (ForegroundListener listener : listeners) {
            if (listener != null) listener.onForeground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
