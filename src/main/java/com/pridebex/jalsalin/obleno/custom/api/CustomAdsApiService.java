/*
 * Retrofit interface with one GET call that fetches an artist's ads metadata as a GenreMeta.
 */
package com.pridebex.jalsalin.obleno.custom.api;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Single;

interface CustomAdsApiService {

    @GET("/api/v3/catalog/artists/{artistId}/ads-meta")
    Single<GenreMeta> getGenreMeta(@Path("artistId") long artistId);

}
