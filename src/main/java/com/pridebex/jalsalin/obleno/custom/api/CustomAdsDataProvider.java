/*
 * Wraps the ads-meta Retrofit service. Each getGenreMeta call creates the service through the
 * injected factory and returns its Single with the app's Retrofit schedulers applied.
 */
package com.pridebex.jalsalin.obleno.custom.api;

import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import rx.Single;

public final class CustomAdsDataProvider {

    private final RetrofitApiFactory mApiFactory;

    public CustomAdsDataProvider(final RetrofitApiFactory apiFactory) {
        Validate.argNotNull(apiFactory, "apiFactory");
        mApiFactory = apiFactory;
    }

    public Single<GenreMeta> getGenreMeta(final long artistId) {
        return mApiFactory.createApi(CustomAdsApiService.class)
                .getGenreMeta(artistId)
                .compose(single -> Rx.applyRetrofitSchedulers(single));
    }

}
