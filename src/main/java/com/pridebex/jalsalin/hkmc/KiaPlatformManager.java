/*
 * Singleton, created lazily, that ties the home widget, simulator connection and key-event handler
 * to the activity lifecycle, doing nothing unless isKia() is true. onActivityCreate must run
 * first, because init creates the HomeWidget that resume and pause use. Resume stops the widget
 * and creates the EventHandler once; pause restarts the widget, so it publishes only while the
 * activity is paused.
 */
package com.pridebex.jalsalin.hkmc;

import com.pridebex.jalsalin.utils.PNameUtils;

public class KiaPlatformManager {
    private static KiaPlatformManager sInstance;
    private HomeWidget mHomeWidget;
    private Simulator mSimulator;
    private boolean mIsInitialized;
    private EventHandler mEventHandler;

    public static KiaPlatformManager instance() {
        if (sInstance == null) {
            sInstance = new KiaPlatformManager();
        }
        return sInstance;
    }

    private KiaPlatformManager() {
    }

    private void init() {
        if (!mIsInitialized) {
            mSimulator = new Simulator();
            mHomeWidget = new HomeWidget();
            mIsInitialized = true;
        }
    }

    public void onActivityCreate() {
        if (isKia()) {
            init();
            mSimulator.connect();
        }
    }

    public void onActivityResume() {
        if (isKia()) {
            mHomeWidget.stop();
            if (mEventHandler == null) {
                mEventHandler = new EventHandler();
                mEventHandler.init();
            }
        }
    }

    public void onActivityPause() {
        if (isKia()) {
            mHomeWidget.start();
        }
    }

    public boolean isKia() {
        return PNameUtils.isKiaAPK();
    }
}
