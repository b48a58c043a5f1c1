/*
 * Declares the screen map the app navigates by: each getter names the Activity class for one
 * screen, and the two getNextFrom methods pick the follow-on screen from the previous one. The
 * facade fetches the current implementation from the application on each navigation call.
 */
package com.pridebex.jalsalin.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;

import com.pridebex.jalsalin.connect.views.CustomDialog;

public interface NavigationProvider {
    Class<? extends Activity> getSplash();
    Class<? extends Activity> getSettings();
    Class<? extends Activity> getSettingsExplicitContent();

    Class<? extends Activity> getSettingsResetLocation();
    Class<? extends Activity> getSettingsUpdatePassword();
    Class<? extends Activity> getSettingsFacebookSettings();
    Class<? extends Activity> getSettingsGooglePlusSettings();
    Class<? extends Activity> getSettingsPlayLastStation();
    Class<? extends Activity> getSettingsBtConnections();

    Class<? extends Activity> getLoginGate();
    Class<? extends Activity> getLogin();
    Class<? extends Activity> getLoginSecondary();

    Class<? extends Activity> getRegister();
    Class<? extends Activity> getRegisterSecondary();

    Class<? extends Activity> getActivate();

    Class<? extends Activity> getGenreGame();
    Class<? extends Activity> getWeb();
    Class<? extends Activity> getNextFromSplash(ComponentName prevActivity);
    /**
     * DefaultNavigationProvider can return null here, and the facade ignores a null class.
     */
    Class<? extends Activity> getNextFromGenreGame(ComponentName prevActivity);
    CustomDialog.Builder getCustomDialogBuilder(Context context);
    Dialog getTosDialog(Context context);
}
