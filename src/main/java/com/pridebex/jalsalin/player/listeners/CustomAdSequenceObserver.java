/*
 * Callbacks an ad sequence uses to tell a listener about audio ad timing and playback, ad reports
 * and video companions.
 */
package com.pridebex.jalsalin.player.listeners;

import com.pridebex.jalsalin.profile.StreamReport;

public interface CustomAdSequenceObserver {
    void onAudioAdDuration(int duration);

    void onCustomAdReport(StreamReport report);

    void onNoMoreAudioAdForCurrentTrack();

    void onPlayAudioAd();

    void onVideoAd(String companionStream);

}
