/*
 * Holds the JSON body for the internal subscription call. The profile id, subscription type,
 * source, trial flag and expiration value are each set once by the constructor, and each is
 * written under the JSON key of the same name.
 */
package com.pridebex.jalsalin.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InternalSubscriptionRequest {
    @Expose
    @SerializedName("profileId")
    Long profileId;
    @Expose
    @SerializedName("subscriptionType")
    String subscriptionType;
    @Expose
    @SerializedName("source")
    String source;
    @Expose
    @SerializedName("isTrial")
    boolean isTrial;
    @SerializedName("expirationDate")
    Long expirationDate;

    public InternalSubscriptionRequest(Long profileId, String subscriptionType, String source,
                                       boolean isTrial, Long expirationDate) {
        this.profileId = profileId;
        this.subscriptionType = subscriptionType;
        this.source = source;
        this.isTrial = isTrial;
        this.expirationDate = expirationDate;
    }
}
