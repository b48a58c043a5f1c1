/*
 * Supplies the analytics screen names. getScreenTags maps each screen class (activities, menu
 * classes and the Genre class) to the tag text reported for it. getScreenDisplayEvents lists the
 * tags that are always logged as events. The two methods share no state and build new collections
 * on every call. Callers can change what they get back without affecting later calls. The only
 * link between the two lists is their matching string values.
 */
package com.pridebex.jalsalin.analytics;

import com.pridebex.jalsalin.api.Genre;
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
import com.pridebex.jalsalin.connect.menu.ForYou;
import com.pridebex.jalsalin.connect.menu.LiveGenres;
import com.pridebex.jalsalin.connect.menu.LiveRadio;
import com.pridebex.jalsalin.connect.menu.MainMenu;
import com.pridebex.jalsalin.connect.menu.MyStations;
import com.pridebex.jalsalin.connect.menu.Podcasts;
import com.pridebex.jalsalin.connect.menu.PodcastsByTopic;
import com.pridebex.jalsalin.connect.menu.RecentStations;
import com.pridebex.jalsalin.connect.menu.StationsByGenre;
import com.pridebex.jalsalin.connect.menu.StationsByGenreArtist;
import com.pridebex.jalsalin.connect.menu.StationsByGenreLive;
import com.pridebex.jalsalin.connect.menu.StationsNearYou;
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

public final class SUIAnalyticsScreenTags implements SUIAnalyticsConstants {
    /**
     * Keys match by exact Class object, since Class uses identity equality. A subclass of a listed
     * screen therefore gets null from a plain get unless the caller looks up its superclasses.
     */
    public static Map<Class<?>, String> getScreenTags() {

        Map<Class<?>, String> screenTags = new HashMap<>();

        // Booting
        screenTags.put(LoginGateActivity.class, "SemiGate");
        // These three booting tags are repeated as literal strings in getScreenDisplayEvents.
        // Renaming one here without changing it there stops that screen from being logged as an
        // event.
        screenTags.put(LoginActivity.class, "Log In");
        screenTags.put(RegisterActivity.class, "Register Create");

        // Options
        screenTags.put(OptionsSettingsActivity.class, "Options");
        screenTags.put(OptionsUpdatePasswordActivity.class, "Options Update Password");
        screenTags.put(OptionsResetPasswordActivity.class, "Reset Password");
        screenTags.put(OptionsFacebookSettingActivity.class, "Options Facebook");
        screenTags.put(OptionsSettingsResetLocationActivity.class, "Options Location");
        screenTags.put(OptionsChooseCityActivity.class, "Options Choose City");
        screenTags.put(OptionsSettingsPlayLastStation.class, "Options Auto Play");
        screenTags.put(OptionsSettingsExplicitActivity.class, "Options Explicit");
        screenTags.put(OptionsSettingsBluetoothActivity.class, "Options Connections");
        screenTags.put(OptionsSettingsRemoveConnectionActivity.class, "Options Connection Remove");

        // Menus
        screenTags.put(MainMenu.class, "Main");
        screenTags.put(LiveRadio.class, "Live Radio");
        screenTags.put(StationsNearYou.class, "Live Near You");
        // The tag text follows the location drill-down rather than the class names.
        // ByLocationCities is tagged "Live State" and ByLocationStations "Live City", so reports
        // must search for these strings.
        screenTags.put(ByLocationStateRanges.class, "Live By Location");
        screenTags.put(ByLocationStates.class, "Live State Group");
        screenTags.put(ByLocationCities.class, "Live State");
        screenTags.put(ByLocationStations.class, "Live City");
        screenTags.put(LiveGenres.class, "Live By Genre");
        screenTags.put(StationsByGenreLive.class, "Live Genre");

        screenTags.put(CreateByGenres.class, "Create Station");
        screenTags.put(StationsByGenreArtist.class, "Create Genre");

        screenTags.put(Podcasts.class, "Shows Personalities");
        screenTags.put(PodcastsByTopic.class, "Topic");

        screenTags.put(Favorites.class, "Favorites");
        screenTags.put(ForYou.class, "For You");
        screenTags.put(RecentStations.class, "Recent");
        screenTags.put(MyStations.class, "My Stations");

        // Genre comes from the api package, not the menu package, yet it is keyed the same way as
        // the screen classes.
        screenTags.put(Genre.class, "Genres");
        screenTags.put(StationsByGenre.class, "Genre");

        screenTags.put(PlayerActivity.class, "Player");
        screenTags.put(ConnectActivity.class, "Connect");
        screenTags.put(DisconnectActivity.class, "Disconnect");
        screenTags.put(DisconnectedActivity.class, "Disconnected");
        screenTags.put(LockScreenActivity.class, "Lock");

        return screenTags;
    }

    /**
     * @return a List of screen tags that are always logged as events.
     */
    public static List<String> getScreenDisplayEvents() {
        // The first three entries equal the tag values of LoginGateActivity, LoginActivity and
        // RegisterActivity. "Register Demo" is not produced by getScreenTags. Callers compare tag
        // strings, so the spelling must match exactly.
        final List<String> alwaysLogAsEvents = new ArrayList<>();
        alwaysLogAsEvents.add("SemiGate");
        alwaysLogAsEvents.add("Log In");
        alwaysLogAsEvents.add("Register Create");
        alwaysLogAsEvents.add("Register Demo");
        return alwaysLogAsEvents;
    }
}
