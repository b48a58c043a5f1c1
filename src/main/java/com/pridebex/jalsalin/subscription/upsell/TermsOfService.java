/*
 * Carries a terms-of-service link's name and URL, mapped by Gson from the "name" and "url" JSON
 * keys.
 */
package com.pridebex.jalsalin.subscription.upsell;

import com.google.gson.annotations.SerializedName;

public class TermsOfService {

    @SerializedName("name")
    String mName;

    @SerializedName("url")
    String mUrl;

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }
}
