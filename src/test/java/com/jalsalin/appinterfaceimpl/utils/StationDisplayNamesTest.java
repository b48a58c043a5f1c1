/*
 * Builds custom and talk stations with only the fields under test set, passes them to the app's
 * display name provider, and compares the result with the name plus a suffix. Suffixes are read
 * from the app's string resources at run time, so the expectations follow whatever text those
 * resources hold. An empty Optional must give an empty name.
 */
package com.jalsalin.appinterfaceimpl.utils;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.utils.StationDisplayNameProvider;
import com.pridebex.jalsalin.connect.LocalServer;
import com.jalsalin.appinterfaceimpl.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The names the program's display name provider gives stations: radios made from a seed carry the
 * radio suffix, a favorites radio its own suffix, shows and podcasts their plain name.
 */
@RunWith(RobolectricTestRunner.class)
public class StationDisplayNamesTest {

    /**
     * Taken from the application instance, so the server started in startServer is not needed to
     * construct the provider.
     */
    private final StationDisplayNameProvider mNames = ConnectApplication.instance().getStationDisplayNameProvider();

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static String string(int id) {
        // Resolves the resource through the application, so the expected suffix matches the app's
        // current resources.
        return ConnectApplication.instance().getString(id);
    }

    private static CustomStation custom(String name, long artistSeedId, long profileSeedId, CustomStation.KnownType type) {
        // Positional constructor: artistSeedId is the 8th argument, profileSeedId the 11th and the
        // type the 12th. Every other argument is zero, false, null or an empty list.
        return new CustomStation("7", name, 0, 0, 0, false, null, artistSeedId, 0, 0, profileSeedId, type,
                null, null, false, 0, null, null, null, null, null, new ArrayList<>(), new ArrayList<>());
    }

    private static TalkStation talk(String name, String seedTheme, String seedShow) {
        // seedTheme is the 7th argument and seedShow the 8th.
        return new TalkStation("9", name, 0, 0, 0, false, seedTheme, seedShow, false, 0, 0,
                new ArrayList<>(), new ArrayList<>());
    }

    @Test
    public void radiosCarryTheirSuffixAndShowsKeepTheirName() {
        // An artist seed of 42 with the Artist type gets the radio suffix.
        assertEquals("Adele" + string(R.string.radio_suffix),
                mNames.getName(custom("Adele", 42, 0, CustomStation.KnownType.Artist)));
        // A profile seed of 3 with the Favorites type gets the favorites radio suffix instead.
        assertEquals("Ann" + string(R.string.favorites_radio_suffix),
                mNames.getName(custom("Ann", 0, 3, CustomStation.KnownType.Favorites)));
        // A talk station with theme seed "12" is named like a radio. One with only show seed "5"
        // on the next line keeps its plain name.
        assertEquals("Comedy" + string(R.string.radio_suffix), mNames.getName(talk("Comedy", "12", null)));
        assertEquals("Morning Show", mNames.getName(talk("Morning Show", null, "5")));
        // An empty Optional yields "" rather than an exception.
        assertEquals("", mNames.getName(Optional.empty()));
    }
}
