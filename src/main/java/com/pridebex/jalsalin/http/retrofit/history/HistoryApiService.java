/*
 * Retrofit interface for the history endpoints in two versions that share their path, query and
 * header parameters; v2 adds a types list.
 */
package com.pridebex.jalsalin.http.retrofit.history;

import com.pridebex.jalsalin.http.retrofit.history.entity.HistoryResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

/**
 * Service for fetching user listening history.
 */
public interface HistoryApiService {

    /**
     * Query keys shared by both methods, so v1 and v2 send the same parameter names.
     */
    String START_TIME = "startTime";
    String NUM_RESULTS = "numResults";
    String TYPES = "types";

    /**
     * Takes the same arguments as getHistory, apart from the types filter.
     */
    @Deprecated
    @GET("/api/v1/history/{ownerProfileId}/getAll")
    Single<HistoryResponse> getHistoryV1(@Path("ownerProfileId") String ownerProfileId,
                                         @Query("profileId") String profileId,
                                         @Query("sessionId") String sessionId,
                                         @Query(NUM_RESULTS) int numResults,
                                         @Query(START_TIME) long startTime,
                                         @Header("X-User-Id") String header,
                                         @Header("X-Session-Id") String session);

    @GET("/api/v2/history/{ownerProfileId}/getAll")
    Single<HistoryResponse> getHistory(@Path("ownerProfileId") String ownerProfileId,
                                       @Query("profileId") String profileId,
                                       @Query("sessionId") String sessionId,
                                       @Query(NUM_RESULTS) int numResults,
                                       @Query(START_TIME) long startTime,
                                       @Query(TYPES) List<String> types,
                                       @Header("X-User-Id") String header,
                                       @Header("X-Session-Id") String session);
}
