/*
 * Connects live-radio playback to the Obleno ad SDK. It decorates station stream URLs, and its
 * LiveRadioObserver forwards playback and metadata events to the SDK. It also tracks ad-break and
 * companion-banner state from SDK ad events. The shared instance receives no events until
 * subscribeToObleNo registers the listener.
 */
package com.pridebex.jalsalin.obleno.live;

import com.obleno.sdk.OblenoAdEvent;
import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.MetadataItem;
import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ObleNoLiveFeeder {
	private boolean mSubscribedToObleNo = false;
	private static final String OBLENO_LIVE_KEY = "comment";
	private final OblenoAdEvent.AdEventListener mAdEventListener = buildAdEventListener();
	private boolean mInAdBreak = false;
	private boolean mCompanionAdDisplayed = false;
	private PublishSubject<Boolean> inAdBreak = PublishSubject.create();
	private Optional<String> mOblenoContext = Optional.empty();
	private static ObleNoLiveFeeder sInstance;

	public static ObleNoLiveFeeder instance() {
		if (sInstance == null) {
			sInstance = new ObleNoLiveFeeder();
		}
		return sInstance;
	}

	private OblenoAdEvent.AdEventListener buildAdEventListener() {
		return adEvent -> {
			printDebugInfo(adEvent);
			boolean hasAdData = adEvent.getAdData() != null;
			boolean isAdBreakStarted = adEvent.getType() == OblenoAdEvent.AdEventType.AD_BREAK_STARTED;
			boolean isAdBreakEnded = adEvent.getType() == OblenoAdEvent.AdEventType.AD_BREAK_ENDED;
			boolean hasAdBanner = hasAdData && adEvent.getAdData().hasCompanionBanner();
			// Only start and end events change the break flag; other event types keep its previous
			// value.
			if (isAdBreakStarted) {
				mInAdBreak = true;
			} else if (isAdBreakEnded) {
				mInAdBreak = false;
			}
			// Any event without a companion banner clears both the banner flag and the context, so
			// they reflect only the latest event.
			if (hasAdBanner) {
				mCompanionAdDisplayed = true;
				mOblenoContext = Optional.ofNullable(adEvent.getAdData().getOblenoContext());
			} else {
				mCompanionAdDisplayed = false;
				mOblenoContext = Optional.empty();
			}
			// This emits on every ad event, not only when the flag changes, so subscribers can see
			// the same value repeatedly.
			inAdBreak.onNext(mInAdBreak);
		};
	}

	private void printDebugInfo(OblenoAdEvent adEvent) {
	}

	public Optional<String> getOblenoContext() {
		return mOblenoContext;
	}

	public Observable<Boolean> onEnterExitAdBreak() {
		return inAdBreak;
	}

	public boolean isCompanionAdDisplayed() {
		return mCompanionAdDisplayed;
	}

	/**
	 * Set the station url to a decorated one so the stream can be augmented with ads.
	 */
	public LiveStation liveStationWithAds(LiveStation liveStation) {
		// Both the plain and HLS stream URLs go through the SDK decorator.
		return liveStation.buildUpon().
				setStreamUrl(OblenoSDK.decorateURL(liveStation.getStreamUrl())).
				setHlsStreamUrl(OblenoSDK.decorateURL(liveStation.getHlsStreamUrl()))
				.
						build();
	}

	public void subscribeToObleNo() {
		if (!mSubscribedToObleNo) {
			mSubscribedToObleNo = true;
			OblenoSDK.setAdEventListener(mAdEventListener);
		}
	}

	public LiveRadioObserver getObserver() {

		return new LiveRadioObserver() {
			private Optional<String> mBufferingUrl = Optional.empty();

			@Override
			public void onStart() {
				// A start is reported only once onUrlChanged has supplied a URL; a start before
				// that sends nothing.
				mBufferingUrl.ifPresent(url -> {
					OblenoSDK.onPlay(url);
				});
			}

			@Override
			public void onStop() {
				OblenoSDK.onStop();
			}

			@Override
			public void onUrlChanged(String streamURL) {
				mBufferingUrl = Optional.of(streamURL);
			}

			@Override
			public void onMetaDataChanged(MetaData music) {
				OblenoSDK.onMetadata(buildMetaDataItem(music));
			}

			private MetadataItem buildMetaDataItem(final MetaData music) {
				// The track's comment is sent under the fixed "comment" key.
				return new MetadataItem(OBLENO_LIVE_KEY, music.comment);
			}

			@Override
			public void onLiveInfoChanged(LiveStation station, LiveStation otherStation) {
				// don't care
			}

			@Override
			public void onScanAvailableChanged() {

			}

			@Override
			public void onLiveRadioChanged() {

			}

		};
	}
}
