/*
 * Stores the signed-in user's identity, session and app settings in one SharedPreferencesCompat
 * store, with a getter and setter pair per preference key. The setSignedIn overloads, the social
 * sign-in methods and the clear methods batch related keys into one editor, then report a profile
 * id change through notifyIfValidProfileIdChanged. The same editor carries the social-account
 * list: an in-memory cache of preference key names, saved as one comma-joined string. A preference
 * change listener turns writes to a few keys into callbacks on registered Observer instances and
 * into emissions on the login-changed stream, so any write from anywhere can reach subscribers.
 */
package com.pridebex.jalsalin;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pridebex.jalsalin.api.Oauth;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.profile.TimeLineManagerFacade;
import com.pridebex.jalsalin.social.FacebookManagerImpl;
import com.pridebex.jalsalin.utils.SharedPreferencesCompat;
import com.pridebex.jalsalin.utils.persisting.PersistentValue;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsalin.crashlytics.ICrashlytics;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Each public method reads or writes mPreferences directly, so values survive restarts. The only
 * in-memory state is the social-account cache, the last announced profile id and the default for
 * the play-last-station setting.
 */
public class UserDataManager {
    public static final String TWITTER_USER = "user.twitter.name";
    private static final String GOOGLE_PLUS_USER = "user.gplus.name";
    private static final String FB_USER = "user.fb.name";
    private static final String IHR_USER = "user.ihr.email";

    public static final String USER_ACC_TYPE_IHR = "IHR";
    public static final String USER_ACC_TYPE_FACEBOOK = "FACEBOOK";
    public static final String USER_ACC_TYPE_IHR_FACEBOOK = "IHR_FACEBOOK";
    /**
     * Holds the same string as USER_ACC_TYPE_IHR_FACEBOOK, so the two cannot be told apart once
     * stored under USER_ACCOUNT_TYPE.
     */
    public static final String USER_ACC_TYPE_GOOGLE_PLUS = USER_ACC_TYPE_IHR_FACEBOOK;
    public static final String USER_ACC_TYPE_TWITTER = "TWITTER";

    private static final String EMAIL = "user.email";
    private static final String GOOGLE_PLUS_ID = "user.google_plus_id";

    private static final String OAUTH_UUID = "user.oauth_uuid";
    public static final String ZIPCODE = "user.zipcode";
    public static final String GENDER = "user.gender";
    public static final String AGE = "user.age";
    public static final String BIRTH_YEAR = "user.birthyear";
    public static final String ACCOUNTCREATIONDATE = "user.accountcreationdate";
    private static final String PASSWORD = "user.password";
    private static final String SESSION_ID = "user.session_id";
    private static final String PROFILE_ID = "user.profile_id";
    private static final String LOGIN_TOKEN = "user.login_token";
    private static final String PROFILE_NAME = "user.profile_name";
    private static final String ANONYMOUS_UUID = "user.anonymous.uuid";
    private static final String IHR_OAUTH_ID = "user.account.oauths";
    public static final String FAVORITE_ETAG = "favorite.etag";
    public static final String PRESET_EVER_ADDED = "preset_added";
    public static final String FAVORITE_EVER_ADDED = "fav_added";
    private static final String LOGGED_IN = "user.logged_in";
    private static final String USER_ACCOUNT_TYPE = "user.account_type";
    private static final String EXPLICIT_CONTENT = "client.explicit.content";
    private static final String TOUCH_CONTROLS = "client.touch.controls";
    private static final String LOCKED_OUT = "user.locked_out";
    private static final String TERM_ACCEPTED_DATE = "user.term_accpeted_date";
    private static final String SHOW_USE_DISCLAIMER = "user.show.use.disclaimer";
    private static final String LOGGED_IN_ACTIVATION_CODE = "user.logged_in_activation_code";
    private static final String FAVORITE_STATION_PLAYED = "user.favorite_station_played";
    private static final String FAVORITE_STATION_RENAMED = "user.favorite_station_rename";
    /**
     * hasFavoritesStationNamed compares the stored MY_FAVORITES_RADIO_NAMED value with this flag.
     * Any other value, including DEFAULT_STRING, reads as not named.
     */
    private static final String FLAG_MY_FAVORITES_RADIO_RENAMED = "1";
    public static final String MY_FAVORITES_RADIO_NAMED = "favorites.named";
    private static final String DEFAULT_STRING = "Default";

    private static final String LAST_STATION_LIST_ID = "client.last.station.list.id";
    private static final String LAST_STATION_LIST = "client.last.station.list";
    private static final String GOOGLE_SUBCRIPTION_INFO = "user.google.subcription.info";
    public static final String INACTIVITY_LAST_UPDATE = "inactivity.last.update";
    public static final String LIVE_INACTIVITY_LAST_UPDATE = "live.inactivity.last.update";
    private static final String PLAY_LAST_STATION_START_UP = "client.play.last.station.start.up";
    private static final String WHATS_NEW = "user.tip_whatsnew";
    private static final String FB_TIME_LINE_PUBLISHING = "facebook.timeline.publishing";
    private static final String IHRPLUS_SUBSCRIPTION = "user.ihrplus_subscription";
    private static final String IHRPLUS_PURCHASE_INFO = "user.ihrplus.purchase.info";
    public static final String SLEEP_TIMER_END_TIME = "sleeptimer.end.time";
    private static final String TESTER_OPTIONS = "test.tester.options";

    public static final String ALARM_REQUEST_CODES = "alarm_request_codes";

    public static final String CUSTOM_INACTIVITY_LAST_UPDATE = "cust.inactivity.last.update";
    private static final String DELTA_CHANGE_LAST_UPDATE_TIME = "user.delta.change.update.time";
    private static final String  FORD_SYNC_ENABLED = "ford.sync.enabled";
    private static final String  NISSAN_AIRBIQUITY_ENABLED = "nissan.airbiquity.enabled";
    private static final String  FORD_SYNC_USER_DISABLED = "ford.sync.user.disabled";
    private static final String  NISSAN_AIRBIQUITY_USER_DISABLED = "nissan.airbiquity.user.disabled";
    private static final String  FORD_SYNC_FIRST_USE_TIME = "ford.sync.first.use.time";
    private static final String  NISSAN_AIRBIQUITY_FIRST_USE_TIME = "nissan.airbiquity.first.use.time";

    private static final String TASTE_PROFILE_GENRES = "taste.profile.genre.ids";
    private static final String TASTE_LOCAL_GENRES = "taste.local.genre.ids";

    /**
     * Joins social-account key names into the USER_NAME_KEYS string. The key constants contain no
     * comma, so splitting on it gives back the same names.
     */
    private static final String SEPARATOR = ",";
    private static final String USER_NAME_KEYS = "user.names";

    private final SharedPreferencesCompat mPreferences;
    /**
     * Lazily filled cache of the USER_NAME_KEYS list, in the order accounts were added.
     * getSocialAccounts returns this same list object, so a caller that mutates the result also
     * changes the cache.
     */
    private List<String> mSocialAccounts = new ArrayList<>();

    /**
     * Observers registered here are driven by notifyChanges and setProfileTasteGenreIds.
     */
    private final BaseSubscription<Observer> mOnEvent = new BaseSubscription<>();
    /**
     * Run by externalLogout after the session preferences are cleared.
     */
    private final RunnableSubscription mOnExternalLogout = new RunnableSubscription();
    /**
     * Receives a profile id only when it is non-empty and differs from mProfileId.
     */
    private final ReceiverSubscription<String> mOnProfileIdChanged = new ReceiverSubscription<>();
    /**
     * Emits null each time the LOGGED_IN key is reported changed. As a PublishSubject, it delivers
     * only to subscribers attached at that moment and replays nothing.
     */
    private final PublishSubject<Void> mOnLoginChanged = PublishSubject.create();
    /**
     * 12 hours in milliseconds. isLockedOut adds this to the stored lockout timestamp.
     */
    private static final long LOCKOUT_DURATION = TimeUnit.HOURS.toMillis(12);


    private static final String ALARM = "user.alarm";
    private final ICrashlytics mCrashlytics;

    public Observable<Void> onLoginChanged() {
        return mOnLoginChanged;
    }

    /**
     * Matched by hasOauthType against the type field of each stored Oauth entry. The comparison
     * uses toString, so FB compares as "fb" while the other two use their upper-case names.
     */
    public static enum OauthType{
        FB("fb"), GOOGLE_PLUS("GOOGLE_PLUS"), IHR("IHR");

        private final String mName;
        private OauthType(String pName){
            mName = pName;
        }

        @Override
        public String toString(){
            return mName;
        }
    }

    /**
     * One-way flag: this class only ever sets FAVORITE_STATION_PLAYED to true and never resets it.
     */
    public void setFavoritesStationEverPlayed(){
        mPreferences.edit().putBoolean(FAVORITE_STATION_PLAYED, true).apply();
    }

    public boolean getFavoritesStationEverPlayed(){
        return mPreferences.getBoolean(FAVORITE_STATION_PLAYED, false);
    }

    public String getEmail() {
        return mPreferences.getString(EMAIL, null);
    }

    public void setEmail(String email){
        mPreferences.edit().putString(EMAIL, email).apply();
    }

    public String getOauthUUID() {
        return mPreferences.getString(OAUTH_UUID, null);
    }

    public String getGooglePlusID(){
        return mPreferences.getString(GOOGLE_PLUS_ID, null);
    }

    /**
     * Held in a field so the manager keeps a strong reference to the listener for its whole
     * lifetime. Every reported key goes to notifyChanges, which ignores keys it has no case for.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangedListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String s) {
            notifyChanges(s);
        }
    };

    public Subscription<Observer> onEvent() {
        return mOnEvent;
    }

    /**
     * The listener is registered before mCrashlytics is assigned. Any code path that logs through
     * crashlytics therefore only works once construction has finished.
     */
    public UserDataManager(final SharedPreferencesCompat prefs, ICrashlytics crashlytics) {
        mPreferences = prefs;
        mPreferences.registerOnSharedPreferenceChangeListener(mPreferenceChangedListener);
        mCrashlytics = crashlytics;
    }

    public UserDataManager(final SharedPreferencesCompat prefs) {
        // Uses the application-wide crashlytics instance.
        this(prefs, IHeartApplication.crashlytics());
    }

    public boolean isLockedOut() {
        // Locked out while less than LOCKOUT_DURATION has passed since lockOutFromSignUp. For
        // example, locking at time T gives true at T+11h and false from T+12h onward, since the
        // test is strict. With no stored value the default 0 makes the sum lie far in the past, so
        // the result is false.
        return mPreferences.getLong(LOCKED_OUT, 0) + LOCKOUT_DURATION > System.currentTimeMillis();
    }

    /**
     * Stores the current time as the start of the lockout window that isLockedOut checks.
     */
    public void lockOutFromSignUp() {
        mPreferences.edit().putLong(LOCKED_OUT, System.currentTimeMillis()).apply();
    }

    public void setSignedInWithLoginToken(final String ihrUserName, final String sessionId,
                                          final String profileId, final String accountType,
                                          final String loginToken) {
        // Delegates with gender null and age 0, so those stored values are overwritten rather than
        // kept.
        setSignedIn(ihrUserName, sessionId, profileId, accountType, null, 0, loginToken);
    }

    public void setSignedIn(final String ihrUserName, final String sessionId,
                            final String profileId, final String accountType) {
        setSignedIn(ihrUserName, sessionId, profileId, accountType, /* gender= */ null);
    }

    /**
     * Two separate applies. The sign-in values are written first and the activation-code flag
     * second; clearSession resets the flag to false.
     */
    public void setSignedInWithAuthenticationCode(final String ihrUserName, final String sessionId,
                                                  final String profileId, final String accountType) {
        setSignedIn(ihrUserName, sessionId, profileId, accountType, /* gender= */ null);
        mPreferences.edit().putBoolean(LOGGED_IN_ACTIVATION_CODE, true).apply();
    }

    public void setSignedIn(final String ihrUserName, final String sessionId,
                            final String profileId, final String accountType, String gender) {
        setSignedIn(ihrUserName, sessionId, profileId, accountType, gender, 0);
    }

    public void setSignedIn(final String ihrUserName, final String sessionId,
                            final String profileId, final String accountType, String gender, int age) {
        setSignedIn(ihrUserName, sessionId, profileId, accountType, gender, age, null);
    }

    public void setSignedIn(final String ihrUserName, final String sessionId,
                            final String profileId, final String accountType, String gender, int age,
                            final String loginToken) {
        setSignedIn(ihrUserName, sessionId, profileId, accountType, gender, age, null, loginToken, null);
    }

    /**
     * The most complete overload; every other setSignedIn variant ends here. Each call overwrites
     * all listed keys, so a null argument erases what was stored. The parameter named empty is
     * written to BIRTH_YEAR, and the shorter overloads always pass null for it.
     */
    public void setSignedIn(final String ihrUserName, final String sessionId,
                            final String profileId, final String accountType, String gender, int age,
                            final String empty, String loginToken, String accounts) {
        // Logged in needs a session id and a profile id plus either a user name or an oauth list.
        // For example, (user "a", session "s", profile "p", accounts null) gives true, while
        // session null gives false whatever the other arguments are.
        final boolean loggedIn = sessionId != null && profileId != null && (ihrUserName != null || accounts != null);
        mPreferences.edit()
                .putString(EMAIL, ihrUserName)
                .putString(IHR_USER, ihrUserName)
                .putString(GENDER, gender)
                .putInt(AGE, age)
                .putString(BIRTH_YEAR, empty)
                .putString(SESSION_ID, sessionId)
                .putString(PROFILE_ID, profileId)
                .putBoolean(LOGGED_IN, loggedIn)
                .putString(USER_ACCOUNT_TYPE, accountType)
                .putString(IHR_OAUTH_ID, accounts)
                .putString(LOGIN_TOKEN, loginToken)
                .apply();
        // Runs after the editor is applied, so a receiver that reads profileId() sees the new
        // value.
        notifyIfValidProfileIdChanged(profileId);
    }

    public void setFacebookSignedIn(final String username, final String oauthToken, final String sessionId,
                                    final String profileId, final String fbUserName, final int userAge, final String loginType) {
        setFacebookSignedIn(mPreferences.edit(), username, oauthToken, sessionId, profileId, fbUserName, userAge, loginType);
    }

    /**
     * Takes the editor from the caller so clearFacebookSession can add its own removal to the same
     * batch. It applies the editor itself and then adds FB_USER to the social-account cache even
     * when called with nulls.
     */
    private void setFacebookSignedIn(final SharedPreferencesCompat.EditorCompat editorCompat, final String username, final String oauthToken, final String sessionId,
                                    final String profileId, final String fbUserName, final int userAge, final String loginType) {
        // Logged in here needs a session id, a profile id and an oauth token; the user names are
        // not checked.
        final boolean loggedIn = sessionId != null && profileId != null && oauthToken != null;
        editorCompat.putString(EMAIL, username)
                .putString(OAUTH_UUID, oauthToken)
                .putString(SESSION_ID, sessionId)
                .putString(PROFILE_ID, profileId)
                .putBoolean(LOGGED_IN, loggedIn)
                .putString(FB_USER, fbUserName)
                .putInt(AGE, userAge)
                .putString(USER_ACCOUNT_TYPE, loginType);
        // Adds FB_USER to the cache at once and writes the joined list into this editor before
        // apply.
        addSocialAccount(editorCompat, FB_USER);

        editorCompat.apply();
        notifyIfValidProfileIdChanged(profileId);
    }

    /**
     * Leaves LOGGED_IN and the user names untouched, so a previous login flag stays as it was.
     */
    public void setAnonymouseProfile(final String profileId, final String sessionId, final String accountType) {
        mPreferences.edit()
                .putString(SESSION_ID, sessionId)
                .putString(PROFILE_ID, profileId)
                .putString(USER_ACCOUNT_TYPE, accountType)
                .apply();
        notifyIfValidProfileIdChanged(profileId);
    }

    public void setGPlusSignedIn(final String email, final String googlePlusID,
                                 final String sessionId, final String profileId,
                                 final String gplusName, final String accountType) {
        // Logged in needs all four values: session id, profile id, Google Plus id and email.
        final boolean loggedIn = sessionId != null && profileId != null && googlePlusID != null && email != null;
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit()
                .putString(EMAIL, email)
                .putString(GOOGLE_PLUS_ID, googlePlusID)
                .putString(SESSION_ID, sessionId)
                .putString(USER_ACCOUNT_TYPE, accountType)
                .putString(PROFILE_ID, profileId)
                .putBoolean(LOGGED_IN, loggedIn)
                .putString(GOOGLE_PLUS_USER, gplusName);
        addSocialAccount(editorCompat, GOOGLE_PLUS_USER);
        editorCompat.apply();
        notifyIfValidProfileIdChanged(profileId);
    }

    /**
     * Writes only the account type, the logged-in flag and the user name. The oauth token is used
     * only to compute the flag and is not stored. The session and profile id stay unchanged, and
     * no profile id event is raised.
     */
    public void setTwitterSignedIn(final String twitterUserName, final String oauthToken,
                                   final String accountType) {
        final boolean loggedIn = twitterUserName != null && oauthToken != null;
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit()
                .putString(USER_ACCOUNT_TYPE, accountType)
                .putBoolean(LOGGED_IN, loggedIn)
                .putString(TWITTER_USER, twitterUserName);

        addSocialAccount(editorCompat, TWITTER_USER);
        editorCompat.apply();
    }

    public void clearSession() {
        Logging.Application.info("Logged out");
        // All-null arguments store LOGGED_IN false and null credentials. The profile id check then
        // sees null, logs to crashlytics and returns, so mProfileId keeps the previous id.
        setSignedIn(null, null, null, null);
        mPreferences.edit().putBoolean(LOGGED_IN_ACTIVATION_CODE, false).apply();
    }

    public void externalLogout() {
        // Preferences are cleared before the external logout subscribers run, so they observe the
        // logged-out state.
        clearSession();
        mOnExternalLogout.run();
    }

    public Subscription<Runnable> onExternalLogout() {
        return mOnExternalLogout;
    }

    /**
     * Unlike clearSession, this also clears the social user names, the social-account list, the
     * zipcode and the oauth list, and removes the profile taste genres. The local taste genres and
     * the activation-code flag are kept.
     */
    public void clearAllCredentials() {
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit()
                .putString(EMAIL, null)
                .putString(OAUTH_UUID, null)
                .putString(SESSION_ID, null)
                .putString(PROFILE_ID, null)
                .putBoolean(LOGGED_IN, false)
                .putString(IHR_USER, null)
                .putString(FB_USER, null)
                .putString(GOOGLE_PLUS_USER, null)
                .putString(TWITTER_USER, null)
                .putString(USER_ACCOUNT_TYPE, null)
                .putInt(AGE, 0)
                .putString(BIRTH_YEAR, null)
                .putString(GENDER, null)
                .putString(LOGIN_TOKEN, null)
                .putString(ZIPCODE, null)
                .putString(IHR_OAUTH_ID, null);
        removeAllSocialAccounts(editorCompat);
        editorCompat.remove(TASTE_PROFILE_GENRES);
        editorCompat.apply();

        TimeLineManagerFacade.clear();

        // Facebook logout is only attempted once the Facebook SDK reports it is initialized.
        if (FacebookSdk.isInitialized()) {
            FacebookManagerImpl.instance().logout();
        }
    }

    /**
     * Drops only the session id and the logged-in flag. The profile id, user names and
     * social-account list stay, and the LOGGED_IN write still fires the login observers.
     */
    public void clearSessionIdForEvergreenError() {
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit()
                .putString(SESSION_ID, null)
                .putBoolean(LOGGED_IN, false);
        editorCompat.apply();
    }

    public void clearFacebookSession() {
        Logging.Application.info("Logged out");
        TimeLineManagerFacade.clear();

        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit();
        // Writes null credentials and LOGGED_IN false through the shared editor. This step
        // temporarily adds FB_USER to the social list, and the next line removes it again.
        setFacebookSignedIn(editorCompat, null, null, null, null, null, 0, null);
        // Must follow setFacebookSignedIn: the add made there would otherwise leave FB_USER in the
        // cached list.
        removeSocialAccount(editorCompat, FB_USER);

        editorCompat.apply();
        FacebookManagerImpl.instance().logout();
    }

    /**
     * Removes only the Facebook token, the name and the list entry. The session, profile id and
     * LOGGED_IN stay as they were.
     */
    public void clearFacebookCredit() {
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit()
                .putString(OAUTH_UUID, null)
                .putString(FB_USER, null);
        removeSocialAccount(editorCompat, FB_USER);
        editorCompat.apply();

        FacebookManagerImpl.instance().logout();
    }

    /**
     * GOOGLE_PLUS_ID and the user name are nulled, but EMAIL and the session are not.
     */
    public void clearGooglePlusCredit() {
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit()
                .putString(GOOGLE_PLUS_ID, null)
                .putString(GOOGLE_PLUS_USER, null);
        removeSocialAccount(editorCompat, GOOGLE_PLUS_USER);
        editorCompat.apply();
    }

    public boolean isWhatsNewShown() {
        return mPreferences.getBoolean(WHATS_NEW, false);
    }

    public void setWhatsNewShown(boolean shown) {
        mPreferences.edit().putBoolean(WHATS_NEW, shown).apply();
    }

    public boolean showUseDisclaimer() {
        // Defaults to true, so the disclaimer shows until setShowUseDisclaimer(false) is stored.
        return mPreferences.getBoolean(SHOW_USE_DISCLAIMER, true);
    }

    public void setShowUseDisclaimer(boolean showUseDisclaimer) {
        mPreferences.edit().putBoolean(SHOW_USE_DISCLAIMER, showUseDisclaimer).apply();
    }

    public String getFordSyncFirstUseTime() {
        return mPreferences.getString(FORD_SYNC_FIRST_USE_TIME, null);
    }

    /**
     * Stamps the current time on every call, overwriting any earlier first-use value.
     */
    public void setFordSyncFirstUseTime() {
        mPreferences.edit()
                .putString(FORD_SYNC_FIRST_USE_TIME,StringUtils.dateToString(new Date()))
                .apply();
    }

    public boolean isFordSyncEnabled() {
        return mPreferences.getBoolean(FORD_SYNC_ENABLED, false);
    }

    /**
     * Enabling also clears the user-disabled flag; disabling leaves that flag unchanged. The write
     * to FORD_SYNC_ENABLED makes notifyChanges call onFordSyncEnabledChanged.
     */
    public void setFordSyncEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(FORD_SYNC_ENABLED, enabled).apply();
        if(enabled){
            setFordSyncUserDisabled(false);
        }
    }

    public boolean isFordSyncUserDisabled() {
        return mPreferences.getBoolean(FORD_SYNC_USER_DISABLED, false);
    }

    public void setFordSyncUserDisabled(final boolean userDisabled) {
        mPreferences.edit().putBoolean(FORD_SYNC_USER_DISABLED, userDisabled).apply();
    }

    public String getNissanAirbiquityFirstUseTime() {
        return mPreferences.getString(NISSAN_AIRBIQUITY_FIRST_USE_TIME, null);
    }

    public void setNissanAirbiquityFirstUseTime() {
        mPreferences.edit()
                .putString(NISSAN_AIRBIQUITY_FIRST_USE_TIME,StringUtils.dateToString(new Date()))
                .apply();
    }

    public boolean isNissanAirbiquityEnabled() {
        return mPreferences.getBoolean(NISSAN_AIRBIQUITY_ENABLED, false);
    }

    /**
     * Enabling also clears the user-disabled flag; disabling leaves it unchanged.
     */
    public void setNissanAirbiquityEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(NISSAN_AIRBIQUITY_ENABLED, enabled).apply();
        if(enabled){
            setNissanAirbiquityUserDisabled(false);
        }
    }

    public boolean isNissanAirbiquityUserDisabled() {
        return mPreferences.getBoolean(NISSAN_AIRBIQUITY_USER_DISABLED, false);
    }

    public void setNissanAirbiquityUserDisabled(final boolean userDisabled) {
        mPreferences.edit().putBoolean(NISSAN_AIRBIQUITY_USER_DISABLED, userDisabled).apply();
    }

    public String sessionId() {
        return mPreferences.getString(SESSION_ID, null);
    }

    public void setSessionId(String sessionId) {
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit().putString(SESSION_ID, sessionId);
        editorCompat.apply();
    }

    public boolean isValidLoginToken() {
        // TextUtils.isEmpty treats null as empty, so both a missing and an empty token give false.
        return !TextUtils.isEmpty(getLoginToken());
    }

    public String getLoginToken() {
        return mPreferences.getString(LOGIN_TOKEN, null);
    }

    public void setLoginToken(String loginToken) {
        SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit().putString(LOGIN_TOKEN, loginToken);
        editorCompat.apply();
    }

    public void resetLoginToken() {
        // Stores null under LOGIN_TOKEN, so isValidLoginToken returns false afterwards.
        setLoginToken(null);
    }

    public String getIhrUserName() {
        return mPreferences.getString(IHR_USER, null);
    }

    public void setIhrUserName(final String ihrUser) {
        mPreferences.edit().putString(IHR_USER, ihrUser).apply();
    }

    public String getFBUsername() {
        return mPreferences.getString(FB_USER, null);
    }

    public void setFBUsername(final String fbUser) {
        mPreferences.edit().putString(FB_USER, fbUser).apply();
    }

    public String getGPlusUserName() {
        return mPreferences.getString(GOOGLE_PLUS_USER, null);
    }

    public void setGPlusUserName(final String gPlusUser) {
        mPreferences.edit().putString(GOOGLE_PLUS_USER, gPlusUser).apply();
    }

    public String getTwitterUserName() {
        return mPreferences.getString(TWITTER_USER, null);
    }

    public void setTwitterUserName(final String twUser) {
        mPreferences.edit().putString(TWITTER_USER, twUser).apply();
    }

    public String userAccountType() {
        return mPreferences.getString(USER_ACCOUNT_TYPE, null);
    }

    public void setUserAccountType(final String accountType) {
        mPreferences.edit().putString(USER_ACCOUNT_TYPE, accountType).apply();
    }

    public int getUserAge() {
        // 0 means no age has been stored; the sign-in overloads that omit an age also write 0.
        return mPreferences.getInt(AGE, 0);
    }

    public void setUserAge(final int userAge) {
        mPreferences.edit().putInt(AGE, userAge).apply();
    }

    public boolean hasBirthYear() {
        // False for both a missing and an empty birth year string.
        return !TextUtils.isEmpty(getBirthYear());
    }

    public String getBirthYear() {
        return mPreferences.getString(BIRTH_YEAR, null);
    }

    public void setBirthYear(final String birthYear) {
        mPreferences.edit().putString(BIRTH_YEAR, birthYear).apply();
    }

    public String getUserZipcode() {
        return mPreferences.getString(ZIPCODE, null);
    }

    public void setUserZipcode(final String zipcode) {
        mPreferences.edit().putString(ZIPCODE, zipcode).apply();
    }

    public String getUserGender() {
        return mPreferences.getString(GENDER, null);
    }

    public void setUserGender(final String gender) {
        mPreferences.edit().putString(GENDER, gender).apply();
    }

    public long getAccountCreationDate() {
        return mPreferences.getLong(ACCOUNTCREATIONDATE, 0);
    }

    public void setAccountCreationDate(final long accountCreationDate) {
        mPreferences.edit().putLong(ACCOUNTCREATIONDATE, accountCreationDate).apply();
    }

    public String profileId() {
        return mPreferences.getString(PROFILE_ID, null);
    }

    public void deletePassword() {
        // Removes the key outright instead of storing null, so a later getString with a default
        // would return that default.
        mPreferences.edit().remove(PASSWORD).apply();
    }

    public boolean isLoggedIn() {
        // Reads the stored flag only; it does not check whether a session id or profile id is
        // present.
        return mPreferences.getBoolean(LOGGED_IN, false);
    }

    /**
     * Kept only in memory. playLastStationStartUp falls back to it only while
     * PLAY_LAST_STATION_START_UP has never been written, so it must be set before the first read
     * to take effect.
     */
    private boolean _defaultPlayLastStationStartup;

    public boolean playLastStationStartUp() {
        return mPreferences.getBoolean(PLAY_LAST_STATION_START_UP, _defaultPlayLastStationStartup);
    }

    public void setPlayLastStationStartUp(final boolean play) {
        mPreferences.edit().putBoolean(PLAY_LAST_STATION_START_UP, play).apply();
    }

    public void setDefaultPlayLastStationStartUp(boolean play) {
        _defaultPlayLastStationStartup = play;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public long lastStationListId() {
        return mPreferences.getLong(LAST_STATION_LIST_ID, -1);
    }

    public String lastStationList() {
        // Defaults to "{}", an empty JSON object, rather than null when nothing is stored.
        return mPreferences.getString(LAST_STATION_LIST, "{}");
    }

    public void setLastStationList(String station) {
        mPreferences.edit().putString(LAST_STATION_LIST, station).apply();
    }

    public boolean isExplicitContentOn() {
        // Explicit content and touch controls both default to on until a value is stored.
        return mPreferences.getBoolean(EXPLICIT_CONTENT, true);
    }

    public void setExplicitContent(boolean explicitMode) {
        mPreferences.edit().putBoolean(EXPLICIT_CONTENT, explicitMode).apply();
    }

    public boolean isTouchControlsOn() {
        return mPreferences.getBoolean(TOUCH_CONTROLS, true);
    }

    public void setTouchControls(boolean touchControls) {
        mPreferences.edit().putBoolean(TOUCH_CONTROLS, touchControls).apply();
    }

    public String termAcceptedDate() {
        // Returns "0" until setTermAcceptedDate stores the current time in milliseconds as a
        // decimal string.
        return mPreferences.getString(TERM_ACCEPTED_DATE, "0");
    }

    public void setTermAcceptedDate() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        mPreferences.edit().putString(TERM_ACCEPTED_DATE, timeStamp).apply();
    }

    public long getInactivityLastUpdate() {
        // Defaults to Long.MAX_VALUE when never set, so an unset value compares later than any
        // real timestamp.
        return mPreferences.getLong(INACTIVITY_LAST_UPDATE, Long.MAX_VALUE);
    }

    public void setInactivityLastUpdate(final long milliseconds) {
        mPreferences.edit().putLong(INACTIVITY_LAST_UPDATE, milliseconds).apply();
    }

    public void refreshInactivity() {
        setInactivityLastUpdate(System.currentTimeMillis());
    }

    public int getFbTimelinePublishing() {
        // Returns -1 until a value is stored.
        return mPreferences.getInt(FB_TIME_LINE_PUBLISHING, -1);
    }

    public void setFbTimelinePublishing(final int publishing) {
        mPreferences.edit().putInt(FB_TIME_LINE_PUBLISHING, publishing).apply();
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     * Instances are registered through onEvent().
     */
    public static abstract class Observer {
        public void onLoginChanged() {
        }

        public void onSubscriptionStatusChanged() {
        }

        public void onFordSyncEnabledChanged() {
        }

        public void onNissanAirbiquityEnabledChanged() {
        }

        public void onFBPublishingChanged() {
        }

        public void onTouchControlsSettingChanged() {
        }

        public void onTasteProfileChanged() {
        }
    }

    /**
     * Called through the preference listener with the key that changed. Keys without a case,
     * including every key not listed here, are ignored.
     */
    private void notifyChanges(final String s) {
        switch (s) {
            case LOGGED_IN:
                mOnEvent.run(new BaseSubscription.Action<Observer>() {
                    @Override
                    public void doIt(Observer observer) {
                        observer.onLoginChanged();
                    }
                });
                // After logout, the enabled flag for this integration is switched off. That write
                // comes back through the listener as FORD_SYNC_ENABLED and fires
                // onFordSyncEnabledChanged.
                if (!isLoggedIn()) {
                    setFordSyncEnabled(false);
                }
                // Runs after the Observer callbacks and after the enabled flag is reset.
                mOnLoginChanged.onNext(null);
                break;
            // A literal key not declared in this class. A write to it from elsewhere in the same
            // store triggers onSubscriptionStatusChanged.
            case "subscription.account_type":
                mOnEvent.run(new BaseSubscription.Action<Observer>() {
                    @Override
                    public void doIt(Observer observer) {
                        observer.onSubscriptionStatusChanged();
                    }
                });
                break;
            case FORD_SYNC_ENABLED:
                mOnEvent.run(new BaseSubscription.Action<Observer>() {
                    @Override
                    public void doIt(Observer observer) {
                        observer.onFordSyncEnabledChanged();
                    }
                });
                break;
            case FB_TIME_LINE_PUBLISHING:
                mOnEvent.run(new BaseSubscription.Action<Observer>() {
                    @Override
                    public void doIt(Observer observer) {
                        observer.onFBPublishingChanged();
                    }
                });
                break;
            case TOUCH_CONTROLS:
                mOnEvent.run(new BaseSubscription.Action<Observer>() {
                    @Override
                    public void doIt(Observer observer) {
                        observer.onTouchControlsSettingChanged();
                    }
                });
                break;
            default:
                break;
        }
    }

    public boolean loggedInWithIHRAndSocialAccounts() {
        // Both conditions must hold: IHR_USER is stored with LOGGED_IN true, and the social list
        // is not empty.
        return loggedInWithIHR() && loggedInWithAnySocialAccount();
    }

    public boolean loggedInWithSocialAccountsOnly() {
        // The social-account count is 0 whenever the list is empty, so this needs at least one
        // social account and no IHR login.
        return getSocialAccountsNumber() > 0 && !loggedInWithIHR();
    }

    public boolean loggedInWithEmailAccountsOnly() {
        // Checks only the stored EMAIL and an empty social list; LOGGED_IN is not consulted.
        return getSocialAccountsNumber() < 1 && !TextUtils.isEmpty(getEmail());
    }

    public boolean loggedInWithIHR() {
        // A stored IHR name alone is not enough; the LOGGED_IN flag must also be true.
        return mPreferences.getString(IHR_USER, null) != null && isLoggedIn();
    }

    public boolean loggedInWithFacebook() {
        return hasSocialAccount(FB_USER);
    }

    public boolean loggedInWithAuthenticationCode() {
        // Set only by setSignedInWithAuthenticationCode and reset by clearSession.
        return mPreferences.getBoolean(LOGGED_IN_ACTIVATION_CODE, false);
    }


    public boolean loggedInWithTwitter() {
        return hasSocialAccount(TWITTER_USER);
    }

    public boolean loggedInWithGooglePlus() {
        return hasSocialAccount(GOOGLE_PLUS_USER);
    }

    /**
     * Adds the key only if it is missing, so a repeat call leaves order and count unchanged. The
     * new key goes at the end of the list, so it becomes the main account only when the list was
     * empty. Nothing is written until the caller applies the editor.
     */
    public void addSocialAccount(SharedPreferencesCompat.EditorCompat editor, String account) {
        if (hasSocialAccount(account)) {
            return;
        }
        // using getSocialAccounts to count for restored calls
        List<String> socialAccounts = getSocialAccounts();
        socialAccounts.add(account);
        updateSocialAccountsPreference(editor, socialAccounts);
    }

    /**
     * Does nothing when the key is absent. Removing the first entry promotes the next one to main
     * account.
     */
    public void removeSocialAccount(SharedPreferencesCompat.EditorCompat editor, String account) {
        if (!hasSocialAccount(account)) {
            return;
        }
        // using getSocialAccounts to count for restored calls
        List<String> socialAccounts = getSocialAccounts();
        socialAccounts.remove(account);
        updateSocialAccountsPreference(editor, socialAccounts);
    }

    /**
     * The cache and the editor are updated together. For example, the list [FB_USER, TWITTER_USER]
     * is stored as "user.fb.name,user.twitter.name". An empty list stores null rather than an
     * empty string, because splitting "" would give back one empty entry.
     */
    private void updateSocialAccountsPreference(SharedPreferencesCompat.EditorCompat editor, List<String> newSocialAccounts) {
        Validate.argNotNull(editor, "editor");
        Validate.argNotNull(newSocialAccounts, "newSocialAccounts");

        if (newSocialAccounts.isEmpty()) {
            removeAllSocialAccounts(editor);
        } else {
            mSocialAccounts = newSocialAccounts;
            editor.putString(USER_NAME_KEYS, TextUtils.join(SEPARATOR, mSocialAccounts));
        }
    }

    /**
     * Empties the cache right away; the stored value becomes null only when the caller applies the
     * editor.
     */
    public void removeAllSocialAccounts(SharedPreferencesCompat.EditorCompat editor) {
        mSocialAccounts.clear();
        editor.putString(USER_NAME_KEYS, null);
    }

    public int getSocialAccountsNumber() {
        if (loggedInWithAnySocialAccount()) {
            // Returns the size of the list, for example 2 for [FB_USER, TWITTER_USER], and 0 when
            // the list is empty.
            return getSocialAccounts().size();
        }
        return 0;
    }

    public String getMainSocialAccount() {
        if (!loggedInWithAnySocialAccount()) {
            return null;
        }
        // The first entry is the main account, for example FB_USER for the list [FB_USER,
        // TWITTER_USER].
        return getSocialAccounts().get(0);
    }

    public boolean isMainSocialAccount(String account) {
        return hasSocialAccount(account) && getSocialAccounts().indexOf(account) == 0;
    }

    public boolean hasSocialAccount(String account) {
        // Null and empty keys are rejected before the list is read, so they always give false.
        return account != null && account.length() != 0 && getSocialAccounts().contains(account);
    }

    public boolean loggedInWithAnySocialAccount() {
        return !getSocialAccounts().isEmpty();
    }

    public List<String> getSocialAccounts(){
        // Reloads from preferences only while the cache is empty, so an empty cache may be
        // refilled from the stored string on each call. A non-empty cache is returned without
        // rereading, so later writes made outside these methods are not seen.
        if (mSocialAccounts.size() == 0 ) {
            String socialAccountsString = mPreferences.getString(USER_NAME_KEYS, null);
            if (socialAccountsString != null) {
                Collections.addAll(mSocialAccounts, socialAccountsString.split(SEPARATOR));
            }
        }
        return mSocialAccounts;
    }

    /**
     * Translates the main account's key into the user name stored under that key. Keys other than
     * the three social ones give null.
     */
    public String getMainSocialAccountName() {
        String mainSocialAccount = getMainSocialAccount();
        if (mainSocialAccount == null) {
            // no social account logged in
            return null;
        }
        if (mainSocialAccount.equals(FB_USER)) {
            return getFBUsername();
        } else if (mainSocialAccount.equals(TWITTER_USER)) {
            return getTwitterUserName();
        } else if (mainSocialAccount.equals(GOOGLE_PLUS_USER)) {
            return getGPlusUserName();
        }
        return null;
    }

    public void setOauths(final String oauths) {
        mPreferences.edit().putString(IHR_OAUTH_ID, oauths).apply();
    }

    public String getOauths() {
        return mPreferences.getString(IHR_OAUTH_ID, null);
    }

    public String getAlarmStringPrevVersion() {
        return mPreferences.getString(ALARM, null);
    }

    public void clearAlarmStringPrevVersion() {
        mPreferences.edit().putString(ALARM, null).apply();
    }

    public void setSleepTimerEndTime(final String endTime) {
        mPreferences.edit().putString(SLEEP_TIMER_END_TIME, endTime).apply();
    }

    public String getSleepTimerEndTime() {
        return mPreferences.getString(SLEEP_TIMER_END_TIME, null);
    }

    public void setFavoriteEtag(String etag) {
        mPreferences.edit().putString(FAVORITE_ETAG, etag).apply();
    }

    public String getFavoriteEtag() {
        return mPreferences.getString(FAVORITE_ETAG, null);
    }

    public void setFavoriteEverAdded(final boolean status) {
        mPreferences.edit().putBoolean(FAVORITE_EVER_ADDED, status).apply();
    }

    public boolean getFavoriteEverAdded() {
        return mPreferences.getBoolean(FAVORITE_EVER_ADDED, false);
    }

    public void setPresetEverAdded(final boolean status) {
        mPreferences.edit().putBoolean(PRESET_EVER_ADDED, status).apply();
    }

    public boolean getPresetEverAdded() {
        return mPreferences.getBoolean(PRESET_EVER_ADDED, false);
    }


    /**
     * The stored oauth string is parsed with Gson as a JSON list of Oauth on every call; nothing
     * is cached. Returns true on the first entry whose type equals type.toString(). For example,
     * [{"type":"fb"}] with OauthType.FB gives true. A missing string gives false, and Gson throws
     * if the text is not valid JSON.
     */
    public boolean hasOauthType(final OauthType type) {
        String oauthStr = getOauths();
        if (oauthStr == null) {
            return false;
        }
        boolean loggedIn = false;
        final Type oauthListType = new TypeToken<List<Oauth>>() {
        }.getType();
        for (final Oauth oauth : new Gson().<List<Oauth>>fromJson(oauthStr, oauthListType)) {
            if (oauth.getType().equals(type.toString())) {
                loggedIn = true;
                break;
            }
        }
        return loggedIn;
    }

    /**
     * Migrates a login stored only as an account type into the social list. It can be repeated
     * safely, since addSocialAccount skips a key that is already listed.
     */
    public void upversionFacebookLoginInfo() {
        if (hasOldFacebookLogin()) {
            SharedPreferencesCompat.EditorCompat editorCompat = mPreferences.edit();
            addSocialAccount(editorCompat, FB_USER);
            editorCompat.apply();
        }
    }

    private boolean hasOldFacebookLogin() {
        String userAccountType = userAccountType();
        return userAccountType != null &&
                (userAccountType.equals(USER_ACC_TYPE_FACEBOOK) || userAccountType.equals(USER_ACC_TYPE_IHR_FACEBOOK));
    }

    public void setProfileTasteGenreIds(final Set<Integer> genreIds) {
        // Set equality compares contents, so writing the same ids again, in any order, neither
        // writes nor notifies.
        if (!genreIds.equals(profileTasteGenreIds())) {
            mPreferences.edit().putIntegerSet(TASTE_PROFILE_GENRES, genreIds).apply();

            // Observers are called after apply, so profileTasteGenreIds() already returns the new
            // set inside the callback.
            mOnEvent.run(new BaseSubscription.Action<Observer>() {
                @Override
                public void doIt(Observer observer) {
                    observer.onTasteProfileChanged();
                }
            });
        }
    }

    public Set<Integer> profileTasteGenreIds() {
        // Returns a new empty set when nothing is stored. clearAllCredentials removes this key, so
        // the next read gives an empty set.
        return mPreferences.getIntegerSet(TASTE_PROFILE_GENRES, new HashSet<Integer>());
    }

    public void setLocalTasteGenreIds(final Set<Integer> genreIds) {
        // Unlike the profile genres, this writes on every call and notifies no observers.
        mPreferences.edit().putIntegerSet(TASTE_LOCAL_GENRES, genreIds).apply();
    }

    public Set<Integer> localTasteGenredIds() {
        return mPreferences.getIntegerSet(TASTE_LOCAL_GENRES, new HashSet<Integer>());
    }

    /**
     * The last profile id sent to subscribers, held only in memory. It starts as null, so the
     * first valid id after construction is always announced, even if it matches the stored one.
     */
    private String mProfileId;

    public Subscription<Receiver<String>> onProfileIdChanged() {
        return mOnProfileIdChanged;
    }

    /**
     * An empty or null id is logged to crashlytics and not announced, and mProfileId keeps its
     * previous value. Repeating the current id is dropped, so only a real change reaches
     * subscribers.
     */
    private void notifyIfValidProfileIdChanged(final String profileId) {
        if (TextUtils.isEmpty(profileId)) {
            mCrashlytics.log("Profile Id value being null or empty from AMP");
            return;
        }
        if (profileId.equals(mProfileId)) {
            return;
        }
        mProfileId = profileId;
        mOnProfileIdChanged.receive(profileId);
    }

    public boolean isTesterOptionsOn() {
        return mPreferences.getBoolean(TESTER_OPTIONS, false);
    }

    public void setTesterOptions(boolean testOptions) {
        mPreferences.edit().putBoolean(TESTER_OPTIONS, testOptions).apply();
    }

    /**
     *
     * Persistent value of the last time we updated change delta from AMP
     */
    public PersistentValue<String> deltaChangeLastUpdateTime() {
        return mDeltaChangeLastUpdateTime;
    }

    /**
     * Both methods go straight to mPreferences on each call. get returns null until put has stored
     * a value.
     */
    private final PersistentValue<String> mDeltaChangeLastUpdateTime = new PersistentValue<String>() {
        @Override
        public void put(String value) {
            mPreferences.edit().putString(DELTA_CHANGE_LAST_UPDATE_TIME, value).apply();
        }

        @Override
        public String get() {
            return mPreferences.getString(DELTA_CHANGE_LAST_UPDATE_TIME, null);
        }
    };

    public void setProfileName(String profileName) {
        mPreferences.edit().putString(PROFILE_NAME, profileName).apply();
    }

    public String getProfileName() {
        // Returns an empty string rather than null when no name is stored.
        return mPreferences.getString(PROFILE_NAME, "");
    }

    public void setAnonymousUUId(String uuid) {
        mPreferences.edit().putString(ANONYMOUS_UUID, uuid).apply();
    }

    public String getAnonymousUUId() {
        // Returns an empty string rather than null when no id is stored.
        return mPreferences.getString(ANONYMOUS_UUID, "");
    }

    public boolean hasFavoritesStationNamed() {
        // A missing key reads as DEFAULT_STRING, which never matches the flag, so the result is
        // false until the flag value is stored.
        return mPreferences.getString(MY_FAVORITES_RADIO_NAMED, DEFAULT_STRING).equals(FLAG_MY_FAVORITES_RADIO_RENAMED);
    }

    public void setPreferenceFavoritesStationNamed(String value) {
        mPreferences.edit().putString(MY_FAVORITES_RADIO_NAMED, value).apply();
    }

    public void clearPreferenceFavoritesStationNamed() {
        // Removing the key makes hasFavoritesStationNamed return false again through the
        // DEFAULT_STRING fallback.
        mPreferences.edit().remove(MY_FAVORITES_RADIO_NAMED).apply();
    }
}
