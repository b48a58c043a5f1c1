/*
 * Looks up the sign-in strategy for a provider by its string key.
 */
package com.pridebex.jalsalin.connect.social;

public interface SocialStrategyMap {

    String GOOGLE_KEY = "google";
    String FACEBOOK_KEY = "facebook";
    String TWITTER_KEY = "twitter";
    String LINKEDIN_KEY = "linkedin";

    /**
     * Callers should pass one of the key constants above.
     */
    SocialLoginStrategy get(String key);
}
