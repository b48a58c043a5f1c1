/*
 * Passes live-radio events to LiveRadioObserver subscribers: start, stop, station change, metadata
 * update, scan availability, station info change and stream URL change. It implements
 * LiveRadioObserver, so the producer treats it as a single observer. Each method wraps the same
 * call in an Action for BaseSubscription.run, and the arguments are final locals captured by the
 * anonymous classes and passed on unchanged.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public final class LiveRadioSubscription extends BaseSubscription<LiveRadioObserver> implements LiveRadioObserver {

    @Override public void onStart() {
        run(new Action<LiveRadioObserver> () {
            @Override public void doIt(LiveRadioObserver observer) {
                observer.onStart();
            }
        });
    }

    @Override public void onStop() {
        run(new Action<LiveRadioObserver>() {
            @Override
            public void doIt(LiveRadioObserver observer) {
                observer.onStop();
            }
        });
    }

    @Override public void onLiveRadioChanged() {
        run(new Action<LiveRadioObserver> () {
            @Override
            public void doIt(LiveRadioObserver observer) {
                observer.onLiveRadioChanged();
            }
        });
    }

    /**
     * The same MetaData reference reaches each observer; nothing here checks or copies it, so a
     * null is passed on as null.
     */
    @Override
    public void onMetaDataChanged(final MetaData metadata) {
        run(new Action<LiveRadioObserver>() {
            @Override
            public void doIt(LiveRadioObserver observer) {
                observer.onMetaDataChanged(metadata);
            }
        });

    }

    @Override
    public void onScanAvailableChanged() {
        run(new Action<LiveRadioObserver>() {
            @Override
            public void doIt(LiveRadioObserver observer) {
                observer.onScanAvailableChanged();
            }
        });
    }

    /**
     * from and to keep their order, and nothing compares them, so the event goes out even if both
     * are equal.
     */
    @Override
    public void onLiveInfoChanged(final LiveStation from, final LiveStation to) {
        run(new Action<LiveRadioObserver> () {
            @Override
            public void doIt(LiveRadioObserver observer) {
                observer.onLiveInfoChanged(from, to);
            }
        });
    }

    /**
     * currentUrl is forwarded without any check, so a null or empty string reaches observers
     * unchanged.
     */
    @Override
    public void onUrlChanged(final String currentUrl) {
        run(new Action<LiveRadioObserver> () {
            @Override
            public void doIt(LiveRadioObserver observer) {
                observer.onUrlChanged(currentUrl);
            }
        });
    }
}
