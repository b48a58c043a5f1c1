/*
 * Central holder for app-wide settings and state. It is a lazily created singleton over the shared
 * settings preferences file, and nearly every getter and setter reads or writes one key with a
 * fixed default. The constructor reads package info, then builds the platform, user agent and id
 * generator. It creates the user data, subscription and ad-config objects on the same preferences,
 * then registers a change listener. That listener forwards changes to three keys to location
 * observers or to a download-over-Wi-Fi stream, so writers only have to edit preferences. The
 * class also owns the lazily assigned device id, a persisted random guid, the install timestamp
 * and an in-memory ready flag with its own observers.
 */
package com.pridebex.jalsalin;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.IHRCityReader;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.session.ActiveStreamerModel;
import com.pridebex.jalsalin.tracking.CrashlyticsReportParamUpdater;
import com.pridebex.jalsalin.user.entitlement.UserSubscriptionManager;
import com.pridebex.jalsalin.utils.Platform;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.pridebex.jalsalin.utils.SharedPreferencesCompat;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ApplicationManager {
    static private final String IS_FIRST_SESSION = "installed.first.session";
    static private final String IS_HOME_LOCATION_FOR_STATIONS_NEARBY = "settings.location.home_location_for_station_nearby";
    private static final String LIVE_STATION_VIDEO_PREROLL_PLAYED = "live_station_video_preroll_played";

    private static final String APP_INSTALL_TIME = "thumbplay.app_install_time";

    private static final String DOWNLOAD_OVER_WIFI_ONLY_SETTING = "download_over_wifi_only_setting";

    private static final String PUSH_LOCAL_SETTING = "push_local_setting";

    static private final String IS_REGISTRATION_ALLOWED = "thumbplay.is_registration_allowed";

    // Key for saving whether the Terms and Conditions were accepted
    static private final String TAC_WAS_ACCEPTED = "thumbplay.tac_accepted";
    static private final String NEED_SHOW_UPGRADE_DIALOG = "thumbplay.need_show_upgrade_dialog";

    private static final String APP_INSTANCE_ID = "thumbplay.app_instance_id";
    private static final String CLIENT_CONFIG_RENEW_DATE = "client_config.renew_date";
    private static final String LIVE_RADIO_AD_CONFIG_RENEW_DATE = "live_radio_ad_config.renew_date";
    private static final String INSTALLED_APP_VERSTION = "installed.app.version";
    private static final String APPLICATION_PNAME = "application.pname";
    private static final String SESSION_INIT_TIME = "session_initialization_time";
    private static final String PERFORM_GATE_SEQUENCE = "perform.gate.sequence";
    private static final String USE_LBS = "settings.location.lbs";
    private static final String CURRENT_LOCATION_ZIPCODE = "settings.location.zipcode";

    /**
     * Assigned on the first call to instance(); volatile makes the written reference visible to
     * other threads once it is set.
     */
    private static volatile ApplicationManager _sharedInstance = null;

    private static final String HAS_RECENT_STATIONS = "has.recent.stations";
    private static final String DEVICE_ID = "device.id";
    private static final String DEVICE_ID_OLD = "device.id.old";
    // Stored as the old device id when there was no previous one.
    private static final String DEVICE_ID_OLD_VALUE_NONE = "NONE";

    private static final String HOME_LOCATION = "settings.location.home_location";

    private static final String HANDLE_RESUME_INTENT = "settings.handle.resume.intent";
    private static final String HOME_LOCATION_ZIPCODE = "settings.location.home_zipcode";
    private static final String Last_MARKET_USER_BROWSED = "last.market.user.browsed";
    private static final String GUID = "guid";
    public static final int LIST_PART_DEFAULT_SIZE = 40;
    private static final String STREAM_LIST_VERSION = "stream.list.version";
    private static final String FAVORITES_MIGRATED_TO_LOCAL_EVENT = "favorites.migrated.to.event";
    private static final String LOCAL_LOCATION = "thumbplay.local_location";
    private static final String FULLSCREEN_PLAYER_ENABLED = "fullscreen.player.enabled";
    private static final String LOW_LEVEL_PLAYER_WAKE_LOCK = "lowlevel.player.wakelock";
    private static final String SHOULD_CLEAR_AND_RESYNC_DATA = "should_clear_and_resync_data";
    private static final String LAST_LOGGED_IN_USER = "last_logged_in_user";
    private static final String LAST_TIME_ONLINE = "last_online_timestamp";
    private static final String FLAGGED_FOR_HARD_REG_GATE = "hard.reg.locked";

    /**
     * Value that openCloset compares against; it lives in code, not in preferences.
     */
    private static final String CLOSET_KEY = "goechan";
    private final UserDataManager mUserDataManager;
    private final UserSubscriptionManager mUserSubscriptionManager;
    private final LiveRadioAdConfig mLiveRadioAdConfig;
    /**
     * Kept only in memory, so it starts false in every process and changes only through setReady.
     */
    private boolean _ready;
    /**
     * In-memory flag, true by default and not persisted, so it resets to true each time the
     * process starts.
     */
    private boolean _isInactivityTimerEnabled = true;
    private SharedPreferences _preferences;
    private String _applicationVersion;
    private int _applicationVersionCode;
    private String _packageName;
    private ActiveStreamerModel mActiveStreamerModel;
    /**
     * Holds the login observer made by delayedTransitionToNewDevicedId so the callback can
     * unsubscribe itself and then clear this field to null.
     */
    private UserDataManager.Observer _deviceIdTransitionObserver;
    /**
     * Cached device id; null until getDeviceId first runs, then reused for the rest of the
     * process.
     */
    private String _deviceId;
    /**
     * Fallback for getAppllicationPname when no pname is stored; null until
     * setDefaultApplicationPname is called.
     */
    private String _defaultApplicationPname;
    /**
     * Subscribers run only when setLowLevelPlayerWakeLock actually flips the stored value, not on
     * every write.
     */
    private RunnableSubscription mOnWakeLockChanged = new RunnableSubscription();
    private final Platform _platform;

    /**
     * Kept as a field because SharedPreferences keeps no strong reference to registered listeners;
     * one held only by a local variable could be collected and stop receiving changes.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener _preferencesListener;
    /**
     * Notified from notifyChanges when the LBS flag or the current-location zipcode key changes,
     * with the freshly read value.
     */
    private final BaseSubscription<LocationObserver> _locationEvent = new BaseSubscription<>();
    private final IdGenerator mIdGenerator;
    private final String mUserAgent;

    public RunnableSubscription onWakeLockChanged() {
        return mOnWakeLockChanged;
    }

    public boolean isAutoMode() {
        return isConnectApp();
    }

    public boolean IsInactivityTimerEnabled() {
        return _isInactivityTimerEnabled;
    }

    public void setIsInactivityTimerEnabled(boolean isInactivityTimerEnabled) {
        _isInactivityTimerEnabled = isInactivityTimerEnabled;
    }

    public String getLocalLocation() {
        // Returns the raw JSON string written by setLocalLocation, or null if none was stored; it
        // is not parsed back into a city here.
        return _preferences.getString(LOCAL_LOCATION, null);
    }

    public void setLocalLocation(IHRCity market) {
        _preferences.edit().putString(LOCAL_LOCATION, IHRCityReader.toJSONObject(market).toString()).apply();
    }

    public boolean isFavoriteMigratedToLocalEvent() {
        return _preferences.getBoolean(FAVORITES_MIGRATED_TO_LOCAL_EVENT, false);
    }

    public void setFavoriteMigratedToLocalEvent(boolean migrated) {
        _preferences.edit().putBoolean(FAVORITES_MIGRATED_TO_LOCAL_EVENT, migrated).apply();
    }

    public boolean isUseLBS() {
        return _preferences.getBoolean(USE_LBS, false);
    }

    /**
     * Use current location for stations nearby
     */
    public void setUseLBS(boolean useLBS) {
        _preferences.edit().putBoolean(USE_LBS, useLBS).apply();
    }

    public String getCurrentLocationZipcode() {
        return _preferences.getString(CURRENT_LOCATION_ZIPCODE, null);
    }

    public void setCurrentLocationZipcode(String zipcode) {
        _preferences.edit().putString(CURRENT_LOCATION_ZIPCODE, zipcode).apply();
    }

    public Long getSessionInitTime() {
        // Returned boxed, with 0 standing for never set.
        return _preferences.getLong(SESSION_INIT_TIME, 0);
    }

    public void setSessionInitTime(long value) {
        _preferences.edit().putLong(SESSION_INIT_TIME, value).apply();
    }

    public boolean performGateSequence() {
        return _preferences.getBoolean(PERFORM_GATE_SEQUENCE, false);
    }

    public void setPerformGateSequence(boolean value) {
        _preferences.edit().putBoolean(PERFORM_GATE_SEQUENCE, value).apply();
    }

    public long getClientConfigLastTimeUpdated() {
        return _preferences.getLong(CLIENT_CONFIG_RENEW_DATE, 0);
    }

    public void setClientConfigLastTimeUpdated() {
        // Stamps the current wall-clock time. The getter returns 0 until the first stamp, and
        // resetClientConfigLastTimeUpdated writes 0 back so the config reads as never fetched.
        _preferences.edit().putLong(CLIENT_CONFIG_RENEW_DATE, System.currentTimeMillis()).apply();
    }

    public long getLiveRadioAdConfigLastTimeUpdated() {
        return _preferences.getLong(LIVE_RADIO_AD_CONFIG_RENEW_DATE, 0);
    }

    public void setLiveRadioAdConfigLastTimeUpdated() {
        // Same pattern as the client config stamp: current time in milliseconds, 0 when never set.
        _preferences.edit().putLong(LIVE_RADIO_AD_CONFIG_RENEW_DATE, System.currentTimeMillis()).apply();
    }

    /**
     * Clear the last time that client configuration was retrieved.
     */
    public void resetClientConfigLastTimeUpdated() {
        _preferences.edit().putLong(CLIENT_CONFIG_RENEW_DATE, 0).apply();
    }

    public String getInstalledVersion() {
        return _preferences.getString(INSTALLED_APP_VERSTION, null);
    }

    public void setInstalledVersion(String version) {
        _preferences.edit().putString(INSTALLED_APP_VERSTION, version).apply();
    }

    public String getAppllicationPname() {
        // A stored pname wins; otherwise the in-memory default is used, which is null unless
        // setDefaultApplicationPname ran earlier in this process.
        return _preferences.getString(APPLICATION_PNAME, _defaultApplicationPname);
    }

    public void setDefaultApplicationPname(String pname) {
        _defaultApplicationPname = pname;
    }

    public void setAppllicationPname(String pname) {
        _preferences.edit().putString(APPLICATION_PNAME, pname).apply();
    }

    /**
     * Lazily resolves the id once per process. Not logged in, no transition yet, stored "A": a new
     * id is generated and stored, DEVICE_ID_OLD becomes "A", and the new id is returned. Fresh
     * install: the same path, with old "NONE".
     */
    public String getDeviceId() {
        if( _deviceId == null ) {
            _deviceId = getStoredDeviceId();
            if( !hasTransitionedToNewId() ) {
                // A logged-in user keeps the stored id for now, which may be null; the switch to a
                // new id is deferred until the user logs out.
                if( user().isLoggedIn() ) {
                    delayedTransitionToNewDevicedId();
                } else {
                    _deviceId = transitionToNewDeviceId(_deviceId);
                }
            }
            //set new deviceId if there is still none
            if( _deviceId == null ) {
                // Reached when a logged-in user had no stored id. The new id is stored with
                // DEVICE_ID_OLD set to NONE, which marks the transition done, so the pending
                // logout observer's check then finds nothing to do.
                _deviceId = transitionToNewDeviceId(null);
            }
        }
        return _deviceId;
    }

    private String getStoredDeviceId() {
        return _preferences.getString(DEVICE_ID, null);
    }

    private void setStoredDeviceId(String deviceId) {
        _preferences.edit().putString(DEVICE_ID, deviceId).apply();
    }

    private boolean hasTransitionedToNewId() {
        // Any stored value, including NONE, marks the one-time transition as done; only a missing
        // key means it is still pending.
        return (_preferences.getString(DEVICE_ID_OLD, null) != null);
    }

    private void delayedTransitionToNewDevicedId() {
        // Transition once the user is no longer logged in.
        this._deviceIdTransitionObserver = new UserDataManager.Observer() {
            @Override
            public void onLoginChanged() {
                // Both checks are needed. Login changes also fire on login, and getDeviceId may
                // already have done the transition when there was no stored id.
                if( !user().isLoggedIn() && !hasTransitionedToNewId() ) {
                    _deviceId = transitionToNewDeviceId(getStoredDeviceId());
                    user().onEvent().unsubscribe(_deviceIdTransitionObserver);
                    _deviceIdTransitionObserver = null;
                }
            }
        };
        // The field keeps a strong reference to the observer while it is subscribed.
        user().onEvent().subscribeWeak(_deviceIdTransitionObserver);
    }

    private String transitionToNewDeviceId(String previousDeviceId) {
        // Generate and store a new device id, then keep the previous one
        // (or "NONE") so the transition happens only once.
        String newDeviceId = mIdGenerator.generateDeviceId();
        setStoredDeviceId(newDeviceId);
        String oldDeviceId = previousDeviceId != null ? previousDeviceId : DEVICE_ID_OLD_VALUE_NONE;
        _preferences.edit().putString(DEVICE_ID_OLD, oldDeviceId).apply();
        return newDeviceId;
    }

    public String guid() {
        // Generated once on the first call and persisted, so every later call returns the same
        // random UUID string.
        if (!_preferences.contains(GUID)) {
            String guid = UUID.randomUUID().toString();
            _preferences.edit().putString(GUID, guid).apply();
        }
        // Reads back from preferences rather than returning the local. This works because apply()
        // updates the in-memory map at once, before the disk write finishes.
        return _preferences.getString(GUID, null);
    }

    public long getLiveStationVideoPrerollPlayed() {
        return _preferences.getLong(LIVE_STATION_VIDEO_PREROLL_PLAYED, 0);
    }

    public void setLiveStationVideoPrerollPlayed() {
        _preferences.edit().putLong(LIVE_STATION_VIDEO_PREROLL_PLAYED, System.currentTimeMillis()).apply();
    }

    public String getHomeLocationZipcode() {
        return _preferences.getString(HOME_LOCATION_ZIPCODE, null);
    }

    public void setHomeLocationZipcode(String zipcode) {
        _preferences.edit().putString(HOME_LOCATION_ZIPCODE, zipcode).apply();
    }

    public void setLowLevelPlayerWakeLock(boolean locked) {
        // The old value is read before the write so subscribers run only on a real change. For
        // example, false to true notifies, but true to true does not.
        boolean current = getLevelPlayerWakeLock();
        _preferences.edit().putBoolean(LOW_LEVEL_PLAYER_WAKE_LOCK, locked).apply();
        if (current != locked) {
            mOnWakeLockChanged.run();
        }
    }

    public boolean getLevelPlayerWakeLock() {
        return _preferences.getBoolean(LOW_LEVEL_PLAYER_WAKE_LOCK, false);
    }

    public void setLocalPushSetting(boolean pushEnabled) {
        _preferences.edit().putBoolean(PUSH_LOCAL_SETTING, pushEnabled).apply();
    }

    public boolean isLocalPushSettingOn() {
        // Defaults to true, so local push counts as on until it is explicitly turned off.
        return _preferences.getBoolean(PUSH_LOCAL_SETTING, true);
    }

    public void setDownloadOverWiFiOnly(boolean wifiOnly) {
        _preferences.edit().putBoolean(DOWNLOAD_OVER_WIFI_ONLY_SETTING, wifiOnly).apply();
    }

    public boolean isDownloadOverWiFiOnly() {
        return _preferences.getBoolean(DOWNLOAD_OVER_WIFI_ONLY_SETTING, false);
    }

    private final BehaviorSubject<Boolean> mDownloadOverWiFiOnly;
    public Observable<Boolean> downloadOverWiFiOnly(){
        // Backed by a BehaviorSubject, so each new subscriber first gets the latest value and then
        // every change pushed by notifyChanges.
        return mDownloadOverWiFiOnly;
    }

    public IHRCity getHomeCity() {
        try {
            // Any failure while reading or parsing, such as a missing key or malformed JSON, falls
            // through to the catch and returns null.
            String homeLocation = _preferences.getString(HOME_LOCATION, null);
            JSONObject homeLocationJson = new JSONObject(homeLocation);
            return IHRCityReader.OBJECT_FROM_MARKET_JSON.parse(homeLocationJson);
        } catch (Exception e) {
            return null;
        }
    }

    public void setHomeLocation(IHRCity market) {
        _preferences.edit().putString(HOME_LOCATION, IHRCityReader.toJSONObject(market).toString()).apply();
    }

    public Boolean isHomeLocationForStationsNearby() {
        return _preferences.getBoolean(IS_HOME_LOCATION_FOR_STATIONS_NEARBY, false);
    }

    public void setHomeLocationForStationsNearby(Boolean useHomeLocation) {
        // The boxed argument is unboxed into putBoolean, so it must be non-null.
        _preferences.edit().putBoolean(IS_HOME_LOCATION_FOR_STATIONS_NEARBY, useHomeLocation).apply();
    }

    public void setLastMarketUserBrowsed(IHRCity lastMarket) {
        _preferences.edit().putString(Last_MARKET_USER_BROWSED, IHRCityReader.toJSONObject(lastMarket).toString()).apply();
    }

    public void setIsFirstSession(boolean isFirstSession) {
        _preferences.edit().putBoolean(IS_FIRST_SESSION, isFirstSession).apply();
    }

    public boolean isFirstSession() {
        // Defaults to true, so a fresh install counts as the first session until
        // setIsFirstSession(false) is called.
        return _preferences.getBoolean(IS_FIRST_SESSION, true);
    }

    // This is not thread safe!
    public static ApplicationManager instance() {
        if (_sharedInstance == null) {
            _sharedInstance = new ApplicationManager();
        }
        return _sharedInstance;
    }

    public String applicationVersion() {
        return _applicationVersion;
    }

    public int applicationVersionCode() {
        return _applicationVersionCode;
    }

    public String packageName() {
        return _packageName;
    }

    /**
     * Order matters: preferences first, then package info, whose name feeds Platform and whose
     * version feeds the user agent. The platform must exist before the play-last-station default
     * is computed.
     */
    private ApplicationManager() {
        final IHeartApplication app = IHeartApplication.instance();
        _preferences = PreferencesUtils.instance().get(PreferencesUtils.PreferencesName.SETTINGS);

        // If the lookup fails, the error is only logged. The version name and package name stay
        // null and the version code stays 0, so Platform and the user agent are built from those
        // values.
        try {
            PackageInfo pInfo = app.getPackageManager().getPackageInfo( app.getPackageName(), 0);
            this._applicationVersion = pInfo.versionName;
            this._applicationVersionCode = pInfo.versionCode;
            this._packageName = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ApplicationManager", "Package not found to get version of application", e);
        }

        this._platform = new Platform(_packageName);

        mUserAgent = buildUserAgent(_applicationVersion);
        mIdGenerator = new IdGenerator(app);

        // This must be assigned before getDeviceId runs further down, since that calls
        // user().isLoggedIn(), and mIdGenerator must also exist by then.
        mUserDataManager = new UserDataManager(new SharedPreferencesCompat(_preferences));
        // The startup default depends on the platform, so _platform must already be built.
        mUserDataManager.setDefaultPlayLastStationStartUp(getDefaultPlayLastStationStartUpValue());

        mUserSubscriptionManager = new UserSubscriptionManager(new SharedPreferencesCompat(_preferences),
                mUserDataManager);
        mLiveRadioAdConfig = new LiveRadioAdConfig(_preferences);

        // Every preference edit in this file, including those from the managers sharing it,
        // reaches notifyChanges with the changed key.
        _preferencesListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                notifyChanges(key);
            }
        };
        _preferences.registerOnSharedPreferenceChangeListener(_preferencesListener);

        //TODO remove static access
        CrashlyticsReportParamUpdater.instance().setDeviceIdParam(getDeviceId());
        CrashlyticsReportParamUpdater.instance().setBuildIdParam();
        CrashlyticsReportParamUpdater.instance().setSupportedAbis(getSupportedAbis());
        CrashlyticsReportParamUpdater.instance().subscribeToUserDataManager(mUserDataManager);
        // Exiting the application sets the ready flag back to false, which also notifies
        // isReadyState subscribers.
        app.onExitApplication().subscribe(new Runnable() {
            @Override
            public void run() {
                setReady(false);
            }
        });
        // Seeded with the stored value so the first subscriber gets the current setting at once.
        mDownloadOverWiFiOnly = BehaviorSubject.create(isDownloadOverWiFiOnly());
    }

    private String getSupportedAbis() {
        List<String> abis;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before Lollipop the device reports two fixed ABI fields, so the list always has two
        // entries there, even if one is empty.
        if( sdkVersion < Build.VERSION_CODES.LOLLIPOP ) {
            abis = Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2);
        } else {
            final String[] supportedAbis = Build.SUPPORTED_ABIS;
            if( supportedAbis == null ) {
                abis = Collections.emptyList();
            } else {
                abis = Arrays.asList(supportedAbis);
            }
        }
        // Entries are joined with newlines. For example, arm64-v8a and armeabi-v7a become
        // "arm64-v8a\narmeabi-v7a"; an empty list becomes "unknown".
        if( abis.isEmpty() ) {
            return "unknown";
        } else {
            return StringUtils.joinWith("\n", abis);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        //should not happen
        _preferences.unregisterOnSharedPreferenceChangeListener(_preferencesListener);
        CrashlyticsReportParamUpdater.instance().unsubscribeFromUserDataManager();
    }

    public boolean isMainApp() {
        // The platform queries delegate to Platform, which was built from the package name read in
        // the constructor.
        return _platform.isFlagship();
    }

    public boolean isConnectApp() {
        return _platform.isConnect();
    }

    public boolean isTvApp() {
        return _platform.isTv();
    }

    public Platform platform(){
        return _platform;
    }

    public UserDataManager user() {
        return mUserDataManager;
    }

    public UserSubscriptionManager userSubscription() {
        return mUserSubscriptionManager;
    }

    public synchronized String version() {
        return _applicationVersion;
    }

    public String getPackageName() {
        return _packageName;
    }

    public void closeApplication() {
        // Ends the whole process at once with exit status 1.
        System.exit(1);
    }

    public ActiveStreamerModel getActiveStreamerModel() {
        // Created lazily on first use and then reused, on the same preferences file.
        if (mActiveStreamerModel == null) {
            mActiveStreamerModel = new ActiveStreamerModel(_preferences);
        }
        return mActiveStreamerModel;
    }

    public synchronized LiveRadioAdConfig liveRadioAdConfig() {
        return mLiveRadioAdConfig;
    }

    public String applicationInstallTime() {
        // If nothing is stored, the current time is saved and returned. A non-fatal exception is
        // then logged with the new value and a fresh read of the stored one.
        String installTime = getApplicationInstallTime();
        if (installTime == null) {
            installTime = saveApplicationInstallTime();
            IHeartApplication.crashlytics().logException(
                    new RuntimeException("Null installTime, re-attempt to save: " + installTime
                            + " | saved: " + getApplicationInstallTime()));
        }
        return installTime;
    }

    /**
     * Saves the application install time only if none is stored yet.
     */
    public void saveApplicationInstallTimeIfNotExists() {
        // Unlike applicationInstallTime, this logs nothing when it has to save.
        if (getApplicationInstallTime() == null) {
            saveApplicationInstallTime();
        }
    }

    public long applicationInstallTimeInMill() {
        final String installTimeIso8601Str = applicationInstallTime();
        // Parsed with the Date(String) constructor, so the saved format must be one it accepts, or
        // an IllegalArgumentException is thrown. A null string gives 0.
        return installTimeIso8601Str != null ? new Date(installTimeIso8601Str).getTime() : 0L;
    }

    private String getApplicationInstallTime() {
        return _preferences.getString(APP_INSTALL_TIME, null);
    }

    private String saveApplicationInstallTime() {
        String t = StringUtils.dateToString(new Date());
        _preferences.edit().putString(APP_INSTALL_TIME, t).apply();
        return t;
    }

    public boolean openCloset(String code) {
        // True only for an exact, case-sensitive match with CLOSET_KEY; a null code gives false.
        return CLOSET_KEY.equals(code);
    }

    public List<String> getAppInfo() {
        // Builds human-readable diagnostic lines. Calling it can write preferences as a side
        // effect, because getDeviceId and applicationInstallTime create missing values.
        List<String> result = new ArrayList<>();
        result.add("build: " + AppConfig.instance().getBuildIdStr());
        result.add("version name: " + version());
        result.add("version code: " + _applicationVersionCode);
        result.add("Stream version: " + IHeartApplication.instance().getDefaultStreamVersion());
        result.add("effective pname: " + getAppllicationPname());
        result.add("current apk pname: " + AppConfig.instance().getBuildPreload());
        result.add("device name: " + Build.MODEL);
        result.add("device id: " + getDeviceId());
        result.add("AMP base url: " + ServerUrls.instance().urlBase());
        result.add("T3 base url: " + IHeartApplication.instance().getT3Url());
        result.add("PerfectFor url: " + ServerUrls.instance().getPerfectForContentUrl());
        result.add("T3 streams list version: " + AppConfig.instance().getStreamsListVersion());
        result.add("app install time: " + applicationInstallTime());
        // A never-fetched config shows as the epoch date, since the stored default is 0.
        result.add("client config time: " + new Date(getClientConfigLastTimeUpdated()));
        return result;
    }

    /**
     * A PublishSubject delivers only values sent after subscription, which is why isReadyState
     * prepends the current flag.
     */
    private PublishSubject<Boolean> mIsReady = PublishSubject.create();

    public Observable<Boolean> isReadyState() {
        // Emits the current flag first, then updates, and suppresses repeats. For example, with
        // ready false, setReady(false) then setReady(true) yields false and then true.
        return mIsReady.startWith(Observable.just(_ready)).distinctUntilChanged();
    }

    public void setReady(boolean ready) {
        _ready = ready;
        mIsReady.onNext(_ready);
        if (_ready) {
            // Ready observers run every time setReady(true) is called, even if the flag was
            // already true; setReady(false) calls none of them.
            mOnReadyEvent.run(new BaseSubscription.Action<ReadyObserver>() {
                @Override
                public void doIt(ReadyObserver observer) {
                    observer.onReady();
                }
            });
        }
    }

    public interface ReadyObserver {
        void onReady();
    }

    private final BaseSubscription<ReadyObserver> mOnReadyEvent = new BaseSubscription<>();

    public Subscription<ReadyObserver> onReadyEvent() {
        return mOnReadyEvent;
    }

    public boolean isReady() {
        return _ready;
    }

    // Used to save that the user accepted the Terms And Conditions
    public void setTACWasAccepted() {
        _preferences.edit().putBoolean(TAC_WAS_ACCEPTED, true).apply();
    }

    // Used to clear the T&C
    public void clearTACWasAccepted() {
        _preferences.edit().putBoolean(TAC_WAS_ACCEPTED, false).apply();
    }

    // Used to know if user previously accepted T&C
    public boolean isTACWasAccepted() {
        return _preferences.getBoolean(TAC_WAS_ACCEPTED, false);
    }

    public boolean handleResumeIntent() {
        return _preferences.getBoolean(HANDLE_RESUME_INTENT, false);
    }

    public void setHandleResumeIntent(boolean handle) {
        _preferences.edit().putBoolean(HANDLE_RESUME_INTENT, handle).apply();
    }

    @Deprecated
    public String getT3StreamListVersion() {
        String version = _preferences.getString(STREAM_LIST_VERSION, "");
        // An empty stored value, including the "" default when nothing is stored, falls back to
        // the configured streams list version.
        return version.length() == 0 ? AppConfig.instance().getStreamsListVersion() : version;
    }

    public void setT3StreamListVersion(String version) {
        _preferences.edit().putString(STREAM_LIST_VERSION, version).apply();
    }

    public void setNeedShowUpgradeDialog(boolean needShowUpgradeDialog) {
        _preferences.edit().putBoolean(NEED_SHOW_UPGRADE_DIALOG, needShowUpgradeDialog).apply();
    }

    public boolean isRegistrationAllowed() {
        // Defaults to true and becomes false for good once setFirstRegistrationCompleted writes
        // it; nothing here sets it back.
        return _preferences.getBoolean(IS_REGISTRATION_ALLOWED, true);
    }

    public void setFirstRegistrationCompleted() {
        _preferences.edit().putBoolean(IS_REGISTRATION_ALLOWED, false).apply();
    }

    public void setHasRecentStations() {
        _preferences.edit().putBoolean(HAS_RECENT_STATIONS, true).apply();
    }

    public boolean hasRecentStations() {
        return _preferences.getBoolean(HAS_RECENT_STATIONS, false);
    }

    public void setCoachMarkDisplayed(final String keyCoachmark) {
        // Caller-supplied keys go straight into the same settings file, so they share the
        // namespace with the keys declared above.
        _preferences.edit().putBoolean(keyCoachmark, true).apply();
    }

    public boolean isCoachMarkAlreadyDisplayed(final String keyCoachmark) {
        return _preferences.getBoolean(keyCoachmark, false);
    }

    public boolean isHardRegGateFlagged(){
        // Tests only that the key exists, so it returns true even after
        // flagHardRegGateLocked(false). isHardRegGateLocked reads the stored value instead.
        return _preferences.contains(FLAGGED_FOR_HARD_REG_GATE);
    }

    public void flagHardRegGateLocked(boolean locked) {
        _preferences.edit().putBoolean(FLAGGED_FOR_HARD_REG_GATE, locked).apply();
    }

    public boolean isHardRegGateLocked(){
        return _preferences.getBoolean(FLAGGED_FOR_HARD_REG_GATE, false);
    }

    public static interface LocationObserver{
        void usingLBS(boolean enabled);
        void zipChanged(String newZip);
    }

    public Subscription<LocationObserver> onLocationEvent(){
        return _locationEvent;
    }

    public String getLastLoggedInUserId() {
        return _preferences.getString(LAST_LOGGED_IN_USER, "");
    }

    public void setLastLoggedInUserId(String value) {
        _preferences.edit().putString(LAST_LOGGED_IN_USER, value).apply();
    }

    public boolean shouldClearAndResyncData() {
        return _preferences.getBoolean(SHOULD_CLEAR_AND_RESYNC_DATA, false);
    }

    public boolean resetShouldClearAndResyncData() {
        // Read-and-consume: it returns the stored flag and clears it when set, so only the first
        // call after setShouldClearAndResyncData(true) sees true.
        boolean res = _preferences.getBoolean(SHOULD_CLEAR_AND_RESYNC_DATA, false);
        if (res) {
            setShouldClearAndResyncData(false);
        }
        return res;
    }

    public void setShouldClearAndResyncData(boolean value) {
        _preferences.edit().putBoolean(SHOULD_CLEAR_AND_RESYNC_DATA, value).apply();
    }

    public Optional<Long> getLastTimeOnline() {
        // -1 serves as the missing marker, so a stored -1 also reads as empty; clearLastTimeOnline
        // removes the key, giving the same result.
        final long time = _preferences.getLong(LAST_TIME_ONLINE, -1);
        if (time != -1) {
            return Optional.of(time);
        }
        return Optional.empty();
    }

    public void setLastTimeOnline(long value) {
        _preferences.edit().putLong(LAST_TIME_ONLINE, value).apply();
    }

    public void clearLastTimeOnline() {
        _preferences.edit().remove(LAST_TIME_ONLINE).apply();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private
    ///////////////////////////////////////////////////////////////////////////
    private void notifyChanges(final String key) {
        // Each branch reads the value again from preferences at dispatch time rather than using
        // the listener's argument. Keys other than these three are ignored.
        if( USE_LBS.equals(key) ) {
            _locationEvent.run(new BaseSubscription.Action<LocationObserver>() {
                @Override
                public void doIt(LocationObserver observer) {
                    observer.usingLBS(isUseLBS());
                }
            });
        } else if( CURRENT_LOCATION_ZIPCODE.equals(key) ) {
            _locationEvent.run(new BaseSubscription.Action<LocationObserver>() {
                @Override
                public void doIt(LocationObserver observer) {
                    observer.zipChanged(getCurrentLocationZipcode());
                }
            });
        } else if( DOWNLOAD_OVER_WIFI_ONLY_SETTING.equals(key) ) {
            mDownloadOverWiFiOnly.onNext(isDownloadOverWiFiOnly());
        }
    }

    private boolean getDefaultPlayLastStationStartUpValue() {
        // True on connect and flagship builds; any platform that is neither, such as TV if it
        // matches neither check, gets false.
        return _platform.isConnect() || _platform.isFlagship();
    }

    private String buildUserAgent(String applicationVersion) {
        // Builds a string of the form "jalsaLin/<version> (Android <release>; <model> Build/<build
        // id>)", with the version passed in from package info, which may be null.
        return "jalsaLin/" + applicationVersion +
                " (Android " +
                    Build.VERSION.RELEASE +
                    "; " +
                    Build.MODEL +
                    " Build/" +
                    Build.ID +
                ")";
    }

    public String getUserAgent(){
        return mUserAgent;
    }
}
