/*
 * Wraps the profile favorites endpoints in RxJava Singles that resolve to an Either, with a
 * ConnectionError on the left or a result on the right. Each call reads the profile and session
 * ids from the UserDataManager at call time, gets a service from the factory, and applies the
 * shared Retrofit schedulers. The write calls (save, add, delete one, delete all) reduce the
 * response to its ETag header. getAllFavorites instead sends the caller's ETag and parses the body
 * into a FavoritesResponse carrying status, ETag and stations.
 */
package com.jalsalin.android.modules.favorite.service;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.PostBody;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.http.retrofit.RetrofitUtils;
import com.pridebex.jalsalin.utils.StreamUtils;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.functional.Either;
import com.jalsalin.util.StringUtils;

import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Headers;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.Single;

public class FavoritesApi {
    private final RetrofitApiFactory mApiFactory;
    private final UserDataManager mUserDataManager;

    /**
     * Sent as campaignId when getAllFavorites is called with no positive hardFill count.
     */
    private static final String CAMPAIGN_ID_MY_FAV_RADIO = "foryou_favorites";
    /**
     * Header name matched case-insensitively, both for write responses and when building a
     * FavoritesResponse.
     */
    private static final String ETAG_HEADER = "ETag";

    public FavoritesApi(RetrofitApiFactory apiFactory,  UserDataManager userDataManager) {
        mApiFactory = apiFactory;
        mUserDataManager = userDataManager;
    }

    /**
     * Replaces the stored list with the given favorites, serialised to JSON as the request body,
     * and resolves to the ETag the server returns, or empty if there is none.
     */
    public Single<Either<ConnectionError, Optional<String>>> saveFavorites(final List<FavoritesAccess.Favorite> favorites) {
        // The profile id fills both the X-User-Id header and the path segment, so the same value
        // is passed twice below.
        final String profileId = mUserDataManager.profileId();
        final RequestBody body = RequestBody.create(PostBody.JSON, IHRFavoriteResponseReader.toJsonString(favorites));
        return api()
                .saveFavorites(profileId, mUserDataManager.sessionId(), profileId, body)
                .map(FavoritesApi::extractETagHeader)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Adds one favorite, addressed by its type key and string id in the URL path; a non-2xx reply
     * becomes a server error carrying the HTTP code.
     */
    public Single<Either<ConnectionError, Optional<String>>> addToFavorites(final FavoritesAccess.Favorite favorite) {
        final String profileId = mUserDataManager.profileId();
        return api()
                .addToFavorites(profileId, mUserDataManager.sessionId(), profileId,
                        favorite.favoriteTypeKey(),
                        favorite.stringId())
                .map(FavoritesApi::extractETagHeader)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Mirrors addToFavorites against the delete endpoint, so the same favorite fields identify
     * what is removed.
     */
    public Single<Either<ConnectionError, Optional<String>>> deleteFromFavorites(final FavoritesAccess.Favorite favorite) {
        final String profileId = mUserDataManager.profileId();
        return api()
                .deleteFromFavorites(profileId, mUserDataManager.sessionId(), profileId,
                        favorite.favoriteTypeKey(),
                        favorite.stringId())
                .map(FavoritesApi::extractETagHeader)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Clears every favorite of the current profile; only the profile id addresses the request.
     */
    public Single<Either<ConnectionError, Optional<String>>> deleteAllFavorites() {
        final String profileId = mUserDataManager.profileId();
        return api()
                .deleteAllFavorites(profileId, mUserDataManager.sessionId(), profileId)
                .map(FavoritesApi::extractETagHeader)
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Fetches the whole list in one page (offset 0, limit Integer.MAX_VALUE) and sends eTag as a
     * header. A hardFill above zero, e.g. 5, selects the hardFill query, while zero or a negative
     * value selects the campaign query instead.
     */
    public Single<Either<ConnectionError, FavoritesResponse>> getAllFavorites(final String eTag, int hardFill) {
        final String profileId = mUserDataManager.profileId();
        final String sessionId = mUserDataManager.sessionId();
        final Single<Result<String>> response;

        if (hardFill > 0) {
            response = api().getFavoritesOrRecommendations(profileId, sessionId, eTag, profileId,
                    hardFill,
                    0,
                    Integer.MAX_VALUE);
        } else {
            response = api().getAllFavorites(profileId, sessionId, eTag, profileId,
                    CAMPAIGN_ID_MY_FAV_RADIO,
                    0,
                    Integer.MAX_VALUE);
        }

        // Transport failures stay as the left value, and a received Response is handed to
        // FavoritesResponse.parse. Mapping to Either::left keeps the error, and parse's own Either
        // replaces the outer one, so the result is not nested.
        return response
                .map(RetrofitUtils::toEitherWithResponse)
                .map(either -> either.<Either<ConnectionError, FavoritesResponse>>map(Either::left, FavoritesResponse::parse))
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Asks the factory for a service on every call rather than keeping one in a field.
     */
    private FavoritesApiServiceV2 api() {
        return mApiFactory.createApi(FavoritesApiServiceV2.class);
    }

    /**
     * Adapts a raw Result for the write calls: a failed Result keeps its ConnectionError, and a
     * received Response goes to the overload below.
     */
    private static Either<ConnectionError, Optional<String>> extractETagHeader(
            Result<?> result) {
        return RetrofitUtils.toEitherWithResponse(result)
                .map(Either::left, FavoritesApi::extractETagHeader);
    }

    /**
     * Only a 2xx response (isSuccessful) yields its ETag; anything else, e.g. a 404, becomes a
     * server error with code 404.
     */
    private static Either<ConnectionError, Optional<String>> extractETagHeader(
            Response<?> response) {
        return response.isSuccessful()
                ? Either.right(eTagHeaderFrom(response.headers()))
                : Either.left(ConnectionError.serverError().withCode(response.code()));
    }

    private static Optional<String> eTagHeaderFrom(Headers headers) {
        return headerByName(headers, ETAG_HEADER);
    }

    /**
     * Scans the headers in order and returns the first whose name equals the given one ignoring
     * case, so "etag" matches ETAG_HEADER; it returns empty when none matches.
     */
    private static Optional<String> headerByName(Headers headers, String name) {
        final int size = headers.size();
        for (int i = 0; i < size; ++i) {
            final String n = headers.name(i);
            final String v = headers.value(i);
            if (n.equalsIgnoreCase(name)) {
                return Optional.of(v);
            }
        }
        return Optional.empty();
    }


    /**
     * Outcome of a favorites read: the status code, the ETag header as received, and the station
     * list, which is present only for a 200 whose body parsed.
     */
    public static class FavoritesResponse {

        final int mStatusCode;
        final Optional<String> mETag;
        final Optional<List<Station>> mFavoriteStations;

        /**
         * A non-200 status, such as 304, is still a right value with no stations, so callers must
         * check statusCode or favoriteStations. For a 200, the body must parse to a non-empty list
         * whose first element's favorites are cast to Station. An empty list, a parse error or a
         * non-Station entity is caught and returned as a parser problem carrying the response
         * message.
         */
        static Either<ConnectionError, FavoritesResponse> parse(Response<String> response) {
            int statusCode = response.code();
            Optional<String> eTag = headerByName(response.headers(), ETAG_HEADER);

            if (statusCode != HttpURLConnection.HTTP_OK) {
                return Either.right(new FavoritesResponse(statusCode, eTag, Optional.empty()));
            }

            try {
                List<IHRFavoriteResponse> favoritesResponses = IHRFavoriteResponseReader
                        .LIST_FROM_JSON_STRING.parse(response.body());

                // The empty case is thrown here so it falls into the catch below and is reported
                // like any other parse failure.
                if (favoritesResponses.isEmpty() ) {
                    throw new RuntimeException("Unable to parse List<IHRFavoriteResponse>");
                }

                // Only the first element of the parsed list is read; any further elements are
                // ignored.
                List<Station> parsedStationList = StreamUtils.mapList(
                        favoritesResponses.get(0).getFavorites(),
                        entity -> (Station) entity);

                return Either.right(
                        new FavoritesResponse(statusCode, eTag, Optional.of(parsedStationList)));

            } catch (Exception e) {
                return Either.left(ConnectionError.parserProblem()
                        .withThrowable(e)
                        .withStringData(response.message()));
            }
        }

        FavoritesResponse(int statusCode,
                          Optional<String> eTag,
                          Optional<List<Station>> favoriteStations) {

            mStatusCode = statusCode;
            mETag = eTag;
            mFavoriteStations = favoriteStations;
        }

        public int statusCode() {
            return mStatusCode;
        }

        /**
         * An ETag header that is present but empty is reported as absent.
         */
        public Optional<String> eTag() {
            return mETag.filter(StringUtils::isNotEmpty);
        }

        public Optional<List<Station>> favoriteStations() {
            return mFavoriteStations;
        }
    }
}
