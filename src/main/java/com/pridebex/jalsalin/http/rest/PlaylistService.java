/*
 * Builds and sends the requests for playlist stations: reading stations, thumbs and content,
 * adding content, and deleting, renaming, setting the variety of, thumbing and resetting thumbs on
 * a station. Each public method gets its URL from mEndPoint, fills an OkRequest.Builder with query
 * parameters, and passes the finished request and the caller's callback to the inherited execute,
 * returning the Operation it gives back. Optional inputs go through the three private helpers,
 * which add a key only when there is a value, so an unset option is left out of the request
 * instead of being sent blank. getContent, addContent, deleteStation, renameStation and
 * resetThumbs finish the builder with the inherited buildSanitizedPost, and the other methods call
 * builder.build().
 */
package com.pridebex.jalsalin.http.rest;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.GenericStatusResponse;
import com.pridebex.jalsalin.api.PlaylistThumbState;
import com.pridebex.jalsalin.api.Variety;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.PlaylistStationType;
import com.pridebex.jalsalin.http.SortBy;
import com.pridebex.jalsalin.http.endpoint.PlaylistEndPoint;
import com.pridebex.jalsalin.utils.operations.Operation;
import com.jalsalin.util.StringUtils;

import java.util.List;
import java.util.Set;

public class PlaylistService extends AmpService {

    /**
     * Supplies the URL for every call; the two-argument constructor takes it from the caller, and
     * the default constructor creates a new one.
     */
    private final PlaylistEndPoint mEndPoint;

    /**
     * Values for the campaignId parameter; getStationsByType always sends CAMPAIGN_ID_COLLECTION,
     * while getContent sends whatever the caller passes and skips the parameter when
     * StringUtils.isEmpty reports it empty.
     */
    public static final String CAMPAIGN_ID_DEFAULT = null;
    public static final String CAMPAIGN_ID_SWEEPERS = "playlist_sweepers";
    public static final String CAMPAIGN_ID_COLLECTION = "playlist_collections";


    /**
     * Pairs the shared IHRHttpUtils.instance() with a new PlaylistEndPoint.
     */
    public PlaylistService() {
        this(IHRHttpUtils.instance(), new PlaylistEndPoint());
    }

    public PlaylistService(IHRHttpUtils utils, PlaylistEndPoint endPoint) {
        super(utils);
        mEndPoint = endPoint;
    }

    /*-------- Station ---------*/
    public <T> Operation getStationByStationId(String profileId, PlaylistStationType type, String stationId, List<String> fields, AsyncCallback<T> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getStationByStationId(profileId, type.getValue(), stationId));
        // fields must be non-null because addFields calls isEmpty on it; an empty list just leaves
        // the fields parameter out.
        addFields(builder, fields);
        return execute(builder.build(), callback);
    }

    public <T> Operation getStationBySeedId(String profileId, PlaylistStationType type, long id, AsyncCallback<T> callback) {
        // The numeric seed id is turned into text for the endpoint path, and no query parameters
        // are added.
        return execute(new OkRequest.Builder(
                mEndPoint.getStationBySeedId(profileId, type.getValue(), String.valueOf(id))).build(), callback);
    }

    public <T> Operation getStationsByType(String profileId, int offset, int limit, Set<PlaylistStationType> type, Optional<SortBy> sortBy, List<String> fields, AsyncCallback<T> callback) {

        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getStationsByType(profileId));
        builder.addParam("offset", offset);
        builder.addParam("limit", limit);
        // The campaign is fixed here, unlike getContent, where the caller chooses it.
        builder.addParam("campaignId", CAMPAIGN_ID_COLLECTION);
        // An empty set sends no stationTypes filter; otherwise the type values are joined with
        // commas in the set's iteration order, so two types with the values a and b give "a,b".
        if (!type.isEmpty()) {
            builder.addParam("stationTypes", Stream.of(type)
                    .map(PlaylistStationType::getValue)
                    .collect(Collectors.joining(",")));
        }
        addSortBy(builder, sortBy);
        addFields(builder, fields);
        return execute(builder.build(), callback);
    }

    /*-------- Thumbs --------*/
    public <T> Operation getThumbs(String profileId, String stationId, long episodeId, Optional<SortBy> sortBy, List<String> fields, AsyncCallback<T> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getThumbs(profileId));
        builder.addParam("stationId", stationId);
        // The episodeId argument is sent under the contentId key.
        builder.addParam("contentId", episodeId);
        addSortBy(builder, sortBy);
        addFields(builder, fields);
        return execute(builder.build(), callback);
    }

    public <T> Operation getThumbsByType(String profileId, PlaylistStationType type, String stationId, long episodeId, Optional<SortBy> sortBy, List<String> fields, AsyncCallback<T> callback) {
        // The station type appears twice: once in the endpoint built from it and once as the
        // stationType query parameter.
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getThumbsByType(profileId, type.getValue()));
        builder.addParam("stationType", type.getValue());
        builder.addParam("stationId", stationId);
        builder.addParam("contentId", episodeId);
        addSortBy(builder, sortBy);
        addFields(builder, fields);
        return execute(builder.build(), callback);
    }

    public <T> Operation getThumbsByTypeAndStationId(String profileId, PlaylistStationType type, String stationId, int offset, int limit, Optional<SortBy> sort, List<String> fields, AsyncCallback<T> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getThumbsByTypeAndStationId(profileId, type.getValue(), stationId));
        builder.addParam("offset", offset);
        builder.addParam("limit", limit);
        addSortBy(builder, sort);
        addFields(builder, fields);
        return execute(builder.build(), callback);
    }

    /*-------- Tracks --------*/
    public <T> Operation getContent(String profileId, PlaylistStationType type, String stationId, int limit, int playedFrom, List<String> fields, String campaignId, AsyncCallback<T> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.getContent(profileId, type.getValue(), stationId));
        builder.addParam("limit", limit);
        builder.addParam("playedFrom", playedFrom);
        // campaignId is optional; an empty value drops the parameter, so the request carries no
        // campaign at all.
        if (!StringUtils.isEmpty(campaignId)) {
            builder.addParam("campaignId", campaignId);
        }
        addFields(builder, fields);
        return execute(buildSanitizedPost(builder), callback);
    }

    /*-------- Content --------*/
    public <T> Operation addContent(String profileId, PlaylistStationType type, long id, String moreInfo, Optional<Boolean> addToFavorites, List<String> fields, AsyncCallback<T> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.addContent(profileId, type.getValue(), String.valueOf(id)));
        // moreInfo is sent under the name key, and only when it is non-empty.
        addOptionalString(builder, "name", moreInfo);
        // An absent Optional leaves the flag out entirely, so neither true nor false is sent.
        if (addToFavorites.isPresent()) {
            builder.addParam("addToFavorites", addToFavorites.get().booleanValue());
        }
        addFields(builder, fields);
        return execute(buildSanitizedPost(builder), callback);
    }

    public Operation deleteStation(String profileId, PlaylistStationType type, String stationId, AsyncCallback<GenericStatusResponse> callback) {
        return execute(buildSanitizedPost(new OkRequest.Builder(
                mEndPoint.deleteStation(profileId, type.getValue(), stationId))), callback);
    }

    public Operation renameStation(String profileId, PlaylistStationType type, String stationId, String name, AsyncCallback<GenericStatusResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.renameStation(profileId, type.getValue(), stationId));
        // A null or empty name adds no parameter, and the request then carries only the endpoint
        // path.
        addOptionalString(builder, "name", name);
        return execute(buildSanitizedPost(builder), callback);
    }

    public Operation setVariety(String profileId, PlaylistStationType type, String stationId, Variety variety, AsyncCallback<GenericStatusResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.setVariety(profileId, type.getValue(), stationId));
        builder.addParam("variety", variety.value);
        // Like thumbContent, this station change is finished with builder.build() and not with
        // buildSanitizedPost.
        return execute(builder.build(), callback);
    }

    public Operation thumbContent(String profileId, PlaylistStationType type, String stationId, long contentId, PlaylistThumbState state, String mixinType, int secondsPlayed, AsyncCallback<GenericStatusResponse> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.thumbContent(profileId));
        builder.addParam("stationType", type.getValue());
        builder.addParam("stationId", stationId);
        builder.addParam("contentId", contentId);
        builder.addParam("thumbDirection", state.value);
        if (!StringUtils.isEmpty(mixinType)) {
            // The mixin type goes out under the playedFrom key and is left out when empty.
            builder.addParam("playedFrom", mixinType);
        }
        // A play time of zero or less is not reported; only a positive count adds secondsPlayed.
        if (secondsPlayed > 0) {
            builder.addParam("secondsPlayed", secondsPlayed);
        }
        return execute(builder.build(), callback);
    }

    public Operation resetThumbs(String profileId, PlaylistStationType type, String stationId, long contentId, AsyncCallback<GenericStatusResponse> callback) {
        // The content id becomes part of the endpoint path as text, not a query parameter.
        return execute(buildSanitizedPost(new OkRequest.Builder(
                mEndPoint.resetThumbs(profileId, type.getValue(), stationId, String.valueOf(contentId)))), callback);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one leaves the key out.
     */
    private static void addOptionalString(OkRequest.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.addParam(key, value);
        }
    }

    /**
     * The Optional itself must not be null; an absent one adds no sortBy, so no order is
     * requested.
     */
    private static void addSortBy(OkRequest.Builder builder, Optional<SortBy> sortBy) {
        if (sortBy.isPresent()) {
            builder.addParam("sortBy", sortBy.get().value);
        }
    }

    /**
     * fields must not be null; a non-empty list is sent as one fields parameter built by
     * StringUtils.joinWith with a comma separator.
     */
    private static void addFields(OkRequest.Builder builder, List<String> fields) {
        if (!fields.isEmpty()) {
            builder.addParam("fields", StringUtils.joinWith(",", fields));
        }
    }
}
