/*
 * Forwards app analytics to a Localytics session through a lazily created singleton. The
 * constructor reads a saved app key, builds the custom-dimension array, registers the object with
 * Analytics and subscribes a player observer. Screen and event tags pass through tagEvent, which
 * attaches the current dimensions and, while the app is in the background, wraps the call in a
 * temporary open and close via guardTag. onResume and onPause track the foreground state: onResume
 * opens the session and onPause closes it, and each then asks for an upload. The player observer
 * folds the stream types it sees into mStreamUsage, which release tags once before closing the
 * session on a single-thread executor.
 */
package com.pridebex.jalsalin.localytics;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.Analytics;
import com.pridebex.jalsalin.analytics.AnalyticsConstants;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.Genre;
import com.pridebex.jalsalin.api.IHRGenre;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkCategory;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.utils.PreferencesUtils;
import com.pridebex.jalsalin.utils.lang.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Several AutoAnalyticsInterface callbacks below have empty bodies; the concrete events are sent
 * by the named tag methods, which callers invoke directly on the instance.
 */
public class LocalyticsAuto implements AutoAnalyticsInterface, LocalyticsAutoConstants {
    private static final String TAG = "LocalyticsAuto";
    /**
     * Preference key under the LOCALYTICS preferences: setKey writes the chosen app key here and
     * the constructor reads it back to build the session.
     */
    private static final String KEY_APP_KEY = "localytics-auto-app-key";

    /**
     * Created on the first instance() or init() call; after that both return this same object.
     */
    private static LocalyticsAuto sInstance = null;

    /**
     * Keys are fully qualified class names, as written by putScreenTags and looked up by
     * getTagScreen.
     */
    private final Map<String, String> mScreenTags = new HashMap<>();
    /**
     * A single worker thread, so the tag-close-upload work queued by release runs off the caller's
     * thread and in submission order.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    private IHRLocalyticsSession mSession = null;
    /**
     * Screen names that also raise an extra "Screen ..." event when tagScreen sees them as a new
     * screen.
     */
    private List<String> mScreenDisplayEvents;

    /**
     * Holds one slot per CustomDimension ordinal, with no null entries once setDefaults has run;
     * onResume replaces the whole array each time.
     */
    private String[] mCustomDimensions = null;

    /**
     * True between onResume and onPause; shouldClose negates it to decide whether the session
     * counts as closed.
     */
    private boolean mIsForeground;

    /**
     * Last screen that was tagged, used to suppress repeats; it starts as "N/A" so the first real
     * screen counts as a change.
     */
    private String mCurrentScreen = "N/A";

    /**
     * Auth type last reported by the login and logout tags; the logout tags send it as
     * AuthTypePrev and then overwrite it.
     */
    private String mCurrentSessionLoginType = "unknown";
    /**
     * Space-joined set of the stream types seen, built by setStreamUsage; it stays "unknown" until
     * the first stream-type change.
     */
    private String mStreamUsage;

    /**
     * Non-null only while subscribed, which lets subscribe and unsubscribe each act at most once.
     */
    private PlayerObserver mPlayerObserver;

    /**
     * When true, logScreenTag and logEventTag write every tag to the log at error level.
     */
    private boolean mIsDebugEnabled;

    /**
     * Each constant's ordinal is its index in the dimension array, so adding or reordering
     * constants changes the slot in which each value is sent.
     */
    private enum CustomDimension {
        GENDER,
        AGE_GROUP,
        CITY,
        HOUR_OF_DAY,
        AUTHENTICATION,
        INTEGRATION_TYPE
    }

    public static LocalyticsAuto instance() {
        return (sInstance == null) ? LocalyticsAuto.init() : sInstance;
    }

    /**
     * Passes the application context rather than an activity, so the long-lived singleton holds
     * only that context.
     */
    public static LocalyticsAuto init() {
        if (sInstance == null) {
            sInstance = new LocalyticsAuto(ConnectApplication.instance().getApplicationContext());
        }
        return sInstance;
    }

    /**
     * A null map is ignored, and a class that is already present gets its tag overwritten; the
     * method returns this so calls can be chained.
     */
    public LocalyticsAuto putScreenTags(final Map<Class<?>, String> tags) {
        if (tags != null) {
            for (Map.Entry<Class<?>, String> entry : tags.entrySet()) {
                mScreenTags.put(entry.getKey().getName(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * The constructor is public, so building an object directly does not set sInstance, but it
     * still registers that object with Analytics and subscribes its own observer.
     */
    public LocalyticsAuto(final Context context) {
        final PreferencesUtils preferencesUtils = PreferencesUtils.instance();
        final String key = preferencesUtils.getString(PreferencesUtils.PreferencesName.LOCALYTICS,
                KEY_APP_KEY);

        // Must be set before subscribePlayerObserver, because observer callbacks call
        // setStreamUsage, which calls equals on this field.
        mStreamUsage = "unknown";

        mSession = new IHRLocalyticsSession(context, key);
        mCustomDimensions = newInitializedCustomDimensions();

        putScreenTags(LocalyticsSetup.getScreenTags());

        mScreenDisplayEvents = LocalyticsSetup.getScreenDisplayEvents();

        // Registration happens once the session and the dimensions exist, so any analytics call
        // routed here finds them ready.
        Analytics.setAnalytics(this);

        subscribePlayerObserver();

        mIsDebugEnabled = false;
    }

    public void onResume(final Class<?> screen) {
        // A null class resolves to "unknown"; otherwise the class name goes through the
        // mScreenTags lookup.
        onResume(getTagScreen(screen));
    }

    public void onResume(final String screen) {
        String customerID = ApplicationManager.instance().user().profileId();
        // The flag is set before tagScreen runs, so guardTag sees the session as open and does not
        // wrap the screen tag in its own open and close.
        mIsForeground = true;
        Log.d(TAG, "onResume mForeground:" + mIsForeground);

        // Keeps the integration type from before the rebuild, so a lookup that now returns nothing
        // does not erase a value already known.
        String existingIntegrationType = "unknown";
        int integrationTypePos = CustomDimension.INTEGRATION_TYPE.ordinal();
        if (mCustomDimensions != null) {
            existingIntegrationType = mCustomDimensions[integrationTypePos];
        }

        mCustomDimensions = newInitializedCustomDimensions();
        Log.d(TAG, "readCustomDimensions final dimensions:" + Arrays.toString(mCustomDimensions));

        // If the fresh lookup left the slot at the "unknown" default from setDefaults and the old
        // value was not that default, the old value is put back; for example, an old value X with
        // a null lookup ends as X.
        if (mCustomDimensions[integrationTypePos] == "unknown" && existingIntegrationType != "unknown") {
            mCustomDimensions[integrationTypePos] = existingIntegrationType;
        }

        // The customer id is set before the session opens, so the open carries the current profile
        // id; a null or empty id is sent as "".
        openSession(customerID);
        tagScreen(screen);

        uploadSession();
    }

    public void onPause() {
        // The flag is cleared before shouldClose runs, so the session closes here and later tags
        // get a temporary open and close from guardTag.
        mIsForeground = false;
        Log.d(TAG, "onPause mForeground:" + mIsForeground);

        if (shouldClose()) {
            closeSession();
        }

        uploadSession();
    }

    private boolean shouldClose() {
        Log.d(TAG, "shouldClose mIsForeground:" + mIsForeground);
        // Closed is simply the inverse of foreground; there is no separate open flag.
        return !mIsForeground;
    }

    private void openSession(String customerID) {
        setCustomerIDSync(customerID);
        openSession();
    }

    private void openSession() {
        Log.d(TAG, "openSession dimensions:" + Arrays.toString(mCustomDimensions));
        // Each open and close sends the dimensions held at that moment, so the values refreshed by
        // onResume appear on the open that follows them.
        mSession.open(getCustomDimensions());
    }

    private void closeSession() {
        Log.d(TAG, "closeSession dimensions:" + Arrays.toString(mCustomDimensions));
        mSession.close(getCustomDimensions());
    }

    private void uploadSession() {
        Log.d(TAG, "uploadSession dimensions:" + Arrays.toString(mCustomDimensions));
        mSession.upload();
    }

    /**
     * Unsubscribes on the caller's thread so no further stream-type changes arrive, then queues
     * the final usage tag, the close and the upload on the executor.
     */
    public void release() {
        Log.d(TAG, "release dimensions:" + Arrays.toString(mCustomDimensions));
        unsubscribePlayerObserver();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This tag bypasses guardTag, so it is recorded before the closeSession that
                // follows it in the same task.
                tagStreamUsage();

                closeSession();
                uploadSession();
            }
        });
    }

    public void setLocalyticsAppKeyAtPos(final int pos) {
        // Looks the key up by index in the session's list, then goes through setKey so the reopen
        // and the saved preference happen as well.
        setKey(mSession.getAppKeyAtPos(pos));
    }

    public int getCurrentAppKeyPos() {
        return mSession.getCurrentAppKeyPos();
    }

    public List<String> getAppKeyNames() {
        return mSession.getAppKeyNames();
    }

    /**
     * Order matters: close if open, upload, switch the key, then reopen only if the session was
     * open, so the upload is requested before the key changes.
     */
    public void setKey(final String key) {
        Log.d(TAG, "setKey key:" + key);
        final boolean wasOpen = !shouldClose();
        if (wasOpen) {
            closeSession();
        }
        uploadSession();

        mSession.setKey(key);

        if (wasOpen) {
            openSession();
        }

        // Saving the key lets the constructor reopen with the same key the next time the object is
        // built.
        PreferencesUtils.instance().putStringApply(
                PreferencesUtils.PreferencesName.LOCALYTICS,
                KEY_APP_KEY, key);
    }

    private List<String> getCustomDimensions() {
        Log.d(TAG, "getCustomDimensions mCustomDimensions:" + Arrays.toString(mCustomDimensions));
        // Arrays.asList returns a view backed by the array; because onResume swaps in a new array
        // instead of writing into the old one, lists taken earlier keep their earlier values.
        return Arrays.asList(mCustomDimensions);
    }

    private static String[] newInitializedCustomDimensions() {
        // Sized from the enum, so every CustomDimension constant has a slot.
        final String[] customDimensions = new String[CustomDimension.values().length];
        setCustomDimensions(customDimensions);
        // Runs after the lookups so that every lookup returning null ends as "unknown"; for
        // example, a null getCityState leaves CITY as "unknown".
        setDefaults(customDimensions);
        return customDimensions;
    }

    private static void setCustomDimensions(final String[] dimensions) {
        dimensions[CustomDimension.GENDER.ordinal()] = LocalyticsUtils.getGender();
        dimensions[CustomDimension.AGE_GROUP.ordinal()] = LocalyticsUtils.getAgeGroup();
        dimensions[CustomDimension.CITY.ordinal()] = LocalyticsUtils.getCityState();
        dimensions[CustomDimension.HOUR_OF_DAY.ordinal()] = LocalyticsUtils.getHourOfDay();
        dimensions[CustomDimension.AUTHENTICATION.ordinal()] = LocalyticsUtils.getAuthType();
        dimensions[CustomDimension.INTEGRATION_TYPE.ordinal()] = LocalyticsUtils.getIntegrationType();
    }

    private static void setDefaults(final String[] dimensions) {

        for (int i = 0; i < dimensions.length; ++i) {
            if (dimensions[i] == null) {
                dimensions[i] = "unknown";
            }
        }
    }

    private void setCustomerIDSync(final String customerID) {
        // Null and empty ids both become "", so the session never receives null.
        final String id = StringUtils.isEmpty(customerID) ? "" : customerID;
        mSession.setCustomerId(id);
    }

    @Override
    public void setCustomerID(final String customerID) {
        setCustomerIDSync(customerID);
    }

    /**
     * These interface callbacks, down to tagContextMenu, send nothing; the corresponding events
     * come from the named tag methods further down.
     */
    @Override
    public void onStreamStart() {

    }

    @Override
    public void onStreamEnd() {

    }

    @Override
    public void tagRegistration(AnalyticsConstants.AuthContext source) {

    }

    @Override
    public void tagRegistration(AnalyticsConstants.AuthContext source, Integer birthYear, String zipCode) {

    }

    @Override
    public void tagLogin(AnalyticsConstants.AuthContext source) {

    }

    @Override
    public void tagContextMenu() {

    }

    public void tagButtonFacebookLogIn(final String buttonLocation) {
        // Every tag method in this block names a fixed event and builds its attributes with a
        // chained LocalyticsAttributeBuilder, then sends it through the guarded tagEvent.
        tagEvent("Button Facebook Log In", LocalyticsUtils.makeAttributes("Location", buttonLocation));
    }

    public void tagEventRegistration() {
        tagEvent("Event Registration Success", LocalyticsUtils.makeAttributes("AuthType",
                LocalyticsUtils.getAuthType()));
    }

    public void tagEventRegistrationError(String name) {
        tagEvent("Event Registration Error", LocalyticsUtils.makeAttributes("AuthType", name));
    }

    public void tagEventLogin() {
        final String loginType = LocalyticsUtils.getAuthType();
        if (mCurrentSessionLoginType == "unknown" || mCurrentSessionLoginType != loginType) {
            // The stored type is updated before tagging, so the event carries the new type and a
            // later logout reports it as AuthTypePrev.
            mCurrentSessionLoginType = loginType;
            tagEvent("Event Login Success", LocalyticsUtils.makeAttributes("AuthType", mCurrentSessionLoginType));
        }
    }

    public void tagEventLoginError(String name) {
        tagEvent("Event Login Error", LocalyticsUtils.makeAttributes("AuthType", name));
    }

    public void tagButtonLogoutOptions() {
        final String loginType = LocalyticsUtils.getAuthType();

        // Sends the current and the previous auth type together, then stores the current one for
        // the next comparison.
        tagEvent("Button Log Out Options",
                LocalyticsUtils.makeAttributes("AuthType", loginType).
                        put("AuthTypePrev", mCurrentSessionLoginType));

        mCurrentSessionLoginType = loginType;
    }

    public void tagButtonLogoutFacebook() {
        final String loginType = LocalyticsUtils.getAuthType();

        tagEvent("Button Log Out Facebook",
                LocalyticsUtils.makeAttributes("AuthType", loginType).
                        put("AuthTypePrev", mCurrentSessionLoginType));

        mCurrentSessionLoginType = loginType;
    }

    public void tagButtonFacebookPublish(final boolean isOn) {
        tagEvent("Button Options Facebook Publish",
                LocalyticsUtils.makeAttributes("Publish", LocalyticsUtils.boolToOnOff(isOn)));
    }

    public void tagButtonLocationAutoUpdate(final boolean isOn) {
        tagEvent("Button Options Location Update",
                LocalyticsUtils.makeAttributes("AutoUpdate", LocalyticsUtils.boolToOnOff(isOn)));
    }

    public void tagButtonAutoplay(final boolean isOn) {
        tagEvent("Button Options Autoplay",
                LocalyticsUtils.makeAttributes("Autoplay", LocalyticsUtils.boolToOnOff(isOn)));
    }

    public void tagButtonExplicit(boolean isOn) {
        tagEvent("Button Options Explicit",
                LocalyticsUtils.makeAttributes("Explicit", LocalyticsUtils.boolToOnOff(isOn)));
    }

    public void tagEventUpdatePassword(boolean isSuccess) {
        tagEvent("Event Password Updated",
                LocalyticsUtils.makeAttributes("PasswordUpdated", LocalyticsUtils.boolToSuccess(isSuccess)));
    }

    public void tagEventConnection() {
        // Uses the same integration-type lookup that fills the INTEGRATION_TYPE dimension slot.
        tagEvent("Event Connection",
                LocalyticsUtils.makeAttributes("Connection", LocalyticsUtils.getIntegrationType()));
    }

    public void tagEventMenuParkCard(String card) {
        tagEvent("Event Menu Park Card", LocalyticsUtils.makeAttributes("GPS", card));
    }

    public void tagButtonMenuClose(String menu) {
        tagEvent("Menu Close", LocalyticsUtils.makeAttributes("Closed", menu));
    }

    public void tagButtonLiveByLocationStates(String menu) {
        tagEvent("Button Live State Group", LocalyticsUtils.makeAttributes("StateRange", menu));
    }

    public void tagButtonLiveByLocationCities(String section, String state) {
        tagEvent("Button Live State",
                LocalyticsUtils.makeAttributes("StateRange", section).
                        put("StateAbbr", state));
    }

    public void tagEventScreenLiveByLocationStations(String section, String state, String city) {
        tagEvent("Button Live City",
                LocalyticsUtils.makeAttributes("StateRange", section).
                        put("StateAbbr", state).
                        put("CityName", city));
    }

    public void tagButtonLiveByGenre(IHRGenre genre) {
        tagEvent("Button Live Genre",
                LocalyticsUtils.makeAttributes("GenreName", genre.getName()));
    }

    public void tagButtonCreateGenre(Genre genre) {
        tagEvent("Button Create Genre",
                LocalyticsUtils.makeAttributes("GenreName", genre.name()));
    }

    public void tagButtonTalkTopics(TalkCategory talkCategory) {
        tagEvent("Button Topic",
                LocalyticsUtils.makeAttributes("TalkTopicName", talkCategory.getName()));
    }

    public void tagEventSelectStation(String screen, final Station station) {
        tagEvent("Select Station",
                LocalyticsUtils.makeAttributes("Screen", screen).
                        put("StationName", station.getName()).
                        put("StationType", LocalyticsUtils.getStationType(station)));
    }

    /**
     * The type selects one of three event names; any other value is logged and nothing is tagged,
     * and a null type throws at equals.
     */
    public void tagEventPreviewSelect(final String type, int swipes, int position) {
        if (type.equals("Live")) {
            tagEvent("Button Preview Live Play",
                    LocalyticsUtils.makeAttributes("Swipes", swipes).
                            put("Position", position));
        } else if (type.equals("Custom")) {
            tagEvent("Button Preview Custom Play",
                    LocalyticsUtils.makeAttributes("Swipes", swipes).
                            put("Position", position));
        } else if (type.equals("Talk")) {
            tagEvent("Button Preview Talk Play",
                    LocalyticsUtils.makeAttributes("Swipes", swipes).
                            put("Position", position));
        } else {
            Log.e(TAG, "Invalid stations type:" + type);
        }
    }

    /**
     * Same mapping as tagEventPreviewSelect, with the cancel cause added as an attribute.
     */
    public void tagEventPreviewCancel(final String type, int swipes, int position, String cause) {

        if (type.equals("Live")) {
            tagEvent("Button Preview Live Cancel",
                    LocalyticsUtils.makeAttributes("Swipes", swipes).
                            put("Position", position).put("Cause", cause));
        } else if (type.equals("Custom")) {
            tagEvent("Button Preview Custom Cancel",
                    LocalyticsUtils.makeAttributes("Swipes", swipes).
                            put("Position", position).put("Cause", cause));
        } else if (type.equals("Talk")) {
            tagEvent("Button Preview Talk Cancel",
                    LocalyticsUtils.makeAttributes("Swipes", swipes).
                            put("Position", position).put("Cause", cause));
        } else {
            Log.e(TAG, "Invalid stations type:" + type);
        }
    }

    public void tagStreamTypeChange(final String type) {
        tagEvent("Event Stream Type Change",
                LocalyticsUtils.makeAttributes("StationType", type));
    }

    public void tagStreamUsage() {
        //The is the one place where we direct tag to make sure it goes into the current session
        if (!mStreamUsage.equals("unknown")) {
            tagEvent("Event Stream Usage",
                    LocalyticsUtils.makeAttributes("Usage", mStreamUsage), true);
        }
    }

    public void tagButtonPlay(final String type) {
        tagEvent("Button Play",
                LocalyticsUtils.makeAttributes("StationType", type));
    }

    public void tagEventDayNightState(String type, String state) {
        tagEvent("Event Day Night Mode",
                LocalyticsUtils.makeAttributes("Type", type).
                        put("Mode", state));
    }

    public void tagButtonSkipCustom(final Song song) {
        // A null song is silently skipped, as are a null station or episode in the skip-talk tag
        // below.
        if (song != null) {
            tagEvent("Button Custom Skip",
                    LocalyticsUtils.makeAttributes("Artist", song.getArtistName()).
                            put("Song", song.getTitle()));
        }
    }

    public void tagButtonSkipTalk(final TalkStation station, final Episode episode) {
        if (station != null && episode != null) {
            tagEvent("Button Talk Skip",
                    LocalyticsUtils.makeAttributes("Station", station.getName()).
                            put("Show", episode.getShowName()).
                            put("Episode", episode.getTitle()));
        }
    }

    public void tagButtonCreateStation(String type) {
        tagEvent("Button Create Station",
                LocalyticsUtils.makeAttributes("StationType", type));
    }

    public void tagButtonDiscovery(String discovery) {
        tagEvent("Button Custom Discovery",
                LocalyticsUtils.makeAttributes("Discovery", discovery));
    }

    public void tagButtonAddFavorite(final Station station) {
        // A null station is skipped; the station type comes from the same helper that
        // tagEventSelectStation uses.
        if (station != null) {
            tagEvent("Button Add Favorite",
                    LocalyticsUtils.makeAttributes("StationType",
                            LocalyticsUtils.getStationType(station)));
        }
    }

    public void tagButtonRemoveFavorite(final Station station) {
        if (station != null) {
            tagEvent("Button Remove Favorite",
                    LocalyticsUtils.makeAttributes("StationType",
                            LocalyticsUtils.getStationType(station)));
        }
    }

    public void tagButtonThumbs(final String stationType, final String thumbsState) {
        tagEvent("Button Thumbs",
                LocalyticsUtils.makeAttributes("StationType", stationType).
                        put("Thumb", thumbsState));
    }

    public void tagEventSelectGateZip(String action, String zipCode) {
        tagEvent("Select Zip Code Gate Action",
                LocalyticsUtils.makeAttributes("zip_code_gate_action", action).put("zip_code",
                        zipCode));
    }

    // Opens the session around the tag if it is currently closed
    private void guardTag(final Runnable tag) {
        // The foreground state is read once, so the close after the tag matches the open before it
        // even if the tag itself changes state.
        final boolean shouldBeClosed = shouldClose();

        if (shouldBeClosed) {
            openSession();
        }

        tag.run();

        if (shouldBeClosed) {
            closeSession();
        }
    }

    public String getTagScreen(final Class<?> screen) {
        final String tag;
        if (screen != null) {
            final String name = screen.getName();
            // A class with a registered tag returns that tag (for example a class mapped to "Home"
            // gives "Home"); any other class returns its full name.
            tag = mScreenTags.containsKey(name) ? mScreenTags.get(name) : name;
        } else {
            tag = "unknown";
        }
        return tag;
    }

    public void tagScreen(final String screen) {
        if (screen != null) {
            Log.d(TAG, "tag screen: " + screen + " mCurrentScreen:" + mCurrentScreen);
            // guardTag runs the Runnable on this thread, so screenHasChanged gives the same answer
            // inside it and in the check after it.
            guardTag(new Runnable() {
                @Override
                public void run() {
                    if (screenHasChanged(screen)) {
                        logScreenTag(screen);

                        // The session gets a screen tag only when the screen differs from the last
                        // one, so repeated onResume calls on one screen send nothing.
                        mSession.tagScreen(screen);

                        if (mScreenDisplayEvents.contains(screen)) {
                            final String tag = "Screen  " + screen;
                            Log.d(TAG, "Screen Event Tag: " + tag);
                            tagEvent(tag);
                        }
                    }
                }
            });

            if (screenHasChanged(screen)) {
                // Updated after the tag so that the change check inside the Runnable still
                // compares against the previous screen.
                mCurrentScreen = screen;
            } else {
                //Don't send if it has not changed
                Log.d(TAG, "did not tag screen was same:" + screen);
            }
        } else {
            Log.e(TAG, "failed to tag screen: " + screen);
        }
    }
    private boolean screenHasChanged(final String screen) {
        // A null current screen counts as changed; since only non-null screens are stored, that
        // case arises only if the field is cleared elsewhere.
        return mCurrentScreen == null || !mCurrentScreen.equals(screen);
    }

    public void tagEvent(final String eventTag) {
        // Sends a guarded event with no attributes and a value of 0.
        tagEvent(eventTag, null);
    }

    private void tagEvent(final String eventTag, final LocalyticsAttributeBuilder attrs) {
        // Every overload shown here passes a value of 0 to the session.
        tagEvent(eventTag, attrs, 0, false);
    }

    private void tagEvent(final String eventTag, final LocalyticsAttributeBuilder attrs,
                          boolean singleEvent) {
        tagEvent(eventTag, attrs, 0, singleEvent);
    }

    private void tagEvent(final String eventTag, final LocalyticsAttributeBuilder attrs,
                          final long value, boolean singleEvent) {
        if (eventTag != null) {
            // The dimensions and attributes are captured once, before the Runnable, so the debug
            // log and the session receive the same values.
            final List<String> dimensions = getCustomDimensions();
            final Map<String, String> values = (attrs == null) ? null : attrs.build();

            logEventTag(eventTag, dimensions, values);

            // Single events go straight to the session without guardTag; only tagStreamUsage takes
            // this path, and release calls it just before closing.
            if (singleEvent) {
                mSession.tagEvent(eventTag, values, dimensions, value);
            } else {

                guardTag(new Runnable() {
                    @Override
                    public void run() {
                        mSession.tagEvent(eventTag, values, dimensions, value);
                    }
                });
            }
        } else {
            // A null event name is logged and dropped; the attributes are never built.
            Log.e(TAG, "failed to tag event: " + eventTag + " attributes: " + attrs);
        }
    }

    public void setDebugEnabled(boolean enabled) {
        mIsDebugEnabled = enabled;
    }

    public boolean isDebugEnabled() {
        return mIsDebugEnabled;
    }

    private void logScreenTag(final String screen) {
        // Builds its own dimension list only in debug mode, so normal runs skip the extra list.
        if (mIsDebugEnabled) {
            final List<String> dimensions = getCustomDimensions();
            Log.e(TAG, "Localytics Tag Screen: " + screen + "   Dimensions: " + dimensions);
        }
    }

    private void logEventTag(final String eventTag, final List<String> dimensions, final Map<String, String> attrs) {
        if (mIsDebugEnabled) {
            Log.e(TAG, "Localytics Tag Event: " + eventTag + "   Dimensions: " + dimensions +
                    "\n   Attributes: " + attrs);
        }
    }

    public void subscribePlayerObserver() {

        // Subscribes only when no observer is held, so repeated calls, including the one from the
        // constructor, never register twice.
        if (mPlayerObserver == null) {
            mPlayerObserver = getPlayerObserver();
            PlayerManager.instance().subscribeWeak(mPlayerObserver);
        }
    }

    public void unsubscribePlayerObserver() {
        if (mPlayerObserver != null) {
            PlayerManager.instance().unsubscribe(mPlayerObserver);
            // Clearing the field lets a later subscribePlayerObserver register a fresh observer.
            mPlayerObserver = null;
        }
    }

    private PlayerObserver getPlayerObserver() {
        return new DefaultPlayerObserver() {
            // Each observer keeps its own last type and ignores a repeat of the same type, so a
            // sequence Live, Live, Custom gives two change tags and a usage of "Live Custom".
            private String mLastType = "unknown";

            @Override
            public void onLiveRadioChanged() {
                if (!mLastType.equals("Live")) {
                    mLastType = "Live";
                    tagStreamTypeChange(mLastType);
                    setStreamUsage(mLastType);
                }
            }

            @Override
            public void onCustomRadioChanged() {
                if (!mLastType.equals("Custom")) {
                    mLastType = "Custom";
                    tagStreamTypeChange(mLastType);
                    setStreamUsage(mLastType);
                }
            }

            @Override
            public void onTalkRadioChanged() {
                if (!mLastType.equals("Talk")) {
                    mLastType = "Talk";
                    tagStreamTypeChange(mLastType);
                    setStreamUsage(mLastType);
                }
            }

        };
    }

    /**
     * The names are kept in Live, Custom, Talk order whatever order they arrive in: Talk then Live
     * gives "Live Talk", and a later Custom gives "Live Custom Talk".
     */
    private void setStreamUsage(final String mode) {
        //Combines the stream types used during the session into the stream usage string
        if (mStreamUsage.equals("unknown")) {
            mStreamUsage = mode;
        } else if (mStreamUsage.equals("Live")) {
            if (mode.equals("Custom")) {
                mStreamUsage = "Live Custom";
            } else if (mode.equals("Talk")) {
                mStreamUsage = "Live Talk";
            } else {
                // A repeat of a single type, such as Live while already Live, is logged and leaves
                // the usage unchanged.
                Log.e(TAG, "Invalid Stream Usage Combination:" + mStreamUsage + " - " + mode);
            }
        } else if (mStreamUsage.equals("Custom")) {
            if (mode.equals("Live")) {
                mStreamUsage = "Live Custom";
            } else if (mode.equals("Talk")) {
                mStreamUsage = "Custom Talk";
            } else {
                Log.e(TAG, "Invalid Stream Usage Combination:" + mStreamUsage + " - " + mode);
            }
        } else if (mStreamUsage.equals("Talk")) {
            if (mode.equals("Live")) {
                mStreamUsage = "Live Talk";
            } else if (mode.equals("Custom")) {
                mStreamUsage = "Custom Talk";
            } else {
                Log.e(TAG, "Invalid Stream Usage Combination:" + mStreamUsage + " - " + mode);
            }
        } else if (mStreamUsage.equals("Live Custom")) {
            // For two-type combinations only the missing third type changes the value; a repeat of
            // a type already present is ignored without a log.
            if (mode.equals("Talk")) {
                mStreamUsage = "Live Custom Talk";
            }
        } else if (mStreamUsage.equals("Live Talk")) {
            if (mode.equals("Custom")) {
                mStreamUsage = "Live Custom Talk";
            }
        } else if (mStreamUsage.equals("Custom Talk")) {
            if (mode.equals("Live")) {
                mStreamUsage = "Live Custom Talk";
            }
        } else if (mStreamUsage.equals("Live Custom Talk")) {
            //Don't do anything since it will always be the value when its set
        }
    }
}
