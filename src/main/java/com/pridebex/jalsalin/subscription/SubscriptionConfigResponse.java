/*
 * Unwraps the "subscription" JSON member into a SubscriptionConfig, returning an Optional that is
 * empty when the member is missing or null.
 */
package com.pridebex.jalsalin.subscription;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class SubscriptionConfigResponse {
    @SerializedName("subscription")
    private SubscriptionConfig mSubscriptionConfig = null;

    public Optional<SubscriptionConfig> getSubscriptionConfig() {
        return Optional.ofNullable(mSubscriptionConfig);
    }
}
