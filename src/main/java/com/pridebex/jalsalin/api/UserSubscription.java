/*
 * Immutable snapshot of a subscription, copied field by field from a SubscriptionConfig when
 * constructed. Later changes to the config do not affect it. Entitlement names are mapped to
 * KnownEntitlements constants; unrecognized names are logged and dropped, and the resulting set is
 * frozen. The getters only return the stored values.
 */
package com.pridebex.jalsalin.api;

import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.subscription.SubscriptionConfig;
import com.pridebex.jalsalin.user.entitlement.KnownEntitlements;
import com.jalsalin.functional.Immutability;

import java.util.Set;

public class UserSubscription {

    /**
     * Tag for the warning logged when an entitlement name is unknown.
     */
    private static final String TAG = UserSubscription.class.getSimpleName();

    private final String mSubscriptionType;
    private final String mSource;
    private final long mExpirationDate;
    private final long mOfflineExpirationDate;
    private final long mTerminationDate;
    private final boolean mIsTrial;
    private final boolean mIsTrialEligible;
    private final boolean mHasNapsterBillingHistory;
    private final boolean mIsAutoRenewing;
    private final String mProductId;
    /**
     * Holds only recognized entitlements; names with no enum constant are filtered out in the
     * constructor, so the set contains no nulls.
     */
    private final Set<KnownEntitlements> mEntitlements;

    /**
     * All values are read from the config once, here.
     */
    public UserSubscription(final SubscriptionConfig subscriptionConfig) {
        this.mSubscriptionType = subscriptionConfig.getSubscriptionType();
        this.mSource = subscriptionConfig.getSource();
        this.mExpirationDate = subscriptionConfig.getExpirationDate();
        this.mOfflineExpirationDate = subscriptionConfig.getOfflineExpirationDate();
        this.mTerminationDate = subscriptionConfig.getTerminationDate();
        this.mIsTrial = subscriptionConfig.isTrial();
        this.mIsTrialEligible = subscriptionConfig.isTrialEligible();
        this.mHasNapsterBillingHistory = subscriptionConfig.hasNapsterBillingHistory();
        this.mIsAutoRenewing = subscriptionConfig.isAutoRenewing();
        this.mProductId = subscriptionConfig.getProductId();
        // Unknown entitlement names map to null and are dropped
        this.mEntitlements = Immutability.frozen(Stream.of(subscriptionConfig.getEntitlements())
            .map(this::stringToKnownEntitlement)
            .filter(entitlement -> entitlement != null)
            .collect(Collectors.toSet()));
    }

    /**
     * valueOf matches the exact constant name, so a different case or spelling is logged as a
     * warning and returns null, which the constructor's filter then discards.
     */
    final KnownEntitlements stringToKnownEntitlement(final String value) {
        try {
            return KnownEntitlements.valueOf(value);
        } catch (final IllegalArgumentException e) {
            Log.w(TAG, "No Entitlement in " + KnownEntitlements.class.toString() + " with value " + value);
            return null;
        }
    }

    public String getSubscriptionType() {
        return mSubscriptionType;
    }

    public String getSource() {
        return mSource;
    }

    public long getExpirationDate() {
        return mExpirationDate;
    }

    public long getOfflineExpirationDate() {
        return mOfflineExpirationDate;
    }

    public long getTerminationDate() {
        return mTerminationDate;
    }

    /**
     * Built in the constructor, so it is never null; it is empty when no entitlement name matched.
     */
    @NonNull
    public Set<KnownEntitlements> getEntitlement() {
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

    public boolean isAutoRenewing() { return mIsAutoRenewing; }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Lists every stored field, including the filtered entitlement set.
     */
    @Override
    public String toString() {
        return "UserSubscription{" +
                "mSubscriptionType='" + mSubscriptionType + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mExpirationDate=" + mExpirationDate +
                ", mOfflineExpirationDate=" + mOfflineExpirationDate +
                ", mTerminationDate=" + mTerminationDate +
                ", mIsTrial=" + mIsTrial +
                ", mIsTrialEligible=" + mIsTrialEligible +
                ", mHasNapsterBillingHistory=" + mHasNapsterBillingHistory +
                ", mIsAutoRenewing=" + mIsAutoRenewing +
                ", mProductId=" + mProductId +
                ", mEntitlements=" + mEntitlements +
                '}';
    }
}
