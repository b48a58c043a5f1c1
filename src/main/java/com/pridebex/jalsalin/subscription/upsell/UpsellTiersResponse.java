/*
 * Models the tiers response: a locale, a Header, Links to the terms of service, and lists of Tier
 * and Feature entries, each mapped by Gson from the key named on its field.
 */
package com.pridebex.jalsalin.subscription.upsell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpsellTiersResponse {

    @Expose
    @SerializedName("locale")
    String locale;

    @Expose
    @SerializedName("header")
    Header header;

    @Expose
    @SerializedName("links")
    Links links;

    /**
     * Both lists start empty, so a response missing these keys still yields empty lists.
     */
    @Expose
    @SerializedName("tiers")
    List<Tier> tiers = new ArrayList<>();

    @Expose
    @SerializedName("features")
    List<Feature> features = new ArrayList<>();

    public String getLocale() {
        return locale;
    }

    public Header getHeader() {
        return header;
    }

    public Links getLinks() {
        return links;
    }

    public List<Tier> getTiers() {
        return tiers;
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
