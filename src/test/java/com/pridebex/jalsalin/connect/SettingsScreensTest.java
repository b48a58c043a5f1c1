/*
 * Drives the settings screens under the app process runner, starting from the screen launch()
 * returns, opening the settings list through the navigation facade and tapping a row by its
 * visible text to reach the screen under test. The helpers check that each step lands on the
 * expected activity class, so a wrong route fails at the step where it goes astray rather than in
 * a later assertion. Results are read back through ApplicationManager's user, the app's user
 * provider, the local server's stored profile, and the popup or dialog the screen shows. The
 * overloads that take a gate let a test set up state on the launched screen, such as a Bluetooth
 * link, before settings is opened from that same screen.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.connections.A2dpConnection;
import com.pridebex.jalsalin.connect.options.OptionsChooseCityActivity;
import com.pridebex.jalsalin.connect.options.OptionsFacebookSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsGooglePlusSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsResetPasswordActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsBluetoothActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsExplicitActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsPlayLastStation;
import com.pridebex.jalsalin.connect.options.OptionsSettingsRemoveConnectionActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsResetLocationActivity;
import com.pridebex.jalsalin.connect.options.OptionsUpdatePasswordActivity;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.utils.IntegrationStateManager;
import com.pridebex.jalsalin.connect.views.CustomOnOffToggleButton;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each settings screen, reached from the settings list as the user reaches it. */
@RunWith(AppProcessRunner.class)
public class SettingsScreensTest extends ScreenTestBase {

    /**
     * Starts from a new launch() result; a test that must act on the launched screen first uses
     * the overload that takes it.
     */
    private static Activity openSettings() {
        return openSettings(launch());
    }

    /**
     * Asks the facade to go to settings from the given screen and follows the activity it starts;
     * the class check fails here, naming the screen reached, if the route leads anywhere else.
     */
    private static Activity openSettings(Activity gate) {
        ThumbplayNavigationFacade.goToSettings(gate);
        final Activity settings = Screens.followNext(gate);
        assertEquals(OptionsSettingsActivity.class, settings.getClass());
        return settings;
    }

    /**
     * Same as the overload below, with a freshly launched screen as the gate.
     */
    private static Activity openFromSettings(String row, Class<? extends Activity> expected) {
        return openFromSettings(launch(), row, expected);
    }

    /**
     * Opens settings from the gate, taps the row with the given text and follows what it starts;
     * for example ("Location", OptionsSettingsResetLocationActivity.class) fails at the class
     * check if that row opens any other screen.
     */
    private static Activity openFromSettings(Activity gate, String row, Class<? extends Activity> expected) {
        final Activity settings = openSettings(gate);
        Screens.tapText(settings, row);
        final Activity screen = Screens.followNext(settings);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    /** The texts of the error popup shown beside a field, as the user reads them. */
    private static List<String> shownError() {
        // Only the newest popup the shadow application recorded is read; if there is none, or it
        // has been dismissed, the result is an empty list, so a contains check on it fails instead
        // of throwing.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? Screens.visibleTexts(popup.getContentView()) : Collections.emptyList();
    }

    @Test
    public void settingsListShowsItsRows() {
        // The three rows must be visible on the list as first opened, with no sign-in beforehand.
        final Activity settings = openSettings();
        assertShows(settings, "Sign up or log in");
        assertShows(settings, "Explicit content");
        assertShows(settings, "Play last station");
    }

    @Test
    public void explicitContentIsTurnedOnAndOff() {
        final Activity explicit = openFromSettings("Explicit content", OptionsSettingsExplicitActivity.class);
        final CustomOnOffToggleButton toggle = explicit.findViewById(R.id.explicit_on_off_toggle_button);
        final boolean before = toggle.getState();
        // One click must flip the toggle, and its new state must match the user provider's
        // explicit flag, so the screen and the stored setting agree.
        toggle.performClick();
        Screens.waitUntil(() -> true);
        assertNotEquals(before, toggle.getState());
        assertEquals(toggle.getState(), com.pridebex.jalsalin.ConnectApplication.instance().getUserProvider().isExplicitContentOn());
    }

    @Test
    public void explicitContentOfASignedInListenerIsSavedOnTheServer() {
        // The listener signs in before the screen opens, so the profile read below belongs to this
        // account.
        Screens.logIn("member@radio.example", "secret1");
        final Activity explicit = openFromSettings("Explicit content", OptionsSettingsExplicitActivity.class);
        final CustomOnOffToggleButton toggle = explicit.findViewById(R.id.explicit_on_off_toggle_button);
        // The click waits until the main view is shown, so it acts on the screen after it has
        // loaded.
        assertTrue(Screens.waitUntil(() -> explicit.findViewById(R.id.mainView).isShown()));
        toggle.performClick();
        // The expected fragment comes from the toggle's state after the click: on gives
        // "custom.radio":"1", off gives "custom.radio":"0".
        final String saved = "\"custom.radio\":\"" + (toggle.getState() ? "1" : "0") + "\"";
        // Polls the profile the local server holds under the signed-in user's profile id until it
        // contains that fragment, so the save is not assumed to be finished when the click
        // returns.
        assertTrue(Screens.waitUntil(() -> LocalServer.read("/api/v1/profile/"
                + ApplicationManager.instance().user().profileId() + "/getProfile").contains(saved)));
    }

    @Test
    public void playLastStationIsSaved() {
        final Activity playLast = openFromSettings("Play last station", OptionsSettingsPlayLastStation.class);
        final CustomOnOffToggleButton toggle = playLast.findViewById(R.id.autoplay_on_off_toggle_button);
        // The stored value is read before the click, and the check after it does not wait, so the
        // click must invert the value at once on the same user object.
        final boolean before = ApplicationManager.instance().user().playLastStationStartUp();
        toggle.performClick();
        assertEquals(!before, ApplicationManager.instance().user().playLastStationStartUp());
    }

    @Test
    public void resetLocationLeadsToChoosingACity() {
        final Activity location = openFromSettings("Location", OptionsSettingsResetLocationActivity.class);
        // The current city must show before the toggle is read, so its state reflects the loaded
        // screen.
        waitToShow(location, "New York, NY");
        final CustomOnOffToggleButton autoUpdate = location.findViewById(R.id.auto_update_on_off_toggle_button);
        if (autoUpdate.getState()) {
            // Turning the automatic location off offers the manual choices.
            autoUpdate.performClick();
        }
        // The manual choice is reachable only with automatic updates off, which the step above
        // ensures.
        Screens.tapText(location, "Choose a city");
        final Activity cities = Screens.followNext(location);
        assertEquals(OptionsChooseCityActivity.class, cities.getClass());
        // A non-empty city list shows the chooser was filled, not only opened.
        assertTrue(((ListView) cities.findViewById(R.id.city_list)).getCount() > 0);
    }

    /** No fix comes while the app waits for one: the lookup gives up and offers the zip code instead. */
    @Test
    public void locationLookupWithNoFixOffersTheZipCode() {
        final Activity location = openFromSettings("Location", OptionsSettingsResetLocationActivity.class);
        // The phone has no recent fix, so the app asks for a fresh one, which never comes.
        final LocationManager locations = (LocationManager) location.getSystemService(Context.LOCATION_SERVICE);
        // A null last known network location leaves the app nothing cached to use.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        tap(location, R.id.btn_detect_location);
        // The app waits ten seconds for a fix before it gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The title comes from the app's resources, so the check does not depend on its exact
        // wording.
        final String title = location.getString(R.string.lbs_fail_and_use_zipcode_instead_title);
        // The screen's description is the failure message, showing what it held if the dialog
        // never appears.
        assertTrue(Screens.describe(location), Screens.waitUntil(() -> Screens.shownDialog() != null
                && Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView()).contains(title)));
    }

    /** The genre game opened from settings returns there, not to the connect screen. */
    @Test
    public void myGenresFromSettingsReturnsToSettings() {
        final Activity game = openFromSettings("My genres", GenreGameActivity.class);
        // One genre is picked so that continue has a choice to act on.
        pickGenre(game, "Rock");
        tap(game, R.id.continue_button);
        // Continue must finish the game screen, and peekNextStartedActivity being null shows it
        // started no other screen, so the user falls back to the settings list beneath it.
        assertTrue(Screens.waitUntil(game::isFinishing));
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void updatePasswordRefusesAShortPassword() {
        // The account exists on the local server so the current password typed below is a real
        // one; the refusal must come from the new password alone.
        LocalServer.createAccount("member@radio.example", "secret1");
        final Activity settings = openSettings();
        // The update screen is reached through the facade from the settings screen, not by tapping
        // a row.
        ThumbplayNavigationFacade.goToSettingsUpdatePassword(settings);
        final Activity update = Screens.followNext(settings);
        assertEquals(OptionsUpdatePasswordActivity.class, update.getClass());
        ((EditText) update.findViewById(R.id.current_password)).setText("secret1");
        ((EditText) update.findViewById(R.id.new_password)).setText("abc");
        ((EditText) update.findViewById(R.id.confirm_new_password)).setText("abc");
        // The new password "abc" matches its confirmation, so only the password rule is left to
        // refuse it.
        tap(update, R.id.update_password_button);
        // The new password is refused with its rule, before anything is sent.
        assertTrue(shownError().contains(update.getString(R.string.error_password_does_not_conform)));
        // With no dialog shown and the screen not finishing, the user stays on the form to correct
        // the field.
        assertNull(Screens.shownDialog());
        assertFalse(update.isFinishing());
    }

    @Test
    public void resetPasswordRefusesABadEmail() {
        final Activity gate = launch();
        // Reset password is reached directly from the launched screen, not from the settings list.
        ThumbplayNavigationFacade.goToResetPassword(gate);
        final Activity reset = Screens.followNext(gate);
        assertEquals(OptionsResetPasswordActivity.class, reset.getClass());
        ((EditText) reset.findViewById(R.id.edit_text)).setText("not-an-email");
        // The text has no @ and no domain, so the format check must catch it on tap.
        tap(reset, R.id.reset_password_button);
        // The address is refused with its rule, before anything is sent.
        assertTrue(shownError().contains(reset.getString(R.string.error_email_format)));
        assertNull(Screens.shownDialog());
        assertFalse(reset.isFinishing());
    }

    /** The sign-in services are not there (stubs/): a login with them is refused, and said so. */
    @Test
    public void facebookLoginIsRefusedAndSaidSo() {
        // The login attempt runs on tap; the test waits for any dialog, then checks it carries the
        // failure message.
        final Activity facebook = openFromSettings("Facebook", OptionsFacebookSettingActivity.class);
        Screens.tapText(facebook, "Log in with Facebook");
        assertTrue(Screens.waitUntil(() -> Screens.shownDialog() != null));
        assertTrue(Screens.describe(facebook), Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView())
                .contains(facebook.getString(R.string.fail_to_login)));
        // After the refusal the user must not be marked as logged in with this service.
        assertFalse(ApplicationManager.instance().user().loggedInWithFacebook());
    }

    @Test
    public void googlePlusLoginIsRefusedAndSaidSo() {
        // Same steps as the Facebook case; here the refusal text is the credential error string
        // rather than the generic login failure.
        final Activity google = openFromSettings("Google+", OptionsGooglePlusSettingActivity.class);
        Screens.tapText(google, "Log in with Google+");
        assertTrue(Screens.waitUntil(() -> Screens.shownDialog() != null));
        assertTrue(Screens.describe(google), Screens.visibleTexts(Screens.shownDialog().getWindow().getDecorView())
                .contains(google.getString(R.string.logout_credential_error)));
        // After the refusal the user must not be marked as logged in with this service.
        assertFalse(ApplicationManager.instance().user().loggedInWithGooglePlus());
    }

    /**
     * A car plays over Bluetooth and links its mySPIN app: the app remembers the car, lists it
     * under the Bluetooth connections, and forgets it once removed there.
     */
    @Test
    public void aConnectedCarIsListedAndRemoved() {
        final Activity gate = launch();
        // Bluetooth is enabled on the shadow adapter first; the device named "My Car" is the one
        // the lists below must show.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(car).setName("My Car");
        // A connected A2DP state change for the car is broadcast from the launched screen, in the
        // form the system sends it.
        gate.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, car));
        // Waits for an active A2DP connection; checking isPresent first keeps get() from throwing
        // while the optional is still empty.
        assertTrue(Screens.waitUntil(() -> ConnectionManager.instance().getActiveConnection().isPresent()
                && ConnectionManager.instance().getActiveConnection().get() instanceof A2dpConnection));
        // With audio connected, the mySPIN head unit link is reported, and an integration state
        // keyed by the car's address must then be recorded.
        MySpinServerSDK.sharedInstance().onHeadUnitConnectionChanged(true);
        assertTrue(Screens.waitUntil(() -> IntegrationStateManager.instance().getState(car.getAddress()) != null));

        // Settings is opened from the same gate, so the connection set up above stays in place.
        final Activity bluetooth = openFromSettings(gate, "Bluetooth connections", OptionsSettingsBluetoothActivity.class);
        assertShows(bluetooth, "My Car");
        // Clicks the first row, the car, which opens its remove screen.
        shadowOf((ListView) bluetooth.findViewById(R.id.device_list)).performItemClick(0);
        final Activity remove = Screens.followNext(bluetooth);
        assertEquals(OptionsSettingsRemoveConnectionActivity.class, remove.getClass());
        assertShows(remove, "My Car");
        tap(remove, R.id.remove_connection_button);
        // Removing must finish the remove screen at once, with no wait.
        assertTrue(remove.isFinishing());
        // Hands the remove screen's result back to the Bluetooth list, as its return would.
        Screens.returnResult(remove, bluetooth);

        // The car's integration state is gone, and the list falls back to showing "None".
        assertNull(IntegrationStateManager.instance().getState(car.getAddress()));
        waitToShow(bluetooth, "None");
    }
}
