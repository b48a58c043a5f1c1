/*
 * Turns a track into a stream URL through the streaming API and decides whether ads play first.
 * resolveSong sends the request. A response publishes ResolveInfo to subscribers and updates skip
 * info for the current custom station. Then either the URL goes to the Handler at once, or, for
 * the now-playing track with ads, it waits until the CustomAdSequence finishes. One shared
 * instance holds the API, the player backend and the ad sequence, which must all be set before a
 * response arrives. A missing API gives an immediate resolve error.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.location.Location;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.GetStreamUrlResponse;
import com.pridebex.jalsalin.api.GetStreamUrlResponseReader;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.ThumbplayApiStreaming;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.media.service.NowPlaying;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.legacy.media.track.EpisodeTrack;
import com.pridebex.jalsalin.player.legacy.media.track.SongTrack;
import com.pridebex.jalsalin.player.radios.SkipInfo;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.lang.StringUtils;
import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;

public class SongUrlResolver {

    /**
     * Published for every stream URL response that has a player key. The track, player key and
     * host name must all be non-null.
     */
    public static final class ResolveInfo {
        private final Track mTrack;
        private final String mPlayerKey;
        private final String mHostName;
        public ResolveInfo(Track track, String hostName, String playerKey) {
            Validate.argNotNull(track, "track");
            Validate.argNotNull(playerKey, "playerKey");
            Validate.argNotNull(hostName, "hostName");
            mTrack = track;
            mPlayerKey = playerKey;
            mHostName = hostName;
        }
        public Track track() { return mTrack; }
        public String hostName() { return mHostName; }
        public String playerKey() { return mPlayerKey; }
        @Override
        public String toString() {
            return "ResolveInfo{" + "mTrack = " + mTrack + ", mPlayerKey = " + mPlayerKey + ", mHostName = " + mHostName + '}';
        }
    }


    /**
     * Gets either the URL or an error code per resolve. Only ERROR_RESOLVE_ERROR is raised in this
     * class.
     */
    public interface Handler {
        public static final int ERROR_SONG_NOT_PLAYABLE = 1;
        public static final int ERROR_RESOLVE_ERROR = 2;
        public static final int ERROR_NOT_VALID_FOR_STREAMING = 3;
	
        public void onResult(String urlToPlay);
        public void onError(int errorCode);
    }

    /**
     * Created on the first instance() call and reused afterwards.
     */
    private static SongUrlResolver _sharedInstance;

    private ThumbplayApiStreaming _api;
    private DeviceSidePlayerBackend _player;

    private CustomAdSequence mCustomAdSequence;

    /**
     * Receivers here hear every response that carries a player key.
     */
    public ReceiverSubscription<ResolveInfo> mOnResolveInfo = new ReceiverSubscription<>();

    private SongUrlResolver(){
    }

    public static SongUrlResolver instance() {
        if (_sharedInstance == null) {
            _sharedInstance = new SongUrlResolver();
        }
        return _sharedInstance;
    }

    public void setApiAccessor(ThumbplayApiStreaming api) {
        _api = api;
    }

    public void setDeviceSidePlayerBackend(DeviceSidePlayerBackend player) {
        _player = player;
    }

	public void setCustomAdSequence(CustomAdSequence aCustomAdSequence){
		mCustomAdSequence = aCustomAdSequence;
	}

    /**
     * Same object as mOnResolveInfo, exposed as the narrower Subscription type.
     */
    public Subscription<Receiver<ResolveInfo>> onResolveInfo() {
        return mOnResolveInfo;
    }

    /** Resolve song to URL and feed it to handler, possibly in another thread. */
    public void resolveSong(Track trackToResolve, Handler resultHandler, boolean forCache) {
	    Validate.argNotNull(trackToResolve, "trackToResolve");
	    // reportingInfo is required because parentId is read from it when the request is sent.
	    Validate.argNotNull(trackToResolve.reportingInfo(), "trackToResolve.reportingInfo()");
	    Validate.argNotNull(resultHandler, "resultHandler");

	    // Feed full song.

        feedFullSongToHandler(
                trackToResolve,
                IHeartApplication.instance().getReportingHostName(),
                resultHandler,
                forCache,
                getPlayedFrom(trackToResolve));
    }

    /**
     * Get track played-from value
     *
     * @param track
     * @return String - playedFrom, 101 by default
     */
    private String getPlayedFrom(Track track) {
        // The 101 fallback applies only to a null reportingInfo, which resolveSong already
        // rejects. Example: a playedFrom of 12 is sent as "12".
        int playedFrom = 101;
        if (track.reportingInfo() != null) {
            playedFrom = track.reportingInfo().playedFrom();
        }
        return String.valueOf(playedFrom);
    }

    private void feedFullSongToHandler(final Track track, final String hostName, final Handler resultHandler,
                                       boolean isForCache, String playedFrom) {
		Validate.argNotNull(track, "track");
		// A connection failure maps to ERROR_RESOLVE_ERROR. A successful response is parsed, then
		// handled by handleStreamUrlResponse.
		AsyncCallback<GetStreamUrlResponse> callback =
				new AsyncCallback<GetStreamUrlResponse>(GetStreamUrlResponseReader.listFromJsonString()) {
					@Override
					public void onResult(GetStreamUrlResponse result) {
						handleStreamUrlResponse(result, track, hostName, resultHandler);
					}

					@Override
					public void onError(ConnectionError connError) {
						resultHandler.onError(Handler.ERROR_RESOLVE_ERROR);
					}
				};

        // The last known limited location is sent along with the request.
        Location location = LocationAccess.instance().lastKnownLimitedLocation();

		// Without an API accessor the handler gets a resolve error synchronously, inside
		// resolveSong.
		if (_api != null) {
            _api.getStreamUrl(track.getId(), hostName, track.reportingInfo().parentId(), callback, isForCache,
                    playedFrom, location);
        } else {
            resultHandler.onError(Handler.ERROR_RESOLVE_ERROR);
        }
    }

    private void handleStreamUrlResponse(final GetStreamUrlResponse response, final Track track,
                                         final String hostName, final Handler resultHandler) {
        String streamUrl = response.getUrl();
        final String playerKey = response.getPlayerKey();
        // Published before the URL check, so subscribers hear of every response with a player key,
        // even one with no URL. ResolveInfo rejects a null player key, so such a response is not
        // published.
        if (playerKey != null) {
            mOnResolveInfo.receive(new ResolveInfo(track, hostName, playerKey));
        }
        // An empty URL fails the resolve, after any ResolveInfo has already been published.
        if (StringUtils.isEmpty(streamUrl)) {
            resultHandler.onError(Handler.ERROR_RESOLVE_ERROR);
            return;
        }
        /**
         * grab skip info for current radio, if not null
         */
        CustomStation currentRadio = _player.state().nowPlaying().getCustom();
        if (currentRadio != null) {
            // Skip info is keyed by the custom station id and updated before ads or the handler
            // run.
            final String dma = currentRadio.getId();
            SkipInfo info = SkipInfo.build(dma, response);
            DMCARadioServerSideSkipManager.instance().update(info);
        }
        // Alarm stations get the URL at once, with no ads.
        if (isTrackIsFromAlarmStation()) {
			resultHandler.onResult(streamUrl);
        } else {
			// If no ad run is holding this track, the URL is handed over now; otherwise the
			// listener set in startAdSequence delivers it.
			if(!startAdSequence(track, streamUrl, response, resultHandler)) {
                resultHandler.onResult(streamUrl);
            }
        }
    }

	/**
	 * Returns true only when the response has ads and the track is now playing. In that case the
	 * URL is held until the sequence's operation-complete listener fires, which needs a later
	 * operate call. A now-playing track without ads triggers noCustomAdAdded; any other track
	 * without ads changes nothing.
	 */
	private boolean startAdSequence(final Track track, final String streamUrl, final GetStreamUrlResponse response,
                                    final Handler resultHandler) {
		boolean result = false;
		// Clears a listener left by an earlier resolve, so completing this run never delivers
		// another track's URL.
		mCustomAdSequence.setOnOperationCompleteListener(null);
		if (response.hasAds()) {
			if (isCurrentTrack(track)) {
				mCustomAdSequence.setOnOperationCompleteListener(new CustomAdSequence.OnOperationCompleteListener() {
					@Override
					public void OnOperationComplete() {
						resultHandler.onResult(streamUrl);
					}
				});
				result = true;
			}
			// Ads are queued even when the track is not playing and result stays false, so they
			// join the sequence for a later operate.
			mCustomAdSequence.add(track.getId(), response.getPlayerKey(), getParentId(track), playedFrom(track),
                    response.getAdsResponses());
		} else if (isCurrentTrack(track)) {
            mCustomAdSequence.noCustomAdAdded();
        }
		return result;
	}

	private boolean isCurrentTrack(Track track) {
		Validate.argNotNull(track, "track");
		Track currentTrack = _player.state().nowPlaying().getTrack();
		// Compared by id; false when nothing is playing.
		return ((currentTrack != null) && (currentTrack.getId() == track.getId()));
	}

    private String getParentId(Track track) {
        Validate.argNotNull(track, "track");
        return track.reportingInfo().parentId();
    }

    private int playedFrom(Track track) {
        // 101 for SongTrack, 500 for EpisodeTrack, 0 otherwise. Unlike getPlayedFrom, it ignores
        // reportingInfo.
        int playedFrom = 0;
        if (track instanceof SongTrack) {
            playedFrom = 101;
        } else if (track instanceof EpisodeTrack) {
            playedFrom = 500;
        }
        return playedFrom;
    }

    private boolean isTrackIsFromAlarmStation() {
        NowPlaying nowPlaying = _player.state().nowPlaying();
        CustomStation currentCustom = nowPlaying.getCustom();
        TalkStation currentTalk = nowPlaying.getTalk();
        // The custom station decides when present. A talk station counts only when no custom
        // station is set, and the result is false when neither is.
        return currentCustom != null ? currentCustom.isAlarmStation() :
                currentTalk != null ? currentTalk.isAlarmStation() : false;
    }

}
