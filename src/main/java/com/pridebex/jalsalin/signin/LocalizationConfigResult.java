/*
 * Holds a localization config outcome in which the client config getter, the subscription config
 * or both may be null. The getters wrap each part in Optional.
 */
package com.pridebex.jalsalin.signin;

import android.util.Pair;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.subscription.SubscriptionConfig;
import com.jalsalin.functional.Getter;

import java.util.List;

public class LocalizationConfigResult {

    private final Getter<List<Pair<String, String>>> mClientConfig;
    private final SubscriptionConfig mSubscriptionConfig;

    public LocalizationConfigResult(Getter<List<Pair<String, String>>> clientConfig, SubscriptionConfig subscriptionConfig) {
        mClientConfig = clientConfig;
        mSubscriptionConfig = subscriptionConfig;
    }

    public Optional<Getter<List<Pair<String, String>>>> getClientConfig() {
        return Optional.ofNullable(mClientConfig);
    }

    public Optional<SubscriptionConfig> getSubscriptionConfig() {
        return Optional.ofNullable(mSubscriptionConfig);
    }

    /**
     * True when at least one part is non-null; false only when both are null.
     */
    public boolean isValid() {
        return mClientConfig != null || mSubscriptionConfig != null;
    }
}
