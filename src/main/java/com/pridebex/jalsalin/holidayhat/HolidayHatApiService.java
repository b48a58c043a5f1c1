/*
 * Retrofit declaration for a GET whose full address comes from the caller through @Url, with the
 * parsed body delivered as an RxJava Single.
 */
package com.pridebex.jalsalin.holidayhat;

import com.pridebex.jalsalin.holidayhat.data.HolidayHatResponse;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Single;

public interface HolidayHatApiService {

    @GET
    Single<HolidayHatResponse> getHolidayHat(@Url String url);
}
