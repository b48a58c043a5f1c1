/*
 * Turns a track into a playable stream URL by requesting stream info from a server and adapting
 * the callback result into an Rx Single. `resolve` wraps `feedFullSongToHandler`, which picks one
 * of two requests. If the track carries its own stream endpoint, a GET goes to that endpoint.
 * Otherwise the subscription service is asked by track id and parent id. `handleStreamUrlResponse`
 * then caches a `ResolveInfo` per track id, which `getResolveInfoForTrackId` reads. For custom
 * stations it also pushes format and skip data into the station and the skip manager before
 * reporting success through the `Handler`.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.GetStreamUrlResponse;
import com.pridebex.jalsalin.api.GetStreamUrlResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.HeaderHelper;
import com.pridebex.jalsalin.http.rest.MiscService;
import com.pridebex.jalsalin.http.rest.SubscriptionService;
import com.pridebex.jalsalin.local.LocationAccess;
import com.pridebex.jalsalin.model.data.AsyncRxFactory;
import com.pridebex.jalsalin.model.data.ConnectionFail;
import com.pridebex.jalsalin.player.legacy.media.service.playback.device.DeviceSidePlayerBackend;
import com.pridebex.jalsalin.player.radios.SkipInfo;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.radios.DMCARadioServerSideSkipManager;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;
import com.jalsalin.util.StringUtils;
import com.jalsalin.util.ToStringBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

import rx.Single;

public class LegacyUrlResolveStrategy implements PlaybackInfoResolver.ResolvingStrategy<String> {

    /**
     * Passed only as the initial capacity of the cache map below; the map itself imposes no size
     * limit.
     */
    private static final int RESOLVE_INFO_CACHE_SIZE = 10;

    @NonNull
    private final SubscriptionService mSubscriptionService;
    @NonNull
    private final MiscService mMiscService;
    @NonNull
    private final UserDataManager mUser;
    @NonNull
    private final LocationAccess mLocationAccess;
    @NonNull
    private final  Map<Long, ResolveInfo> mResolveInfoCache = new LinkedHashMap<>(RESOLVE_INFO_CACHE_SIZE);
    @NonNull
    private final DMCARadioServerSideSkipManager mDMCARadioServerSideSkipManager;
    /**
     * Read when a response arrives, to find the custom station now playing; it is set from outside
     * through `setDeviceSidePlayerBackend`.
     */
    @Nullable
    private DeviceSidePlayerBackend mPlayer;

    public LegacyUrlResolveStrategy(@NonNull final SubscriptionService subscriptionService,
                                    @NonNull final MiscService miscService,
                                    @NonNull final UserDataManager userDataManager,
                                    @NonNull final LocationAccess locationAccess,
                                    @NonNull final DMCARadioServerSideSkipManager dmcaRadioServerSideSkipManager) {
        mSubscriptionService = subscriptionService;
        mMiscService = miscService;
        mUser = userDataManager;
        mLocationAccess = locationAccess;
        mDMCARadioServerSideSkipManager = dmcaRadioServerSideSkipManager;
    }

    public void setDeviceSidePlayerBackend(@Nullable final DeviceSidePlayerBackend player) {
        mPlayer = player;
    }

    /**
     * Returns the info from the last successful resolve of this track id, or null if none has been
     * stored yet.
     */
    @Nullable
    public ResolveInfo getResolveInfoForTrackId(final long trackId) {
        return mResolveInfoCache.get(trackId);
    }

    /**
     * Always returns a present Optional. The network request starts only when the Single is
     * subscribed, and each subscription starts a new request. A server interaction failure is
     * delivered as a successful Left value, so subscribers must inspect the Either. Other
     * failures, such as a missing URL or a read error, end the Single with a RuntimeException.
     */
    @Override
    public Optional<Single<Either<ConnectionFail, String>>> resolve(final Track track) {
        Validate.argNotNull(track, "trackToResolve");
        // `getStreamEndpoint` and `parentId` are read from `trackInfo` further down, so it must be
        // present.
        Validate.argNotNull(track.trackInfo(), "trackToResolve.trackInfo()");

        return Optional.<Single<Either<ConnectionFail, String>>>of(Single.fromEmitter(emitter -> feedFullSongToHandler(track,
                IHeartApplication.instance().getReportingHostName(),
                getPlayedFrom(track),
                new Handler() {
                    @Override
                    public void onResult(@NonNull final ResolveInfo result) {
                        emitter.onSuccess(Either.right(result.playbackUrl()));
                    }

                    @Override
                    public void onError() {
                        emitter.onError(new RuntimeException("can't resolve track"));
                    }

                    @Override
                    public void onServerInteractionFail(@NonNull final ConnectionFail connectionFail) {
                        emitter.onSuccess(Either.left(connectionFail));
                    }
                })));
    }

    private String getPlayedFrom(@NonNull final Track track) {
        // 101 is used when the track carries no played-from information
        return String.valueOf(track.trackInfo() != null ? track.trackInfo().playedFrom() : 101);
    }

    /**
     * The callback reads the response list and passes only its first element on. A connection
     * failure goes to `onServerInteractionFail` and any other failure to `onError`. The endpoint
     * field decides the route: a track with a non-empty stream endpoint gets a direct GET to it,
     * and otherwise the subscription service looks the URL up from the track id and parent id.
     */
    private void feedFullSongToHandler(@NonNull final Track track,
                                       @NonNull final String host,
                                       @NonNull final String playedFrom,
                                       @NonNull final Handler handler) {
        final AsyncRxFactory asyncRx = new AsyncRxFactory();

        final AsyncCallback<GetStreamUrlResponse> callback = asyncRx.callbackAllowingFail(
                GetStreamUrlResponseReader.listFromJsonString(),
                responses -> handleStreamUrlResponse(responses.get(0), track, host, handler),
                handler::onServerInteractionFail,
                o -> handler.onError());

        final String url = track.trackInfo().getStreamEndpoint();
        // Both request routes send the same default headers, built from the reporting host name.
        Headers headers = new HeaderHelper().getDefaultHeader(host);

        if (StringUtils.isEmpty(url)) {
            getStreamUrlWithTrackInfo(track.getId(), track.trackInfo().parentId(), playedFrom, headers, callback);
        } else {
            getStreamUrl(url, headers, callback);
        }
    }

    /**
     * Adds the user's session id and profile id as extra headers, because this route sends nothing
     * else that identifies the user.
     */
    private void getStreamUrl(@NonNull final String streamEndpoint,
                              @NonNull final Headers headers,
                              @NonNull final AsyncCallback<GetStreamUrlResponse> callback) {
        final Map<String, String > extraHeaders = new HashMap<>();
        extraHeaders.put("X-Session-Id", mUser.sessionId());
        extraHeaders.put("X-User-Id", mUser.profileId());
        mMiscService.getUrlGet(streamEndpoint, headers, extraHeaders, callback);
    }

    private void getStreamUrlWithTrackInfo(final long trackId,
                                           @NonNull final String playlistId,
                                           @NonNull final String playedFrom,
                                           @NonNull final Headers headers,
                                           @NonNull final AsyncCallback<GetStreamUrlResponse> callback) {
        // Sends the user's profile and session ids plus the last known location along with the
        // track and playlist ids. The literal false is passed straight through to the service
        // call.
        mSubscriptionService.getStreamUrl(trackId, headers, playlistId, callback, false, playedFrom, mUser.profileId(), mUser.sessionId(), mLocationAccess.lastKnownLocation());
    }

    /**
     * The order matters: the info is cached before the empty-URL check. So an empty but non-null
     * URL is still stored for the track, yet reported to the handler as an error.
     */
    private void handleStreamUrlResponse(@NonNull final GetStreamUrlResponse response,
                                         @NonNull final Track track,
                                         @NonNull final String hostName,
                                         @NonNull final Handler handler) {
        final String urlToPlay = response.getUrl();
        // ResolveInfo rejects a null URL or player key, so such a response is an error at once.
        if (urlToPlay == null || response.getPlayerKey() == null) {
            handler.onError();
            return;
        }
        final ResolveInfo info = new ResolveInfo(urlToPlay, hostName, response.getPlayerKey());
        mResolveInfoCache.put(track.getId(), info);

        if (StringUtils.isEmpty(urlToPlay)) {
            handler.onError();
        } else {
            // Only a custom station takes the format and skip data from the response. For other
            // station kinds the response goes straight to `onResult`.
            final CustomStation customStation = mPlayer.state().nowPlaying().getCustom();
            if (customStation != null) {
                customStation.setFormat(response.getFormat());
                // The skip state is rebuilt from this station's id and the new response, so the
                // skip manager follows what the server last reported.
                final SkipInfo skipInfo = SkipInfo.build(customStation.getId(), response);
                mDMCARadioServerSideSkipManager.update(skipInfo);
            }
            handler.onResult(info);
        }
    }

    /**
     * Immutable record of one resolved stream. Its three values are checked to be non-null, so the
     * accessors never return null.
     */
    public static final class ResolveInfo {
        @NonNull
        private final String mPlaybackUrl;
        @NonNull
        private final String mHostName;
        @NonNull
        private final String mPlayerKey;

        public ResolveInfo(@NonNull String playbackUrl, @NonNull String hostName, @NonNull String playerKey) {
            Validate.argNotNull(playbackUrl, "playbackUrl");
            Validate.argNotNull(playerKey, "playerKey");
            Validate.argNotNull(hostName, "hostName");
            mPlaybackUrl = playbackUrl;
            mPlayerKey = playerKey;
            mHostName = hostName;
        }

        public String playbackUrl() {
            return mPlaybackUrl;
        }

        public String hostName() {
            return mHostName;
        }

        public String playerKey() {
            return mPlayerKey;
        }

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .field("mPlaybackUrl", mPlaybackUrl)
                    .field("mPlayerKey", mPlayerKey)
                    .field("mHostName", mHostName)
                    .toString();
        }
    }

    /**
     * Exactly one of these three callbacks is expected per resolve attempt. `resolve` maps
     * `onResult` to a Right value, `onServerInteractionFail` to a Left value and `onError` to a
     * Single error.
     */
    interface Handler {
        void onResult(@NonNull ResolveInfo info);

        void onError();

        void onServerInteractionFail(@NonNull ConnectionFail connectionFail);
    }
}
