/*
 * Applies a fetched localization config to the client config and the subscription manager as a
 * side effect, then reduces the emitted value to its optional connection error.
 */
package com.pridebex.jalsalin.signin;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.api.UserSubscription;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.user.entitlement.UserSubscriptionManager;
import com.jalsalin.functional.Either;

import rx.Single;

public final class LocationConfigUtils {

    private LocationConfigUtils() {
    }

    public static Single<Optional<ConnectionError>> updateLocationConfig(Single<Either<ConnectionError, LocalizationConfigResult>> configObservable, ClientConfig clientConfig, UserSubscriptionManager userSubscriptionManager) {
        return configObservable
                .doOnSuccess(configResultE -> configResultE.right().ifPresent(configResult -> {
                    configResult.getClientConfig().ifPresent(clientConfig::updateFrom);
                    configResult.getSubscriptionConfig()
                            .map(UserSubscription::new)
                            .ifPresent(userSubscriptionManager::updateSubscription);
                }))
                .map(either -> either.left());
    }
}
