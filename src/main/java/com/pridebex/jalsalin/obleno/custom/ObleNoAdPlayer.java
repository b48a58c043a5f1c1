/*
 * Plays a queue of ads one after another on a single CustomPlayer and reports progress to
 * subscribed observers. init registers the observer and attaches the low-level listener. play
 * copies the queue and starts the first ad. Each completion or error from the player then pops the
 * next ad until the queue is empty, at which point the observers hear stopped and completed and
 * the caller's callback runs. reset detaches everything, so init must be called again before more
 * events are delivered.
 */
package com.pridebex.jalsalin.obleno.custom;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.service.CustomPlayer;
import com.pridebex.jalsalin.player.legacy.media.service.LowLevelPlayerObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.SubscriptionGroupControl;
import com.jalsalin.error.ThreadValidator;
import com.jalsalin.error.Validate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ObleNoAdPlayer implements ObleNoCustomAdPlayerController {

    private static final Runnable DO_NOTHING = () -> {
    };

    @NonNull
    private final CustomPlayer mPlayer;

    @NonNull
    private final ThreadValidator mThreadValidator;

    /**
     * Holds the ads still waiting to play; only the mutable copy made by play is ever removed
     * from, while the empty default is only read.
     */
    @NonNull
    private List<ObleNoAd> mAdsList = Collections.emptyList();

    /**
     * Holds the ad last handed to the player; it is empty before play, after the queue drains and
     * after reset.
     */
    @NonNull
    Optional<ObleNoAd> mCurrentAd = Optional.empty();

    @NonNull
    private Runnable mOnComplete = DO_NOTHING;

    private final BaseSubscription<ObleNoAdPlayerObserver> mEvents = new BaseSubscription<>();
    private final SubscriptionGroupControl mEventsControl = new SubscriptionGroupControl();

    private final LowLevelPlayerObserver mPlayerObserver = new LowLevelPlayerObserver() {
        @Override
        public void onCompleted(long duration) {
            playNextOrComplete();
        }

        @Override
        public void onStart(long duration, String debugId) {
            // This relies on playAdSegment having set the current ad before the player starts, so
            // a start reported with no current ad throws.
            notifyStarted(mCurrentAd.orElseThrow(() -> new IllegalStateException("currentAd should present in onStart")));
        }

        @Override
        public void onError(DescriptiveError<PlayerError> error) {
            // A failed ad is reported and then skipped, so one bad source does not stop the rest
            // of the queue.
            notifyError();
            playNextOrComplete();
        }

        @Override
        public void onMetaDataChanged(MetaData metaData) {
        }

        @Override
        public void onBufferingEnd() {
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onSeekCompleted() {
        }
    };

    ObleNoAdPlayer(@NonNull CustomPlayer player, @NonNull ThreadValidator threadValidator) {
        Validate.argNotNull(player, "player");
        Validate.argNotNull(threadValidator, "threadValidator");
        mPlayer = player;
        mThreadValidator = threadValidator;
    }

    ObleNoAdPlayer() {
        this(new CustomPlayer(builder -> {
        }), ThreadValidator.getInstance());
    }

    public void init(@NonNull ObleNoAdPlayerObserver observer) {
        Validate.argNotNull(observer, "observer");
        // reset clears this group and detaches the player listener, so both have to be registered
        // again through init afterwards.
        mEventsControl.add(mEvents, observer);
        mEventsControl.subscribeAll();
        mPlayer.subscribe(mPlayerObserver);
    }

    /**
     * Stops playback and drops the listener and observers; any pending onComplete is discarded
     * without being called.
     */
    public void reset() {
        mPlayer.suspend();
        mPlayer.reset();
        mPlayer.unsubscribe(mPlayerObserver);
        mEventsControl.clearAll();
        mCurrentAd = Optional.empty();
        mAdsList = Collections.emptyList();
        mOnComplete = DO_NOTHING;
    }

    public void play(@NonNull ObleNoAds ads, @NonNull Runnable onComplete) {
        Validate.argNotNull(ads, "ads");
        Validate.argNotNull(onComplete, "onComplete");
        mOnComplete = onComplete;
        // The list is copied because playNextOrComplete removes from it. For example, with two ads
        // the first plays now, the second plays after the player reports completion or error, and
        // the now-empty list then takes the completion path.
        mAdsList = new ArrayList<>(ads.getAdsList());
        playNextOrComplete();
    }

    /**
     * With an empty list this finishes at once: play with no ads notifies stopped and completed
     * and runs onComplete synchronously, before play returns.
     */
    final void playNextOrComplete() {
        if (mAdsList.isEmpty()) {
            notifyStopped();
            notifyComplete();
            mOnComplete.run();
            mOnComplete = DO_NOTHING;
            mCurrentAd = Optional.empty();
        } else {
            playAdSegment(mAdsList.remove(0));
        }
    }

    private void playAdSegment(@NonNull ObleNoAd ad) {
        mCurrentAd = Optional.of(ad);
        mPlayer.setSource(ad.getMediaSourceUrl());
        mPlayer.start();
    }

    @MainThread
    @Override
    public void resume() {
        // Resume and pause only restart or suspend the current source and leave the queue
        // unchanged.
        mThreadValidator.isMain();
        mPlayer.start();
        notifyResumed();
    }

    @MainThread
    @Override
    public void pause() {
        mThreadValidator.isMain();
        mPlayer.suspend();
        notifyStopped();
    }

    @MainThread
    public ObleNoAdPlayerState getState() {
        mThreadValidator.isMain();
        // haveAd stays true from the first segment until the queue drains or reset is called;
        // position and duration come from the player in milliseconds.
        return new ObleNoAdPlayerState(mCurrentAd.isPresent(), mPlayer.isPlaying(), mPlayer.positionMsec(), mPlayer.durationMsec());
    }

    private void notifyResumed() {
        notify(ObleNoAdPlayerObserver::onAdResumed);
    }

    final void notifyStarted(ObleNoAd ad) {
        notify(it -> it.onAdStarted(ad.getAdResponse()));
    }

    private void notifyStopped() {
        notify(ObleNoAdPlayerObserver::onAdStopped);
    }

    final void notifyError() {
        notify(ObleNoAdPlayerObserver::onAdErrored);
    }

    private void notifyComplete() {
        notify(ObleNoAdPlayerObserver::onAdCompleted);
    }

    /**
     * Wraps the lambda in a BaseSubscription.Action so that mEvents applies it to the observers
     * subscribed through init.
     */
    private void notify(Consumer<ObleNoAdPlayerObserver> listenerAction) {
        mEvents.run(new BaseSubscription.Action<ObleNoAdPlayerObserver>() {
            @Override
            public void doIt(ObleNoAdPlayerObserver listener) {
                listenerAction.accept(listener);
            }
        });
    }
}
