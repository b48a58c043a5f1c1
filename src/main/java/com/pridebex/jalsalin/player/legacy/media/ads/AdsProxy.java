package com.pridebex.jalsalin.player.legacy.media.ads;

/**
 * Passes an ad-completion event on to the single observer that is currently set.
 */
public class AdsProxy {
	private AdsProxyToCustomAdObserver mAdsProxyToCustomAdObserver;

	/**
	 * Replaces any earlier observer; passing null turns notifications off.
	 */
	public void setObserverToCustomAd(AdsProxyToCustomAdObserver observer){
		mAdsProxyToCustomAdObserver = observer;
	}

	public void notifyComplete(){
		if(this.mAdsProxyToCustomAdObserver != null){
			this.mAdsProxyToCustomAdObserver.onComplete();
		}
	}

	public interface AdsProxyToCustomAdObserver{
		void onComplete();
	}
}
