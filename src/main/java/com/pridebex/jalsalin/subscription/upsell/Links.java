/*
 * Wraps the terms-of-service entry that Gson reads from the "tos" key of a links object.
 */
package com.pridebex.jalsalin.subscription.upsell;

import com.google.gson.annotations.SerializedName;

public class Links {

    @SerializedName("tos")
    TermsOfService mTermsOfService;

    public TermsOfService getTermsOfService() {
        return mTermsOfService;
    }
}
