/*
 * Builds an ItemFactory from the running app's host integration objects and checks the items it
 * makes for recommendations, for alerts about empty lists and for the metadata of what is playing.
 * The assertions read each item's id back through MediaIdMatcher and Uri, which ties the factory's
 * id format to the matcher's routing. A station id gives its type, its last segment is the seed
 * id, and its full path routes to the matching station list. Each test gets a new factory.
 */
package com.jalsalin.mbs.domain;

import android.app.Application;
import android.net.Uri;

import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.recommendation.ItemContent;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.appinterface.HostAppIntegration;
import com.pridebex.jalsalin.appinterface.domain.StationSeedIdAdapter;
import com.pridebex.jalsalin.appinterface.domain.StationType;
import com.pridebex.jalsalin.appinterface.domain.StationTypeAdapter;
import com.pridebex.jalsalin.recommendation.RecommendationConstants;
import com.jalsalin.appinterfaceimpl.player.meta.v2.domain.BaseDisplayMetadataImpl;
import com.jalsalin.mbs.config.MediaBrowserConfigFactory;
import com.jalsalin.mbs.connection.ConnectionImpl;
import com.jalsalin.mbs.images.ImageSizeHelper;
import com.jalsalin.mbs.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The items a client receives must play the right station and route back to the right list.
 */
@RunWith(AppProcessRunner.class)
public class ItemFactoryTest {

    private final MediaIdMatcher mMatcher = new MediaIdMatcher();
    private ItemFactory mFactory;

    @Before
    public void createFactory() {
        final Application app = RuntimeEnvironment.getApplication();
        final HostAppIntegration host = ConnectApplication.instance().getHostAppIntegration();
        final ResourceUtils resources = new ResourceUtils(app);
        // Where HostAppIntegration has a collaborator it is taken from there, so images, names and
        // data follow the running app, and one ResourceUtils serves both the factory and the
        // config factory.
        mFactory = new ItemFactory(host.getImageProviderFactory(), host.getStationDisplayNameProvider(),
                new StationTypeAdapter(), new StationSeedIdAdapter(), resources, host.getDataProviderFactory(),
                new MediaBrowserConfigFactory(resources, new ImageSizeHelper(resources),
                        new ConnectionImpl(host.getAppEventProvider(), app)));
    }

    private static RecommendationItem recommendation(RecommendationConstants.ContentSubType subType) {
        // The seed id 42 and the type STATION are fixed and only the subtype varies; the content
        // object holds only nulls.
        return new RecommendationItem(42, "Rock", "Loud", "STATION", subType, null,
                new ItemContent(null, null, null, null), null, null);
    }

    @Test
    public void recommendedStationsPlayTheirContentAndOthersAreDropped() {
        final Item artist = mFactory.createFromRecommendation(recommendation(RecommendationConstants.ContentSubType.ARTIST), true);

        assertTrue(artist.isPlayable);
        // The ARTIST subtype gives an artist station id whose last path segment is the seed 42 as
        // text.
        assertEquals(StationType.ARTIST, mMatcher.matchStationType(artist.id));
        assertEquals("42", Uri.parse(artist.id).getLastPathSegment());
        // fullPathId keeps the parent list path, so the item routes back to the artist-station
        // list, while id is what gets played.
        assertEquals(MediaIdMatcher.CODE_ARTIST_STATION, mMatcher.match(artist.fullPathId));
        // A LINK recommendation gives null, so callers have to skip it.
        assertNull(mFactory.createFromRecommendation(recommendation(RecommendationConstants.ContentSubType.LINK), true));
    }

    @Test
    public void emptyStationsEntryNamesTheAlertForTheUser() {
        // With true, the empty My Stations entry ends in my_stations_empty; with false, the
        // favourites entry ends in my_stations_empty_annon.
        assertEquals("my_stations_empty", Uri.parse(mFactory.createForEmptyMyStation(true).id).getLastPathSegment());
        final Item anonymous = mFactory.createForEmptyFavorites(false);
        assertEquals("my_stations_empty_annon", Uri.parse(anonymous.id).getLastPathSegment());
        // The alert is playable, so a client can select it, and its id is an alert id.
        assertTrue(anonymous.isPlayable && mMatcher.isPlayerAlertMediaId(anonymous.id));
    }

    @Test
    public void playingItemIsTheStationTheMetadataNames() {
        final BaseDisplayMetadataImpl.Builder metadata = new BaseDisplayMetadataImpl.Builder();
        metadata.set("station_type", StationType.LIVE.value);
        metadata.set("station_seed_id", "1234");
        // The metadata keys station_type and station_seed_id give the live type and seed 1234,
        // which become the base play URI plus /live/1234.
        assertEquals(MediaIdConstants.BASE_PLAY_URI + "/live/1234", mFactory.createFromMetadata(metadata.build()).id);

        // Metadata without those keys still gives an item, but its id is null.
        assertNull(mFactory.createFromMetadata(new BaseDisplayMetadataImpl.Builder().build()).id);
    }
}
