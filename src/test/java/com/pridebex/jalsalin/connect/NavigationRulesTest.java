package com.pridebex.jalsalin.connect;

import android.content.ComponentName;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsActivity;
import com.pridebex.jalsalin.navigation.NavigationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Where the app goes after the splash and after the genre game. */
@RunWith(AppProcessRunner.class)
public class NavigationRulesTest {

    @Test
    public void afterSplashALoggedOutUserMeetsTheGateAndALoggedInOneConnects() {
        final NavigationProvider navigation = ConnectApplication.instance().getNavigationProvider();
        assertEquals(LoginGateActivity.class, navigation.getNextFromSplash(null));

        ApplicationManager.instance().user().setSignedInWithLoginToken(
                "member@radio.example", "session", "10000001", "IHR", "token");
        assertEquals(ConnectActivity.class, navigation.getNextFromSplash(null));
    }

    @Test
    public void afterTheGenreGameOnlySettingsIsReturnedTo() {
        final NavigationProvider navigation = ConnectApplication.instance().getNavigationProvider();
        assertEquals(ConnectActivity.class, navigation.getNextFromGenreGame(null));
        assertNull(navigation.getNextFromGenreGame(new ComponentName(ConnectApplication.instance(),
                OptionsSettingsActivity.class)));
    }
}
