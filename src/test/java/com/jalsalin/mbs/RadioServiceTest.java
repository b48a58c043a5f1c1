/*
 * Drives RadioService through the framework MediaBrowser and MediaSession, as an outside media
 * client would, under AppProcessRunner. Every test sets the binder caller's uid and its packages,
 * connects a MediaBrowser under a chosen package name, subscribes to browse ids and runs the main
 * looper through await until the callbacks arrive. The playback tests also call
 * playFirstLiveStation, which fills mStationName, mPlayer and mClient in turn. After that,
 * commands go through a SessionHost on the app's shared session, and results are read from that
 * session's controller and, by reflection, from its stored metadata. The browser is disconnected
 * after each test.
 */
package com.jalsalin.mbs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.media.session.SessionHost;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.player.PlayerManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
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
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media browser service as a car's media client uses it: the client's media browser binds the
 * service and is given the root, browses the lists and plays through the service's media session.
 */
@RunWith(AppProcessRunner.class)
public class RadioServiceTest {

    /**
     * Both client packages share one uid, so only the package name that the connecting context
     * reports separates the accepted client from the refused one.
     */
    private static final String ANDROID_AUTO = "com.google.android.projection.gearhead";
    private static final String UNKNOWN = "com.example.unknown";
    /**
     * The uid the binder reports as the caller; it must be the same uid that identifyTheClient
     * gives the packages to.
     */
    private static final int CLIENT_UID = 10_999;

    private final MediaIdMatcher mMatcher = new MediaIdMatcher();
    private MediaBrowser mBrowser;
    private MediaControllerCompat mPlayer;
    private SessionHost mClient;
    private String mStationName;

    @Before
    public void identifyTheClient() {
        // As the system tells a service who binds it: the client's uid, which holds its package.
        ShadowBinder.setCallingUid(CLIENT_UID);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(CLIENT_UID, ANDROID_AUTO, UNKNOWN);
    }

    @After
    public void disconnect() {
        // mBrowser stays null in tests that never connect, hence the check.
        if (mBrowser != null) {
            mBrowser.disconnect();
        }
    }

    /** The media session the app shares with its media browser service. */
    private static MediaSessionCompat session() {
        return ConnectApplication.instance().getHostAppIntegration().getMediaSessionCompat();
    }

    /** The metadata the session last published (the session keeps it; Robolectric passes none on). */
    private MediaMetadataCompat publishedMetadata() {
        try {
            // Reads the private mImpl of MediaSessionCompat, then looks for mMetadata on the
            // impl's runtime class or its superclasses, since the field may be declared above the
            // concrete class.
            final Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
            impl.setAccessible(true);
            final Object session = impl.get(session());
            Class<?> type = session.getClass();
            // The walk stops at the class just below Object, and if no class on the way declares
            // the field, getDeclaredField throws and the catch turns that into an AssertionError.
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
        // Looks only at fields declared on this exact class, not inherited ones, which is why the
        // loop above walks up one class at a time.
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
        // The first item of the local list is a station whose media id plays it, and its title is
        // kept for the later checks on metadata, recents and favourites.
        final MediaBrowser.MediaItem station = load(browse("local")).get(0);
        final String mediaId = station.getMediaId();
        mStationName = station.getDescription().getTitle().toString();
        final MediaSession session = (MediaSession) session().getMediaSession();
        // The token handed to the browser must be the session that the controller and SessionHost
        // use, so that commands sent and states read belong to one session.
        assertEquals(session.getSessionToken(), mBrowser.getSessionToken());
        mPlayer = session().getController();
        mClient = new SessionHost(session, ANDROID_AUTO);

        mClient.playFromMediaId(mediaId, null);
        // playFromMediaId does not wait, so the state reaches PLAYING only after the looper has
        // run the app's player.
        await(() -> mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    private boolean hasCustomAction(String action) {
        // Scans the current state's custom actions; a test uses it to see that the add-favourite
        // action has been replaced by the remove action.
        for (PlaybackStateCompat.CustomAction custom : mPlayer.getPlaybackState().getCustomActions()) {
            if (action.equals(custom.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Alerts stand in the player's metadata, in place of what plays. */
    private void awaitAlert(int line1) {
        // The string resource is resolved so the comparison is with the text the app itself
        // publishes.
        final String alert = RuntimeEnvironment.getApplication().getString(line1);
        await(() -> alert.equals(String.valueOf(publishedMetadata().getDescription().getTitle())));
    }

    /** Runs the main looper until the condition holds; the limit only fails the test. */
    private static void await(BooleanSupplier condition) {
        // A 90-second wall-clock limit; on each pass the main looper is idled so posted callbacks
        // run, then the loop sleeps 20 ms to give other threads time.
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(90);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after idling, so a callback queued just before this call
            // still counts.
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

    /** Connects as the client's media browser does: it binds the service, which gives it the root or refuses. */
    private boolean connect(String clientPackage) {
        final Application app = RuntimeEnvironment.getApplication();
        // Overriding getPackageName makes the browser present clientPackage to the service, while
        // everything else comes from the application context.
        final Context client = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return clientPackage;
            }
        };
        // A list rather than a boolean lets the anonymous callback record its result and lets the
        // wait tell no answer yet (empty) from a refusal (false).
        final List<Boolean> connected = new ArrayList<>();
        mBrowser = new MediaBrowser(client, new ComponentName(app, RadioService.class), new MediaBrowser.ConnectionCallback() {
            @Override
            public void onConnected() {
                connected.add(true);
            }

            @Override
            public void onConnectionFailed() {
                connected.add(false);
            }
        }, null);
        mBrowser.connect();
        await(() -> !connected.isEmpty());
        // Only the first answer counts.
        return connected.get(0);
    }

    private String connect() {
        assertTrue(connect(ANDROID_AUTO));
        // Fails the test if the allowed client is refused, and otherwise returns the root id that
        // the tests pass on to load.
        return mBrowser.getRoot();
    }

    /** The list the client's subscription first receives. */
    private List<MediaBrowser.MediaItem> load(String parentId) {
        return load(parentId, Duration.ZERO);
    }

    /** The same, with the app's clock stepped on by a timer the list waits for. */
    private List<MediaBrowser.MediaItem> load(String parentId, Duration timer) {
        // Gathers each onChildrenLoaded delivery, but only the first is returned.
        final List<List<MediaBrowser.MediaItem>> loaded = new ArrayList<>();
        mBrowser.subscribe(parentId, new MediaBrowser.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parent, List<MediaBrowser.MediaItem> children) {
                loaded.add(children);
            }
        });
        await(() -> {
            // On every pass the looper's clock moves forward by timer, so delayed tasks fire; with
            // 200 ms, ten passes move the app clock 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(timer);
            return !loaded.isEmpty();
        });
        // Unsubscribing before the return stops later deliveries to a callback no one reads, and
        // lets the same parent be loaded again with a new subscription.
        mBrowser.unsubscribe(parentId);
        return loaded.get(0);
    }

    private static String browse(String list) {
        // For example, "local" gives the base browse URI followed by "/local".
        return MediaIdConstants.BASE_BROWSE_URI + "/" + list;
    }

    private static List<String> titles(List<MediaBrowser.MediaItem> items) {
        final List<String> titles = new ArrayList<>();
        for (MediaBrowser.MediaItem item : items) {
            // String.valueOf turns a null title into the text "null" instead of throwing.
            titles.add(String.valueOf(item.getDescription().getTitle()));
        }
        return titles;
    }

    /** Every item of a list either plays or opens a list the service knows. */
    private void assertRoutable(List<MediaBrowser.MediaItem> items) {
        // An empty list fails, so a test that expects an empty list cannot use this.
        assertFalse(items.isEmpty());
        for (MediaBrowser.MediaItem item : items) {
            final String id = item.getMediaId();
            if (item.isPlayable()) {
                // A playable item must carry a station id or an alert id, and a browsable one must
                // match a list code above zero, -1 meaning no match.
                assertTrue(id, mMatcher.isPlayable(id) || mMatcher.isPlayerAlertMediaId(id));
            } else {
                assertTrue(id, mMatcher.match(id) > 0);
            }
        }
    }

    @Test
    public void allowedClientGetsTheBrowseRootAndConnects() {
        // The root id given to the client is the base browse URI itself.
        assertEquals(MediaIdConstants.BASE_BROWSE_URI.toString(), connect());
        assertTrue(MbsClientApplication.instance().getConnection().isConnected());
    }

    @Test
    public void unknownClientIsRefused() {
        // The refusal arrives through onConnectionFailed, and the app's connection stays
        // disconnected.
        assertFalse(connect(UNKNOWN));
        assertFalse(MbsClientApplication.instance().getConnection().isConnected());
    }

    @Test
    public void rootListsTheMenuWithIcons() {
        // The icons come from Picasso, which hands its loads on in batches on a timer of its own.
        final List<MediaBrowser.MediaItem> items = load(connect(), Duration.ofMillis(200));

        assertRoutable(items);
        for (MediaBrowser.MediaItem item : items) {
            // Every root item must carry a loaded bitmap, not only an icon URI.
            assertTrue(item.getMediaId(), item.getDescription().getIconBitmap() != null);
        }
    }

    @Test
    public void playsALiveStationFromItsMediaIdAndPublishesItsMetadata() throws Exception {
        playFirstLiveStation();

        // The song the local server's stream names for Rock 101.
        assertEquals("Rock 101", mStationName);
        // The metadata turns from the station to the current song once the stream names it, so
        // this waits instead of reading it at once.
        await(() -> "Open Road".equals(String.valueOf(publishedMetadata().getDescription().getTitle())));
        final MediaDescriptionCompat playing = publishedMetadata().getDescription();
        assertTrue(String.valueOf(playing.getSubtitle()), playing.getSubtitle().toString().contains(mStationName));
    }

    @Test
    public void transportControlsPauseResumeAndSkipTheStation() throws Exception {
        playFirstLiveStation();
        // The station id is read from the app's player state, so the skip is checked by a change
        // of id rather than by title.
        final String first = PlayerManager.instance().getState().currentLiveStation().getId();

        mClient.pause();
        // A pause is answered with STOPPED, not PAUSED.
        await(() -> mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_STOPPED);
        mClient.play();
        await(() -> mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        mClient.skipToNext();
        // Both must hold at once: the station has changed and playback has resumed.
        await(() -> !first.equals(PlayerManager.instance().getState().currentLiveStation().getId())
                && mPlayer.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void thumbsAndFavouriteAskAListenerWithoutAccountToSignIn() throws Exception {
        playFirstLiveStation();

        // With no signed-in account, each action is answered by an alert in the metadata instead
        // of a change of state.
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
        // Reloads My Stations on each pass until the played station is its only entry.
        await(() -> titles(load(browse("my_stations"))).equals(Collections.singletonList(mStationName)));
        assertRoutable(load(browse("my_stations")));
        // A new recent makes the app reload the favourites from the server, then list the recents;
        // a favourite added before that answer lands would be undone by it.
        await(() -> StationListManager.getInstance().getStationListType() == StationListManager.STATION_LIST_TYPE_RECENT);

        mClient.sendCustomAction(CustomActionConstants.ACTION_FAVORITE_ADD);
        // The remove action shows up once the favourite is recorded, and only then is the
        // favourites list loaded.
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
        // Every recommendation is dismissed, so the list must be empty, and the empty check is
        // made directly because assertRoutable rejects empty lists.
        AppInterfaceTesting.dismissAllRecommendations();
        connect();

        assertTrue(load(browse("for_you")).isEmpty());
    }

    @Test
    public void myStationsOfAListenerWithoutAccountAnswerWithTheSignInAlert() {
        connect();
        final MediaBrowser.MediaItem alert = load(browse("my_stations")).get(0);

        // With no account, the first item of My Stations is an alert whose title is the sign-in
        // text for empty favourites.
        assertTrue(mMatcher.isPlayerAlertMediaId(alert.getMediaId()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mbs_alert_empty_favorites_anon_user_line_1),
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
        // The log is cleared first, so the event found comes from this load and not from
        // connecting.
        ShadowLog.clear();
        load(browse("local"));

        boolean tagged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Localytics")) {
            // Any message starting with the event name counts, and |= keeps the flag once it is
            // set.
            tagged |= item.msg.startsWith("event Remote_Control");
        }
        assertTrue(tagged);
    }
}
