/*
 * Requests a stream URL for a piece of content, reports stream progress (one, two, done and vast)
 * to the subscription endpoints, and fetches PLS playlists with a plain GET. The stream-URL and
 * report methods first need a non-null profileId and sessionId. Without them, getStreamUrl and
 * reportStreamVast pass a logged-out error to the callback, while reportStreamOne, reportStreamTwo
 * and reportStreamDone just return without calling it. The reports take their base parameters from
 * commonStreamReportBuilder, and streamOneRequest, streamTwoRequest and streamDoneRequest build a
 * report without sending it. The sending methods return void, so their results arrive only through
 * the callbacks.
 */
package com.pridebex.jalsalin.http.rest;

import android.location.Location;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.GetStreamUrlResponse;
import com.pridebex.jalsalin.api.PlsParser;
import com.pridebex.jalsalin.api.ReportStreamResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.EndPoint;
import com.pridebex.jalsalin.http.endpoint.SubscriptionEndPoint;
import com.pridebex.jalsalin.local.LocationUtils;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.profile.StreamReport;

import okhttp3.Headers;

/**
 * Allow access to those services that relate to the "subscription" end point
 * of the http request.
 */

public class SubscriptionService extends AmpService {

    /**
     * Supplies the URL for each request except the PLS fetch, which uses the caller's URL.
     */
    private final SubscriptionEndPoint mEndPoint;

    public SubscriptionService() {
        this(IHRHttpUtils.instance(), new SubscriptionEndPoint());
    }

    public SubscriptionService(IHRHttpUtils utils, SubscriptionEndPoint endPoint) {
        super(utils);
        mEndPoint = endPoint;
    }

    /**
     * OkHttp's Headers.get returns null when the header is absent, which getStreamUrl treats as a
     * fatal error; being protected, subclasses can change where the host comes from.
     */
    protected String getHostNameFromHeader(Headers headers) {
        return headers.get("X-hostName");
    }

    public void getStreamUrl(long itemId, Headers headers, String parentId, AsyncCallback<GetStreamUrlResponse> callback,
                             boolean isCached, String source, String profileId, String sessionId, Optional<Location> location) {

        // Without both ids, the callback gets a logged-out workflow error and no request is made.
        if (profileId == null || sessionId == null) {
            fireNotLoggedIn(callback);
            return;
        }

        final String host = getHostNameFromHeader(headers);

        // A missing host ends the call with a generic error whose message is "Host is null".
        if (host == null) {
            Log.e("ThumbplayApiStreaming", "Host is null!");
            fireGenericFatalError("Host is null", callback);
            return;
        }

        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getStreamUrl());
        // The caller's headers go out on the request as well as supplying the host.
        builder.headers(headers);
        builder.addParam("sessionId", sessionId);
        // The contentType value is a fixed string sent unchanged; userClicked is always true and
        // recordHistory always false here.
        builder.addParam("contentType", "01");
        builder.addParam("host", host);
        builder.addParam("playedFrom", source);
        builder.addParam("contentId", Long.toString(itemId));
        builder.addParam("cached", isCached);
        builder.addParam("userClicked", true);
        builder.addParam("profileId", profileId);
        builder.addParam("recordHistory", false);

        // parentId is optional and is sent only when non-null, so an empty string is still sent.
        if (parentId != null) {
            builder.addParam("parentId", parentId);
        }

        // When a location is present, its coordinates are passed through
        // LocationUtils.reducedPrecision before sending; an empty Optional sends no lat or lon.
        location.ifPresent(loc -> {
            builder.addParam("lat", LocationUtils.reducedPrecision(loc.getLatitude()));
            builder.addParam("lon", LocationUtils.reducedPrecision(loc.getLongitude()));
        });

        execute(builder.build(), callback);
    }

    public void reportStreamOne(StreamReport data, String profileId, String sessionId, Headers headers,
                                AsyncCallback<? extends Entity> callback) {
        // Unlike getStreamUrl, a missing login silently drops the report, and the callback is
        // never called.
        if (profileId == null || sessionId == null) {
            return;
        }

        final OkRequest req = streamOneRequest(data, profileId, sessionId, headers);
        execute(req, callback);
        Log.d("IHR Report ", "IHR Report one " + req.toString());
    }

    /**
     * Shared base for every stream report: identity, host, content and player fields, plus
     * playedDate, the wall-clock time in milliseconds taken when this builder is made, not when
     * the request is sent. Callers add their own fields and headers afterwards.
     */
    private static OkRequest.Builder commonStreamReportBuilder(EndPoint endPoint, String profileId, String sessionId, String host,
                                                               long contentId, int playedFrom, String playerKey, String parentId) {

        final OkRequest.Builder builder = new OkRequest.Builder(endPoint);
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);
        builder.addParam("host", host);
        builder.addParam("contentId", contentId);
        builder.addParam("playedFrom", playedFrom);
        builder.addParam("playerKey", playerKey);
        builder.addParam("parentId", parentId);
        builder.addParam("playedDate", System.currentTimeMillis());
        return builder;
    }

    /**
     * Builds the first report without sending it; all of its values come from data, and only the
     * endpoint and headers are added to the common base.
     */
    public OkRequest streamOneRequest(StreamReport data, String profileId, String sessionId, Headers headers) {
        final OkRequest.Builder builder = commonStreamReportBuilder(mEndPoint.reportStreamOne(),
                profileId, sessionId, data.hostName(), data.contentId(), data.playedFrom(), data.playerKey(), data.parentId());
        builder.headers(headers);
        return builder.build();
    }

    public void reportStreamTwo(StreamReport data, String profileId, String sessionId, Headers headers,
                                AsyncCallback<? extends Entity> callback) {
        if (profileId == null || sessionId == null) {
            return;
        }
        final OkRequest req = streamTwoRequest(data, profileId, sessionId, headers);
        execute(req, callback);
        // This log prints the StreamReport data, whereas the one and done reports log the built
        // request.
        Log.d("IHR Report ", "IHR Report two " + data.toString());
    }

    public OkRequest streamTwoRequest(StreamReport data, String profileId, String sessionId, Headers headers) {
        final OkRequest.Builder builder = commonStreamReportBuilder(mEndPoint.reportStreamTwo(),
                profileId, sessionId, data.hostName(), data.contentId(), data.playedFrom(), data.playerKey(), data.parentId());
        builder.headers(headers);
        // artistId is always added, but the numeric seed and featured-station ids are added only
        // when positive, so zero or a negative value counts as none.
        builder.addParam("artistId", data.artistId());
        if (data.artistSeedId() > 0) {
            builder.addParam("seedArtistId", data.artistSeedId());
        }
        if (data.songSeedId() > 0) {
            builder.addParam("seedTrackId", data.songSeedId());
        }
        if (data.featureStationId() > 0) {
            builder.addParam("featuredStationId", data.featureStationId());
        }
        addParamIfValueIsNotNullOrEmpty(builder, "showId", data.showId());
        addParamIfValueIsNotNullOrEmpty(builder, "seedThemeId", data.seedThemeId());
        addParamIfValueIsNotNullOrEmpty(builder, "seedShowId", data.seedShowId());
        return builder.build();
    }

    /**
     * Skips null, the empty string, and the literal text null in any letter case, so both "NULL"
     * and "null" are left out; any other value is added as it is.
     */
    public void addParamIfValueIsNotNullOrEmpty(OkRequest.Builder builder, String paramKey, String paramValue) {
        if (TextUtils.isEmpty(paramValue) || "null".equalsIgnoreCase(paramValue)) {
            return;
        }
        builder.addParam(paramKey, paramValue);
    }

    public void reportStreamDone(StreamReport data, String profileId, String sessionId, Headers headers,
                                 AsyncCallback<ReportStreamResponse> callback) {
        if (profileId == null || sessionId == null) {
            return;
        }
        final OkRequest req = streamDoneRequest(data, profileId, sessionId, headers);

        execute(req, callback);

        Log.d("IHR Report ", "IHR Report done " + req.toString());
    }

    /**
     * Sends the same fields as streamTwoRequest, then adds the end-of-stream details.
     */
    public OkRequest streamDoneRequest(StreamReport data, String profileId, String sessionId, Headers headers) {
        final OkRequest.Builder builder = commonStreamReportBuilder(mEndPoint.reportStreamDone(),
                profileId, sessionId, data.hostName(), data.contentId(), data.playedFrom(), data.playerKey(), data.parentId());
        builder.headers(headers);

        builder.addParam("artistId", data.artistId());
        if (data.artistSeedId() > 0) {
            builder.addParam("seedArtistId", data.artistSeedId());
        }
        if (data.songSeedId() > 0) {
            builder.addParam("seedTrackId", data.songSeedId());
        }
        if (data.featureStationId() > 0) {
            builder.addParam("featuredStationId", data.featureStationId());
        }
        addParamIfValueIsNotNullOrEmpty(builder, "showId", data.showId());
        addParamIfValueIsNotNullOrEmpty(builder, "seedThemeId", data.seedThemeId());
        addParamIfValueIsNotNullOrEmpty(builder, "seedShowId", data.seedShowId());


        // parentId is sent a second time here, under the radiostationId key.
        builder.addParam("radiostationId", data.parentId());
        builder.addParam("reason", data.reasonForDone());
        builder.addParam("elapsedTime", data.elapsedTime());

        return builder.build();
    }

    public void reportStreamVast(long contentId, int playedFrom, String playerKey, String radioStationId,
                                 String reason, long elapsedMS, String parentId, String mixinType,
                                 String profileId, String sessionId, String host, AsyncCallback<Entity> callback) {
        // As in getStreamUrl, a missing login is reported to the callback and not silently
        // dropped.
        if (profileId == null || sessionId == null) {
            fireNotLoggedIn(callback);
            return;
        }
        // host comes straight from the caller and is not read from headers, and no headers are set
        // on this request.
        final OkRequest.Builder builder = commonStreamReportBuilder(mEndPoint.reportStreamVast(),
                profileId, sessionId, host, contentId, playedFrom, playerKey, parentId);
        builder.addParam("reason", reason);
        builder.addParam("elapsedTime", elapsedMS);
        builder.addParam("radiostationId", radioStationId);
        builder.addParam("mixinType", mixinType);

        execute(builder.build(), callback);
        // For the log text, build() is called again on the same builder, which makes a second
        // request with the same parameters, including the playedDate captured earlier.
        Log.d("IHR Report ", "IHR Report vast " + builder.build().toString());
    }

    public void getStreamUrlsFromPls(String url, AsyncCallback<PlsParser> callback) {
        // Plain GET to the given URL, with no parameters or headers added.
        execute(new OkRequest.Builder(OkRequest.Method.GET, url).build(), callback);
    }

    /**
     * Convenience method for handling the common task of firing the event because
     * the user was not logged in.
     *
     * @param callback Receives the error.
     */
    protected void fireNotLoggedIn(AsyncCallback<? extends Entity> callback) {
        callback.onError(ConnectionError.workflowProblem().withCode(ConnectionError.Code_UserLoggedOut));
    }

    /**
     * Reports a generic problem carrying the given text as its message; getStreamUrl uses it when
     * the host is missing.
     */
    protected void fireGenericFatalError(String message, AsyncCallback<? extends Entity> callback) {
        callback.onError(ConnectionError.genericProblem().withMessage(message));
    }
}
