/*
 * Retrofit declaration of the catalog endpoints. Each method is a GET whose result arrives as a
 * single-emission Single. The user id and session id go in X-User-Id and X-Session-Id headers
 * instead of the query. Parameters use boxed types, so a null value makes Retrofit omit that query
 * parameter, as CatalogApi relies on for absent country codes. All endpoints sit under v1 except
 * tracks, which uses v3.
 */
package com.pridebex.jalsalin.http.retrofit;

import com.pridebex.jalsalin.api.catalog.CatalogArtist;
import com.pridebex.jalsalin.api.catalog.CatalogResponse;
import com.pridebex.jalsalin.api.catalog.CatalogSearchAllResponse;
import com.pridebex.jalsalin.api.catalog.CatalogTracks;
import com.pridebex.jalsalin.api.catalog.TrackByTrackIdResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

public interface CatalogApiServiceV1 {

    /**
     * bestMatch, boostMarketId and the startIndex/maxRows window shape the results. Each query*
     * flag selects one kind of catalog item to include.
     */
    @GET("/api/v1/catalog/searchAll")
    Single<CatalogSearchAllResponse> searchAll(
            @Query("keywords") String keywords,
            @Query("bestMatch") Boolean bestMatch,
            // boost
            @Query("boostMarketId") String boostMarketId,
            // index and length
            @Query("startIndex") Integer startIndex,
            @Query("maxRows") Integer maxRows,
            // query type
            @Query("queryArtist") Boolean queryArtist,
            @Query("queryBundle") Boolean queryBundle,
            @Query("queryFeaturedStation") Boolean queryFeaturedStation,
            @Query("queryKeyword") Boolean queryKeyword,
            @Query("queryStation") Boolean queryStation,
            @Query("queryTalkShow") Boolean queryTalkShow,
            @Query("queryTalkTheme") Boolean queryTalkTheme,
            @Query("queryTrack") Boolean queryTrack,
            //user data
            @Header("X-User-Id") String userId,
            @Header("X-Session-Id") String sessionId
    );

    /**
     * Looks up a single track by numeric id, with an optional country code.
     */
    @GET("/api/v1/catalog/getTrackByTrackId")
    Single<TrackByTrackIdResponse> getTracksByTrackId(@Query("trackId") Integer trackId,
                                                      @Query("countryCode") String countryCode,
                                                      @Header("X-User-Id") String userId,
                                                      @Header("X-Session-Id") String sessionId);

    @GET("/api/v1/catalog/getArtistByArtistId")
    Single<CatalogArtist> getArtistByArtistId(@Query("artistId") String artistId,
                                       @Query("includeBio") Boolean includeBio,
                                       @Query("countryCode") String countryCode,
                                       @Header("X-User-Id") String userId,
                                       @Header("X-Session-Id") String sessionId);

    /**
     * Unlike the other v1 lookups, the artist id is a path segment, for example
     * /api/v1/catalog/artist/7/getSimilar.
     */
    @GET("/api/v1/catalog/artist/{artistId}/getSimilar")
    Single<CatalogResponse> getSimilar(@Path("artistId") String artistId,
                                       @Query("countryCode") String countryCode,
                                       @Header("X-User-Id") String userId,
                                       @Header("X-Session-Id") String sessionId);

    /**
     * The station id is sent under the query name id.
     */
    @GET("/api/v1/catalog/getFeaturedStationById")
    Single<CatalogSearchAllResponse> getFeaturedStationById(@Query("id") String stationId,
                                                            @Header("X-User-Id") String userId,
                                                            @Header("X-Session-Id") String sessionId);

    /**
     *
     * @param trackIds as a comma separated string
     * @return {@link Single} for {@link CatalogTracks}
     */
    @GET("/api/v3/catalog/tracks/{ids}")
    Single<CatalogTracks> tracks(@Path("ids") String trackIds,
                                 @Header("X-User-Id") String userId,
                                 @Header("X-Session-Id") String sessionId);

}
