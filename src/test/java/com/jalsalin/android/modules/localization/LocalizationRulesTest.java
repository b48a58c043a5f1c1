/*
 * Checks two rules of the stored location config in one test. The caching policy's expiry is
 * driven by a clock the test moves by hand. sanitizeConfig must accept a complete config, refuse
 * one that lacks a field, and accept a config after a serialize and deserialize round trip.
 */
package com.jalsalin.android.modules.localization;

import com.jalsalin.android.modules.localization.data.LocationConfigData;
import com.pridebex.jalsalin.http.RadioBackend;
import com.pridebex.jalsalin.utils.DateTimeJavaUtils;
import com.pridebex.jalsalin.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the stored location config: it expires a set time after it was stored, and a config
 * without its urls, host or country is never taken.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalizationRulesTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void storedConfigExpiresAndInvalidConfigIsRejected() {
        // A one-element array lets the anonymous clock below read a time that the test changes
        // afterwards; a captured local must stay effectively final.
        final long[] now = {1000000L};
        final CachingPolicy policy = new CachingPolicy(PreferencesUtils.instance(), new DateTimeJavaUtils() {
            @Override
            public long getTimeNow() {
                return now[0];
            }
        }, 500);
        // The preferences must hold no stored time when the test starts.
        assertFalse("nothing stored yet", policy.isValid());
        policy.setToCurrentTime();
        now[0] += 499;
        assertTrue(policy.isValid());
        now[0] += 1;
        assertFalse("expired exactly the valid duration after storing", policy.isValid());

        final LocalizationJsonSerializer serializer = LocalizationSerialization.makeSerializer();
        // Each negative case below removes one field together with its trailing comma, so the JSON
        // stays well formed and only the missing field can cause the rejection.
        final String valid = "{\"countryCode\":\"US\",\"clientConfig\":{\"clientConfigData\":[]},"
                + "\"config\":{\"hostName\":\"webapp.US\",\"urls\":{\"apiUrl\":\"http://api\",\"imgUrl\":\"http://img\"}}}";
        final LocationConfigData config = serializer.deserialize(valid);
        assertTrue(LocalizationManager.sanitizeConfig(config).isPresent());
        assertFalse("no api url", LocalizationManager.sanitizeConfig(
                serializer.deserialize(valid.replace("\"apiUrl\":\"http://api\",", ""))).isPresent());
        assertFalse("no country", LocalizationManager.sanitizeConfig(
                serializer.deserialize(valid.replace("\"countryCode\":\"US\",", ""))).isPresent());
        // What is stored reads back the same.
        assertTrue(LocalizationManager.sanitizeConfig(serializer.deserialize(serializer.serialize(config))).isPresent());
    }
}
