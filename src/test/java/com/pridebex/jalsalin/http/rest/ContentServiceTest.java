/*
 * Checks that ContentService's two getLiveStations forms return the expected stations from the
 * test backend: one form takes two Optional filters, the other an array of ids. Each request goes
 * through await, which gives the call an AsyncCallback that parses JSON into LiveStation objects
 * and stores the list, and then has RadioBackend.until wait until that list is set.
 */
package com.pridebex.jalsalin.http.rest;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.LiveStationReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.RadioBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * Live stations by genre, by city (market) and by id, read from the backend by ContentService.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentServiceTest {

    @BeforeClass
    public static void startBackend() {
        // RadioBackend.start runs once for the class; each test then calls RadioBackend.use before
        // it builds its service.
        RadioBackend.start();
    }

    @Test
    public void findsLiveStationsByGenreCityAndId() {
        RadioBackend.use();
        final ContentService content = new ContentService();

        // Only the third argument is set here, and only the fourth in the request below, and the
        // two give different stations, so the two Optionals pick different filters.
        final List<LiveStation> rock = await(callback -> content.getLiveStations("webapp.US", Optional.of("US"),
                Optional.of("1"), Optional.<String>empty(), "50", callback));
        // ids keeps list order, so this also checks the order the stations come back in.
        assertEquals(Arrays.asList("1001", "1004"), ids(rock));

        final List<LiveStation> atlanta = await(callback -> content.getLiveStations("webapp.US", Optional.of("US"),
                Optional.<String>empty(), Optional.of("1"), "50", callback));
        assertEquals(Arrays.asList("1003", "1004"), ids(atlanta));
        assertEquals("Atlanta", atlanta.get(0).getCity());
        assertEquals("GA", atlanta.get(0).getState());

        final List<LiveStation> byId = await(callback -> content.getLiveStations(new String[]{"1002"}, "webapp.US", callback));
        assertEquals(1, byId.size());
        assertEquals("Country 94", byId.get(0).getName());
        assertEquals("WCTY-FM", byId.get(0).getCallLetter());
    }

    private interface Request {
        void send(AsyncCallback<LiveStation> callback);
    }

    /**
     * Each request passes a lambda that receives the callback, so the callback and its JSON reader
     * are built in one place.
     */
    private static List<LiveStation> await(final Request request) {
        // Stays null until onResult runs; an empty list still counts as a result, since the wait
        // only checks for null.
        final AtomicReference<List<LiveStation>> result = new AtomicReference<>();
        request.send(new AsyncCallback<LiveStation>(LiveStationReader.LIST_FROM_JSON_STRING) {
            @Override
            public void onResult(final List<LiveStation> stations) {
                result.set(stations);
            }

            @Override
            public void onError(final ConnectionError error) {
                // An error fails the test with the connection error's text instead of leaving the
                // wait to run out.
                throw new AssertionError(error.toString());
            }
        });
        RadioBackend.until(() -> result.get() != null);
        return result.get();
    }

    private static List<String> ids(final List<LiveStation> stations) {
        return Stream.of(stations).map(LiveStation::getId).toList();
    }
}
