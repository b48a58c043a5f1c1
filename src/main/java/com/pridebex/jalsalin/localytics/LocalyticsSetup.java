/*
 * Builds the lookup data that sets up analytics from the constants it inherits by implementing
 * LocalyticsAutoConstants. It produces a map from screen classes to screen names, a list of screen
 * names for display events, and a list of named app keys. Every call builds and returns new
 * mutable collections, so nothing is shared or cached between calls. Callers own what they get and
 * may change it without affecting later calls.
 */
package com.pridebex.jalsalin.localytics;

import com.pridebex.jalsalin.connect.ConnectActivity;
import com.pridebex.jalsalin.connect.DisconnectActivity;
import com.pridebex.jalsalin.connect.DisconnectedActivity;
import com.pridebex.jalsalin.connect.LockScreenActivity;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.login.LoginActivity;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;
import com.pridebex.jalsalin.connect.login.RegisterActivity;
import com.pridebex.jalsalin.connect.menu.ByLocationCities;
import com.pridebex.jalsalin.connect.menu.ByLocationStateRanges;
import com.pridebex.jalsalin.connect.menu.ByLocationStates;
import com.pridebex.jalsalin.connect.menu.ByLocationStations;
import com.pridebex.jalsalin.connect.menu.CreateByGenres;
import com.pridebex.jalsalin.connect.menu.Favorites;
import com.pridebex.jalsalin.connect.menu.LiveGenres;
import com.pridebex.jalsalin.connect.menu.LiveRadio;
import com.pridebex.jalsalin.connect.menu.MainMenu;
import com.pridebex.jalsalin.connect.menu.RecentStations;
import com.pridebex.jalsalin.connect.menu.StationsByGenreArtist;
import com.pridebex.jalsalin.connect.menu.StationsByGenreLive;
import com.pridebex.jalsalin.connect.menu.StationsNearYou;
import com.pridebex.jalsalin.connect.menu.TalkByTopic;
import com.pridebex.jalsalin.connect.menu.TalkTopics;
import com.pridebex.jalsalin.connect.options.OptionsChooseCityActivity;
import com.pridebex.jalsalin.connect.options.OptionsFacebookSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsResetPasswordActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsBluetoothActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsExplicitActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsPlayLastStation;
import com.pridebex.jalsalin.connect.options.OptionsSettingsRemoveConnectionActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsResetLocationActivity;
import com.pridebex.jalsalin.connect.options.OptionsUpdatePasswordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen tags, screen display events and app keys used to set up Localytics.
 */
public final class LocalyticsSetup implements LocalyticsAutoConstants {
    /**
     * The keys are Class objects, and lookups match only the exact class, so a subclass of a
     * mapped activity finds no entry. Each class is put once and each screen text is used once; a
     * repeated put would quietly replace the earlier value.
     */
    public static Map<Class<?>, String> getScreenTags() {
        // HashMap gives no iteration order, so callers must look entries up by class and not rely
        // on order.
        final Map<Class<?>, String> objectMap = new HashMap<>();
        // SemiGate
        objectMap.put(LoginGateActivity.class, SCREEN_AUTO_SEMI_GATE);
        // Together with the SemiGate entry just above, these three screens are also the first
        // three names in getScreenDisplayEvents.
        objectMap.put(LoginActivity.class, SCREEN_AUTO_LOGIN);
        objectMap.put(RegisterActivity.class, SCREEN_AUTO_REGISTER_CREATE);

        objectMap.put(OptionsSettingsActivity.class, SCREEN_AUTO_OPTIONS);

        objectMap.put(OptionsUpdatePasswordActivity.class, SCREEN_AUTO_OPTIONS_UPDATE_PASSWORD);

        // This options activity maps to "Reset Password", which lacks the "Options " prefix its
        // neighbours report.
        objectMap.put(OptionsResetPasswordActivity.class, SCREEN_AUTO_RESET_PASSWORD);

        objectMap.put(OptionsFacebookSettingActivity.class, SCREEN_AUTO_OPTIONS_FACEBOOK);
        objectMap.put(OptionsSettingsResetLocationActivity.class, SCREEN_AUTO_OPTIONS_LOCATION);
        objectMap.put(OptionsChooseCityActivity.class, SCREEN_AUTO_OPTIONS_CHOOSE_CITY);
        objectMap.put(OptionsSettingsPlayLastStation.class, SCREEN_AUTO_OPTIONS_AUTOPLAY);
        objectMap.put(OptionsSettingsExplicitActivity.class, SCREEN_AUTO_OPTIONS_EXPLICIT);
        // The Bluetooth settings activity is reported as "Options Connections".
        objectMap.put(OptionsSettingsBluetoothActivity.class, SCREEN_AUTO_OPTIONS_CONNECTIONS);
        objectMap.put(OptionsSettingsRemoveConnectionActivity.class, SCREEN_AUTO_OPTIONS_REMOVE_CONNECTION);

        objectMap.put(MainMenu.class, SCREEN_AUTO_MAIN);

        objectMap.put(LiveRadio.class, SCREEN_AUTO_LIVE);
        objectMap.put(StationsNearYou.class, SCREEN_AUTO_NEAR);

        objectMap.put(ByLocationStateRanges.class, SCREEN_AUTO_BY_LOC_RANGES);
        objectMap.put(ByLocationStates.class, SCREEN_AUTO_BY_LOC_STATES);
        objectMap.put(ByLocationCities.class, SCREEN_AUTO_BY_LOC_CITIES);
        // ByLocationStations is reported as "Live City" (see the by-location constants).
        objectMap.put(ByLocationStations.class, SCREEN_AUTO_BY_LOC_STATIONS);

        objectMap.put(LiveGenres.class, SCREEN_AUTO_BY_GENRE_LIVE);
        objectMap.put(StationsByGenreLive.class, SCREEN_AUTO_BY_GENRE_LIVE_STATIONS);

        objectMap.put(CreateByGenres.class, SCREEN_AUTO_BY_GENRE_CUSTOM);
        // StationsByGenreArtist is reported as "Create Genre".
        objectMap.put(StationsByGenreArtist.class, SCREEN_AUTO_BY_GENRE_CUSTOM_ARTIST);

        // Menu options
        objectMap.put(TalkTopics.class, SCREEN_AUTO_TALK_TOPICS);
        objectMap.put(TalkByTopic.class, SCREEN_AUTO_TALK_BY_TOPIC);
        objectMap.put(Favorites.class, SCREEN_AUTO_FAVORITES);
        objectMap.put(RecentStations.class, SCREEN_AUTO_RECENT_STATIONS);

        objectMap.put(PlayerActivity.class, SCREEN_AUTO_PLAYER);

        // The connection-state and lock activities map to their own screen texts here.
        objectMap.put(ConnectActivity.class, SCREEN_AUTO_CONNECT);
        objectMap.put(DisconnectActivity.class, SCREEN_AUTO_DISCONNECT);
        objectMap.put(DisconnectedActivity.class, SCREEN_AUTO_DISCONNECTED);

        objectMap.put(LockScreenActivity.class, SCREEN_AUTO_LOCK);

        return objectMap;
    }

    /**
     * Returns screen name strings, not classes. ArrayList keeps insertion order, so the result is
     * SemiGate, Log In, Register Create, Register Demo. Register Demo is not a value in the
     * getScreenTags map.
     */
    public static List<String> getScreenDisplayEvents() {
        final List<String> list = new ArrayList<>();
        // Login
        list.add(SCREEN_AUTO_SEMI_GATE);
        list.add(SCREEN_AUTO_LOGIN);

        // Registration
        list.add(SCREEN_AUTO_REGISTER_CREATE);
        list.add(SCREEN_AUTO_REGISTER_DEMO);

        return list;
    }

    /**
     * Each entry is built from a label and a key string, passed in that order to LocalyticsAppKey.
     */
    public static List<LocalyticsAppKey> getLocalyticsAppKeys() {
        final List<LocalyticsAppKey> localyticsAppKeyList = new ArrayList<>();
        // The order of adds is the list order: test 1 at index 0 through submission at index 4. A
        // caller choosing by position depends on this order.
        localyticsAppKeyList.add(new LocalyticsAppKey(APP_KEY_TEST_1_NAME, APP_KEY_TEST_1_KEY));
        localyticsAppKeyList.add(new LocalyticsAppKey(APP_KEY_TEST_2_NAME, APP_KEY_TEST_2_KEY));
        localyticsAppKeyList.add(new LocalyticsAppKey(APP_KEY_DEV_DEFAULT_NAME, APP_KEY_DEV_DEFAULT_KEY));
        localyticsAppKeyList.add(new LocalyticsAppKey(APP_KEY_RC_DEFAULT_NAME, APP_KEY_RC_DEFAULT_KEY));
        // The submission entry, whose label carries the warning, is added last.
        localyticsAppKeyList.add(new LocalyticsAppKey(APP_KEY_SUBMISSION_NAME, APP_KEY_SUBMISSION_KEY));
        return localyticsAppKeyList;
    }
}
