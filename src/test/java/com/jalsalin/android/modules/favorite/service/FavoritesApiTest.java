/*
 * Runs one favorites round trip against the local radio backend: two stations are added, the list
 * is read back, one is removed and the list is read again. A request counts as successful when its
 * awaited result has a right value. favoriteIds does each listing and also checks its status code
 * and eTag.
 */
package com.jalsalin.android.modules.favorite.service;

import com.annimon.stream.Stream;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.http.RadioBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Favorites are added, listed and removed through FavoritesApi; the backend keeps them for the
 * profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesApiTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class, so the backend is up before FavoritesApi sends
        // its first request.
        RadioBackend.start();
    }

    @Test
    public void addsListsAndRemovesFavorites() {
        final FavoritesApi api = new FavoritesApi(IHeartApplication.instance().retrofitApiFactory(),
                                                  RadioBackend.anonymousProfile());

        assertTrue(RadioBackend.await(api.addToFavorites(new FavoritesAccess.Favorite("1001", "LR"))).right().isPresent());
        assertTrue(RadioBackend.await(api.addToFavorites(new FavoritesAccess.Favorite("1003", "LR"))).right().isPresent());
        // An exact list comparison, so the profile must hold no other favorites beforehand and the
        // listing must keep the order the stations were added.
        assertEquals(Arrays.asList("1001", "1003"), favoriteIds(api));

        // Removal names the same id and type pair that was added.
        assertTrue(RadioBackend.await(api.deleteFromFavorites(new FavoritesAccess.Favorite("1001", "LR"))).right().isPresent());
        assertEquals(Collections.singletonList("1003"), favoriteIds(api));
    }

    private static List<String> favoriteIds(final FavoritesApi api) {
        final FavoritesApi.FavoritesResponse response = RadioBackend.await(api.getAllFavorites("", 0)).right().get();
        assertEquals(200, response.statusCode());
        assertTrue(response.eTag().isPresent());
        // Maps the stations to their ids, keeping the response's order.
        return Stream.of(response.favoriteStations().get()).map(Station::getId).toList();
    }
}
