/*
 * Keeps the user's subscription state in shared preferences and republishes it through an RxJava
 * BehaviorSubject. The constructor rebuilds a UserSubscription from the stored keys and seeds the
 * subject with it. updateSubscription writes every field back and then pushes the new value. The
 * query methods read the subject's latest value rather than preferences, and the observables
 * expose later changes.
 */
package com.pridebex.jalsalin.user.entitlement;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.UserSubscription;
import com.pridebex.jalsalin.subscription.SubscriptionConfig;
import com.pridebex.jalsalin.utils.SharedPreferencesCompat;
import com.jalsalin.error.Validate;

import java.util.Collections;
import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class UserSubscriptionManager {

    /**
     * Stored as its constant name under ACCOUNT_TYPE and parsed back with valueOf, so a stored
     * string must match a constant name exactly or reads throw IllegalArgumentException.
     */
    public enum SubscriptionType {
        NONE,
        FREE,
        PLUS,
        PREMIUM
    }

    /**
     * Preference keys shared by the constructor and updateSubscription. Changing one makes
     * existing installs fall back to the constructor's defaults for that field.
     */
    public static final String ACCOUNT_TYPE = "subscription.account_type";
    public static final String SOURCE = "subscription.source";
    public static final String PRODUCT_ID = "subscription.product_id";
    public static final String EXPIRATION_DATE = "subscription.expiration_date";
    public static final String OFFLINE_EXPIRATION_DATE = "subscription.offline_expiration_date";
    public static final String TERMINATION_DATE = "subscription.termination.date";
    public static final String ENTITLEMENTS = "subscription.entitlements";
    public static final String IS_TRIAL = "subscription.is_trial";
    public static final String IS_TRIAL_ELIGIBLE = "subscription.is_trial_eligible";
    public static final String HAS_NAPSTER_BILLING_HISTORY = "subscription.has_napster_billing_history";
    public static final String IS_AUTO_RENEWING = "subscription.is_auto_renewing";

    public static final String SOURCE_NAPSTER = "NAPSTER";
    public static final String SOURCE_GOOGLE = "GOOGLE";
    public static final String SOURCE_APPLE = "APPLE";
    public static final String SOURCE_ROKU = "ROKU";
    public static final String SOURCE_AMAZON = "AMAZON";

    /**
     * getMaxRowAllow returns 50 only for FREE. NONE, PLUS and PREMIUM all get 100000.
     */
    public static final int MAX_ROW_DEFAULT = 50;
    public static final int MAX_ROW_PREMIUM = 100000;

    private final SharedPreferencesCompat mSharedPreferencesCompat;

    /**
     * Holds the latest subscription and replays it to each new subscriber. It is seeded in the
     * constructor, so reads have a value before any update.
     */
    private final BehaviorSubject<UserSubscription> mUserSubscriptionChanges;
    private final UserDataManager mUserDataManager;

    public UserSubscriptionManager(SharedPreferencesCompat sharedPreferences, UserDataManager userDataManager) {
        mSharedPreferencesCompat = sharedPreferences;
        mUserDataManager = userDataManager;
        // Every read has a default, so a fresh install yields type NONE, empty source and product
        // id, zero dates, no entitlements and all flags false.
        final SubscriptionConfig config = new SubscriptionConfig.Builder()
                .setSubscriptionType(mSharedPreferencesCompat.getString(ACCOUNT_TYPE,
                        SubscriptionType.NONE.toString()))
                .setSource(mSharedPreferencesCompat.getString(SOURCE, ""))
                .setExpirationDate(mSharedPreferencesCompat.getLong(EXPIRATION_DATE, 0L))
                .setOfflineExpirationDate(mSharedPreferencesCompat.getLong(OFFLINE_EXPIRATION_DATE, 0L))
                .setTerminationDate(mSharedPreferencesCompat.getLong(TERMINATION_DATE, 0L))
                .setEntitlements(mSharedPreferencesCompat.getStringList(ENTITLEMENTS, Collections.emptyList()))
                .setTrial(mSharedPreferencesCompat.getBoolean(IS_TRIAL, false))
                .setTrialEligible(mSharedPreferencesCompat.getBoolean(IS_TRIAL_ELIGIBLE, false))
                .setHasNapsterBillingHistory(mSharedPreferencesCompat.getBoolean(HAS_NAPSTER_BILLING_HISTORY, false))
                .setIsAutoRenewing(mSharedPreferencesCompat.getBoolean(IS_AUTO_RENEWING, false))
                .setProductId(mSharedPreferencesCompat.getString(PRODUCT_ID, ""))
                .build();
        // Seeding here means the stored state is the first value any subscriber receives.
        mUserSubscriptionChanges = BehaviorSubject.create(new UserSubscription(config));
    }

    public void updateSubscription(@NonNull UserSubscription userSubscription) {
        Validate.argNotNull(userSubscription, "userSubscription");
        // Entitlements are saved as each one's toString, and the constructor reads that string
        // list back through setEntitlements. apply() is asynchronous, so the disk write may finish
        // after subscribers are notified.
        mSharedPreferencesCompat.edit()
                .putString(ACCOUNT_TYPE, userSubscription.getSubscriptionType())
                .putString(SOURCE, userSubscription.getSource())
                .putLong(EXPIRATION_DATE, userSubscription.getExpirationDate())
                .putLong(OFFLINE_EXPIRATION_DATE, userSubscription.getOfflineExpirationDate())
                .putLong(TERMINATION_DATE, userSubscription.getTerminationDate())
                .putStringList(ENTITLEMENTS,
                        Stream.of(userSubscription.getEntitlement())
                                .map(entitlement -> entitlement.toString())
                                .toList()
                )
                .putBoolean(IS_TRIAL, userSubscription.isTrial())
                .putBoolean(IS_TRIAL_ELIGIBLE, userSubscription.isTrialEligible())
                .putBoolean(HAS_NAPSTER_BILLING_HISTORY, userSubscription.hasNapsterBillingHistory())
                .putBoolean(IS_AUTO_RENEWING, userSubscription.isAutoRenewing())
                .putString(PRODUCT_ID, userSubscription.getProductId())
                .apply();
        // Emitting after the edit is queued lets query methods and observers see the new
        // subscription at once.
        mUserSubscriptionChanges.onNext(userSubscription);
    }

    @NonNull
    private UserSubscription userSubscription() {
        // Returns the most recent value pushed through updateSubscription, or the constructor's
        // seed if none has been pushed.
        UserSubscription userSubscription = mUserSubscriptionChanges.getValue();
        Validate.stateNotNull(userSubscription, "userSubscription");
        return userSubscription;
    }

    public Set<KnownEntitlements> getEntitlements() {
        return userSubscription().getEntitlement();
    }

    public SubscriptionType getSubscriptionType() {
        // Parses the stored name, so an unknown type string throws here and in every is-type check
        // built on this.
        return SubscriptionType.valueOf(userSubscription().getSubscriptionType());
    }

    private SubscriptionType defaultType() {
        if(mUserDataManager.isLoggedIn()) {
            return SubscriptionType.FREE;
        }
        return SubscriptionType.NONE;
    }

    public boolean isNone() {
        return getSubscriptionType() == SubscriptionType.NONE;
    }

    public boolean isFree() {
        return getSubscriptionType() == SubscriptionType.FREE;
    }

    public boolean isPremium() {
        return getSubscriptionType() == SubscriptionType.PREMIUM;
    }

    public boolean isPlus() {
        return getSubscriptionType() == SubscriptionType.PLUS;
    }

    /**
     * True for FREE or PLUS. It is false for NONE and PREMIUM.
     */
    public boolean isFreeOrPlus() { return isFree() || isPlus(); }

    public boolean isTrial() {
        return userSubscription().isTrial();
    }

    public boolean isTrialEligible() { return userSubscription().isTrialEligible(); }

    public String getSource() {
        return userSubscription().getSource();
    }

    public long getExpirationDate() {
        return userSubscription().getExpirationDate();
    }

    public long getOfflineExpirationDate() {
        return userSubscription().getOfflineExpirationDate();
    }

    public long getTerminationDate() {
        return userSubscription().getTerminationDate();
    }

    public boolean hasNapsterBillingHistory() {
        return userSubscription().hasNapsterBillingHistory();
    }

    public boolean isAutoRenewing() {
        return userSubscription().isAutoRenewing();
    }

    public String getProductId() {
        return userSubscription().getProductId();
    }

    public Observable<UserSubscription> whenUserSubscriptionChanged() {
        return mUserSubscriptionChanges;
    }

    /**
     * The subject replays its current value to each new subscriber, so skip(1) drops that replay
     * and only later updates arrive. Each update emits even when the type is unchanged.
     */
    public Observable<SubscriptionType> whenSubscriptionTypeChanged() {
        return mUserSubscriptionChanges
                .map(UserSubscription::getSubscriptionType)
                .map(SubscriptionType::valueOf)
                // Skip the initial value emitted when UserSubscriptionManager gets created
                .skip(1);
    }

    /**
     * Unlike whenSubscriptionTypeChanged, nothing is skipped. Subscribers get the current
     * entitlements immediately, then a set on every update, even if it is unchanged.
     */
    public Observable<Set<KnownEntitlements>> whenEntitlementsChanged() {
        return mUserSubscriptionChanges.map(UserSubscription::getEntitlement);
    }

    public int getMaxRowAllow() {
        return isFree() ? MAX_ROW_DEFAULT : MAX_ROW_PREMIUM;
    }

    /**
     * The comparison is strict. For a FREE user, 50 rows is not maxed and 51 is.
     */
    public boolean isMaxed(final int rowCount) {
        return rowCount > getMaxRowAllow();
    }

    public boolean hasEntitlement(KnownEntitlements entitlement) {
        return getEntitlements().contains(entitlement);
    }

    /**
     * Stops at the first entitlement held. With no arguments the loop never runs and the result is
     * false.
     */
    public boolean hasAtLeastOneOfEntitlements(KnownEntitlements... entitlements) {
        for (KnownEntitlements ent: entitlements) {
            if (hasEntitlement(ent)) {
                return true;
            }
        }
        return false;
    }

}
