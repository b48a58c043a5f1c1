/*
 * Maps each navigation target onto a concrete Activity class, and picks the screen after the
 * splash and after the genre game from playback state, login state and the previous activity.
 * Collaborators come from app singletons in the no-arg constructor or are passed to the protected
 * one, and are kept in protected fields so subclasses can reach them. Most getters return a fixed
 * class; getActivate returns null, getNextFromGenreGame can return null, and getTosDialog throws.
 * ThumbplayNavigationFacade skips navigation when handed a null class.
 */
package com.pridebex.jalsalin.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.connect.ConnectActivity;
import com.pridebex.jalsalin.connect.GenreGameActivity;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.connect.WebActivity;
import com.pridebex.jalsalin.connect.login.LoginActivity;
import com.pridebex.jalsalin.connect.login.LoginGateActivity;
import com.pridebex.jalsalin.connect.login.RegisterActivity;
import com.pridebex.jalsalin.connect.options.OptionsFacebookSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsGooglePlusSettingActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsBluetoothActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsExplicitActivity;
import com.pridebex.jalsalin.connect.options.OptionsSettingsPlayLastStation;
import com.pridebex.jalsalin.connect.options.OptionsSettingsResetLocationActivity;
import com.pridebex.jalsalin.connect.options.OptionsUpdatePasswordActivity;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.model.GenreGameModel;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.taste.TasteProfileFacade;

public class DefaultNavigationProvider implements NavigationProvider {
    protected final UserDataManager mUser;
    protected final GenreGameModel mGenreGameModel;
    protected final DrivingModeProvider mDrivingModeProvider;
    protected final AppEventProvider mAppEventProvider;
    protected final PlayerManager mPlayerManager;

    public DefaultNavigationProvider() {
        // Resolves every dependency from singletons at construction time, so those singletons must
        // already be set up; the GenreGameModel is newly built around the same user object that
        // becomes mUser.
        this(ApplicationManager.instance().user(),
                new GenreGameModel(TasteProfileFacade.instance(), ApplicationManager.instance().user()),
                ConnectApplication.instance().getDrivingModeProvider(),
                ConnectApplication.instance().getAppEventProvider(),
                PlayerManager.instance()
        );
    }

    /**
     * Stores the collaborators as given, with no null checks, so a subclass can supply its own
     * instances.
     */
    protected DefaultNavigationProvider(UserDataManager user, GenreGameModel genreGameModel,
                                        DrivingModeProvider drivingModeProvider, AppEventProvider appEventProvider,
                                        PlayerManager playerManager) {

        this.mUser = user;
        this.mGenreGameModel = genreGameModel;
        this.mDrivingModeProvider = drivingModeProvider;
        this.mAppEventProvider = appEventProvider;
        this.mPlayerManager = playerManager;
    }

    @Override
    public Class<? extends Activity> getSplash() {
        return SplashActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettings() {
        return OptionsSettingsActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettingsExplicitContent() {
        return OptionsSettingsExplicitActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettingsResetLocation() {
        return OptionsSettingsResetLocationActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettingsUpdatePassword() {
        return OptionsUpdatePasswordActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettingsFacebookSettings() {
        return OptionsFacebookSettingActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettingsGooglePlusSettings() {
        return OptionsGooglePlusSettingActivity.class;
    }

    @Override
    public Class<? extends Activity> getSettingsPlayLastStation() {
        return OptionsSettingsPlayLastStation.class;
    };

    @Override
    public Class<? extends Activity> getSettingsBtConnections() {
        return OptionsSettingsBluetoothActivity.class;
    }

    @Override
    public Class<? extends Activity> getLoginGate() {
        return LoginGateActivity.class;
    }

    @Override
    public Class<? extends Activity> getLogin() {
        return LoginActivity.class;
    }

    @Override
    public Class<? extends Activity> getLoginSecondary() {
        // The secondary login reuses the primary LoginActivity here, and getRegisterSecondary
        // likewise reuses RegisterActivity.
        return LoginActivity.class;
    }


    @Override
    public Class<? extends Activity> getRegister() {
        return RegisterActivity.class;
    }

    @Override
    public Class<? extends Activity> getRegisterSecondary() {
        return RegisterActivity.class;
    }


    @Override
    public Class<? extends Activity> getGenreGame() {
        return GenreGameActivity.class;
    }

    @Override
    public Class<? extends Activity> getWeb() {
        return WebActivity.class;
    }

    @Override
    public Class<? extends Activity> getNextFromSplash(ComponentName prevActivity) {
        // Playback wins over login: while the player is playing, the user goes to ConnectActivity
        // even when logged out. Otherwise a logged-out user goes to the login gate and a logged-in
        // one to ConnectActivity.
        if (mPlayerManager.getState().isPlaying()) {
            return ConnectActivity.class;
        }
        if (!mUser.isLoggedIn()) {
            return getLoginGate();
        }
        return ConnectActivity.class;
    }

    @Override
    public Class<? extends Activity> getNextFromGenreGame(ComponentName prevActivity) {
        // A null prevActivity counts as not coming from settings. The check is a substring test on
        // the full class name, so a name such as ...options.OptionsSettingsActivity matches.
        boolean isOptionsSettingsActivity = prevActivity != null
                && prevActivity.getClassName().contains("OptionsSettingsActivity");

        if (!isOptionsSettingsActivity) {
            return ConnectActivity.class;
        }
        // Null means no next screen. The facade's goToActivityWithFlags returns early on a null
        // class, so passing this result there leaves the user where they are.
        return null;
    }


    @Override
    public CustomDialog.Builder getCustomDialogBuilder(Context context) {
        // Builds a fresh builder on every call, bound to the given context.
        return new CustomDialog.Builder(context);
    }

    @Override
    public Dialog getTosDialog(Context context) {
        // Always throws IllegalStateException, so callers must only ask a provider that actually
        // supplies this dialog.
        throw new IllegalStateException("This implementation should not be used as only GM flavor has TosDialog, its just a placeholder");
    }

    @Override
    public Class<? extends Activity> getActivate() {
        // No activation screen here; the facade's getActivate therefore does nothing with this
        // provider.
        return null;
    }
}
