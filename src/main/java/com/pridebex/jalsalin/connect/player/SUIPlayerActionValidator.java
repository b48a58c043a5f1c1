/*
 * Checks a play request with PlayerActionValidator, which gets the user, terms-of-service,
 * audio-focus and network state providers, and runs the caller's task when validation passes. On
 * failure, the not-logged-in errors pass the task to LoggedInTask with a login prompt, while
 * explicit content, missing audio focus and no network each get their own UI response and do not
 * run the task here. Any other error still runs the task.
 */
package com.pridebex.jalsalin.connect.player;

import android.content.Context;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.appinterface.core.Configuration;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.safe.LoggedInTask;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.radios.RadioContentLoaderWithUI;
import com.jalsalin.appinterfaceimpl.player.play.AudioFocusValidatorImpl;
import com.jalsalin.appinterfaceimpl.player.play.PlayerActionValidator;

public class SUIPlayerActionValidator {

    /**
     * Both arguments are required; a null throws IllegalArgumentException before any check is
     * made.
     */
    public static void validatePlay(Object whatToPlay, final Runnable playTask) {
        if (whatToPlay == null || playTask == null) {
            throw new IllegalArgumentException("Arguments can not be null");
        }

        final Configuration configuration = ConnectApplication.instance().getConfiguration();

        new PlayerActionValidator(new PlayerActionValidator.ValidationObserver() {
            @Override
            public void onValidationPass() {
                playTask.run();
            }

            @Override
            public void onValidationFail(PlayerError error) {
                switch (error) {
                    case USER_NOT_LOGGED_IN_LIVE_STATION_REG_GATE:
                    case USER_NOT_LOGGED_IN_PERFECT_FOR:
                    case USER_NOT_LOGGED_IN_CUSTOM_RADIO:
                    case USER_NOT_LOGGED_IN_CUSTOM_TALK: {
                        // playTask goes to LoggedInTask together with the login message instead of
                        // running here.
                        LoggedInTask.execute(ContextManager.instance().getRunningActivity(), playTask,
                                R.string.login_for_custom_stations);
                        break;
                    }
                    case EXPLICIT_CONTENT_OFF:
                        RadioContentLoaderWithUI.instance().executeExplicitContentTask();
                        break;
                    case NO_AUDIO_FOCUS:
                        RadioContentLoaderWithUI.instance().onAudioFocusError();
                        break;
                    case NETWORK_UNAVAILABLE: {
                        Context runningActivity = ContextManager.instance().getRunningActivity();
                        // No dialog appears when there is no running activity.
                        if (runningActivity != null) {
                            new CustomDialog.Builder(runningActivity).setTitleText(
                                    runningActivity.getString(R.string.no_network_connection)).setDescText(runningActivity.getString(R.string.please_try_later)).build().show();
                        }
                        break;
                    }
                    // Failures not listed above do not block playback.
                    default:
                        playTask.run();
                }
            }
        }, ConnectApplication.instance().getUserProvider(), configuration.getTosStateProvider(),
                new AudioFocusValidatorImpl(configuration),
                ConnectApplication.instance().getNetworkStateProvider()
        ).validatePlay(whatToPlay);
    }

}
