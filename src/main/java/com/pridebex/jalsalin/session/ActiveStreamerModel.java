/*
 * Tracks whether this device is the active streamer by keeping one boolean in SharedPreferences.
 * Reporting responses set the value after init, and local claims set it directly. A preference
 * listener republishes each change through an Rx subject. Losing the flag pauses playback when a
 * radio, playable source or replay is active.
 */
package com.pridebex.jalsalin.session;

import android.content.SharedPreferences;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.legacy.reporting.ReportingManager;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.replay.ReplayManager;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ActiveStreamerModel {

    /**
     * Preference key for the flag; it reads as false when absent.
     */
    private static final String ACTIVE_STREAMER = "user.active_streamer";

    private final SessionApi mSessionApi;
    private final PlayerManager mPlayerManager;
    private final ReplayManager mReplayManager;
    private final ReportingManager mReportingManager;
    /**
     * A PublishSubject sends no earlier value to new subscribers, so they call isActiveStreamer
     * for the current state.
     */
    private final PublishSubject<Boolean> mOnActiveStreamerChanged = PublishSubject.create();
    private final SharedPreferences mSharedPreferences;
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, and a listener in
     * a local would be collected.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> {
        if (key.equals(ACTIVE_STREAMER)) {
            // Emits the value read back from preferences, not the one passed to the setter.
            mOnActiveStreamerChanged.onNext(isActiveStreamer());
        }
    };
    private final DMCARadioServerSideSkipManager mDmcaRadioServerSideSkipManager;


    /**
     * Takes every collaborator as an argument so they can be replaced; the public constructor
     * supplies the app-wide instances.
     */
    ActiveStreamerModel(
            final SharedPreferences sharedPreferences,
            final ReportingManager reportingManager,
            final PlayerManager playerManager,
            final ReplayManager replayManager,
            final SessionApi sessionApi,
            final DMCARadioServerSideSkipManager dmcaRadioServerSideSkipManager) {
        this.mSharedPreferences = sharedPreferences;
        mReportingManager = reportingManager;
        mPlayerManager = playerManager;
        mReplayManager = replayManager;
        mSessionApi = sessionApi;
        mDmcaRadioServerSideSkipManager = dmcaRadioServerSideSkipManager;
    }

    public ActiveStreamerModel(final SharedPreferences sharedPreferences) {
        this(
                sharedPreferences,
                ReportingManager.instance(),
                PlayerManager.instance(),
                ReplayManager.instance(),
                new SessionApi(IHeartApplication.instance().retrofitApiFactory(),
                        ApplicationManager.instance().user()),
                DMCARadioServerSideSkipManager.instance());
    }

    public void init() {
        // Every reporting response overwrites the stored flag, and skip info is passed to the DMCA
        // skip manager.
        mReportingManager.setActiveStreamerConsumer(response -> setActiveStreamer(response.isActiveStreamer()));
        mReportingManager.setSkipInfoConsumer(mDmcaRadioServerSideSkipManager::update);
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Observable to watch active streamer change
     */
    public Observable<Boolean> getOnActiveStreamerChanged() {
        return mOnActiveStreamerChanged;
    }

    /**
     * Returns you current state of active streamer
     */
    public boolean isActiveStreamer() {
        return mSharedPreferences.getBoolean(ACTIVE_STREAMER, false);
    }

    public void claimActiveStreamerAndResumePlay(){
        claimActiveStreamer();
        // Play starts as soon as the local flag is set, without waiting for the backend.
        mPlayerManager.play();
    }

    public void claimActiveStreamer(){
        // Claim active streamer on the backend; the result and any error are ignored
        mSessionApi.setActiveStreamer()
                   .subscribe(key -> {}, throwable -> {});

        // The flag is set to true at once, whatever the backend call later returns.
        setActiveStreamer(true);
    }

    /**
     * Stores the active streamer state, pausing playback first if it is lost while required.
     * @param activeStreamer new active streamer state
     */
    private void setActiveStreamer(boolean activeStreamer) {
        // Only losing the flag can pause; the pause comes before the write, so subscribers see
        // false after playback has stopped.
        if (!activeStreamer && isActiveStreamerRequired()) {
            mPlayerManager.pause();
        }

        // apply updates the in-memory value at once, which triggers the listener, and writes to
        // disk in the background.
        mSharedPreferences.edit().putBoolean(ACTIVE_STREAMER, activeStreamer).apply();
    }

    public boolean isActiveStreamerRequired(){
        // True when any one holds: a current radio, a playback-source playable, or an active
        // replay.
        return (mPlayerManager.getState().currentRadio() != null) || mPlayerManager.getState().playbackSourcePlayable().isPresent() || mReplayManager.isReplaying();
    }

}
