/*
 * Keeps three slots of location configuration (device, user and override), each mirrored in a
 * LOCALIZATION preferences entry under its own key, and answers hostname, country, city, state and
 * zip questions from them. Reads first call loadData, which fills every slot from preferences
 * once. An override beats the user and device slots, and the user slot beats the device slot.
 * Requests either return an override or cached value wrapped in a Single, or ask the provider
 * router; a valid answer is stored in the chosen slot and preferences, the caching policy is
 * stamped, and the data is published on onConfigChanged.
 */
package com.jalsalin.android.modules.localization;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRState;
import com.pridebex.jalsalin.player.legacy.media.ads.AdUtils;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.jalsalin.android.modules.localization.data.LocalizationConfig;
import com.jalsalin.android.modules.localization.data.LocationConfigData;
import com.jalsalin.crashlytics.ICrashlytics;
import com.jalsalin.util.StringUtils;
import com.jalsalin.utils.OptionalUtils;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

public class LocalizationManager {

    /**
     * Each key names both a ConfigCache and the preferences entry behind it, so renaming a key
     * leaves data saved under the old name unread.
     */
    private static final String KEY_DEVICE = "device";
    private static final String KEY_USER = "user";
    private static final String KEY_OVERRIDE = "override";

    private final ConfigCache mDeviceConfig = new ConfigCache(KEY_DEVICE);
    private final ConfigCache mUserConfig = new ConfigCache(KEY_USER);
    private final ConfigCache mOverrideConfig = new ConfigCache(KEY_OVERRIDE);
    /**
     * Emits every config written by saveConfig, including overrides, but not clears; subscribers
     * see only writes made after they subscribe.
     */
    private final PublishSubject<LocationConfigData> mConfigChanged = PublishSubject.create();

    /**
     * Set once all three slots are read from preferences and never reset, so clearing a slot does
     * not cause a reload.
     */
    private boolean mLoaded = false;

    private final LocationConfigDataProviderRouter mLocationConfigDataProviderRouter;
    private final PreferencesUtils mPreferenceUtils;
    private final LocalizationJsonSerializer mSerializer;
    private final ICrashlytics mCrashlytics;
    private final ApplicationManager mApplicationManager;
    private final IHeartApplication mIHeartApplication;
    private final CachingPolicy mCachingPolicy;
    private final UserDataManager mUserDataManager;

    public LocalizationManager(final LocationConfigDataProviderRouter locationConfigDataProviderRouter,
                               final PreferencesUtils preferencesUtils,
                               final LocalizationJsonSerializer serializer,
                               final ICrashlytics crashlytics,
                               final ApplicationManager applicationManager,
                               final IHeartApplication iHeartApplication,
                               final CachingPolicy cachingPolicy,
                               final UserDataManager userDataManager) {
        mLocationConfigDataProviderRouter = locationConfigDataProviderRouter;
        mPreferenceUtils = preferencesUtils;
        mSerializer = serializer;
        mCrashlytics = crashlytics;
        mApplicationManager = applicationManager;
        mIHeartApplication = iHeartApplication;
        mCachingPolicy = cachingPolicy;
        mUserDataManager = userDataManager;
    }

    /**
     * Loads data from local storage.  Always call this before interrogating any particular data.
     */
    public void loadData() {
        // Guard makes loadData idempotent, which lets every getter and each subscription call it
        // freely.
        if (!mLoaded) {
            initCache(mDeviceConfig);
            initCache(mUserConfig);
            initCache(mOverrideConfig);
            mLoaded = true;
        }
    }

    public String getHostname() {
        // The prototype is the fallback when no slot holds a config; orElse evaluates it on every
        // call, even when a hostname is found.
        return getCurrentConfig().map(LocationConfigData::getLocalizationConfig)
                .map(LocalizationConfig::getHostName)
                .orElse(getHostnamePrototype());
    }

    public String getHostnamePrototype() {
        return mIHeartApplication.getHostNamePrototype();
    }

    /**
     * Returns the country config based on data returned from the device config.
     * If an override config is found that trumps the device config. Returns Optional.of(deviceConfig)
     * if it exists, Optional.empty() otherwise.
     * <p>
     *
     * @return Optional containing the country config or empty.
     */
    public Optional<LocationConfigData> getDeviceConfig() {
            loadData();
        // Both getDeviceConfig and getUserConfig return the override when one is set, so the slot
        // they are named for is hidden behind it.
        if (mOverrideConfig.isPresent()) {
            return mOverrideConfig.getOptional();
        } else {
            return mDeviceConfig.getOptional();
        }
    }

    public String getDeviceLocaleWithAmpCountryCode() {
        String deviceLocaleString = AdUtils.getDeviceLocaleString();
            // The regex drops everything from the first hyphen, then appends the config's country:
            // device locale "en-US" with country "GB" gives "en" + "-GB" = "en-GB"; a locale "en"
            // also gives "en-GB"; with no config the device locale is returned unchanged.
            return getCurrentConfig().map(LocationConfigData::getCountryCode)
                    .map(countryCode -> deviceLocaleString.replaceAll("-.*$", "") + "-" + countryCode)
                    .orElse(deviceLocaleString);
    }

    /**
     * Returns the country config based on data returned from the user configuration.
     * If an override config is found that trumps the user config. Returns Optional.of(userConfig)
     * if it exists, Optional.empty() otherwise.
     *
     * @return Optional containing the country config or empty.
     */
    public Optional<LocationConfigData> getUserConfig() {
        loadData();
        if (mOverrideConfig.isPresent()) {
            return mOverrideConfig.getOptional();
        } else {
            return mUserConfig.getOptional();
        }
    }

    /**
     * Returns the current country config based on whether or not a user config
     * is available. Returns Optional.of(userConfig) if it exists, and reverts to the device config
     * otherwise.
     *
     * @return Optional containing the country config or empty.
     */
    public Optional<LocationConfigData> getCurrentConfig() {
        loadData();
        // User is tried before device; because both consult the override first, an override is
        // returned whenever one is set.
        return OptionalUtils.firstPresent(getUserConfig(), getDeviceConfig());
    }

    /**
     * Skips the device slot's cached value and always asks the router unless an override exists; a
     * valid answer replaces the device slot.
     */
    public Single<LocationConfigData> requestConfig() {
        return getLocationConfig(false,
                Optional.empty(), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.empty(), Optional.empty(),
                mDeviceConfig);
    }

    /**
     * Same as requestConfig but with coordinates; the result still lands in the device slot.
     */
    public Single<LocationConfigData> requestConfigByLatLong(final String latitude, final String longitude) {
        return getLocationConfig(false,
                Optional.empty(), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.of(latitude), Optional.of(longitude),
                Optional.empty(), Optional.empty(), Optional.empty(),
                mDeviceConfig);
    }

    public Single<LocationConfigData> requestGlobalConfigByEmail(final String email) {
        // Global calls pass isLocalCall false to the router; the result is written to the user
        // slot.
        return requestConfigByEmail(false, email);
    }

    public Single<LocationConfigData> requestGlobalConfigByOauthId(final String oauths, String accountType) {
        return requestConfigByOauthId(false, oauths, accountType);
    }

    public Single<LocationConfigData> requestLocalConfigByEmail(final String email, final boolean forceRefresh) {
        // Cache-first on the user slot; the alternative Single is built before the cache check, so
        // the current country code is read now even when the cached value is returned.
        return getLocationConfig(mUserConfig, requestConfigByEmail(true, email), forceRefresh);
    }

    public Single<LocationConfigData> requestGlobalConfigByEmailOrOauthId() {
        return requestConfigByEmailOrOauthId(false);
    }

    public Single<LocationConfigData> requestLocalConfigByEmailOrOauthId() {
        return requestConfigByEmailOrOauthId(true);
    }

    /**
     * Email wins whenever it is non-empty; otherwise the oauth id and account type are used as
     * they are.
     */
    private Single<LocationConfigData> requestConfigByEmailOrOauthId(boolean localCall) {
        final String email = mUserDataManager.getEmail();
        final String oauths = mUserDataManager.getOauths();
        final String accountType = mUserDataManager.userAccountType();
        if (StringUtils.isNotEmpty(email)) {
            return requestConfigByEmail(localCall, email);
        }

        return requestConfigByOauthId(localCall, oauths, accountType);
    }

    private Single<LocationConfigData> requestConfigByEmail(boolean isLocalCall, final String email) {
        // The current country code, taken from override, user or device in that order, is sent as
        // a hint, and the answer replaces the user slot.
        return getLocationConfig(
                isLocalCall, Optional.of(email), Optional.empty(), Optional.empty(),
                getCurrentConfig().map(LocationConfigData::getCountryCode), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.empty(), Optional.empty(),
                mUserConfig);
    }

    private Single<LocationConfigData> requestConfigByOauthId(
            boolean isLocalCall, final String oauthId, final String accountType) {
        return getLocationConfig(
                isLocalCall, Optional.empty(), Optional.of(oauthId), Optional.empty(),
                getCurrentConfig().map(LocationConfigData::getCountryCode), Optional.empty(), Optional.empty(),
                Optional.empty(), Optional.empty(), Optional.of(accountType),
                mUserConfig);
    }

    public Single<LocationConfigData> requestConfigByCountryCode(final String countryCode) {
        // Cache-first on the device slot: a fresh cached device config is returned without a
        // request; a null countryCode is sent as an absent value.
        return getLocationConfig(
                mDeviceConfig,
                getLocationConfig(
                        false, Optional.empty(), Optional.empty(), Optional.empty(),
                        Optional.ofNullable(countryCode), Optional.empty(), Optional.empty(),
                        Optional.empty(), Optional.empty(), Optional.empty(),
                        mDeviceConfig));
    }

    public void clearUser() {
        clearCache(mUserConfig);
    }

    /**
     * Clear user and device configuration.
     */
    public void clearAll() {
        // The override slot is kept; use clearOverrideConfig for it.
        clearUser();
        clearDevice();
    }

    private void clearDevice() {
        clearCache(mDeviceConfig);
    }

    private void clearCache(final ConfigCache cache) {
        // Memory is emptied before storage; neither onConfigChanged nor the caching policy is
        // touched, so listeners are not told of a clear.
        cache.set(Optional.empty());
        removeConfig(cache.getKey());
    }

    private Single<LocationConfigData> getLocationConfig(final ConfigCache cache,
                                                 final Single<LocationConfigData> alternative) {
        return getLocationConfig(cache, alternative, false);
    }

    private Single<LocationConfigData> getLocationConfig(final ConfigCache cache,
                                                final Single<LocationConfigData> alternative,
                                                final boolean forceRefresh) {
        // An override always wins, even over forceRefresh.
        if (mOverrideConfig.isPresent()) {
            return Single.just(mOverrideConfig.get());
        }
        // The caching policy holds one timestamp shared by all slots, set by every save, so a save
        // into one slot also makes the others count as fresh.
        final boolean cachedConfigPresentAndValid = cache.isPresent() && mCachingPolicy.isValid();

        // For example, with a cached user config and a valid policy, forceRefresh true still
        // returns the alternative; with forceRefresh false the cached value is returned.
        if (forceRefresh || !cachedConfigPresentAndValid) {
            return alternative;
        } else {
            return Single.just(cache.get());
        }
    }

    private Single<LocationConfigData> getLocationConfig(boolean isLocalCall,
                                                Optional<String> email,
                                                Optional<String> oauthId,
                                                Optional<String> zipCode,
                                                Optional<String> countryCode,
                                                Optional<String> latitude,
                                                Optional<String> longitude,
                                                Optional<String> cityId,
                                                Optional<String> stateId,
                                                Optional<String> accountType,
                                                final ConfigCache cache) {
        // The override check runs when the Single is built, not when it is subscribed.
        if (mOverrideConfig.isPresent()) {
            return Single.just(mOverrideConfig.get());
        }
        return mLocationConfigDataProviderRouter.getLocationConfig(isLocalCall,
                getHostnamePrototype(), mApplicationManager.version(),
                email, oauthId, zipCode, countryCode, latitude, longitude,
                cityId, stateId, accountType
        ).onErrorResumeNext(throwable ->
                Single.error(new Exception("failed to download location configuration", throwable))
        ).flatMap(data -> {
            // The router's answer passes the same checks as data read from preferences; an invalid
            // answer leaves both the slot and stored entry untouched.
            if (isValidConfig(data)) {
                // The in-memory slot is updated before saveConfig notifies onConfigChanged, so a
                // listener that calls getCurrentConfig sees the new value.
                cache.set(Optional.ofNullable(data));
                saveConfig(data, cache.getKey());

                return Single.just(data);
            } else {
                return Single.error(new Exception("location config data was invalid"));
            }
        })
                .doOnSubscribe(this::loadData);
    }

    /**
     * The override is stored and published without the isValidConfig check used for downloaded
     * data.
     */
    public void setOverrideConfigData(final LocationConfigData locationConfigData) {
        mOverrideConfig.set(Optional.of(locationConfigData));
        saveConfig(locationConfigData, mOverrideConfig.getKey());
    }

    public void clearOverrideConfig() {
        clearCache(mOverrideConfig);
    }

    /**
     * Overwrites the slot with what preferences hold, empty when nothing valid is stored.
     */
    private void initCache(final ConfigCache cache) {
        cache.set(loadConfigData(cache.getKey()));
    }

    private Optional<LocationConfigData> loadConfigData(String key) {
        // A missing entry yields empty without logging.
        String dataJson = mPreferenceUtils.getString(PreferencesUtils.PreferencesName.LOCALIZATION, key, null);
        if (dataJson == null) {
            return Optional.empty();
        }
        try {
            // A null result or data failing isValidConfig yields empty but stays stored; only a
            // thrown exception logs, removes the entry and yields empty.
            return Optional.ofNullable(mSerializer.deserialize(dataJson)).flatMap(LocalizationManager::sanitizeConfig);
        } catch (Exception e) {
            mCrashlytics.logException(e);
            removeConfig(key);
            return Optional.empty();
        }
    }

    /**
     * Order matters: persist, stamp the shared caching timestamp, then notify, so listeners see a
     * fresh policy and stored data.
     */
    private void saveConfig(final LocationConfigData locationConfigData, String key) {
        mPreferenceUtils.putStringApply(PreferencesUtils.PreferencesName.LOCALIZATION, key,
                mSerializer.serialize(locationConfigData));
        mCachingPolicy.setToCurrentTime();
        mConfigChanged.onNext(locationConfigData);
    }

    private void removeConfig(String key) {
        mPreferenceUtils.removeApply(PreferencesUtils.PreferencesName.LOCALIZATION, key);
    }

    public Optional<IHRCity> getDefaultLocalCity() {
        // The inner Optional is unwrapped by orElse, giving empty when no config exists; the state
        // is looked up again through getDefaultState.
        return getCurrentConfig().map(LocationConfigData::getLocalizationConfig)
                .map(localizationConfig -> Optional.of(IHRCity.create(
                        localizationConfig.getDefaultLiveCityId(),
                        localizationConfig.getDefaultLiveCityName(),
                        getDefaultState())))
                .orElse(Optional.empty());
    }

    public Optional<String> getDefaultZipCode() {
        // Empty when no config exists or its default zip is null.
        return getCurrentConfig().map(LocationConfigData::getLocalizationConfig)
                .map(LocalizationConfig::getDefaultZip);
    }


    private IHRState getDefaultState() {
        // Falls back to IHRState.UNKNOWN_STATE when no config exists; the stored state id, name
        // and abbreviation are used as they are.
        return getCurrentConfig().map(LocationConfigData::getLocalizationConfig)
                .map(localizationConfig -> IHRState.create(
                        localizationConfig.getDefaultLiveStateId(),
                        localizationConfig.getDefaultLiveStateName(),
                        localizationConfig.getDefaultLiveStateAbbr()))
                .orElse(IHRState.UNKNOWN_STATE);
    }

    /**
     * Shared by loading from preferences and kept package-visible; returns the data only when it
     * passes isValidConfig.
     */
    static Optional<LocationConfigData> sanitizeConfig(LocationConfigData data) {
        if (isValidConfig(data)) {
            return Optional.ofNullable(data);
        }

        return Optional.empty();
    }

    /**
     * Valid means non-null data with localization and client configs, a non-empty country code,
     * and non-empty API URL, hostname and image URL.
     */
    private static boolean isValidConfig(final LocationConfigData locationConfigData) {
        if (locationConfigData == null) return false;

        LocalizationConfig localizationConfig = locationConfigData.getLocalizationConfig();
        return localizationConfig != null &&
                locationConfigData.getClientConfig() != null &&
                !TextUtils.isEmpty(locationConfigData.getCountryCode()) &&
                !TextUtils.isEmpty(localizationConfig.getUrlConfig().getApiUrl()) &&
                !TextUtils.isEmpty(localizationConfig.getHostName()) &&
                !TextUtils.isEmpty(localizationConfig.getUrlConfig().getImageUrl());
    }

    public Observable<LocationConfigData> onConfigChanged() {
        // The subject is returned typed as an Observable, so callers can subscribe but are not
        // given onNext.
        return mConfigChanged;
    }

    /**
     * Holds one slot's value as an Optional in an AtomicReference, starting empty, plus the key
     * naming its preferences entry.
     */
    static class ConfigCache {

        private final AtomicReference<Optional<LocationConfigData>> mCache =
                new AtomicReference<>(Optional.empty());

        private final String mKey;

        private ConfigCache(String key) {
            this.mKey = key;
        }

        private boolean isPresent() {
            return this.mCache.get().isPresent();
        }

        private Optional<LocationConfigData> getOptional() {
            return this.mCache.get();
        }

        /**
         * Throws when the slot is empty, so callers check isPresent first.
         */
        private LocationConfigData get() {
            return this.mCache.get().get();
        }

        private void set(final Optional<LocationConfigData> locationConfigData) {
            this.mCache.set(locationConfigData);
        }

        public String getKey() {
            return mKey;
        }
    }
}
