/*
 * Builds the REST calls for talk stations, shows, themes, categories and episodes. Each public
 * method asks the TalkEndPoint for an EndPoint, adds the call's parameters through an
 * OkRequest.Builder, and passes the built request to the inherited execute along with the caller's
 * typed callback. Apart from the endpoint factory and the http utils given to the superclass, the
 * class holds no state, so calls are independent and can be made in any order. getEpisodes is the
 * only method that checks for a logged-in user. When that check fails, it reports the error to the
 * callback without sending anything.
 */
package com.pridebex.jalsalin.http.rest;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.CategoryShowsResponse;
import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkGetEpisodesResponse;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.api.TalkTheme;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.IHRHttpUtils;
import com.pridebex.jalsalin.http.OkRequest;
import com.pridebex.jalsalin.http.endpoint.EndPoint;
import com.pridebex.jalsalin.http.endpoint.TalkEndPoint;
import com.pridebex.jalsalin.utils.operations.Operation;

public class TalkService extends AmpService {

    /**
     * Source of every EndPoint used here. Some of its methods take the profile or talk station id,
     * so the same ids are passed both to it and as request parameters.
     */
    private final TalkEndPoint mEndPoint;

    /**
     * Lets the caller supply both collaborators. The http utils go to AmpService, and only the
     * endpoint factory is kept here.
     */
    public TalkService(IHRHttpUtils httpUtils, TalkEndPoint endPoint) {
        super(httpUtils);
        mEndPoint = endPoint;
    }

    /**
     * Default wiring uses the shared IHRHttpUtils.instance() and a new TalkEndPoint.
     */
    public TalkService() {
        this(IHRHttpUtils.instance(), new TalkEndPoint());
    }

    public void updateTalkEpisodeThumbs(String profileId, String sessionId, String talkStationId, long episodeId,
            boolean thumbState, int currentPosition, final AsyncCallback<Entity> callback) {

        final EndPoint endpoint;
        // thumbState true picks the thumbs-up endpoint and false picks thumbs-down. Both get the
        // same parameter set below.
        if (thumbState) {
            endpoint = mEndPoint.thumbsUpEpisode(profileId, talkStationId);
        } else {
            endpoint = mEndPoint.thumbsDownEpisdoe(profileId, talkStationId);
        }
        final OkRequest.Builder builder = new OkRequest.Builder(endpoint);
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);
        builder.addParam("stationId", talkStationId);
        // Numeric values are sent as decimal strings. For example, episodeId 42 and
        // currentPosition 125 become episodeId=42 and elapsedTime=125.
        builder.addParam("episodeId", Long.toString(episodeId));
        builder.addParam("elapsedTime", Integer.toString(currentPosition));

        execute(builder.build(), callback);
    }

    public void addTalk(String profileId, String sessionId, long id, String mediaType, String mediaName,
            AsyncCallback<TalkStation> callback) {
        final OkRequest.Builder post = new OkRequest.Builder(mEndPoint.talkAdd(profileId));
        // The name parameter is left out entirely when mediaName is null.
        if (mediaName != null) {
            post.addParam("name", mediaName);
        }
        // Only the exact strings SHOW and THEME attach an id. Any other mediaType, including null,
        // sends no showId or themeId, because the constant-first equals never throws on null.
        if ("SHOW".equals(mediaType)) {
            post.addParam("showId", id);
        } else if ("THEME".equals(mediaType)) {
            post.addParam("themeId", id);
        }
        post.addParam("profileId", profileId);
        post.addParam("sessionId", sessionId);
        // Asks the server not to include episodes in the add response.
        post.addParam("returnEpisodes", false);
        execute(post.build(), callback);
    }

    public void getAllTalks(String profileId, String sessionId, AsyncCallback<TalkStation> callback) {
        final OkRequest.Builder get = new OkRequest.Builder(mEndPoint.talkAll(profileId));
        get.addParam("profileId", profileId);
        get.addParam("sessionId", sessionId);
        // The station list is requested sorted by name.
        get.addParam("orderBy", "NAME");
        execute(get.build(), callback);
    }

    public void getTalkCategory(int category, boolean includeShows, String showSortKey,
            AsyncCallback<CategoryShowsResponse> callback) {
        OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkCateogry());
        builder.addParam("categoryId", String.valueOf(category));
        builder.addParam("includeShows", String.valueOf(includeShows));
        // showSortKey is added as given, while the category id and flag are turned into strings
        // first.
        builder.addParam("showSortKey", showSortKey);
        execute(builder.build(), callback);
    }

    public void getTalkCategories(boolean includeShows, AsyncCallback<TalkCategory> callback) {
        OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkCateogries());
        builder.addParam("includeShows", String.valueOf(includeShows));
        execute(builder.build(), callback);
    }

    public void getTalkTheme(long themeId, boolean includeShows, AsyncCallback<TalkTheme> callback) {
        OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkTheme());
        builder.addParam("themeId", String.valueOf(themeId));
        // Here the boolean goes straight to the builder, while getTalkCategories converts it with
        // String.valueOf.
        builder.addParam("includeShows", includeShows);
        execute(builder.build(), callback);
    }

    public void getTalkShow(long showId, int startIndex, int howMany, AsyncCallback<TalkShow> callback) {
        OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkShow(showId));
        // Paging window for the show's episodes. For example, startIndex 20 and howMany 10 send
        // startIndex=20 and maxRows=10.
        builder.addParam("startIndex", startIndex);
        builder.addParam("maxRows", howMany);
        execute(builder.build(), callback);
    }

    public void getEpisode(String profileId, String sessionId, long episodeId, AsyncCallback<Episode> callback) {
        String episodeIdStr = Long.toString(episodeId);
        OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkGetEpisode());
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);
        builder.addParam("episodeId", episodeIdStr);
        execute(builder.build(), callback);
    }

    public void deleteTalk(final String profileId, final String talkStationId, final String sessionId,
            AsyncCallback<Entity> callback) {
        // The station id appears in the endpoint and again as the talkStationId parameter.
        OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkDelete(profileId, talkStationId));
        builder.addParam("profileId", profileId);
        builder.addParam("sessionId", sessionId);
        builder.addParam("talkStationId", talkStationId);
        execute(builder.build(), callback);
    }

    /**
     * Same show endpoint as the paging overload, but with no startIndex or maxRows. The result
     * goes to a TalkTheme callback.
     */
    public void getTalkShow(long showId, AsyncCallback<TalkTheme> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkShow(showId));

        execute(builder.build(), callback);
    }

    /**
     * Same category endpoint as the other overload, but without categoryId or includeShows.
     */
    public void getTalkCategory(AsyncCallback<TalkTheme> callback) {
        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkCateogry());

        execute(builder.build(), callback);
    }

    public Optional<Operation> getEpisodes(String talkStationId, long episodeId, int howMany, String profileId,
            String sessionId, AsyncCallback<TalkGetEpisodesResponse> callback) {

        // A null profile or session short-circuits. The callback gets a logged-out error and the
        // caller gets an empty Optional instead of an Operation.
        if (profileId == null || sessionId == null) {
            fireNotLoggedIn(callback);
            return Optional.empty();
        }

        final OkRequest.Builder builder = new OkRequest.Builder(mEndPoint.talkGetEpisodes(profileId, talkStationId));
        builder.addParam("profileId", profileId);
        builder.addParam("talkStationId", talkStationId);
        builder.addParam("sessionId", sessionId);

        // seedFirst and startEpisodeId are sent only when TalkStation says this id is a seed-first
        // id. Otherwise episodeId is not sent at all.
        if (TalkStation.isSeedFirstEpisodeId(episodeId)) {
            builder.addParam("seedFirst", true);
            builder.addParam("startEpisodeId", episodeId);
        }

        builder.addParam("episodesRequested", Integer.toString(howMany));

        // The Operation returned by execute is handed back so the caller can hold on to the
        // in-flight request.
        final Operation operation = execute(builder.build(), callback);
        return Optional.of(operation);
    }

    /**
     * The error is delivered synchronously on the calling thread as a workflow problem with the
     * user-logged-out code, so callers see it before getEpisodes returns.
     */
    private void fireNotLoggedIn(AsyncCallback<? extends Entity> callback) {
        ConnectionError cErr = ConnectionError.workflowProblem().withCode(ConnectionError.Code_UserLoggedOut);
        callback.onError(cErr);
    }
}
