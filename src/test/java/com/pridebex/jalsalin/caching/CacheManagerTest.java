package com.pridebex.jalsalin.caching;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationGenre;
import com.pridebex.jalsalin.http.RadioBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The local cache as the app reaches it: CacheManager, bound to CacheService, reads the live radio
 * database bundled as an asset through CacheDBAdapter and its extractors, and the station sync
 * keeps it up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void readsAndSyncsTheBundledStationDatabase() {
        final CacheManager cache = CacheManager.instance();
        RadioBackend.until(cache::isReady);

        // New York's stations in their market sort order, Atlanta's rock station by genre.
        assertArrayEquals(new String[]{"1001", "1002"}, ids(this.<LiveStation>await(r -> cache.listOfLiveStationByCity(r, 159, true))));
        assertArrayEquals(new String[]{"1004"}, ids(this.<LiveStation>await(r -> cache.listOfLiveStationByCityAndGenre(r, 1, 1, true))));
        final LiveStation rock = this.<LiveStation>await(r -> cache.listOfLiveStationByIds(r, new String[]{"1001"}))[0];
        assertEquals("Rock 101", rock.getName());
        assertEquals("WROK-FM", rock.getCallLetter());
        assertEquals("101.1", rock.getFrequency());

        final IHRCity[] rockCities = await(r -> cache.listOfIHRCityByGenre(r, 1));
        assertEquals(2, rockCities.length);
        assertEquals("Atlanta", rockCities[0].getName());
        assertEquals("Georgia", rockCities[0].getState().getName());
        assertEquals("GA", rockCities[0].getState().getAbbreviation());

        final LiveStationGenre[] rockStations = await(r -> cache.listOfLiveStationGenreByIds(r, new String[]{"1"}));
        assertEquals(2, rockStations.length);
        assertEquals(1, rockStations[0].getGenreId());

        // The station sync adds, updates and deletes stations.
        final List<LiveStation> delta = new ArrayList<>(Arrays.asList(
                station(2000, "Jazz 88", LiveStation.Action.Add),
                station(1002, "Country 95", LiveStation.Action.Add),
                station(1001, "Rock 101", LiveStation.Action.Delete)));
        cache.syncStationUpToDate(delta);
        final LiveStation[] newYork = await(r -> cache.listOfLiveStationByCity(r, 159, false));
        assertArrayEquals(new String[]{"1002", "2000"}, ids(newYork));
        assertEquals("Country 95", newYork[0].getName());
        assertArrayEquals(new String[]{"1002", "2000"}, ids(this.<LiveStation>await(r -> cache.listOfLiveStationByGenre(r, 2, false))));

        cache.updateVersionNumber("1500", "streams_list_version");
        assertEquals("1500", cache.getVersionNumber("streams_list_version"));
    }

    private static LiveStation station(final int id, final String name, final LiveStation.Action action) {
        final List<LiveStation.OrderedId> newYork = Collections.singletonList(new LiveStation.OrderedId(159, 5, "New York"));
        final List<LiveStation.OrderedId> country = Collections.singletonList(new LiveStation.OrderedId(2, 5, "Country"));
        return LiveStation.withOnlyId(id).buildUpon()
                .setName(name).setDescription("").setFrequency("88.1").setBand("FM").setCallLetter("W" + id)
                .setCity("New York").setLogoUrl("").setStreamUrl("").setHlsStreamUrl("").setFormat("")
                .setState("NY").setProviderId("0").setProviderName("").setOriginCity("").setOriginState("")
                .setLargeLogoUrl("").setStationSite("").setTimeline("").setTwitter("")
                .setMarketIds(newYork).setGenreIds(country).setAction(action)
                .build();
    }

    private interface Query<T> {
        void run(CacheManager.DataReceiver<T> receiver);
    }

    private <T> T[] await(final Query<T> query) {
        final AtomicReference<T[]> result = new AtomicReference<>();
        query.run(result::set);
        RadioBackend.until(() -> result.get() != null);
        return result.get();
    }

    private static String[] ids(final LiveStation[] stations) {
        final String[] ids = new String[stations.length];
        for (int i = 0; i < stations.length; i++) {
            ids[i] = stations[i].getId();
        }
        return ids;
    }
}
