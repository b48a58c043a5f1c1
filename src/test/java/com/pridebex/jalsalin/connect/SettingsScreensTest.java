package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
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
import com.pridebex.jalsalin.connect.utils.IntegrationStateManager;
import com.pridebex.jalsalin.connect.views.CustomOnOffToggleButton;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each settings screen, reached from the settings list as the user reaches it. */
@RunWith(AppProcessRunner.class)
public class SettingsScreensTest extends ScreenTestBase {

    private static Activity openSettings() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToSettings(gate);
        final Activity settings = Screens.followNext(gate);
        assertEquals(OptionsSettingsActivity.class, settings.getClass());
        return settings;
    }

    private static Activity openFromSettings(String row, Class<? extends Activity> expected) {
        final Activity settings = openSettings();
        Screens.tapText(settings, row);
        final Activity screen = Screens.followNext(settings);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    @Test
    public void settingsListShowsItsRows() {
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
        toggle.performClick();
        Screens.waitUntil(() -> true);
        assertNotEquals(before, toggle.getState());
        assertEquals(toggle.getState(), com.pridebex.jalsalin.ConnectApplication.instance().getUserProvider().isExplicitContentOn());
    }

    @Test
    public void explicitContentOfASignedInListenerIsSavedOnTheServer() {
        LocalServer.createAccount("member@radio.example", "secret1");
        final Activity login = Screens.followNext(tap(launch(), R.id.login_btn));
        ((EditText) login.findViewById(R.id.email_text)).setText("member@radio.example");
        ((EditText) login.findViewById(R.id.password_text)).setText("secret1");
        tap(login, R.id.next_btn);
        assertTrue(Screens.waitUntil(() -> ApplicationManager.instance().user().isLoggedIn()));

        final Activity explicit = openFromSettings("Explicit content", OptionsSettingsExplicitActivity.class);
        final CustomOnOffToggleButton toggle = explicit.findViewById(R.id.explicit_on_off_toggle_button);
        assertTrue(Screens.waitUntil(() -> explicit.findViewById(R.id.mainView).isShown()));
        toggle.performClick();
        final String saved = "\"custom.radio\":\"" + (toggle.getState() ? "1" : "0") + "\"";
        assertTrue(Screens.waitUntil(() -> LocalServer.read("/api/v1/profile/"
                + ApplicationManager.instance().user().profileId() + "/getProfile").contains(saved)));
    }

    @Test
    public void playLastStationIsSaved() {
        final Activity playLast = openFromSettings("Play last station", OptionsSettingsPlayLastStation.class);
        final CustomOnOffToggleButton toggle = playLast.findViewById(R.id.autoplay_on_off_toggle_button);
        final boolean before = ApplicationManager.instance().user().playLastStationStartUp();
        toggle.performClick();
        assertEquals(!before, ApplicationManager.instance().user().playLastStationStartUp());
    }

    @Test
    public void resetLocationLeadsToChoosingACity() {
        final Activity location = openFromSettings("Location", OptionsSettingsResetLocationActivity.class);
        assertTrue(Screens.describe(location), Screens.waitUntil(
                () -> Screens.visibleTexts(location).contains("New York, NY")));
        final CustomOnOffToggleButton autoUpdate = location.findViewById(R.id.auto_update_on_off_toggle_button);
        if (autoUpdate.getState()) {
            // Turning the automatic location off offers the manual choices.
            autoUpdate.performClick();
        }
        Screens.tapText(location, "Choose a city");
        final Activity cities = Screens.followNext(location);
        assertEquals(OptionsChooseCityActivity.class, cities.getClass());
        assertTrue(((ListView) cities.findViewById(R.id.city_list)).getCount() > 0);
    }

    @Test
    public void updatePasswordRefusesAShortPassword() {
        LocalServer.createAccount("member@radio.example", "secret1");
        final Activity settings = openSettings();
        ThumbplayNavigationFacade.goToSettingsUpdatePassword(settings);
        final Activity update = Screens.followNext(settings);
        assertEquals(OptionsUpdatePasswordActivity.class, update.getClass());
        ((EditText) update.findViewById(R.id.current_password)).setText("secret1");
        ((EditText) update.findViewById(R.id.new_password)).setText("abc");
        ((EditText) update.findViewById(R.id.confirm_new_password)).setText("abc");
        tap(update, R.id.update_password_button);
        assertTrue(!update.isFinishing());
        assertEquals("secret1", ((EditText) update.findViewById(R.id.current_password)).getText().toString());
    }

    @Test
    public void resetPasswordRefusesABadEmail() {
        final Activity gate = launch();
        ThumbplayNavigationFacade.goToResetPassword(gate);
        final Activity reset = Screens.followNext(gate);
        assertEquals(OptionsResetPasswordActivity.class, reset.getClass());
        ((EditText) reset.findViewById(R.id.edit_text)).setText("not-an-email");
        tap(reset, R.id.reset_password_button);
        assertTrue(!reset.isFinishing());
        assertShows(reset, "Reset password");
    }

    @Test
    public void facebookSettingsOffersToLogIn() {
        final Activity facebook = openFromSettings("Facebook", OptionsFacebookSettingActivity.class);
        assertShows(facebook, "Log in with Facebook");
    }

    @Test
    public void googlePlusSettingsOffersToLogIn() {
        final Activity google = openFromSettings("Google+", OptionsGooglePlusSettingActivity.class);
        assertShows(google, "Log in with Google+");
    }

    @Test
    public void bluetoothConnectionsListsThePairedCars() {
        final Activity bluetooth = openFromSettings("Bluetooth connections", OptionsSettingsBluetoothActivity.class);
        assertShows(bluetooth, "Cars you have connected with Bluetooth:");
    }

    @Test
    public void removeConnectionNamesTheCarAndRemovesIt() {
        final Activity gate = launch();
        assertTrue(IntegrationStateManager.instance().storeState("My Car", "00:11:22:33:44:55", "key",
                Connection.IntegrationId.KENWOOD));
        gate.startActivity(new Intent(gate, OptionsSettingsRemoveConnectionActivity.class)
                .putExtra("mac", "00:11:22:33:44:55"));
        final Activity remove = Screens.followNext(gate);
        assertShows(remove, "My Car");

        tap(remove, R.id.remove_connection_button);
        assertTrue(remove.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(remove).getResultCode());
    }
}
