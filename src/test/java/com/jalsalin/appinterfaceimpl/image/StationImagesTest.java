/*
 * Loads live station 1001 from the local server and asks the image provider for a 200 by 200 image
 * of that station, of a song with id 321 and of talk show 501. assertImage compares each URL's
 * path after its first segment and checks the "ops" query parameter.
 */
package com.jalsalin.appinterfaceimpl.image;

import android.net.Uri;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.LocalServer;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkShow;
import com.pridebex.jalsalin.appinterface.image.ImageProviderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.jalsalin.appinterfaceimpl.AppInterfaceTesting.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The image providers the head units get resolve a sized image URL for a station, a song and a
 * show.
 */
@RunWith(RobolectricTestRunner.class)
public class StationImagesTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static void assertImage(Uri uri, String... path) {
        // subList(1, size) drops the first path segment, so a path /x/catalog/live/1001 is
        // compared as [catalog, live, 1001]. The first segment is never checked.
        assertEquals(Arrays.asList(path), uri.getPathSegments().subList(1, uri.getPathSegments().size()));
        // This only checks that the text "200" appears in ops. Android's Uri returns null for a
        // missing parameter, so a URL without ops throws here instead of failing the assertion.
        // The message is the whole URL.
        assertTrue(uri.toString(), uri.getQueryParameter("ops").contains("200"));
    }

    @Test
    public void stationSongAndShowImagesAreSizedCatalogUrls() {
        final ImageProviderFactory images = ConnectApplication.instance().getHostAppIntegration().getImageProviderFactory();

        final List<LiveStation> stations =
                load(ConnectApplication.instance().getDataProviderFactory().getLiveStationsByIdProvider("1001"));

        // load returns the first emitted list, so an empty list throws an
        // IndexOutOfBoundsException here.
        assertImage(images.getImageProvider(stations.get(0)).get(200, 200), "catalog", "live", "1001");
        // Copies Song.ZERO and changes only its id.
        assertImage(images.getImageProvider(new Song.Builder(Song.ZERO).setId(321).build()).get(200, 200),
                "catalog", "track", "321");
        assertImage(images.getImageProvider(TalkShow.create(501, "Laugh Track", "", "", "laugh-track", "", false, false))
                .get(200, 200), "catalog", "show", "501");
    }
}
