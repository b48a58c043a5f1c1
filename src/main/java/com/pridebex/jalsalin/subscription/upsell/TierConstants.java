/*
 * Defines the string identifiers for the free, plus and premium subscription tiers.
 */
package com.pridebex.jalsalin.subscription.upsell;

public class TierConstants {
    public static final String ID_FREE = "FREE";
    public static final String ID_PLUS = "PLUS";
    public static final String ID_PREMIUM = "PREMIUM";
}
