/*
 * Plays one ad described by an AdToPlay and reports its progress to a single CustomAdObserver.
 * playAd picks a path from the ad response. A video ad is passed on by its VAST URL, and AdsProxy
 * relays its completion. Any other ad is fetched through AudioAdPlayer, whose buffering, duration,
 * play and completion events are forwarded. Only audio completion carries CompletedAdInfo; video
 * completion reports an empty Maybe. The observer should be set before playAd, because the
 * no-foreground video case completes synchronously inside it.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.player.legacy.media.ads.AdsProxy;
import com.pridebex.jalsalin.player.legacy.media.audioad.AudioAdCompletionInfo;
import com.pridebex.jalsalin.player.legacy.media.audioad.AudioAdPlayer;
import com.pridebex.jalsalin.player.legacy.media.audioad.AudioAdPlayerObserver;
import com.pridebex.jalsalin.utils.functional.Maybe;

public class CustomAd {

    /**
     * Empty completion info for the video paths, which have no audio-ad details to report.
     */
    private Maybe<CompletedAdInfo> NO_AD_COMPLETED = Maybe.nothing();
    private CustomAdObserver mCustomAdObserver;
    private AdToPlay mAdToPlay;
    private AdsProxy mAdsProxy;
    private AudioAdPlayer mAudioAdPlayer;

    public CustomAd(AdToPlay adToPlay, AdsProxy adsProxy, AudioAdPlayer audioAdPlayer) {
        mAdToPlay = adToPlay;
        mAdsProxy = adsProxy;
        mAudioAdPlayer = audioAdPlayer;
    }

    public void playAd() {
        if (mAdToPlay.adsResponse().isVideoAd()) {
            // A video ad needs a foreground activity. Without one the ad is reported complete at
            // once, within this call, and nothing is shown.
            if (!IHeartApplication.instance().hasForegroundActivity()) {
                notifyComplete(NO_AD_COMPLETED);
                return; // nothing else is needed to be done
            }
            // Routes the proxy's completion for this video back to this ad's observer, with no
            // completion details.
            mAdsProxy.setObserverToCustomAd(new AdsProxy.AdsProxyToCustomAdObserver() {
                @Override
                public void onComplete() {
                    notifyComplete(NO_AD_COMPLETED);
                }
            });
            notifyVideoAd(mAdToPlay.adsResponse().getVastUrl());
        } else {
            // The observer is installed before getVastResponse starts, so every event from that
            // fetch reaches this ad.
            mAudioAdPlayer.setAudioAdPlayerObserver(new AudioAdPlayerObserver() {
                @Override
                public void onBufferingStart() {
                    notifyBufferingStart();
                }

                @Override
                public void onBufferingEnd() {
                    notifyBufferingEnd();
                }

                @Override
                public void onComplete(AudioAdCompletionInfo completionInfo) {
                    // Completion details are this ad's parent, origin, player key, reporting id
                    // and ad type.
                    CompletedAdInfo completedAdInfo = new CompletedAdInfo(mAdToPlay.parentId(),
                            mAdToPlay.playedFrom(), mAdToPlay.playerKey(), mAdToPlay.adsResponse().getReportingId(),
                            mAdToPlay.adsResponse().getAdType());
                    notifyComplete(Maybe.just(completedAdInfo));
                }

                @Override
                public void onDuration(int duration) {
                    notifyDuration(duration);
                }

                @Override
                public void onPlayAudioAd(VastXMLResponse vastXMLResponse) {
                    notifyPlay(vastXMLResponse);
                }
            });
            // Only starts the fetch. Play, duration, buffering and completion arrive later through
            // the observer set above.
            mAudioAdPlayer.getVastResponse(mAdToPlay.adsResponse().getVastUrl());
        }
    }

    public void setCustomAdObserver(CustomAdObserver customAdObserver) {
        mCustomAdObserver = customAdObserver;
    }

    private void notifyPlay(VastXMLResponse vastXMLResponse) {
        if (mCustomAdObserver != null) {
            mCustomAdObserver.onPlayAudioAd(vastXMLResponse);
        }
    }

    /**
     * Each notify helper forwards only when an observer is set; otherwise the event is dropped,
     * not queued.
     */
    private void notifyComplete(Maybe<CompletedAdInfo> adCompletedAdInfo) {
        if (mCustomAdObserver != null) {
            mCustomAdObserver.onComplete(adCompletedAdInfo);
        }
    }

    private void notifyDuration(int duration) {
        if (mCustomAdObserver != null) {
            mCustomAdObserver.onDuration(duration);
        }
    }

    private void notifyBufferingStart() {
        if (mCustomAdObserver != null) {
            mCustomAdObserver.onBufferingStart();
        }
    }

    private void notifyBufferingEnd() {
        if (mCustomAdObserver != null) {
            mCustomAdObserver.onBufferingEnd();
        }
    }

    private void notifyVideoAd(String vastUrl) {
        if (mCustomAdObserver != null) {
            mCustomAdObserver.onVideoAd(vastUrl);
        }
    }

    /**
     * Receives the events of one ad. onVideoAd only passes the VAST URL on, since this class plays
     * no video itself.
     */
    public interface CustomAdObserver {
        public void onPlayAudioAd(VastXMLResponse vastXMLResponse);
        public void onComplete(Maybe<CompletedAdInfo> completedAdInfo);
        public void onDuration(int duration);
        public void onBufferingStart();
        public void onBufferingEnd();
        public void onVideoAd(String vastUrl);
    }

}
