package com.jalsalin.mbs;

import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.media.session.SessionHost;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.service.media.ReceivedResult;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.recommendation.RecommendationItem;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.http.RadioBackend;
import com.pridebex.jalsalin.player.PlayerManager;
import com.jalsalin.android.modules.recommendation.model.RecommendationApi;
import com.pridebex.jalsalin.connect.Screens;
import com.jalsalin.appinterfaceimpl.AppInterfaceTesting;
import com.jalsalin.mbs.core.MbsClientApplication;
import com.jalsalin.mbs.domain.MediaIdConstants;
import com.jalsalin.mbs.domain.MediaIdMatcher;
import com.jalsalin.mbs.view.player.controls.CustomActionConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media browser service as a car's media client uses it: the service is created and bound, the
 * client asks for the root, browses the lists and plays through the service's media session.
 */
@RunWith(AppProcessRunner.class)
public class RadioServiceTest {

    private static final String ANDROID_AUTO = "com.google.android.projection.gearhead";
    private static final int CLIENT_UID = 10_999;

    private final MediaIdMatcher mMatcher = new MediaIdMatcher();
    private ServiceController<RadioService> mController;
    private RadioService mService;
    private MediaControllerCompat mPlayer;
    private SessionHost mClient;
    private String mStationName;

    @Before
    public void createAndBind() {
        mController = Robolectric.buildService(RadioService.class,
                new Intent(MediaBrowserService.SERVICE_INTERFACE)).create().bind();
        mService = mController.get();
    }

    @After
    public void destroy() {
        mController.destroy();
    }

    /** The metadata the session last published (the session keeps it; Robolectric passes none on). */
    private MediaMetadataCompat publishedMetadata() {
        try {
            final Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
            impl.setAccessible(true);
            final Object session = impl.get(mService.mSession);
            Class<?> type = session.getClass();
            while (type.getSuperclass() != Object.class && !hasField(type, "mMetadata")) {
                type = type.getSuperclass();
            }
            final Field metadata = type.getDeclaredField("mMetadata");
            metadata.setAccessible(true);
            return (MediaMetadataCompat) metadata.get(session);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field field : type.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plays the first station of the live radio list as the client does, with the app set up for
     * Android Auto by the integration config its start fetches: the phone's own publisher to the
     * media session it shares with the service then stands aside.
     */
    private void playFirstLiveStation() {
        Screens.openApp();
        connect();
        final MediaBrowser.MediaItem station = load(browse("local")).get(0);
        final String mediaId = station.getMediaId();
        mStationName = station.getDescription().getTitle().toString();
        mPlayer = mService.mSession.getController();
        mClient = new SessionHost((MediaSession) mService.mSession.getMediaSession(), ANDROID_AUTO);

        mClient.playFromMediaId(mediaId, null);
        await(() -> mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    private boolean hasCustomAction(String action) {
        for (PlaybackStateCompat.CustomAction custom : mPlayer.getPlaybackState().getCustomActions()) {
            if (action.equals(custom.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Alerts stand in the player's metadata, in place of what plays. */
    private void awaitAlert(int line1) {
        final String alert = mService.getString(line1);
        await(() -> alert.equals(String.valueOf(publishedMetadata().getDescription().getTitle())));
    }

    private static void idleFor(long millis) throws InterruptedException {
        for (long idled = 0; idled < millis; idled += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void await(BooleanSupplier condition) {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < end) {
            // Picasso's dispatcher batches its answers on a delayed message: time must move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the client got no answer");
    }

    private String connect() {
        return mService.onGetRoot(ANDROID_AUTO, CLIENT_UID, null).getRootId();
    }

    private List<MediaBrowser.MediaItem> load(String parentId) {
        final ReceivedResult<List<MediaBrowser.MediaItem>> result = new ReceivedResult<>(mService);
        mService.onLoadChildren(parentId, result);
        await(() -> result.items != null);
        return result.items;
    }

    private static String browse(String list) {
        return MediaIdConstants.BASE_BROWSE_URI + "/" + list;
    }

    private static List<String> titles(List<MediaBrowser.MediaItem> items) {
        final List<String> titles = new ArrayList<>();
        for (MediaBrowser.MediaItem item : items) {
            titles.add(String.valueOf(item.getDescription().getTitle()));
        }
        return titles;
    }

    /** Every item of a list either plays or opens a list the service knows. */
    private void assertRoutable(List<MediaBrowser.MediaItem> items) {
        assertFalse(items.isEmpty());
        for (MediaBrowser.MediaItem item : items) {
            final String id = item.getMediaId();
            if (item.isPlayable()) {
                assertTrue(id, mMatcher.isPlayable(id) || mMatcher.isPlayerAlertMediaId(id));
            } else {
                assertTrue(id, mMatcher.match(id) > 0);
            }
        }
    }

    @Test
    public void allowedClientGetsTheBrowseRootAndConnects() {
        assertEquals(MediaIdConstants.BASE_BROWSE_URI.toString(), connect());
        assertTrue(MbsClientApplication.instance().getConnection().isConnected());
    }

    @Test
    public void unknownClientIsRefused() {
        assertNull(mService.onGetRoot("com.example.unknown", CLIENT_UID, null));
        assertFalse(MbsClientApplication.instance().getConnection().isConnected());
    }

    @Test
    public void rootListsTheMenuWithIcons() {
        final List<MediaBrowser.MediaItem> items = load(connect());

        assertRoutable(items);
        for (MediaBrowser.MediaItem item : items) {
            assertTrue(item.getMediaId(), item.getDescription().getIconBitmap() != null);
        }
    }

    @Test
    public void playsALiveStationFromItsMediaIdAndPublishesItsMetadata() throws Exception {
        playFirstLiveStation();

        // The song the local server's stream names for Rock 101.
        assertEquals("Rock 101", mStationName);
        await(() -> "Open Road".equals(String.valueOf(publishedMetadata().getDescription().getTitle())));
        final MediaDescriptionCompat playing = publishedMetadata().getDescription();
        assertTrue(String.valueOf(playing.getSubtitle()), playing.getSubtitle().toString().contains(mStationName));
    }

    @Test
    public void transportControlsPauseResumeAndSkipTheStation() throws Exception {
        playFirstLiveStation();
        final String first = PlayerManager.instance().getState().currentLiveStation().getId();

        mClient.pause();
        await(() -> mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_STOPPED);
        mClient.play();
        await(() -> mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        mClient.skipToNext();
        await(() -> !first.equals(PlayerManager.instance().getState().currentLiveStation().getId())
                && mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void thumbsAndFavouriteAskAListenerWithoutAccountToSignIn() throws Exception {
        playFirstLiveStation();

        mClient.sendCustomAction(CustomActionConstants.ACTION_FAVORITE_ADD);
        awaitAlert(R.string.mbs_alert_login_favorites_line_1);
        mClient.sendCustomAction(CustomActionConstants.ACTION_THUMBS_UP);
        awaitAlert(R.string.mbs_alert_login_thumbs_line_1);
    }

    @Test
    public void playedStationIsARecentAndItsFavouriteIsListed() throws Exception {
        AppInterfaceTesting.signUp("driver@radio.example");
        connect();
        // Answers once the account's favourites are in: none yet.
        assertFalse(load(browse("favorites")).get(0).isBrowsable());
        playFirstLiveStation();
        await(() -> titles(load(browse("my_stations"))).equals(Collections.singletonList(mStationName)));
        assertRoutable(load(browse("my_stations")));
        // A new recent makes the app reload the favourites from the server; a favourite added
        // before that answer lands would be undone by it.
        idleFor(1000);

        mClient.sendCustomAction(CustomActionConstants.ACTION_FAVORITE_ADD);
        await(() -> hasCustomAction(CustomActionConstants.ACTION_FAVORITE_REMOVE));

        final List<MediaBrowser.MediaItem> favourites = load(browse("favorites"));
        assertRoutable(favourites);
        assertEquals(Collections.singletonList(mStationName), titles(favourites));
    }

    @Test
    public void forYouListsRecommendedStations() {
        connect();
        final List<MediaBrowser.MediaItem> items = load(browse("for_you"));

        assertRoutable(items);
        assertEquals(MediaIdMatcher.CODE_LIVE_STATION, mMatcher.match(items.get(0).getMediaId()));
    }

    @Test
    public void forYouAnswersAnEmptyListWhenNothingIsRecommended() {
        AppInterfaceTesting.signUp("picky@radio.example");
        // The listener dismisses every station the server recommends to them.
        final UserDataManager user = ApplicationManager.instance().user();
        final RecommendationApi api = new RecommendationApi(ConnectApplication.instance().retrofitApiFactory(), user);
        for (RecommendationItem item : RadioBackend.await(ConnectApplication.instance()
                .getRecommendationsProvider(10).get().skip(1).first().toSingle())) {
            RadioBackend.await(api.dismissRecommendation(user.profileId(), item));
        }
        connect();

        assertTrue(load(browse("for_you")).isEmpty());
    }

    @Test
    public void myStationsOfAListenerWithoutAccountAnswerWithTheSignInAlert() {
        connect();
        final MediaBrowser.MediaItem alert = load(browse("my_stations")).get(0);

        assertTrue(mMatcher.isPlayerAlertMediaId(alert.getMediaId()));
        assertEquals(mService.getString(R.string.mbs_alert_empty_favorites_anon_user_line_1),
                String.valueOf(alert.getDescription().getTitle()));
    }

    @Test
    public void liveRadioListsLocalStations() {
        connect();
        final List<MediaBrowser.MediaItem> items = load(browse("local"));

        assertRoutable(items);
        assertEquals(MediaIdMatcher.CODE_LIVE_STATION, mMatcher.match(items.get(0).getMediaId()));
    }

    @Test
    public void podcastsListTalkCategories() {
        connect();
        final List<MediaBrowser.MediaItem> items = load(browse("podcast"));

        assertRoutable(items);
        assertEquals(MediaIdMatcher.CODE_PODCAST_TOPICS, mMatcher.match(items.get(0).getMediaId()));
    }

    @Test
    public void browsingIsTaggedForAnalytics() {
        connect();
        ShadowLog.clear();
        load(browse("local"));

        boolean tagged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Localytics")) {
            tagged |= item.msg.startsWith("event Remote_Control");
        }
        assertTrue(tagged);
    }
}
