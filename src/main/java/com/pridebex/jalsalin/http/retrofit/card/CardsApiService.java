/*
 * Declares the card endpoints as dynamic-URL GET requests, each returning one CardsList.
 */
package com.pridebex.jalsalin.http.retrofit.card;

import com.pridebex.jalsalin.http.retrofit.card.entity.CardsList;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Single;

/**
 * Package-private, so it is reached only through CardsApi.
 */
interface CardsApiService {

    @GET()
    Single<CardsList> getCollectionCardsList(@Url String endpoint,
                                             @Header("X-locale") String localeValueWithDash,
                                             @Query("collection") String collection,
                                             @Query("country") String country);

    /**
     * Fetches whatever address the caller passes, with no extra headers or parameters.
     */
    @GET()
    Single<CardsList> getCardsList(@Url String url);
}
