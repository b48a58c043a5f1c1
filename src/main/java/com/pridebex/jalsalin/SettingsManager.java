/*
 * Stores typed app settings in the private "app.settings" SharedPreferences file through one
 * shared instance, with a getter and setter per key. A preference change listener registered in
 * the constructor forwards changed keys to notifyChanges. Only a change to the LBS flag is
 * broadcast, to weakly subscribed LocationObservers. migrateSettings copies the LBS flag from an
 * older preferences file and removes it there, so the copy happens only once.
 */
package com.pridebex.jalsalin;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;

public class SettingsManager {

    private static final String APP_SETTINGS_PREFERENCES_FILE_NAME = "app.settings";

    private static final String HAS_SELECTED_MENU = "ui.has.selected.menu";
    public static final String LANGUAGE = "language";
    protected static final String USE_LBS = "ui.use.lbs";
    private static final String LBS_CONFIG_CHECK_DISABLED = "lbs.config.check.disabled";
    private static final String KIA_APP_VERSION_IGNORED_BY_USER = "kia.app.version.ignored.by.user";
    private static final String KIA_DB_FOLDER_CREATED = "kia.db.folder.created";
    private static final String INTEGRATION_CONFIG_RENEW_DATE = "integration_config.renew_date";
    private static final String KNOWN_INTEGRATIONS = "connectionManager.KnownIntegrations";
    private static final String INTEGRATION_CONFIG_PAYLOAD = "integration_config.payload";
    /**
     * Returned by getKnownIntegrations when nothing is stored yet.
     */
    public static final String EMPTY_ARRAY = "{}";
    private static final String FAVORITES_CACHE_CLEARED = "favorites.cache.cleared";
    private static final String COPYRIGHT_YEAR = "copyright.year";
    /**
     * Returned by getCopyrightYear until a year has been stored.
     */
    private static final int COPYRIGHT_YEAR_DEFAULT = 2015;

    //prev values
    private static final String MIGRATE_USE_LBS = "settings.location.lbs";

    private static SettingsManager sInstance;

    private final BaseSubscription<ApplicationManager.LocationObserver> mLocationObservers =
            new BaseSubscription<>();

    /**
     * Opened while the instance's fields are initialized, so ConnectApplication must exist before
     * the first instance() call.
     */
    protected final SharedPreferences mPrefernces = ConnectApplication.instance()
            .getSharedPreferences(APP_SETTINGS_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

    /**
     * Held in a field because SharedPreferences does not keep a strong reference to registered
     * listeners.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPreferencesListener =
        new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                notifyChanges(key);
            }};

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregisters the listener that the constructor registered.
        mPrefernces.unregisterOnSharedPreferenceChangeListener(mPreferencesListener);
    }

    protected SettingsManager() {
        // Registration happens once per instance, and notifyChanges then runs for each changed key
        // in this file.
        mPrefernces.registerOnSharedPreferenceChangeListener(mPreferencesListener);
    }

    public static SettingsManager instance() {
        if (sInstance == null) {
            sInstance = new SettingsManager();
        }

        return sInstance;
    }

    public boolean hasSelectedMenu() {
        return mPrefernces.getBoolean(HAS_SELECTED_MENU, false);
    }

    public void setHasSelectedMenu(boolean hasSelectedMenu) {
        // commit() writes synchronously; its success result is ignored here and in the other
        // setters, except setIntegrations, which returns it.
        mPrefernces.edit().putBoolean(HAS_SELECTED_MENU, hasSelectedMenu).commit();
    }

    public String getLanguage() {
        return mPrefernces.getString(LANGUAGE, null);
    }

    public void setLanguage(String language) {
        mPrefernces.edit().putString(LANGUAGE, language).commit();
    }

    public boolean isUseLBS() {
        // Defaults to true when the flag has never been written.
        return mPrefernces.getBoolean(USE_LBS, true);
    }

    public void setUseLBS(boolean useLBS) {
        mPrefernces.edit().putBoolean(USE_LBS, useLBS).commit();
    }

    public boolean isLBSConfigCheckDisabled() {
        return mPrefernces.getBoolean(LBS_CONFIG_CHECK_DISABLED, false);
    }

    public void setLBSConfigCheckDisabled(boolean isDisabled) {
        mPrefernces.edit().putBoolean(LBS_CONFIG_CHECK_DISABLED, isDisabled).commit();
    }

    public long getIntegrationConfigLastTimeUpdated() {
        // Returns 0 when nothing has been recorded; the stored value is wall-clock milliseconds
        // from the setter below.
        return mPrefernces.getLong(INTEGRATION_CONFIG_RENEW_DATE, 0);
    }

    public void setIntegrationConfigLastTimeUpdated() {
        mPrefernces.edit().putLong(INTEGRATION_CONFIG_RENEW_DATE, System.currentTimeMillis()).commit();
    }

    public String getIntegrationConfigPayload() {
        return mPrefernces.getString(INTEGRATION_CONFIG_PAYLOAD, null);
    }

    public void setIntegrationConfigPayload(String json) {
        mPrefernces.edit().putString(INTEGRATION_CONFIG_PAYLOAD, json).commit();
    }

    public String getKiaAppVersionIgnoredByUser() {
        // Returns an empty string when no version has been stored.
        return mPrefernces.getString(KIA_APP_VERSION_IGNORED_BY_USER, "");
    }

    public void setKiaAppVersionIgnoredByUser(String version) {
        mPrefernces.edit().putString(KIA_APP_VERSION_IGNORED_BY_USER, version).commit();
    }

    public boolean isKiaDBFolderCreated() {
        return mPrefernces.getBoolean(KIA_DB_FOLDER_CREATED, false);
    }

    public void setIsKiaDBFolderCreated(boolean created) {
        mPrefernces.edit().putBoolean(KIA_DB_FOLDER_CREATED, created).commit();
    }

    public String getKnownIntegrations() {
        return mPrefernces.getString(KNOWN_INTEGRATIONS, EMPTY_ARRAY);
    }

    public boolean setIntegrations(String integrations) {
        return mPrefernces.edit().putString(KNOWN_INTEGRATIONS, integrations).commit();
    }

    public void subscribeWeak(ApplicationManager.LocationObserver observer) {
        // Weak subscription, so the caller must keep its own reference to the observer or it may
        // stop receiving updates.
        mLocationObservers.subscribeWeak(observer);
    }

    public void unsubscribe(ApplicationManager.LocationObserver observer) {
        mLocationObservers.unsubscribe(observer);
    }

    public int getCopyrightYear() {
        return mPrefernces.getInt(COPYRIGHT_YEAR, COPYRIGHT_YEAR_DEFAULT);
    }

    public void setCopyrightYear(int year){
        // apply() writes asynchronously, unlike the commit() used by the other setters.
        mPrefernces.edit().putInt(COPYRIGHT_YEAR, year).apply();
    }

    public boolean isFavoritesCacheCleared() {
        return mPrefernces.getBoolean(FAVORITES_CACHE_CLEARED, false);
    }

    public void setFavoritesCacheCleared() {
        mPrefernces.edit().putBoolean(FAVORITES_CACHE_CLEARED, true).commit();
    }

    protected void notifyChanges(String key) {
        // Only the LBS key is broadcast, and each observer gets the current value read back
        // through isUseLBS(); changes to other keys are ignored.
        if (USE_LBS.equals(key)) {
            mLocationObservers.run(new BaseSubscription.Action<ApplicationManager.LocationObserver>() {

                @Override
                public void doIt(ApplicationManager.LocationObserver observer) {
                    observer.usingLBS(isUseLBS());

                }
            });
        }
    }

    public void migrateSettings() {
        //set user persisted settings from prev. version
        SharedPreferences settings =  ConnectApplication.instance().getApplicationContext().getSharedPreferences("thumbplay.application.settings", Context.MODE_PRIVATE);
        if (settings != null && settings.contains(MIGRATE_USE_LBS)) {
            // Example: the old file holds true, so setUseLBS(true) stores it here and also
            // notifies LBS observers through the change listener.
            setUseLBS(settings.getBoolean(MIGRATE_USE_LBS, false));
            // Removing the old key makes later launches skip the migration.
            settings.edit().remove(MIGRATE_USE_LBS).commit();
        }
    }
}
