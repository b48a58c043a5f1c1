/*
 * Runs CatalogApi.searchAll against the test backend with two keyword strings and checks which
 * station ids and talk show titles come back. The API is built from the application's Retrofit
 * factory and the current user, and RadioBackend.await turns each returned call into its result.
 */
package com.pridebex.jalsalin.http.retrofit;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.api.catalog.CatalogResponseWrapper;
import com.pridebex.jalsalin.http.RadioBackend;
import com.pridebex.jalsalin.utils.SearchAllOptions;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * Search: CatalogApi.searchAll finds live stations and talk shows by keywords.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogApiTest {

    @BeforeClass
    public static void startBackend() {
        RadioBackend.start();
    }

    @Test
    public void searchFindsStationsAndShows() {
        RadioBackend.use();
        final CatalogApi catalog = new CatalogApi(IHeartApplication.instance().retrofitApiFactory(),
                                                  ApplicationManager.instance().user());

        // Both searches get the same "159", options and 10, so only the keywords differ between
        // them.
        final CatalogResponseWrapper rock = RadioBackend.await(catalog.searchAll("rock", "159", new SearchAllOptions(), 10));
        // The lists are compared whole, so the order of the stations matters as well as their ids.
        assertEquals(Arrays.asList("1001", "1004"), Stream.of(rock.getLiveStations()).map(LiveStation::getId).toList());
        assertEquals(Collections.singletonList("Rock History"), Stream.of(rock.getTalkShows()).map(TalkShow::getTitle).toList());

        final CatalogResponseWrapper news = RadioBackend.await(catalog.searchAll("news atlanta", "159", new SearchAllOptions(), 10));
        // Two keywords give one station here, where "rock" alone gave two.
        assertEquals(Collections.singletonList("1003"), Stream.of(news.getLiveStations()).map(LiveStation::getId).toList());
    }
}
