/*
 * Runs custom audio ads around the main player. It builds a CustomAdSequence over an AdsProxy and
 * an AudioAdPlayer, attaches the observer below to it, and publishes the sequence to the shared
 * SongUrlResolver instance. Sequence callbacks are forwarded to three subscriptions: ad events,
 * buffering and state changes. PlayerControl lets the sequence pause the main track when ads for
 * it arrive and play it again when the sequence ends. Callers read state() or pause, resume, skip
 * or reset the current ad; each of these checks the main thread, directly or through isActive(),
 * so the buffering flag is read and written from one thread.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.ad;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.TimeInterval;
import com.pridebex.jalsalin.player.TrackTimes;
import com.pridebex.jalsalin.player.legacy.media.CompletedAdInfo;
import com.pridebex.jalsalin.player.legacy.media.CustomAdSequence;
import com.pridebex.jalsalin.player.legacy.media.SongUrlResolver;
import com.pridebex.jalsalin.player.legacy.media.ads.AdsProxy;
import com.pridebex.jalsalin.player.legacy.media.audioad.AudioAdPlayer;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.BufferingSubscription;
import com.pridebex.jalsalin.player.legacy.media.service.playback.subscriptions.CustomAdSequenceSubscription;
import com.pridebex.jalsalin.player.listeners.BufferingObserver;
import com.pridebex.jalsalin.player.listeners.CustomAdSequenceObserver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.profile.StreamReport;
import com.pridebex.jalsalin.utils.functional.Maybe;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;

public class CustomAdSequencePlayer {

    private final AudioAdPlayer mAudioAdPlayer;
    private final PlayerControl mPlayerControl;
    private final CustomAdSequence mCustomAdSequence;
    private final CustomAdSequenceSubscription mCustomAdEvent =
            new CustomAdSequenceSubscription();
    private final BufferingSubscription mBufferingEvent =
            new BufferingSubscription();
    private final RunnableSubscription mOnStateChanged =
            new RunnableSubscription();
    /**
     * This observer is how the sequence reports back; the constructor attaches it, and every
     * callback except onVideoAd checks the main thread first.
     */
    private final CustomAdSequence.CustomAdSequenceObserver mCustomAdSequenceObserver =
            new CustomAdSequence.CustomAdSequenceObserver() {

                @Override
                public void onCustomAdResponsesAdded(long associatedTrackId) {
                    Validate.isMainThread();
                    Track currentTrack = mPlayerControl.nowPlaying().getTrack();
                    // Ads take over only when their responses belong to the track now playing; for
                    // any other track id, or when nothing is playing, this callback does nothing.
                    if (currentTrack != null && currentTrack.getId() == associatedTrackId) {
                        // The main player is paused before the sequence starts, so the ad never
                        // plays over the track.
                        mPlayerControl.pause();
                        mCustomAdSequence.operate();
                    }
                }

                @Override
                public void onPlayAudioAd() {
                    Validate.isMainThread();
                    mCustomAdEvent.onPlayAudioAd();
                }

                @Override
                public void onAudioAdDuration(int duration) {
                    Validate.isMainThread();
                    mCustomAdEvent.onAudioAdDuration(duration);
                }

                @Override
                public void onAudioAdBufferingStart() {
                    Validate.isMainThread();
                    // The flag is updated before listeners are notified, so a listener that calls
                    // state() sees the new value.
                    mBuffering = true;
                    mBufferingEvent.onBufferingStart();
                }

                @Override
                public void onAudioAdBufferingEnd() {
                    Validate.isMainThread();
                    mBuffering = false;
                    mBufferingEvent.onBufferingEnd();
                }

                @Override
                public void onCustomAdComplete(Maybe<CompletedAdInfo> completedAdInfo) {
                    Validate.isMainThread();
                    // A report is sent only when the sequence supplies completed-ad info; an empty
                    // Maybe ends the callback silently.
                    if (completedAdInfo.isDefined()) {
                        notifyCustomAdReport(completedAdInfo.get(),
                                mPlayerControl.nowPlaying());
                    }
                }

                private void notifyCustomAdReport(CompletedAdInfo completedAdInfo, NowPlaying nowPlaying) {
                    final CustomStation currentRadio = nowPlaying.getCustom();
                    completedAdInfo.parentId();

                    if (currentRadio != null) {
                        currentRadio.getId();
                    } else if (nowPlaying.getTalk() != null) {
                        nowPlaying.getTalk().getId();
                    }

                    // The report carries the completed ad's parent id, origin, player key, content
                    // id and mixin type, and is pushed to ad-event subscribers.
                    mCustomAdEvent.onCustomAdReport(new StreamReport.Builder()
                            .setParentId(completedAdInfo.parentId())
                            .setPlayedFrom(completedAdInfo.playedFrom())
                            .setPlayerKey(completedAdInfo.playerKey())
                            .setContentId(completedAdInfo.contentId())
                            .setMixinType(completedAdInfo.mixinType())
                            .build());
                }

                @Override
                public void onOperationComplete(boolean isNeedToResume) {
                    Validate.isMainThread();
                    // The main player is restarted only when the sequence asks for it, but
                    // subscribers are told that no audio ads remain for the current track either
                    // way.
                    if (isNeedToResume) {
                        mPlayerControl.play();
                    }
                    mCustomAdEvent.onNoMoreAudioAdForCurrentTrack();
                }

                @Override
                public void onVideoAd(String vastXMLResponse) {
                    // This callback has no main-thread check, and the VAST XML string is passed on
                    // unchanged.
                    mCustomAdEvent.onVideoAd(vastXMLResponse);
                }
            };
    /**
     * Stays false until the first buffering-start callback, and is cleared again by the
     * buffering-end callback.
     */
    private boolean mBuffering;

    private CustomAdSequencePlayer(AdsProxy adsProxy,
                                  AudioAdPlayer adPlayer,
                                  PlayerControl playerControl) {
        Validate.isMainThread();

        Validate.argNotNull(playerControl, "playerControl");
        Validate.argNotNull(adsProxy, "adsProxy");
        Validate.argNotNull(adPlayer, "adPlayer");

        mAudioAdPlayer = adPlayer;
        mPlayerControl = playerControl;

        // The sequence plays through the same AudioAdPlayer that state(), pause(), resume() and
        // trySkip() query, so those methods act on the ad the sequence is playing.
        mCustomAdSequence = new CustomAdSequence(adsProxy, mAudioAdPlayer);
        mCustomAdSequence.setCustomAdSequenceObserver(mCustomAdSequenceObserver);

        // Hands the sequence to the process-wide SongUrlResolver instance as well as keeping it
        // here.
        SongUrlResolver.instance().setCustomAdSequence(mCustomAdSequence);
    }

    public static CustomAdSequencePlayer create(AdsProxy adsProxy,
                                                AudioAdPlayer adPlayer,
                                                PlayerControl playerControl) {
        return new CustomAdSequencePlayer(adsProxy, adPlayer, playerControl);
    }

    public static CustomAdSequencePlayer create(AdsProxy adsProxy,
                                                PlayerControl playerControl) {
        // Convenience overload that creates a fresh AudioAdPlayer instead of taking one.
        return new CustomAdSequencePlayer(adsProxy, AudioAdPlayer.create(), playerControl);
    }

    public boolean tryStartAdSequence() {
        Validate.isMainThread();
        final boolean started;
        // When the sequence has work, it is started and true is returned; otherwise listeners get
        // onNoMoreAudioAdForCurrentTrack at once and false is returned, so no one waits on an ad
        // that won't come.
        if (mCustomAdSequence.isNeedPerform()) {
            mCustomAdSequence.operate();
            started = true;
        } else {
            mCustomAdEvent.onNoMoreAudioAdForCurrentTrack();
            started = false;
        }
        return started;
    }

    public CustomAdSequencePlayerState state() {
        Validate.isMainThread();
        // Builds a snapshot on each call. The three millisecond values become TimeIntervals, and
        // isPlaying comes from isAudioAdStarted(), so an ad that was started and then paused is
        // still reported as playing.
        final CustomAdSequencePlayerState state =
                new CustomAdSequencePlayerState.Builder()
                        .setCurrentAdTimes(new TrackTimes.Builder()
                                .setDuration(
                                        TimeInterval.fromMsec(
                                                mAudioAdPlayer.getAudioAdLength()))
                                .setPosition(
                                        TimeInterval.fromMsec(
                                                mAudioAdPlayer.getAudioAdPosition()))
                                .setBuffering(
                                        TimeInterval.fromMsec(
                                                mAudioAdPlayer.getAudioAdBufferMsec()))
                                .build())
                        .setCurrentAdTrack(mAudioAdPlayer.getAdTrack())
                        .setCurrentVastXML(mCustomAdSequence.currentVastXML())
                        .setIsPlaying(mAudioAdPlayer.isAudioAdStarted())
                        .setIsBuffering(mBuffering)
                        .build();
        return state;
    }

    public boolean isActive(){
        Validate.isMainThread();
        // Active means an ad has been started, whether or not it is paused right now.
        return mAudioAdPlayer.isAudioAdStarted();
    }

    public void pause(){
        if (isActive()) {
            final boolean wasPlaying = mAudioAdPlayer.isPlaying();
            // Only a real change from playing to paused fires onStateChanged, so a second pause()
            // call does nothing.
            if (wasPlaying){
                mAudioAdPlayer.pause();
                mOnStateChanged.run();
            }
        }
    }

    public void resume(){
        if (isActive()) {
            final boolean wasPlaying = mAudioAdPlayer.isPlaying();
            // Mirror of pause(): start() and the state-change event happen only if the started ad
            // is currently not playing.
            if (!wasPlaying){
                mAudioAdPlayer.start();
                mOnStateChanged.run();
            }
        }
    }

    public boolean trySkip() {
        final boolean skipped = isActive();
        // With no ad started, false is returned and nothing changes; otherwise the ad is finished
        // with the reason "skipped".
        if (!skipped) {
            return skipped;
        }
        mAudioAdPlayer.finish(Maybe.just("skipped"));
        return true;
    }

    public Subscription<CustomAdSequenceObserver> customAdEvent() {
        Validate.isMainThread();
        // Returns the live subscription field, the same instance on every call.
        return mCustomAdEvent;
    }

    public Subscription<BufferingObserver> bufferingEvent() {
        Validate.isMainThread();
        return mBufferingEvent;
    }

    public Subscription<Runnable> onStateChanged() {
        Validate.isMainThread();
        return mOnStateChanged;
    }

    public void reset() {
        Validate.isMainThread();
        // The queue is emptied before the active ad is finished with the reason "stationchange";
        // with no ad started, a reset only clears the queue.
        mCustomAdSequence.emptyQueue();
        if (isActive()) {
            mAudioAdPlayer.finish(Maybe.just("stationchange"));
        }
    }

    /**
     * The three things the ad player needs from the main player: the current track, pause and
     * play.
     */
    public interface PlayerControl {
        NowPlaying nowPlaying();
        void pause();
        void play();
    }
}
