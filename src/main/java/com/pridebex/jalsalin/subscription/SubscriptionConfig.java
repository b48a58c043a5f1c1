/*
 * Holds a user's subscription state, filled either by Gson from the server's "subscription" JSON
 * or by hand through Builder. Fields are private and exposed only through getters, so after
 * creation an instance has no setters. Any key missing from the JSON keeps the Java default: null
 * for strings and the list, 0 for the longs, and false for the flags. Builder.build copies every
 * builder field into a fresh instance, which gives the same result as a parsed response with those
 * keys set.
 */
package com.pridebex.jalsalin.subscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionConfig {
    @SerializedName("subscriptionType")
    private String mSubscriptionType = null;
    @SerializedName("source")
    private String mSource = null;
    /**
     * The three date fields are plain longs with no unit conversion here. A value of 0 can mean
     * either that the key was absent or that the server sent 0.
     */
    @SerializedName("expirationDate")
    private long mExpirationDate;
    @SerializedName("terminationDate")
    private long mTerminationDate;
    @SerializedName("offlineExpirationDate")
    private long mOfflineExpirationDate;
    /**
     * This stays null when the key is absent. An empty JSON array gives an empty list instead, so
     * callers must handle both cases.
     */
    @SerializedName("entitlements")
    private List<String> mEntitlements = null;
    @SerializedName("isTrial")
    private boolean mIsTrial;
    /**
     * This is eligibility for a trial, separate from mIsTrial, which says whether the current
     * subscription is itself a trial.
     */
    @SerializedName("isTrialEligible")
    private boolean mIsTrialEligible;
    @SerializedName("hasNapsterBillingHistory")
    private boolean mHasNapsterBillingHistory;
    @SerializedName("isAutoRenewing")
    private boolean mIsAutoRenewing;
    @SerializedName("productId")
    private String mProductId;

    public String getSubscriptionType() {
        return mSubscriptionType;
    }

    public String getSource() {
        return mSource;
    }

    public long getExpirationDate() {
        return mExpirationDate;
    }

    public long getTerminationDate() {
        return mTerminationDate;
    }

    public long getOfflineExpirationDate() {
        return mOfflineExpirationDate;
    }

    /**
     * The stored list reference is returned, not a copy, so changes made through it are visible in
     * this config.
     */
    public List<String> getEntitlements() {
        return mEntitlements;
    }

    public boolean isTrial() {
        return mIsTrial;
    }

    public boolean isTrialEligible() {
        return mIsTrialEligible;
    }

    public boolean hasNapsterBillingHistory() {
        return mHasNapsterBillingHistory;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Unset builder fields keep the same defaults as a parse with missing keys, for example a
     * build with only setTrial(true) gives null type and source, 0 dates and false for the other
     * flags.
     */
    public static class Builder {
        private String mSubscriptionType = null;
        private String mSource = null;
        private long mExpirationDate;
        private long mTerminationDate;
        private long mOfflineExpirationDate;
        private List<String> mEntitlements = null;
        private boolean mIsTrial;
        private boolean mIsTrialEligible;
        private boolean mHasNapsterBillingHistory;
        private boolean mIsAutoRenewing;
        private String mProductId;

        public Builder setSubscriptionType(String subscriptionType) {
            mSubscriptionType = subscriptionType;
            return this;
        }

        public Builder setSource(String source) {
            mSource = source;
            return this;
        }

        public Builder setExpirationDate(long expirationDate) {
            mExpirationDate = expirationDate;
            return this;
        }

        public Builder setTerminationDate(long terminationDate) {
            mTerminationDate = terminationDate;
            return this;
        }

        public Builder setOfflineExpirationDate(long offlineExpirationDate) {
            mOfflineExpirationDate = offlineExpirationDate;
            return this;
        }

        public Builder setEntitlements(List<String> entitlements) {
            mEntitlements = entitlements;
            return this;
        }

        public Builder setTrial(boolean trial) {
            mIsTrial = trial;
            return this;
        }

        public Builder setTrialEligible(boolean trialEligible) {
            mIsTrialEligible = trialEligible;
            return this;
        }

        public Builder setHasNapsterBillingHistory(boolean hasNapsterBillingHistory) {
            mHasNapsterBillingHistory = hasNapsterBillingHistory;
            return this;
        }

        /**
         * Unlike the other setters, this one keeps the "Is" prefix, matching the field name.
         */
        public Builder setIsAutoRenewing(boolean isAutoRenewing){
            mIsAutoRenewing = isAutoRenewing;
            return this;
        }

        public Builder setProductId(String productId){
            mProductId = productId;
            return this;
        }

        /**
         * A builder can be reused: each call makes a separate config, but all of them share the
         * same entitlements list reference given to setEntitlements.
         */
        public SubscriptionConfig build() {
            final SubscriptionConfig subscriptionConfig = new SubscriptionConfig();
            subscriptionConfig.mSubscriptionType = mSubscriptionType;
            subscriptionConfig.mSource = mSource;
            subscriptionConfig.mExpirationDate = mExpirationDate;
            subscriptionConfig.mTerminationDate = mTerminationDate;
            subscriptionConfig.mOfflineExpirationDate = mOfflineExpirationDate;
            subscriptionConfig.mEntitlements = mEntitlements;
            subscriptionConfig.mIsTrial = mIsTrial;
            subscriptionConfig.mIsTrialEligible = mIsTrialEligible;
            subscriptionConfig.mHasNapsterBillingHistory = mHasNapsterBillingHistory;
            subscriptionConfig.mIsAutoRenewing = mIsAutoRenewing;
            subscriptionConfig.mProductId = mProductId;
            return subscriptionConfig;
        }
    }
}
