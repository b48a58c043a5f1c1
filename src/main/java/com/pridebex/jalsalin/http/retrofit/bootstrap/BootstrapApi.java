/*
 * Wraps the bootstrap REST service in RxJava Single calls. Each method builds a service proxy from
 * the factory, turns an absent Optional into a null argument, and adds the profile and session ids
 * read from the user data manager at call time. It then applies the shared Retrofit schedulers.
 */
package com.pridebex.jalsalin.http.retrofit.bootstrap;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.GetClientConfigurationResponse;
import com.pridebex.jalsalin.api.LiveRadioAdConfigResponse;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.jalsalin.error.Validate;

import javax.inject.Inject;

import rx.Single;

public class BootstrapApi {

    private final RetrofitApiFactory mRetrofitApiFactory;
    private final UserDataManager mUserDataManager;

    /**
     * Both dependencies are required, so a null is rejected here rather than failing later inside
     * a request.
     */
    @Inject
    public BootstrapApi(RetrofitApiFactory retrofitApiFactory,
                        UserDataManager userDataManager) {
        Validate.argNotNull(retrofitApiFactory, "retrofitApiFactory");
        Validate.argNotNull(userDataManager, "userDataManager");
        mRetrofitApiFactory = retrofitApiFactory;
        mUserDataManager = userDataManager;
    }

    /**
     * An empty hostname becomes null, and Retrofit then leaves the hostname query parameter out of
     * the URL.
     */
    public Single<LiveRadioAdConfigResponse> getLiveRadioAdConfig(Optional<String> hostname) {
        return mRetrofitApiFactory.createApi(BootstrapApiService.class)
                .getLiveRadioAdConfig(hostname.orElse(null), mUserDataManager.profileId(), mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }

    /**
     * Each Optional is unwrapped on its own, so either parameter can be sent without the other.
     */
    public Single<GetClientConfigurationResponse> getClientConfig(Optional<String> clientVersion,
                                                                  Optional<String> deviceName) {
        return mRetrofitApiFactory.createApi(BootstrapApiService.class)
                .getClientConfig(clientVersion.orElse(null), deviceName.orElse(null), mUserDataManager.profileId(),
                mUserDataManager.sessionId())
                .compose(Rx::applyRetrofitSchedulers);
    }
}
