/*
 * Keeps crash-report key-value parameters up to date on a single ICrashlytics instance. Some
 * values are pushed directly by callers through public setters. User values are pulled from a
 * UserDataManager after subscribing to it, and again on each login change through the inner
 * Observer. subscribeToUserDataManager must come before unsubscribeFromUserDataManager, because
 * unsubscribing dereferences the stored manager. The _isUserDataEnabled flag gates only the user
 * pull, not the direct setters.
 */
package com.pridebex.jalsalin.tracking;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.jalsalin.crashlytics.ICrashlytics;

public class CrashlyticsReportParamUpdater {

    /**
     * Created on the first call to instance(), wrapping IHeartApplication.crashlytics().
     */
    private static CrashlyticsReportParamUpdater _instance;
    /**
     * One observer object is kept, so unsubscribe removes the same instance that subscribe added.
     */
    final Observer _observer = new Observer();

    static final String LAST_SCREEN_KEY = "LAST_SCREEN";
    static final String DEVICEID_KEY = "DEVICE_ID";
    static final String BUILDID_KEY = "BUILD_ID";
    static final String SESSIONID_KEY = "SESSION_ID";
    static final String PROFILEID_KEY = "PROFILE_ID";
    static final String FACEBOOKID_KEY = "FACEBOOK_ID";
    static final String GOOGLEPLUSID_KEY = "GOOGLE_PLUS_ID";
    static final String FB_USERNAME_KEY = "USER_NAME";
    static final String EMAIL_KEY = "USER_EMAIL";
    static final String RADIO_KEY = "RADIO";
    static final String HLS_URL = "HLS_URL";
    static final String HLS_LINE = "HLS_LINE";
    static final String MASTER_REQUEST_URL = "MASTER_REQUEST_URL";
    static final String SUPPORTED_ABIS = "SUPPORTED_ABIS";

    /**
     * Defaults to true. Setting it to false stops later user pushes but leaves values already sent
     * in place.
     */
    private boolean _isUserDataEnabled = true;

    /**
     * Null until subscribeToUserDataManager runs, and null again after unsubscribing.
     */
    UserDataManager _userDataManager;

    private final ICrashlytics mCrashlytics;

    public static CrashlyticsReportParamUpdater instance() {
        if (_instance == null) {
            _instance = new CrashlyticsReportParamUpdater(IHeartApplication.crashlytics());
        }
        return _instance;
    }

    private CrashlyticsReportParamUpdater(final ICrashlytics crashlytics) {
        mCrashlytics = crashlytics;
    }

    public void subscribeToUserDataManager(UserDataManager userDataManager) {
        Observer observer = getObserver();
        // The manager must be stored first, because updateParamsFromUserDataManager reads it from
        // the field.
        setUserDataManager(userDataManager);
        getUserDataManager().onEvent().subscribeWeak(observer);
        // Pushes the current user values at once, instead of waiting for the first login change.
        updateParamsFromUserDataManager();
    }

    public void unsubscribeFromUserDataManager() {
        Observer observer = getObserver();
        // Throws NullPointerException if no manager is subscribed, since the getter returns null.
        getUserDataManager().onEvent().unsubscribe(observer);
        setUserDataManager(null);
    }

    public void setDeviceIdParam(String deviceId) {
        mCrashlytics.setString(DEVICEID_KEY, deviceId);
    }

    public void setBuildIdParam() {
        String buildIdStr = AppConfig.instance().getBuildIdStr();
        mCrashlytics.setString(BUILDID_KEY, buildIdStr);
    }

    private void setSessionIdParam(UserDataManager userDataManager) {
        mCrashlytics.setString(SESSIONID_KEY, userDataManager.sessionId());
    }

    private void setFacebookIdParam(UserDataManager userDataManager) {
        mCrashlytics.setString(FACEBOOKID_KEY, userDataManager.getOauthUUID());
    }

    private void setProfileIdParam(UserDataManager userDataManager) {
        mCrashlytics.setString(PROFILEID_KEY, userDataManager.profileId());
        // The profile id is sent twice: as a custom key and as the report's user identifier.
        mCrashlytics.setUserIdentifier(userDataManager.profileId());
    }

    private void setEmailParam(UserDataManager userDataManager) {
        final String email = userDataManager.getEmail();
        mCrashlytics.setString(EMAIL_KEY, email);
        // The email goes both to a custom key and to the report's user email.
        mCrashlytics.setUserEmail(email);
    }

    private void setGooglePlusIdParam(UserDataManager userDataManager) {
        mCrashlytics.setString(GOOGLEPLUSID_KEY, userDataManager.getGooglePlusID());
    }

    private void setUserNameParam(UserDataManager userDataManager) {
        final String userName = userDataManager.getFBUsername();
        mCrashlytics.setString(FB_USERNAME_KEY, userName);
        // The Facebook username fills both the USER_NAME key and the report's user name.
        mCrashlytics.setUserName(userName);
    }

    public void setScreenTitleParam(String screenTitle) {
        mCrashlytics.setString(LAST_SCREEN_KEY, screenTitle);
    }

    public void setIsUserDataEnabled(boolean isUserDataEnabled) {
        _isUserDataEnabled = isUserDataEnabled;
    }

    public void setHlsUrl(String hlsUrl) {
        mCrashlytics.setString(HLS_URL, hlsUrl);
    }

    public void setHlsLine(String hlsLine) {
        mCrashlytics.setString(HLS_LINE, hlsLine);
    }

    public void setMasterRequestUrl(String masterRequestUrl) {
        mCrashlytics.setString(MASTER_REQUEST_URL, masterRequestUrl);
    }

    public void setSupportedAbis(final String supportedAbis) {
        mCrashlytics.setString(SUPPORTED_ABIS, supportedAbis);
    }



    private UserDataManager getUserDataManager() {
        return _userDataManager;
    }

    private void setUserDataManager(UserDataManager userDataManager) {
        _userDataManager = userDataManager;
    }

    private Observer getObserver() {
        return _observer;
    }

    private void updateParamsFromUserDataManager() {
        // When disabled, nothing is read from the manager, so a stale or null manager is never
        // touched here.
        if (_isUserDataEnabled) {
            UserDataManager userDataManager = getUserDataManager();
            setSessionIdParam(userDataManager);
            setProfileIdParam(userDataManager);
            setFacebookIdParam(userDataManager);
            setGooglePlusIdParam(userDataManager);
            setUserNameParam(userDataManager);
            setEmailParam(userDataManager);
        }
    }

    /**
     * Inner class, so it calls the outer updater's update method on each login change.
     */
    private class Observer extends UserDataManager.Observer {
        @Override
        public void onLoginChanged() {
            // Parameters are refreshed before the base class handles the event.
            updateParamsFromUserDataManager();
            super.onLoginChanged();
        }
    }

}
