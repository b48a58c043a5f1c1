/*
 * Decides whether playback is really progressing by reading the playback time every half second
 * and comparing it with a reading taken half a second later. startTracking subscribes to that
 * polling stream. setStatus stores each result and runs the change callback only when the stored
 * value actually changes. stopTracking cancels polling and resets the status to unknown.
 * isActuallyPlaying returns empty until the first comparison arrives.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.io.RxUtils;
import com.jalsalin.error.Validate;
import com.jalsalin.utils.OptionalUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class IsActuallyPlaying {

    /**
     * Empty means unknown, both before the first poll result and after stopTracking.
     */
    private Optional<Boolean> mStatus = Optional.empty();
    private Subscription mTrackingIfPlaying;
    private final Supplier<Integer> mCurrentPlaybackTime;
    private final Runnable mOnStatusChanged;

    public IsActuallyPlaying(Supplier<Integer> currentPlaybackTime, Runnable onStatChanged) {
        Validate.argNotNull(currentPlaybackTime, "currentPlaybackTime");
        Validate.argNotNull(onStatChanged, "onStatChanged");

        mCurrentPlaybackTime = currentPlaybackTime;
        mOnStatusChanged = onStatChanged;
    }

    public void startTracking() {
        // Skips a second subscription, which would otherwise double the polling.
        if (mTrackingIfPlaying != null) {
            return;
        }

        Log.d("CustomPlayerWrapper", "isPlaying: starting status tracking");

        mTrackingIfPlaying = pollingConveyor()
                .subscribe(
                        b -> {
                            setStatus(Optional.of(b));
                        },
                        e -> Log.d("CustomPlayerWrapper", "isPlaying: conveyour error: " + e),
                        () -> Log.d("CustomPlayerWrapper", "isPlaying: conveyour ended")
                );

    }

    public void stopTracking() {
        if (mTrackingIfPlaying != null) {
            Log.d("CustomPlayerWrapper", "isPlaying: stopping status tracking");
            mTrackingIfPlaying.unsubscribe();
            mTrackingIfPlaying = null;
        }
        // Resetting to empty fires the callback once if a status was known, so listeners see
        // playing or stopped turn into unknown.
        setStatus(Optional.empty());
    }

    private void setStatus(Optional<Boolean> status) {
        if (!OptionalUtils.sameOptionalValues(status, mStatus, (a, b) -> a.equals(b))) {
            Log.d(
                    "CustomPlayerWrapper",
                    "isPlaying: changed: " + status.map(b -> b.toString()).orElse("unknown")
            );
            mStatus = status;
            mOnStatusChanged.run();
        }
    }

    public Optional<Boolean> isActuallyPlaying() {
        return mStatus;
    }

    /**
     * Each reading is delayed 500 ms and then compared with a fresh one. If 1000 was read and 1500
     * is read later, true is emitted; if both are 1000, false is emitted. startWith adds a reading
     * taken when the stream is built, so the first answer comes after about 500 ms instead of 1000
     * ms. distinctUntilChanged passes on only changes in the answer.
     */
    private Observable<Boolean> pollingConveyor() {
        //Make sure this observable executes on the main thread.
        return Observable
                .interval(500, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
                .map(l -> mCurrentPlaybackTime.get())
                .startWith(mCurrentPlaybackTime.get())
                .delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .map(integer -> !integer.equals(mCurrentPlaybackTime.get()))
                .distinctUntilChanged()
                .doOnNext(b -> Log.d("CustomPlayerWrapper", "actually playing: " + b))
                .compose(new RxUtils.Logger("CustomPlayerWrapper").observableLog("polling conveyour"));
    }

}
