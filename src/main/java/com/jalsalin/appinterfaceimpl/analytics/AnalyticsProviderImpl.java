/*
 * Feeds app analytics to a Localytics wrapper and ties its sessions to whether the app is in the
 * foreground. onResume rebuilds the custom dimensions, opens a session under the user's profile
 * id, tags the screen and uploads; onPause closes the session and uploads. Tagging in the
 * background goes through guardTag, which opens a session just for that tag and closes it again.
 * The custom dimensions are a string array indexed by CustomDimension ordinal, filled from user,
 * location, clock and configuration data, with gaps set to "unknown", and they are sent to the
 * wrapper on every open, close and guarded tag.
 */
package com.jalsalin.appinterfaceimpl.analytics;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.analytics.bucket.Buckets;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsAttributeBuilder;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsConstants;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.location.LocationProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.appinterfaceimpl.analytics.remote.AnalyticsRemoteEventTagger;
import com.jalsalin.util.Literal;
import com.jalsalin.util.StringUtils;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class is an adapter for Localytics.
 */
@Singleton
public class AnalyticsProviderImpl implements AnalyticsProvider,
        AnalyticsConstants {

    private static final String TAG = "AnalyticsProviderImpl";

    private final LocationProvider mLocationProvider;

    private final UserProvider mUserProvider;

    private final Configuration mConfiguration;

    private final PreferencesUtils mPreferencesUtils;

    /**
     * Used only by release, which closes and uploads on this single background thread.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    private final IHRLocalytics mAnalytics;

    /**
     * True between onResume and onPause; it decides whether tags need a temporary session and
     * whether setKey reopens one.
     */
    private boolean mIsForeground;

    /**
     * Indexed by CustomDimension ordinal; each onResume replaces the whole array, and it is never
     * null after construction.
     */
    private String[] mCustomDimensions;

    private AnalyticsRemoteEventTagger mAnalyticsRemoteEventTagger;

    @Inject
    public AnalyticsProviderImpl(@NonNull Configuration configuration, @NonNull IHeartApplication application,
                                 @NonNull LocationProvider locationProvider,
                                 @NonNull UserProvider userProvider,
                                 @NonNull PreferencesUtils preferencesUtils,
                                 @NonNull IHRLocalytics analytics) {
        mLocationProvider = locationProvider;
        mUserProvider = userProvider;
        mConfiguration = configuration;
        mPreferencesUtils = preferencesUtils;
        mAnalytics = analytics;
        mCustomDimensions = newInitializedCustomDimensions();

        // Passes activity lifecycle events to the Localytics library's own callbacks for the whole
        // application.
        application.registerActivityLifecycleCallbacks(
                new LocalyticsActivityLifecycleCallbacks(application.getApplicationContext()));
    }

    @Override
    public void onResume(String screenTag, Runnable taggingDoneRunnable) {
        final String profileId = mUserProvider.profileId();

        mIsForeground = true;

        Log.d(TAG, "onResume mForeground:" + mIsForeground);

        // Keeps the integration type from before the rebuild: if the fresh read falls back to the
        // "unknown" placeholder while the old value was a real one, the old value is put back.
        final String dimensionsIntegrationTypeBackUpValue;
        final int dimensionsIntegrationTypeBackUpIndex = CustomDimension.INTEGRATION_TYPE.ordinal();
        if (mCustomDimensions != null) {
            dimensionsIntegrationTypeBackUpValue = mCustomDimensions[dimensionsIntegrationTypeBackUpIndex];
        } else {
            dimensionsIntegrationTypeBackUpValue = "unknown";
        }

        mCustomDimensions = newInitializedCustomDimensions();

        Log.d(TAG, "readCustomDimensions final dimensions:" + Arrays.toString(mCustomDimensions));

        if (mCustomDimensions[dimensionsIntegrationTypeBackUpIndex] == "unknown" &&
                dimensionsIntegrationTypeBackUpValue != "unknown") {
            mCustomDimensions[dimensionsIntegrationTypeBackUpIndex] = dimensionsIntegrationTypeBackUpValue;
        }

        // The session is opened before the screen is tagged, so guardTag sees the foreground flag
        // and tags into this session rather than a temporary one.
        openSession(profileId);

        tagScreen(screenTag, taggingDoneRunnable);

        uploadSession();
    }

    @Override
    public void onPause() {
        mIsForeground = false;

        Log.d(TAG, "onPause mForeground:" + mIsForeground);

        // The flag was just cleared, so shouldClose is true here and the session is closed before
        // the upload.
        if (shouldClose()) {
            closeSession();
        }
        uploadSession();
    }

    @Override
    public void tagScreen(final String screenTag, final Runnable taggingDoneRunnable) {
        // A null tag is ignored, and the done callback does not run.
        if (null == screenTag) {
            return;
        }
        guardTag(() -> {
            mAnalytics.tagScreen(screenTag);
            if (null != taggingDoneRunnable) {
                taggingDoneRunnable.run();
            }
        });
    }

    @Override
    public void tagEvent(final String eventName, AnalyticsAttributeBuilder attributes,
                         long customerValueIncrease, boolean inSession) {
        if (eventName == null) {
            Log.d(TAG, "failed to tag event: " + eventName + " attributes: " + attributes);
            return;
        }
        // Read here only for the log; the tagging paths below read the dimensions again.
        final List dimensions = getCustomDimensions();
        // A null builder sends the event with null attributes.
        final Map attr = attributes == null ? null : attributes.build();

        Log.d(TAG, "Analytics Tag Event: " + eventName + "   Dimensions: " + dimensions + "\n" +
                "   Attributes: " + attr);
        // Outside a session, guardTag opens one while in background so the
        // dimensions and the event are tagged into it, then closes it again.
        if (inSession) {
            mAnalytics.setDimensions(getCustomDimensions());
            mAnalytics.tagEvent(eventName, attr, customerValueIncrease);
        } else {
            guardTag(new Runnable() {
                @Override
                public void run() {
                    mAnalytics.setDimensions(getCustomDimensions());
                    mAnalytics.tagEvent(eventName, attr, customerValueIncrease);
                }
            });
        }
    }

    @Override
    public void tagEvent(final String eventName, AnalyticsAttributeBuilder attributes) {
        // Defaults to no customer value increase and tags through guardTag.
        tagEvent(eventName, attributes, 0, false);
    }

    @Override
    public void tagRemoteEvent(Map<String, Object> map) {
        if (null == mAnalyticsRemoteEventTagger) {
            // Created on first use and kept, bound to this provider.
            mAnalyticsRemoteEventTagger = new AnalyticsRemoteEventTagger(this);
        }
        mAnalyticsRemoteEventTagger.tagRemoteEvent(map);
    }

    @Override
    public List<String> getCustomDimensions() {
        Log.d(TAG, "getCustomDimensions mCustomDimensions:" + Arrays.toString(mCustomDimensions));
        // A fixed-size list view backed by the current array; once onResume swaps in a new array,
        // a list returned earlier keeps the old values.
        return Arrays.asList(mCustomDimensions);
    }

    @Override
    public String getAuthType() {
        final Map<Integer, String> lookup = Literal.map(0, "None")
            .put(1, "Email")
            .put(2, "Facebook")
            .put(4, "Google")
            .put(3, "Email Facebook")
            .put(5, "Email Google")
            .put(6, "Facebook Google")
            .put(7, "Email Facebook Google").map();
        // One bit per sign-in method: 1 for loggedInWithIHR, 2 for loggedInWithFacebook, 4 for
        // loggedInWithGooglePlus. Example: the first and third give 1 | 4 = 5, which the table
        // maps to "Email Google"; all eight combinations from 0 to 7 are listed.
        int bits = 0;
        if (mUserProvider.loggedInWithIHR()) {
            bits |= (1 << 0);
        }
        if (mUserProvider.loggedInWithFacebook()) {
            bits |= (1 << 1);
        }
        if (mUserProvider.loggedInWithGooglePlus()) {
            bits |= (1 << 2);
        }

        return lookup.get(bits);
    }

    @Override
    public String getIntegrationType() {
        final String hostName = mConfiguration.getReportingHostName();
        // An empty host name becomes the same "unknown" placeholder used for missing dimensions.
        return !StringUtils.isEmpty(hostName)
                ? hostName : "unknown";
    }

    private String getProfileId() {
        return mUserProvider.profileId();
    }

    @Override
    public void setCustomerId(final String profileId) {
        setCustomerIdSync(profileId);
    }

    @Override
    public void release() {
        Log.d(TAG, "release dimensions:" + Arrays.toString(mCustomDimensions));
        // Close and upload run later on the executor thread, whatever the foreground state.
        mExecutor.execute(() -> {
            closeSession();
            uploadSession();
        });
    }

    @Override
    public void setAnalyticsAppKeyAtPos(int pos) {
        // The position goes to the wrapper, which supplies the key.
        setKey(mAnalytics.getAppKeyAtPos(pos));
    }

    @Override
    public int getCurrentAppKeyPos() {
        return mAnalytics.getCurrentAppKeyPos();
    }

    @Override
    public List<String> getAppKeyNames() {
        return mAnalytics.getAppKeyNames();
    }

    private void setKey(final String key) {
        Log.d(TAG, "setKey key:" + key);
        // In the foreground a session is open, so it is closed and uploaded under the old key and
        // reopened under the new one; in the background, pending data is only uploaded before the
        // switch.
        final boolean shouldReopenSession = !shouldClose();
        if (shouldReopenSession) {
            closeSession();
        }
        uploadSession();
        mAnalytics.setKey(key);
        if (shouldReopenSession) {
            openSession();
        }
        // Stores the chosen key in the LOCALYTICS preferences.
        mPreferencesUtils.putStringApply(PreferencesUtils.PreferencesName.LOCALYTICS, "localytics-auto-app-key", key);
    }

    private boolean shouldClose() {
        Log.d(TAG, "shouldClose mIsForeground:" + mIsForeground);
        return !mIsForeground;
    }

    private void openSession(String profileId) {
        setCustomerIdSync(profileId);
        openSession();
    }

    private void openSession() {
        Log.d(TAG, "openSession dimensions:" + Arrays.toString(mCustomDimensions));
        // Dimensions are set right after opening, so the new session carries the current values.
        mAnalytics.open();
        mAnalytics.setDimensions(getCustomDimensions());
    }

    private void closeSession() {
        Log.d(TAG, "closeSession dimensions:" + Arrays.toString(mCustomDimensions));
        // Dimensions are set before closing, so the closed session ends with the current values.
        mAnalytics.setDimensions(getCustomDimensions());
        mAnalytics.close();
    }

    private void uploadSession() {
        Log.d(TAG, "uploadSession dimensions:" + Arrays.toString(mCustomDimensions));
        mAnalytics.upload();
    }

    private String[] newInitializedCustomDimensions() {
        // One slot per CustomDimension value; setDefaults turns any slot that setCustomDimensions
        // leaves null into "unknown".
        final String[] customDimensions = new String[CustomDimension.values().length];
        setCustomDimensions(customDimensions);
        setDefaults(customDimensions);
        return customDimensions;
    }

    private void setCustomDimensions(String[] customDimensions) {
        customDimensions[CustomDimension.GENDER.ordinal()] = getGender();
        customDimensions[CustomDimension.AGE_GROUP.ordinal()] = getAgeGroup();
        customDimensions[CustomDimension.CITY.ordinal()] = getCityState(mLocationProvider);
        customDimensions[CustomDimension.HOUR_OF_DAY.ordinal()] = getHourOfDay();
        customDimensions[CustomDimension.AUTHENTICATION.ordinal()] = getAuthType();
        customDimensions[CustomDimension.INTEGRATION_TYPE.ordinal()] = getIntegrationType();
        customDimensions[CustomDimension.PROFILE_ID.ordinal()] = getProfileId();
    }

    private static void setDefaults(final String[] customDimensions) {
        for (int index = 0; index < customDimensions.length; index++) {
            final String s = customDimensions[index];
            if (s == null) {
                customDimensions[index] = "unknown";
            }
        }
    }

    private void setCustomerIdSync(final String profileId) {
        // A profile id that StringUtils finds empty is sent as the empty string.
        mAnalytics.setCustomerId(StringUtils.isEmpty(profileId) ? "" : profileId);
    }

    private void guardTag(final Runnable onTagDone) {
        // Example: in the background, a tag opens a session, runs and closes the session again; in
        // the foreground, the session opened by onResume is used unchanged.
        final boolean toClose = shouldClose();
        if (toClose) {
            openSession();
        }
        onTagDone.run();
        if (toClose) {
            closeSession();
        }
    }

    private String getGender() {
        final String userGender = mUserProvider.getUserGender();

        // A missing gender, including the text "null", yields null, which setDefaults turns into
        // "unknown".
        if (StringUtils.isEmpty(userGender) || userGender.equals("null")) {
            return null;
        }

        // Matching ignores case, so "MALE" is reported as "male".
        if (userGender.equalsIgnoreCase("male")) {
            return "male";
        }

        if (userGender.equalsIgnoreCase("female")) {
            return "female";
        }

        // Any other value is logged and treated as missing.
        Log.e(TAG, "Unexpected value for gender detected: " + userGender);
        return null;
    }

    private String getAgeGroup() {
        // Age is bucketed only for signed-in users; otherwise the slot defaults to "unknown".
        return mUserProvider.isLoggedIn()
                ? Buckets.age(mUserProvider.getUserAge())
                : null;
    }

    private String getHourOfDay() {
        final Calendar now = Calendar.getInstance();
        // The device's local hour, 0 to 23, is bucketed by Buckets.hourOfDay.
        final int hour = now.get(Calendar.HOUR_OF_DAY);
        return Buckets.hourOfDay(hour);
    }

    private String getCityState(final LocationProvider locationProvider) {
        return locationProvider == null
                ? null
                : getCityState(locationProvider.getLocalCity());
    }

    private String getCityState(final IHRCity ihrCity) {
        // Without a city, a city name or a state abbreviation, the city slot defaults to
        // "unknown".
        if (ihrCity == null || StringUtils.isEmpty(ihrCity.getName())
                || StringUtils.isEmpty(ihrCity.getState().getAbbreviation())) {
            return null;
        }

        //e.g. New York-NY
        return ihrCity.getName() + "-" + ihrCity.getState().getAbbreviation();
    }
}
