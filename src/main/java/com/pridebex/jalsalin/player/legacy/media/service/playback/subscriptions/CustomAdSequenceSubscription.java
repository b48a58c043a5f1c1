/*
 * Fans out custom ad sequence events: each callback wraps the matching observer call in an Action
 * and hands it to the inherited run from BaseSubscription. Because the class also implements
 * CustomAdSequenceObserver, it can be passed anywhere a single observer is expected while it
 * relays to its subscribers.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.player.listeners.CustomAdSequenceObserver;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class CustomAdSequenceSubscription extends BaseSubscription<CustomAdSequenceObserver> implements CustomAdSequenceObserver {

    public void onPlayAudioAd() {
        run(new Action<CustomAdSequenceObserver>() {
            public void doIt(CustomAdSequenceObserver observer) { observer.onPlayAudioAd(); }
        });
    }


    /**
     * duration is final so the anonymous Action can capture it; the value is forwarded unchanged.
     */
    public void onAudioAdDuration(final int duration) {
        run(new Action<CustomAdSequenceObserver>() {
            public void doIt(CustomAdSequenceObserver observer) { observer.onAudioAdDuration(duration); }
        });
    }

    @Override
    public void onCustomAdReport(final StreamReport report) {
        // The same report reference goes to each observer; it is not copied here.
        run(new Action<CustomAdSequenceObserver>() {
            public void doIt(CustomAdSequenceObserver observer) { observer.onCustomAdReport(report); }
        });       
    }

    public void onNoMoreAudioAdForCurrentTrack() {
        run(new Action<CustomAdSequenceObserver>() {
            public void doIt(CustomAdSequenceObserver observer) { observer.onNoMoreAudioAdForCurrentTrack(); }
        });
    }

    public void onVideoAd(final String url) {
        // url is forwarded unchanged, with no null or empty check at this level.
        run(new Action<CustomAdSequenceObserver>() {
            public void doIt(CustomAdSequenceObserver observer) { observer.onVideoAd(url); }
        });
    }

}
