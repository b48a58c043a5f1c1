package com.pridebex.jalsalin.caching;

import android.content.Intent;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationGenre;
import com.pridebex.jalsalin.bootstrap.LiveStationsDeltaChangeIntentService;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.http.RadioBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local cache as the app reaches it: CacheManager, bound to CacheService, reads the live radio
 * database bundled as an asset through CacheDBAdapter and its extractors, and the station sync
 * from the backend's delta, which the start sequence asks for, keeps it up to date. Each test is a
 * start of the app of its own, as the shared instance lives for the process.
 */
@RunWith(AppProcessRunner.class)
public class CacheManagerTest {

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

        // The start sequence asks for the stations changed since the bundled version, and the
        // server's delta brings them into the cache.
        Screens.followNext(Screens.start(SplashActivity.class));
        Intent delta = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (LiveStationsDeltaChangeIntentService.class.getName().equals(next.getComponent().getClassName())) {
                delta = next;
            }
        }
        assertNotNull("the start sequence started no station delta", delta);
        Robolectric.buildService(LiveStationsDeltaChangeIntentService.class, delta).create().startCommand(0, 1);
        RadioBackend.until(() -> "1700000000000".equals(cache.getVersionNumber("streams_list_version")));
        final LiveStation country = this.<LiveStation>await(r -> cache.listOfLiveStationByIds(r, new String[]{"1002"}))[0];
        assertTrue(country.getStreamUrl(), country.getStreamUrl().endsWith("/stream/1002"));
    }

    @Test
    public void theLastReleaseUnbindsTheCacheService() {
        RadioBackend.until(CacheManager.instance()::isReady);
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final int bound = app.getBoundServiceConnections().size();

        CacheManager.release();
        assertEquals(bound - 1, app.getBoundServiceConnections().size());
        assertEquals(1, app.getUnboundServiceConnections().size());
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
