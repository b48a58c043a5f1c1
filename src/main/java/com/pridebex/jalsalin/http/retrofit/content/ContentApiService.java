/*
 * Declares the Retrofit endpoints used by ContentApi, binding each argument to a header, a path
 * segment or a query parameter.
 */
package com.pridebex.jalsalin.http.retrofit.content;

import com.pridebex.jalsalin.http.retrofit.entity.GenresResponse;
import com.pridebex.jalsalin.http.retrofit.entity.LiveStationsResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

public interface ContentApiService {
    /**
     * Sends the profile id, session id, host name and locale as headers, and the genre type as the
     * genreType query.
     */
    @GET("api/v3/catalog/genres")
    Single<GenresResponse> getGenre(@Header("X-IHR-Profile-ID") String profileId,
                                    @Header("X-IHR-Session-ID") String sessionId,
                                    @Header("X-hostName") String hostName,
                                    @Header("X-locale") String locale,
                                    @Query("genreType") String genreType);
    /**
     * The ids segment takes a comma-joined list; hostName goes out as a query parameter named
     * X-hostName, not as a header.
     */
    @GET("api/v2/content/liveStations/{ids}")
    Single<LiveStationsResponse> getLiveStations(@Path("ids") String ids,
                                                 @Header("X-locale") String locale,
                                                 @Query("allMarkets") boolean allMarkets,
                                                 @Query("X-hostName") String hostName);
}
