/*
 * Pairs the reporting methods onAppEnter and onStartUpComplete with an AppObserver subscription
 * that carries the same two events.
 */
package com.pridebex.jalsalin.appinterface.core;

import com.pridebex.jalsalin.utils.subscriptions.Subscription;

public interface AppEventProvider {

    /**
     * Sources of app entry, including launch and settings paths specific to GM.
     */
    enum AppEntrySource {
        GM_AUDIO_STAGE,
        UI_LAUNCH_DEFAULT,
        UI_LAUNCH_DEFAULT_GM,
        UI_LAUNCH_SETTINGS_GM,
        UI_RESUME
    }

    interface AppObserver {
        void onAppEnter(AppEntrySource source);
        void onStartUpComplete();
    }

    Subscription<AppObserver> appEvents();

    void onAppEnter(AppEntrySource appEntrySource);

    void onStartUpComplete();

}
