/*
 * Queues the ads that arrive with a track's stream response and plays them one at a time through
 * CustomAd, relaying each ad's events to one CustomAdSequenceObserver. add sorts ads into a
 * before-play queue and an after-play queue. operate plays a snapshot of the before-play queue and
 * moves the after-play ads into the before-play queue, so the next operate plays them. Each
 * completion removes the finished ad and starts the next one. When the snapshot is empty, the
 * observer hears onOperationComplete(true) and the optional listener is called. The current audio
 * ad's VAST response is kept until the run ends.
 */
package com.pridebex.jalsalin.player.legacy.media;

import com.pridebex.jalsalin.api.GetStreamUrlResponse;
import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.player.legacy.media.ads.AdsProxy;
import com.pridebex.jalsalin.player.legacy.media.audioad.AudioAdPlayer;
import com.pridebex.jalsalin.utils.functional.Maybe;

import java.util.ArrayList;
import java.util.List;

public class CustomAdSequence {

	private CustomAdSequenceObserver mCustomAdSequenceObserver;
	private OnOperationCompleteListener mOnOperationCompleteListener;
	private VastXMLResponse mCurrentVastXml;

    /**
     * Ads for the next operate. Prerolls go to the front, so they end up in reverse order of
     * arrival; other play-before ads go to the back.
     */
    private ArrayList<AdToPlay> mPriorQueue = new ArrayList<>();
	/**
	 * Snapshot played by the current operate. It is null until the first operate, hence the null
	 * check in emptyQueue.
	 */
	private ArrayList<AdToPlay> mPriorQueueClone;
	/**
	 * Ads that are not play-before. operate moves them into mPriorQueue for the following run.
	 */
	private ArrayList<AdToPlay> mAfterQueue = new ArrayList<>();

	private AdsProxy mAdsProxy;
	private AudioAdPlayer mAudioAdPlayer;

	public CustomAdSequence(AdsProxy adsProxy, AudioAdPlayer audioAdPlayer) {
        mAdsProxy = adsProxy;
        mAudioAdPlayer = audioAdPlayer;
	}

	public void setCustomAdSequenceObserver(CustomAdSequenceObserver customAdSequenceObserver){
		mCustomAdSequenceObserver = customAdSequenceObserver;
	}

	public void setOnOperationCompleteListener(OnOperationCompleteListener onOperationCompleteListener){
		mOnOperationCompleteListener = onOperationCompleteListener;
	}

	/**
	 * Every response becomes an AdToPlay with the same track id, player key, parent and origin.
	 * Example: responses [mid (before), pre1, post, pre2] give prior [pre2, pre1, mid] and after
	 * [post]. notifyAdded fires even for an empty list.
	 */
	public void add(long trackId, String playerKey, String parentId, int playedFrom, List<GetStreamUrlResponse.AdsResponse> adsResponses) {
		for(GetStreamUrlResponse.AdsResponse adsResponse : adsResponses) {
			AdToPlay ad = new AdToPlay(trackId, playerKey, parentId, playedFrom, adsResponse);
			if(adsResponse.isPlayBefore()) {
				if(adsResponse.isPreroll()){
					mPriorQueue.add(0, ad);
				}else{
					mPriorQueue.add(ad);
				}
			}else{
                mAfterQueue.add(ad);
            }
		}
		notifyAdded(trackId, this);
	}
	
	public void operate(){
		// Snapshot taken before clearing, so add calls during playback change mPriorQueue and
		// leave the ads being played untouched.
		mPriorQueueClone = (ArrayList<AdToPlay>) mPriorQueue.clone();
		mPriorQueue.clear();
		// The after-play ads become the before-play queue, played by the next operate call.
		for(AdToPlay adToPlay : mAfterQueue){
			mPriorQueue.add(adToPlay);
		}
		mAfterQueue.clear();
		execute();
	}
	
	private void execute(){
        // The recursion stops on an empty snapshot. With no ads at all, operate reaches completion
        // immediately.
        if(mPriorQueueClone.size() > 0) {
            final AdToPlay adToPlay = mPriorQueueClone.get(0);
            CustomAd customAd = new CustomAd(adToPlay, mAdsProxy, mAudioAdPlayer);
            customAd.setCustomAdObserver(new CustomAd.CustomAdObserver() {
                @Override
                public void onVideoAd(String vastUrl) {
                    notifyVideoAd(vastUrl);
                }
                @Override
                public void onPlayAudioAd(VastXMLResponse vastXMLResponse) {
                    mCurrentVastXml = vastXMLResponse;
                    notifyPlayAudioAd();
                }
                @Override
                public void onComplete(Maybe<CompletedAdInfo> completedAdInfo) {
                    notifyCustomAudioComplete(completedAdInfo);
                    // Drops the finished ad and plays the new head, so each completion shortens
                    // the snapshot by one. If emptyQueue ran meanwhile, execute goes straight to
                    // completion with the listener already dropped.
                    mPriorQueueClone.remove(adToPlay);
                    execute();
                }
                @Override
                public void onDuration(int duration) {
                    notifyDuration(duration);
                }
                @Override
                public void onBufferingStart() {
                    notifyBufferingStart();
                }
                @Override
                public void onBufferingEnd() {
                    notifyBufferingEnd();
                }
            });
            customAd.playAd();
        }else{
            // Cleared so currentVASTXML returns null once the run has ended.
            mCurrentVastXml = null;
            notifyOperationComplete();
        }
	}

    /**
     * The VAST response of the audio ad most recently started in this run; null before any audio
     * ad plays and after the run ends.
     */
    public VastXMLResponse currentVastXML(){
        return mCurrentVastXml;
    }
	
	/**
	 * True when ads wait for the next operate, including after-play ads moved in by the last
	 * operate.
	 */
	public boolean isNeedPerform(){
		return mPriorQueue.size() > 0;
	}
	
	/**
	 * Drops every pending ad and the one-shot listener, so a run in progress ends without calling
	 * that listener; the observer is still told.
	 */
	public void emptyQueue(){
		if(mPriorQueueClone != null)mPriorQueueClone.clear();
		mPriorQueue.clear();
		mAfterQueue.clear();
		mOnOperationCompleteListener = null;
	}

	/**
	 * Tells the observer with false that no ads came; the operation-complete listener is not
	 * called.
	 */
	public void noCustomAdAdded() {
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onOperationComplete(false);
	}

	private void notifyAdded(long associatedTrackId, CustomAdSequence customAdSequence) {
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onCustomAdResponsesAdded(associatedTrackId);
	}

	private void notifyPlayAudioAd() {
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onPlayAudioAd();
	}

	private void notifyDuration(int duration) {
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onAudioAdDuration(duration);
	}

	private void notifyBufferingStart() {
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onAudioAdBufferingStart();
	}

	private void notifyBufferingEnd() {
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onAudioAdBufferingEnd();
	}

	private void notifyCustomAudioComplete(Maybe<CompletedAdInfo> completedAdInfo) {
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onCustomAdComplete(completedAdInfo);
	}
	
	/**
	 * The observer is told first, then the one-shot listener, if one is set.
	 */
	private void notifyOperationComplete(){
		if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onOperationComplete(true);
		if(mOnOperationCompleteListener != null) mOnOperationCompleteListener.OnOperationComplete();
	}

	private void notifyVideoAd(String vastUrl) {
        if(mCustomAdSequenceObserver != null) mCustomAdSequenceObserver.onVideoAd(vastUrl);
    }

	/**
	 * One-shot hook set per resolve by the caller and cleared by emptyQueue.
	 */
	public interface OnOperationCompleteListener {
		public void OnOperationComplete();
	}

	public interface CustomAdSequenceObserver {
        public void onCustomAdResponsesAdded(long associatedTrackId);
		public void onPlayAudioAd();
		public void onCustomAdComplete(Maybe<CompletedAdInfo> completedAdInfo);
		public void onOperationComplete(boolean hasCustomAds);
		public void onAudioAdDuration(int duration);
		public void onAudioAdBufferingStart();
		public void onAudioAdBufferingEnd();
        public void onVideoAd(String vastUrl);
	}

}
