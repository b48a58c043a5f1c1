/*
 * Drives the app end to end against a simulated car. connect has the car's ApplicationManager
 * connect, finds the BMWService start request among the services the app asked for, and runs that
 * service through a Robolectric ServiceController before taking the running PlayerApplication.
 * open then opens the player screen and waits until the car's multimedia info names the station.
 * Most tests start from that state through start; one calls connect and open separately so a
 * sign-up falls between them. Each test then presses buttons, picks items or types on the car and
 * polls with AppInterfaceTesting.await until the app's asynchronous work shows on the widgets.
 * mCar and mScreen are null until connect and open set them.
 */
package com.pridebex.jalsalin.bmw;

import android.app.Application;
import android.content.Intent;

import com.jalsalin.appinterfaceimpl.AppInterfaceTesting;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.player.PlayProvider;
import com.pridebex.jalsalin.bmw.connection.BMWService;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.sysalio.connected.car.input.SearchInputScreen;
import com.sysalio.connected.car.internal.InternalPlayerScreen;
import com.sysalio.connected.car.list.ListScreen;
import com.sysalio.connected.car.list.widget.ListScreenList;
import com.sysalio.connected.car.list.widget.SingleLineTextItem;
import com.sysalio.connected.car.player.PlayerScreenId5;
import com.sysalio.connected.car.player.widget.PlaylistItem;
import com.sysalio.connected.car.widget.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a BMW, started as the car starts it: the application registers with the car, the car
 * connects and the app's service starts, the driver opens the app on the car. The last station
 * (Rock 101 on the local server) starts playing when the player screen comes up.
 */
@RunWith(AppProcessRunner.class)
public class BMWCarTest {
    /**
     * Name of the station expected to play first. showsOnCar, favourite rows and search
     * suggestions are all checked against it.
     */
    private static final String STATION = "Rock 101";

    /**
     * The Robolectric application, used to read string resources and the service start and stop
     * requests recorded on it.
     */
    private Application mContext;
    private ServiceController<BMWService> mService;
    private PlayerApplication mCar;
    private InternalPlayerScreen mScreen;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
    }

    private String string(int id) {
        return mContext.getString(id);
    }

    /**
     * Reaches the player through the application singleton, so tests read the playing state
     * directly instead of through car widgets.
     */
    private static PlayProvider player() {
        return ConnectApplication.instance().getHostAppIntegration().getPlayProvider();
    }

    /**
     * The car connects and Android starts the service the app asks for.
     */
    private void connect() {
        // Idling the main looper runs the callbacks posted by connect; the service start request
        // among them would not be recorded without it.
        ApplicationManager.INSTANCE.connect("BMW");
        ShadowLooper.idleMainLooper();
        // Drains the recorded start requests, skipping those for other services, until
        // BMWService's request turns up or the queue runs out; in the latter case started is null
        // and the assertion below reports it.
        Intent started;
        while ((started = shadowOf(mContext).getNextStartedService()) != null
                && !BMWService.class.getName().equals(started.getComponent().getClassName())) {
            // another service of the app
        }
        assertNotNull("BMWService was not started", started);
        // Builds the service from the very intent that was requested and delivers create and a
        // start command with flags 0 and start id 1. The following idle runs what the service
        // posts, after which the car has a running application.
        mService = Robolectric.buildService(BMWService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The cast expects the running application to be a player application.
        mCar = (PlayerApplication) ApplicationManager.INSTANCE.getRunningApplication();
        assertNotNull("no application on the car", mCar);
    }

    /**
     * The driver opens the app on the car.
     */
    private void open(boolean id5) {
        // The flag selects the ID5 player screen. The returned screen is the object whose widgets
        // the tests read.
        mScreen = mCar.open(id5);
        // Returning only once the station name reaches the car means playback of that station has
        // started on the car side.
        AppInterfaceTesting.await("the station on the car",
                () -> showsOnCar(STATION));
    }

    /** The car shows the station: its name first, or, once its stream names the song, the artist, the station and the song. */
    private boolean showsOnCar(String station) {
        // The info array is null until metadata reaches the car, which counts as not yet showing.
        final String[] info = mCar.getMultimediaInfo();
        return info != null && (station.equals(info[0]) || station.equals(info[1]));
    }

    private void start(boolean id5) {
        connect();
        open(id5);
    }

    /**
     * Presses the toolbar button at the given position and waits until the car shows a list screen
     * with at least one list. In these tests, 0 opens My Stations or Recents, 1 opens For You, and
     * 2 opens the search categories for a signed-in user.
     */
    private ListScreen press(int button) {
        mCar.pressToolbarButton(button);
        AppInterfaceTesting.await("the list", () -> mCar.getCurrentScreen() instanceof ListScreen
                && ((ListScreen) mCar.getCurrentScreen()).getNumberOfLists() > 0);
        return (ListScreen) mCar.getCurrentScreen();
    }

    /** A signed-up user adds the playing station to the favourites with the player's button. */
    private void addToFavorites() {
        AppInterfaceTesting.signUp("driver@example.com");
        // Waiting for the button to be enabled makes sure the sign-up has reached the player
        // screen before the press.
        AppInterfaceTesting.await("the favorite button", () -> Boolean.TRUE.equals(mScreen.getToolbarButton(4).sent("setEnabled")));
        mCar.pressToolbarButton(4);
        // The tooltip switching to the remove text is the sign that the add went through.
        AppInterfaceTesting.await("the station in the favorites",
                () -> string(R.string.bmw_tooltip_remove_from_fav).equals(mScreen.getToolbarButton(4).sent("setTooltip")));
    }

    /** The index of the row or suggestion showing the line, or -1. */
    private static int indexOf(String line, String[] lines) {
        return Arrays.asList(lines).indexOf(line);
    }

    /**
     * Reads each row's text; a row that is not a SingleLineTextItem fails the cast with
     * ClassCastException.
     */
    private static String[] lines(ListScreenList list) {
        final Item[] items = list.getItems();
        final String[] lines = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            lines[i] = ((SingleLineTextItem) items[i]).getLine();
        }
        return lines;
    }

    @Test
    public void theCarStartsThePlayerApplication() {
        start(false);

        assertEquals(string(R.string.bmw_app_name), mCar.getStatusBarText());
        assertEquals(string(R.string.bmw_app_name), mScreen.getScreenTitle());
        // The logo is only checked to be non-empty image bytes.
        assertTrue(((byte[]) mScreen.getProviderLogo().sent("setImage")).length > 0);
    }

    @Test
    public void thePlayerScreenShowsThePlayingStationWithItsButtons() {
        start(false);
        // The station's stream names its song: its artist and title.
        AppInterfaceTesting.await("the song", () -> "The Amplifiers".equals(mScreen.getArtist().sent("setText")));
        assertEquals("Open Road", mScreen.getTitle().sent("setText"));

        // Pause and play are confirmed on the player itself, not on the car widgets.
        mCar.pressPause();
        AppInterfaceTesting.await("the pause", () -> !player().isPlaying());

        // For an anonymous user, favourite (4) and thumbs (5, 6) show their anonymous tooltips and
        // favourite is disabled; button 3 is not selectable.
        assertEquals(string(R.string.bmw_tooltip_recent_stations), mScreen.getToolbarButton(0).sent("setTooltip"));
        assertEquals(string(R.string.bmw_tooltip_add_to_fav_anonymous), mScreen.getToolbarButton(4).sent("setTooltip"));
        assertEquals(Boolean.FALSE, mScreen.getToolbarButton(4).sent("setEnabled"));
        assertEquals(string(R.string.bmw_tooltip_thumbs_up_anonymous), mScreen.getToolbarButton(5).sent("setTooltip"));
        assertEquals(string(R.string.bmw_tooltip_thumbs_down_anonymous), mScreen.getToolbarButton(6).sent("setTooltip"));
        assertEquals(string(R.string.bmw_tooltip_scan), mScreen.getToolbarButton(7).sent("setTooltip"));
        assertEquals(Boolean.FALSE, mScreen.getToolbarButton(3).sent("setSelectable"));

        mCar.pressPlay();
        AppInterfaceTesting.await("the play", () -> player().isPlaying());
    }

    @Test
    public void anAlertTakesTheMetadataLinesWhileTheStationBuffers() {
        start(false);

        // The buffering text takes the artist line while title and album are hidden.
        AppInterfaceTesting.await("the buffering alert",
                () -> string(R.string.bmw_alert_buffering).equals(mScreen.getArtist().sent("setText")));
        assertEquals(Boolean.FALSE, mScreen.getTitle().sent("setVisible"));
        assertEquals(Boolean.FALSE, mScreen.getAlbum().sent("setVisible"));
    }

    @Test
    public void theId5PlayerScreenShowsThePlayerButtonsAsPlaylistRows() {
        start(true);
        // The ID5 presenter refreshes its buttons a second after the screen comes up: its own timer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // On ID5 the buttons appear as two playlist rows, the second being scan, and each carries
        // icon bytes.
        final PlaylistItem[] rows = ((PlayerScreenId5) mScreen).getPlaylist().getItems();
        assertEquals(2, rows.length);
        assertEquals(string(R.string.bmw_tooltip_scan), rows[1].getTrackName());
        assertTrue(rows[0].getLeftIcon().length > 0);
        assertTrue(rows[1].getLeftIcon().length > 0);
        assertTrue(((byte[]) mScreen.getAlbum().sent("setImage")).length > 0);
        assertTrue(((byte[]) mScreen.getProviderLogo().sent("setImage")).length > 0);
    }

    @Test
    public void aFavoriteShowsUnderMyStations() {
        start(false);
        addToFavorites();

        // With a favourite saved, button 0 opens a screen titled My Stations with Favorites as its
        // first list; in recentStationsShowNewestFirst, with no favourite, the same button opens
        // Recents.
        final ListScreen list = press(0);

        assertEquals(string(R.string.bmw_list_title_my_stations), list.getScreenTitle());
        assertEquals(string(R.string.bmw_sublist_title_favorites), list.getList(0).getName().sent("setText"));
        final SingleLineTextItem row = (SingleLineTextItem) list.getList(0).getItems()[0];
        assertEquals(STATION, row.getLine());
        assertEquals(STATION, ((Station) row.getData()).getName());
    }

    @Test
    public void recentStationsShowNewestFirst() {
        start(false);
        // Plays station id 1002 straight through the player with an error callback that ignores
        // errors. The wait confirms it reached the car as Country 94.
        player().play(LiveStation.withOnlyId(1002), error -> { });
        AppInterfaceTesting.await("the second station", () -> showsOnCar("Country 94"));

        final ListScreen list = press(0);

        assertEquals(string(R.string.bmw_list_title_recents), list.getScreenTitle());
        // Newest first: Country 94, played second, is listed before STATION.
        assertArrayEquals(new String[] {"Country 94", STATION}, lines(list.getList(0)));
    }

    @Test
    public void forYouListsLiveRadioToPlay() {
        start(false);

        final ListScreen list = press(1);
        AppInterfaceTesting.await("the recommendations", () -> list.getList(0).getItems().length > 0);

        assertEquals(string(R.string.bmw_tooltip_for_you), list.getScreenTitle());
        assertEquals(string(R.string.bmw_foryou_section_liveradio), list.getList(0).getName().sent("setText"));
        final int country = indexOf("Country 94", lines(list.getList(0)));
        assertTrue(country >= 0);
        // pickItem takes the list index, then the row index.
        mCar.pickItem(0, country);
        AppInterfaceTesting.await("the picked station", () -> showsOnCar("Country 94"));
    }

    @Test
    public void searchingLiveRadioPlaysThePickedStation() {
        start(false);
        // For an anonymous user, button 2 opens a speller, found after one idle. In
        // aSignedInUserPicksLiveRadioArtistsOrSongsToSearch the same button opens a category list
        // instead.
        mCar.pressToolbarButton(2);
        ShadowLooper.idleMainLooper();
        final SearchInputScreen speller = (SearchInputScreen) mCar.getCurrentScreen();
        // The speller offers live radio search, and returns to the screen it came from.
        assertArrayEquals(new String[] {string(R.string.bmw_search_for_live_radio)}, speller.getSuggestionList());
        assertSame(mCar.getEntryScreenListener(), speller.getReturnScreenListener());

        mCar.input("rock");
        AppInterfaceTesting.await("the results", () -> indexOf("Peach Rock", speller.getSuggestionList()) >= 0);

        // The query "rock" gives exactly two suggestions: STATION and Peach Rock.
        assertEquals(2, speller.getSuggestionList().length);
        assertTrue(indexOf(STATION, speller.getSuggestionList()) >= 0);
        mCar.selectSuggestion(indexOf("Peach Rock", speller.getSuggestionList()));
        AppInterfaceTesting.await("the picked station", () -> showsOnCar("Peach Rock"));
    }

    @Test
    public void pickingAStationPlaysItOnThePlayerScreen() {
        start(false);
        addToFavorites();
        mCar.pressPause();
        AppInterfaceTesting.await("the pause", () -> !player().isPlaying());
        // After the pause, picking the first row (the favourite) resumes playback and returns the
        // car to the same player screen object.
        press(0);

        mCar.pickItem(0, 0);
        AppInterfaceTesting.await("the play", () -> player().isPlaying());

        assertSame(mScreen, mCar.getCurrentScreen());
    }

    @Test
    public void aSignedInUserPicksLiveRadioArtistsOrSongsToSearch() {
        // Signing up between connect and open makes the player screen open for a signed-in user.
        connect();
        AppInterfaceTesting.signUp("driver@example.com");
        open(false);

        final ListScreen categories = press(2);
        final String[] lines = new String[3];
        // Only the first three rows are read; any further rows are not checked.
        for (int i = 0; i < 3; i++) {
            lines[i] = ((SingleLineTextItem) categories.getList(0).getItems()[i]).getLine();
        }
        assertArrayEquals(new String[] {string(R.string.bmw_search_live_radio), string(R.string.bmw_search_artists),
                string(R.string.bmw_search_songs)}, lines);

        // Picking the first category, live radio, opens the same speller that anonymous search
        // shows.
        mCar.pickItem(0, 0);
        ShadowLooper.idleMainLooper();

        final SearchInputScreen speller = (SearchInputScreen) mCar.getCurrentScreen();
        assertArrayEquals(new String[] {string(R.string.bmw_search_for_live_radio)}, speller.getSuggestionList());
    }

    @Test
    public void disconnectingStopsTheServiceAndTheAppOnTheCar() {
        start(false);

        // Disconnecting makes the app ask Android to stop BMWService, which is read from the
        // recorded stop requests.
        ApplicationManager.INSTANCE.disconnect();
        ShadowLooper.idleMainLooper();

        final Intent stopped = shadowOf(mContext).getNextStoppedService();
        assertEquals(BMWService.class.getName(), stopped.getComponent().getClassName());
        // The test destroys the service through its controller before checking that the car
        // application ended and no application is running.
        mService.destroy();
        assertTrue(mCar.isTerminated());
        assertNull(ApplicationManager.INSTANCE.getRunningApplication());
    }
}
