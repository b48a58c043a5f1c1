package com.pridebex.jalsalin.fordsync.core;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.bootstrap.LiveStationsDeltaChangeIntentService;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.connect.AppProcessRunner;
import com.pridebex.jalsalin.connect.Screens;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.player.PlayerManager;
import com.ford.syncV4.exception.SyncExceptionCause;
import com.ford.syncV4.proxy.RPCRequest;
import com.ford.syncV4.proxy.SyncProxyALM;
import com.ford.syncV4.proxy.rpc.Alert;
import com.ford.syncV4.proxy.rpc.Choice;
import com.ford.syncV4.proxy.rpc.CreateInteractionChoiceSet;
import com.ford.syncV4.proxy.rpc.OnButtonEvent;
import com.ford.syncV4.proxy.rpc.OnButtonPress;
import com.ford.syncV4.proxy.rpc.OnCommand;
import com.ford.syncV4.proxy.rpc.OnHMIStatus;
import com.ford.syncV4.proxy.rpc.PerformInteraction;
import com.ford.syncV4.proxy.rpc.PerformInteractionResponse;
import com.ford.syncV4.proxy.rpc.Show;
import com.ford.syncV4.proxy.rpc.SoftButton;
import com.ford.syncV4.proxy.rpc.Speak;
import com.ford.syncV4.proxy.rpc.SpeakResponse;
import com.ford.syncV4.proxy.rpc.SubscribeButton;
import com.ford.syncV4.proxy.rpc.SyncMsgVersion;
import com.ford.syncV4.proxy.rpc.enums.AudioStreamingState;
import com.ford.syncV4.proxy.rpc.enums.ButtonEventMode;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;
import com.ford.syncV4.proxy.rpc.enums.ButtonPressMode;
import com.ford.syncV4.proxy.rpc.enums.HMILevel;
import com.jalsalin.appinterfaceimpl.AppInterfaceTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a SYNC car sees it: the application starts the SYNC service, the car registers the app
 * and brings it to full HMI level, then drives it with commands, button presses and choices.
 */
@RunWith(AppProcessRunner.class)
public class SyncSessionTest {

    private ServiceController<SyncService> mService;
    private SyncProxyALM mCar;

    @After
    public void stopService() {
        if (mService != null) {
            mService.destroy();
        }
    }

    /** Starts the service the application asked for and lets a car of the given version connect. */
    private void connect(int major, int minor) {
        final Application app = RuntimeEnvironment.getApplication();
        AppInterfaceTesting.signUp("driver" + System.nanoTime() + "@radio.example");
        ApplicationManager.instance().user().setExplicitContent(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        Intent started = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent() != null
                    && SyncService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertNotNull("the application started no SYNC service", started);
        mService = Robolectric.buildService(SyncService.class, started).create();
        mCar = SyncProxyALM.lastCreated();
        mCar.registered(new SyncMsgVersion(major, minor));
        mCar.deliver(new OnHMIStatus(HMILevel.HMI_FULL, AudioStreamingState.AUDIBLE));
        shadowOf(Looper.getMainLooper()).idle();
        // the app is not ready yet: the session opens the launcher screen, whose bootstrap readies it
        final Intent splash = shadowOf(app).getNextStartedActivity();
        Screens.start(Screens.activityClassOf(splash), splash);
        await(() -> !sent(Show.class).isEmpty());
    }

    /**
     * Connects, and once the welcome has been spoken lets the local stations play. The session's
     * presets first load the driver's stations (then none); a load still running would share its
     * lists with a later one.
     */
    private LiveStation connectAndPlayLocal() {
        connect(2, 0);
        await(() -> presets("_allRadios") != null);
        mCar.deliver(new SpeakResponse(sent(Speak.class).get(0).getCorrelationID(), true));
        await(() -> PlayerManager.instance().getState().currentLiveStation() != null);
        return PlayerManager.instance().getState().currentLiveStation();
    }

    private <T extends RPCRequest> List<T> sent(Class<T> type) {
        final List<T> result = new ArrayList<>();
        for (RPCRequest request : mCar.getSentRequests()) {
            if (type.isInstance(request)) {
                result.add(type.cast(request));
            }
        }
        return result;
    }

    private <T extends RPCRequest> T last(Class<T> type) {
        final List<T> all = sent(type);
        return all.get(all.size() - 1);
    }

    /** A field of the session's presets handler, which keeps its presets to itself. */
    private static Object presets(String field) {
        Object owner = SyncManager.instance();
        for (String name : new String[] {"_session", "_presetsHandler", field}) {
            if (owner == null) {
                return null;
            }
            try {
                final Field declared = owner.getClass().getDeclaredField(name);
                declared.setAccessible(true);
                owner = declared.get(owner);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return owner;
    }

    /** The id of the live station the session's presets hold under the number, if any. */
    private static String presetStationId(int number) {
        final Map<?, ?> presetsMap = (Map<?, ?>) presets("_presetsMap");
        final Object station = presetsMap == null ? null : presetsMap.get(String.valueOf(number));
        return station instanceof LiveStation ? ((LiveStation) station).getId() : null;
    }

    /** Runs the main looper until the condition holds; the limit only fails the test. */
    private static void await(BooleanSupplier condition) {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(90);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the car saw no answer");
    }

    /** Lets the handlers build their choice sets, which they do 10 seconds after connecting. */
    private static void afterDelayedInit() {
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
    }

    /** Answers a prompt of the app with the choice at the given index, as the driver would. */
    private void choose(PerformInteraction prompt, int index) {
        final int choiceSetId = prompt.getInteractionChoiceSetIDList().get(0);
        await(() -> choiceSet(choiceSetId) != null);
        final Choice choice = choiceSet(choiceSetId).getChoiceSet().get(index);
        mCar.deliver(new PerformInteractionResponse(prompt.getCorrelationID(), true, choice.getChoiceID()));
    }

    /** The choice set the app last stored on the car under this id. */
    private CreateInteractionChoiceSet choiceSet(int choiceSetId) {
        CreateInteractionChoiceSet set = null;
        for (CreateInteractionChoiceSet created : sent(CreateInteractionChoiceSet.class)) {
            if (created.getInteractionChoiceSetID() == choiceSetId) {
                set = created;
            }
        }
        return set;
    }

    /** The station names of the choice set a prompt offers. */
    private List<String> names(PerformInteraction prompt) {
        final List<String> names = new ArrayList<>();
        for (Choice choice : choiceSet(prompt.getInteractionChoiceSetIDList().get(0)).getChoiceSet()) {
            names.add(choice.getMenuName());
        }
        return names;
    }

    /**
     * The server's answer about a live station of the driver's stations, asked as the phone app
     * would: POST saves it, GET finds it (200) or not.
     */
    private static int driverStation(String method, String stationId) {
        final String profileId = ApplicationManager.instance().user().profileId();
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrls.instance().getApiHost()
                    + "/api/v2/playlists/" + profileId + "/LIVE/" + stationId).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("X-User-Id", profileId);
            connection.setRequestProperty("X-Session-Id", ApplicationManager.instance().user().sessionId());
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The last start of the SYNC service asked for since the previous look. */
    private static Intent nextSyncServiceStart(Application app) {
        Intent start = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (SyncService.class.getName().equals(next.getComponent().getClassName())) {
                start = next;
            }
        }
        assertNotNull("no start of the SYNC service", start);
        return start;
    }

    @Test
    public void aCarConnectingAfterBluetoothComesOnGetsTheProxy() {
        final Application app = RuntimeEnvironment.getApplication();
        // Bluetooth is off when the application's start creates the SYNC service: no proxy.
        mService = Robolectric.buildService(SyncService.class, nextSyncServiceStart(app)).create().startCommand(0, 1);
        assertNull(SyncProxyALM.lastCreated());

        // Bluetooth comes on and the car connects; the broadcast starts the service again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")));
        shadowOf(Looper.getMainLooper()).idle();
        mService.withIntent(nextSyncServiceStart(app)).startCommand(0, 2);
        assertNotNull(SyncProxyALM.lastCreated());
    }

    @Test
    public void fullLevelSubscribesButtonsAndShowsInitializing() {
        connect(2, 0);

        assertEquals(string(R.string.ford_sync_initializing), sent(Show.class).get(0).getMainField1());
        // OK, the seek and tune buttons and the ten presets
        assertEquals(15, sent(SubscribeButton.class).size());
        assertEquals(ButtonName.PRESET_9, last(SubscribeButton.class).getButtonName());
        // 2.0 cars hear only the text itself
        assertEquals(string(R.string.ford_sync_welcome_to) + string(R.string.ford_sync_welcome_app_name),
                sent(Speak.class).get(0).getTtsChunks().get(0).getText());
    }

    @Test
    public void versionOneCarsHearTheCommandBeforeTheText() {
        connect(1, 1);

        assertEquals(" " + string(R.string.ford_sync_welcome_to) + string(R.string.ford_sync_welcome_app_name),
                sent(Speak.class).get(0).getTtsChunks().get(0).getText());
    }

    @Test
    public void welcomeSpokenPlaysLocalStations() {
        final LiveStation station = connectAndPlayLocal();

        assertTrue(PlayerManager.instance().getState().isPlaying());
        boolean shown = false;
        for (Show show : sent(Show.class)) {
            shown |= station.getName().equals(show.getMainField1());
        }
        assertTrue(shown);
    }

    @Test
    public void playerChangesUpdateTheDisplayWithTheStationButtons() {
        final LiveStation station = connectAndPlayLocal();
        // the station banner stays for a while before player data replaces it
        shadowOf(Looper.getMainLooper()).idleFor(SyncSession.METAD_DATA_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        final int before = sent(Show.class).size();

        // a change made on the phone reaches the car through the player wrapper
        PlayerManager.instance().pause();
        await(() -> sent(Show.class).size() > before);

        final Show show = last(Show.class);
        assertTrue(show.getMainField1().endsWith(station.getName()));
        final List<SoftButton> buttons = show.getSoftButtons();
        assertEquals(SyncUtils.SOFTBUTTONS.TUNE_MINUS.id, (int) buttons.get(buttons.size() - 1).getSoftButtonID());
    }

    @Test
    public void okButtonPausesAndPlays() {
        connectAndPlayLocal();

        mCar.deliver(new OnButtonEvent(ButtonName.OK, ButtonEventMode.BUTTONDOWN));
        mCar.deliver(new OnButtonPress(ButtonName.OK, ButtonPressMode.SHORT, null));
        await(() -> !PlayerManager.instance().getState().isPlaying());
        assertEquals(string(R.string.ford_sync_stopped), last(Show.class).getMainField1());

        mCar.deliver(new OnButtonPress(ButtonName.OK, ButtonPressMode.SHORT, null));
        await(() -> PlayerManager.instance().getState().isPlaying());
    }

    @Test
    public void buttonsBetweenSessionsAreIgnoredAndTheNextSessionStarts() {
        connect(2, 0);
        // the car cycles the connection; its buttons may still arrive before the next HMI status
        mCar.close(SyncExceptionCause.SYNC_PROXY_CYCLED);
        mCar.deliver(new OnButtonEvent(ButtonName.OK, ButtonEventMode.BUTTONDOWN));
        mCar.deliver(new OnButtonPress(ButtonName.OK, ButtonPressMode.SHORT, null));
        shadowOf(Looper.getMainLooper()).idle();
        final int shows = sent(Show.class).size();

        mCar.registered(new SyncMsgVersion(2, 0));
        mCar.deliver(new OnHMIStatus(HMILevel.HMI_FULL, AudioStreamingState.AUDIBLE));
        await(() -> sent(Show.class).size() > shows);
        assertEquals(string(R.string.ford_sync_initializing), last(Show.class).getMainField1());
    }

    @Test
    public void scanSoftButtonStartsAndStopsTheScan() {
        connectAndPlayLocal();
        // the scan list comes from the server after the play starts
        await(() -> PlayerManager.instance().getState().hasScanAvailable());

        mCar.deliver(new OnButtonPress(ButtonName.CUSTOM_BUTTON, ButtonPressMode.SHORT, SyncUtils.SOFTBUTTONS.SCAN.id));
        await(() -> PlayerManager.instance().getState().isScanning());

        mCar.deliver(new OnButtonPress(ButtonName.CUSTOM_BUTTON, ButtonPressMode.SHORT, SyncUtils.SOFTBUTTONS.SCAN.id));
        await(() -> !PlayerManager.instance().getState().isScanning());
    }

    @Test
    public void thumbsSoftButtonOnLiveRadioWithoutSongIsUnavailable() {
        connectAndPlayLocal();

        mCar.deliver(new OnButtonPress(ButtonName.CUSTOM_BUTTON, ButtonPressMode.SHORT, SyncUtils.SOFTBUTTONS.THUMBS_UP.id));
        await(() -> !sent(Alert.class).isEmpty());
        assertEquals(string(R.string.ford_sync_control_unavailable), last(Alert.class).getAlertText1());
    }

    @Test
    public void recommendStationScansTheLiveRadioTheServerRecommends() {
        connectAndPlayLocal();
        // the server recommends stations for the local station, so it can be scanned
        await(() -> PlayerManager.instance().getState().hasScanAvailable());

        mCar.deliver(new OnCommand(SyncUtils.VC_CMD_RECOMMEND_STATION));
        await(() -> PlayerManager.instance().getState().isScanning());
        assertTrue(sent(Alert.class).isEmpty());
    }

    @Test
    public void genresAreListedAndThePickedGenrePlays() {
        connect(2, 0);
        afterDelayedInit();

        mCar.deliver(new OnCommand(SyncUtils.MENU_CMD_MUSIC));
        await(() -> !sent(PerformInteraction.class).isEmpty());
        choose(last(PerformInteraction.class), 0);

        await(() -> PlayerManager.instance().getState().currentLiveStation() != null);
    }

    @Test
    public void genresAskedBeforeTheyLoadAreLoadedListedAndThePickPlays() {
        connect(2, 0);

        mCar.deliver(new OnCommand(SyncUtils.MENU_CMD_MUSIC));
        await(() -> !sent(PerformInteraction.class).isEmpty());
        choose(last(PerformInteraction.class), 0);

        await(() -> PlayerManager.instance().getState().currentLiveStation() != null);
    }

    @Test
    public void myStationsAreListedByNameAndThePickPlays() {
        final LiveStation local = connectAndPlayLocal();
        // playing the station saves it to the driver's stations
        await(() -> driverStation("GET", local.getId()) == 200);
        assertEquals(200, driverStation("POST", "1003"));
        final int prompts = sent(PerformInteraction.class).size();

        mCar.deliver(new OnCommand(SyncUtils.MENU_CMD_MY_STATIONS));
        await(() -> sent(PerformInteraction.class).size() > prompts);
        final PerformInteraction prompt = last(PerformInteraction.class);
        await(() -> choiceSet(prompt.getInteractionChoiceSetIDList().get(0)) != null);
        // the station played here was saved by playing it; both are offered, sorted by name
        final List<String> expected = new ArrayList<>(Arrays.asList(local.getName(), "News Radio 750"));
        expected.sort(Collator.getInstance());
        assertEquals(expected, names(prompt));
        choose(prompt, names(prompt).indexOf("News Radio 750"));

        await(() -> "1003".equals(PlayerManager.instance().getState().currentLiveStation().getId()));
    }

    @Test
    public void presetHeldStoresThePlayingStationAndPressedPlaysIt() {
        final LiveStation local = connectAndPlayLocal();

        mCar.deliver(new OnButtonPress(ButtonName.PRESET_1, ButtonPressMode.LONG, null));
        await(() -> !sent(Alert.class).isEmpty());
        assertEquals(string(R.string.ford_sync_preset_saved), last(Alert.class).getAlertText1());
        PlayerManager.instance().pause();
        await(() -> !PlayerManager.instance().getState().isPlaying());
        // the presets come back from the server, and the cache's lookup puts the station in place
        await(() -> local.getId().equals(presetStationId(1)));

        mCar.deliver(new OnButtonPress(ButtonName.PRESET_1, ButtonPressMode.SHORT, null));
        await(() -> PlayerManager.instance().getState().isPlaying());
        assertEquals(local.getId(), PlayerManager.instance().getState().currentLiveStation().getId());
    }

    @Test
    public void cityStationsAreListedByStateThenCityAndThePickPlays() {
        connect(2, 0);

        mCar.deliver(new OnCommand(SyncUtils.MENU_CMD_STATIONS_BY_CITY));
        await(() -> !sent(PerformInteraction.class).isEmpty());
        final PerformInteraction states = last(PerformInteraction.class);
        choose(states, 0);
        await(() -> last(PerformInteraction.class) != states);
        choose(last(PerformInteraction.class), 0);

        await(() -> PlayerManager.instance().getState().currentLiveStation() != null);
        assertFalse(sent(Alert.class).size() > 0);
    }

    /** The start of the station delta that the application's start sequence asked for, if yet. */
    private static Intent stationDeltaStart(Application app) {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (LiveStationsDeltaChangeIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void liveStationShowsItsSongAndTakesThumbsUp() {
        final Application app = RuntimeEnvironment.getApplication();
        connect(2, 0);
        // The system runs the station delta that the start sequence asked for: it brings the streams.
        await(() -> stationDeltaStart(app) != null);
        final String bundled = CacheManager.instance().getVersionNumber("streams_list_version");
        Robolectric.buildService(LiveStationsDeltaChangeIntentService.class, stationDeltaStart(app)).create().startCommand(0, 1);
        await(() -> !bundled.equals(CacheManager.instance().getVersionNumber("streams_list_version")));
        mCar.deliver(new SpeakResponse(sent(Speak.class).get(0).getCorrelationID(), true));

        // The live stream's song reaches the player, and the display shows it after the station banner.
        await(() -> PlayerManager.instance().getState().currentMetaData() != null);
        shadowOf(Looper.getMainLooper()).idleFor(SyncSession.METAD_DATA_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        await(() -> sent(Show.class).stream().anyMatch(show -> "Open Road".equals(show.getMainField2())
                && "The Amplifiers".equals(show.getMediaTrack())));

        mCar.deliver(new OnButtonPress(ButtonName.CUSTOM_BUTTON, ButtonPressMode.SHORT, SyncUtils.SOFTBUTTONS.THUMBS_UP.id));
        await(() -> !sent(Alert.class).isEmpty());
        assertEquals(string(R.string.ford_sync_thumbs_up), last(Alert.class).getAlertText1());
    }
}
