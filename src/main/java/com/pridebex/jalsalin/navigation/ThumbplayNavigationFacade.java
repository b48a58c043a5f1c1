/*
 * Static helpers that start app screens. Each goTo method builds an Intent for an Activity class,
 * either a fixed class or one taken from the current NavigationProvider, adds flags and extras,
 * and funnels into one private starter. That starter logs the move and starts the intent for a
 * result when the context is an Activity, or starts it plainly otherwise. Most helpers use
 * SINGLE_TOP plus CLEAR_TOP, so an existing copy of the screen in the task is reused and the
 * screens above it are removed. Login checks read the user from ApplicationManager.
 */
package com.pridebex.jalsalin.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.analytics.PreviousScreenModal;
import com.pridebex.jalsalin.connect.ConnectActivity;
import com.pridebex.jalsalin.connect.DisconnectActivity;
import com.pridebex.jalsalin.connect.DisconnectedActivity;
import com.pridebex.jalsalin.connect.LockScreenActivity;
import com.pridebex.jalsalin.connect.PlayerActivity;
import com.pridebex.jalsalin.connect.options.OptionsResetPasswordActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsBluetoothActivity;
import com.pridebex.jalsalin.connect.utils.AppConstants;
import com.pridebex.jalsalin.logging.Log;

public class ThumbplayNavigationFacade {
    private static String TAG = ThumbplayNavigationFacade.class.getSimpleName();

    public static void executeAfterLogin(Runnable runnable) {
        // When the user is logged out, the runnable is dropped, not queued or retried later.
        if (isLoggedIn()) {
            runnable.run();
        }
    }

    public static boolean isLoggedIn() {
        return ApplicationManager.instance().user().isLoggedIn();
    }

    public static void goToActivity(Context context, Class<? extends Activity> activity) {
        // Default flags: reuse the target if it is already on top, and clear any activities above
        // an existing instance instead of stacking a new copy.
        goToActivityWithFlags(context, activity, (Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP ));
    }

    public static void goToActivityWithFlags(Context context, Class<? extends Activity> activity, int flags) {
        // A null class ends navigation silently; this is how a provider's null getActivate or
        // getNextFromGenreGame result becomes a no-op.
        if (activity == null) {
            return;
        }
        Intent i = new Intent(context, activity);
        i.addFlags(flags);
        goToActivity(context, i, AppConstants.REQUEST_CODE_FOR_RESULT);
    }

    private static void goToActivity(Context context, Intent intent, int requestCode) {
        // getComponent() is set for every intent built here, because each one names its target
        // class.
        Log.d(TAG, "goToActivity: " + intent.getComponent().getShortClassName() + " from: " + context.getClass().getSimpleName());
        // With an Activity, the request code routes the outcome back to that activity's
        // onActivityResult. Other contexts cannot receive results, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start from them; only goToSplashInNewTaskIfNecessary and
        // goToPlayer add that flag.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
    
    public static void goToSplash(Context context) {
        goToActivity(context, getNavigationProvider().getSplash());
    }

    public static void goToSplashInNewTaskIfNecessary(Context context) {
        Intent intent = new Intent(context, getNavigationProvider().getSplash());
        // NEW_TASK is the only flag here, without the clear-top flags that the plain goToSplash
        // uses.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        goToActivity(context, intent, AppConstants.REQUEST_CODE_FOR_RESULT);
    }

    public static void goToLoginGate(Context context) {
        goToActivity(context, getNavigationProvider().getLoginGate());
    }

    public static void goToLoginGateWithIntentFlags(Context context, int flags) {
        goToActivityWithFlags(context, getNavigationProvider().getLoginGate(), flags);
    }

    public static void goToLoginGate(Context context, boolean showBAndCBtn) {
        Intent i = new Intent(context, getNavigationProvider().getLoginGate());
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The boolean travels under the key "showB&CBtn", so the receiving screen must read that
        // exact key.
        i.putExtra("showB&CBtn", showBAndCBtn);
        goToActivity(context, i, AppConstants.REQUEST_CODE_FOR_RESULT);
    }

    public static void goToLogin(Context context) {
        goToActivity(context, getNavigationProvider().getLogin());
    }

    public static void goToRegister(Context context) {
        goToActivity(context, getNavigationProvider().getRegister());
    }

    public static void getLoginSecondary(Context context) {
        goToActivity(context, getNavigationProvider().getLoginSecondary());
    }

    public static void getRegisterSecondary(Context context) {
        goToActivity(context, getNavigationProvider().getRegisterSecondary());
    }

    /**
     * With DefaultNavigationProvider the class is null, so this call does nothing.
     */
    public static void getActivate(Context context) {
        goToActivity(context, getNavigationProvider().getActivate());
    }
    public static void goToConnect(Context context) {
        goToActivity(context, ConnectActivity.class);
    }

    public static void goToGenreGame(Context context, boolean showCancelButton) {
        Intent i = new Intent(context, getNavigationProvider().getGenreGame());
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("show_cancel_button", showCancelButton);
        // Records which screen launched the game, derived from the calling context's class.
        i.putExtra("previous_screen", PreviousScreenModal.getPreviousScreen(context.getClass()));

        goToActivity(context, i, AppConstants.REQUEST_CODE_FOR_RESULT);
    }

    public static void goToDisconnect(Context context, int nextAction) {
        Intent i = new Intent(context, DisconnectActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // nextAction is passed through unchanged for DisconnectActivity to act on.
        i.putExtra("next_action", nextAction);

        goToActivity(context, i, AppConstants.REQUEST_CODE_FOR_RESULT);
    }

    public static void goToDisconnected(Context context) {
        goToActivity(context, DisconnectedActivity.class);
    }
    
    public static void goToLockScreen(Context context) {
        goToActivity(context, LockScreenActivity.class);
    }

    public static void goToSettings(Context context) {
        goToActivity(context, getNavigationProvider().getSettings());
    }

    public static void goToSettingsExplicitContent(Context context) {
        goToActivity(context, getNavigationProvider().getSettingsExplicitContent());
    }

    public static void goToSettingsResetLocation(Context context) {
        goToActivity(context, getNavigationProvider().getSettingsResetLocation());
    }

    public static void goToSettingsUpdatePassword(Context context) {
        goToActivity(context, getNavigationProvider().getSettingsUpdatePassword());
    }

    public static void goToSettingsFacebookSettings(Context context) {
        goToActivity(context, getNavigationProvider().getSettingsFacebookSettings());
    }

    public static void goToSettingsGooglePlusSettings(Context context) {
        goToActivity(context, getNavigationProvider().getSettingsGooglePlusSettings());
    }

    public static void goToSettingsPlayLastStation(Context context) {
        goToActivity(context, getNavigationProvider().getSettingsPlayLastStation());
    }

    public static void goToSettingsBtConnections(Context context) {
        goToActivity(context, getNavigationProvider().getSettingsBtConnections());
    }

    public static void goToResetPassword(Context context) {
        goToActivity(context, OptionsResetPasswordActivity.class);
    }

    public static void goToPlayer(Context context, boolean bypassConnection) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // Adding NEW_TASK to the clear-top flags lets the player be started from a non-Activity
        // context as well as from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra("bypass_connection", bypassConnection);
        goToActivity(context, intent, AppConstants.REQUEST_CODE_FOR_RESULT);
    }

    public static void goToBluetoothConnections(Context context) {
        goToActivity(context, OptionsSettingsBluetoothActivity.class);
    }
    
    public static void goToWeb(Context context, String title, String url, boolean useSuiUi) {
        Intent intent = new Intent(context, getNavigationProvider().getWeb());
        intent.setData(Uri.parse(url));

        // A null title adds no extra at all, so the web screen finds the key missing rather than
        // set to null.
        if (title != null) {
            intent.putExtra("title", title);
        }
        // sui_ui is always set, whether true or false.
        intent.putExtra("sui_ui", useSuiUi);
        goToActivity(context, intent, AppConstants.REQUEST_CODE_FOR_RESULT);
    }

    private static NavigationProvider getNavigationProvider() {
        // Looked up on every call rather than cached, so whichever provider the application holds
        // at that moment decides the target.
        return ConnectApplication.instance().getNavigationProvider();
    }
}
