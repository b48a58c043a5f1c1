/*
 * Turns error conditions from sign-in, startup, playback and storage into messages for the user. A
 * shared instance, created lazily, exposes one public method per error. Each method picks string
 * resources and passes them to a few private helpers, which build a dialog through DialogUtils or
 * a plain AlertDialog builder. An error raised without a context uses the application's foreground
 * activity when there is one, and otherwise falls back to a system notification. Fatal errors
 * attach an OK action that closes the application. Contexts that are missing or unusable are
 * logged through Logging and the message is dropped.
 */
package com.pridebex.jalsalin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.legacy.media.service.NotificationUtils;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.signin.CredentialErrorListener;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.Arrays;

public class ErrorHandling {

    private static ErrorHandling mSharedErrorHandling;

    /**
     * Creates the shared instance on first use and returns the same object on every later call.
     * The constructor is private, so this is the only way to get an instance.
     */
    public static ErrorHandling instance() {
        if (mSharedErrorHandling == null) {
            mSharedErrorHandling = new ErrorHandling();
        }
        return mSharedErrorHandling;
    }

    private ErrorHandling() {
    }

    /**
     * A null context is logged and nothing is shown. Otherwise the message is shown under its own
     * title through the titled dialog path, which also shows nothing when the context is not a
     * live Activity.
     */
    public void errDeepLingking(Context context) {
        if (context == null) {
            Logging.Application.fail("errNoSongs: Failed top show error without context.");
            return;
        }
        createAndShowDialog(
                context,
                context.getString(R.string.err_deep_linking),
                R.string.err_deep_linking_title);
    }

    public void errNoSongs(Context context) {
        if (context == null) {
            Logging.Application.fail("errNoSongs: Failed top show error without context.");
            return;
        }
        createAndShowDialog(
                context,
                context.getString(R.string.error_message_no_songs_to_play),
                R.string.error_caption_no_songs);
    }

    /**
     * Shows the songs-list message under the generic server-connection title that the untitled
     * dialog path uses.
     */
    public void errLoadingSongs(Context context, String caller, Throwable error) {
        defaultHandling(context, R.string.error_loading_songs_list);
    }

    public void errResendPassword(Context context, String caller, Throwable error) {
        defaultHandling(context, caller);
    }

    public void errFailtoLogin(Context context) {
        defaultHandling(context, R.string.fail_to_login, R.string.login_operations);
    }

    /**
     * A non-null callback is a reason string that fills the argument of the
     * fail_to_login_with_reason format. A null callback falls back to the plain login-failure
     * message.
     */
    public void errFailtoLogin(Context context, String callback) {
        if (callback != null) {
            String message =  String.format(
                    context.getString(R.string.fail_to_login_with_reason),
                    callback);
            defaultHandling(context, message, R.string.login_operations);
        } else {
            errFailtoLogin(context);
        }
    }

    public void errFailtoLogoutFacebook(Context context) {
        defaultHandling(context, R.string.fail_to_logout_facebook, R.string.login_operations);
    }

    /**
     * Both account-mismatch errors share one message format. Each fills it with a provider-name
     * string resource and uses the same mismatch title.
     */
    public void errFacebookAccountNotMatch(Context context) {
        defaultHandling(context,
                String.format(context.getResources().getString(R.string.error_email_mismatch_message),
                        context.getString(R.string.facebook)),
                R.string.error_email_mismatch_title);
    }

    public void errGoogleAccountNotMatch(Context context) {
        defaultHandling(context,
                String.format(context.getResources().getString(R.string.error_email_mismatch_message),
                        context.getString(R.string.google_plus)),
                R.string.error_email_mismatch_title);

    }

    /**
     * Fatal error: once the message is shown, the OK button closes the application (see
     * fatalHandling).
     */
    public void errStartupConnectionProblem(Context context) {
        fatalHandling(context, R.string.error_application_needs_internet_connection_to_init);
    }

    public void errFailedLogoutGooglePlus(Context context) {
        defaultHandling(context, R.string.google_plus_disconnect_failed, R.string.login_operations);
    }

    public void errFailedLogout(Context context) {
        defaultHandling(context, R.string.fail_to_logout, R.string.login_operations);
    }

    public void errStartup(Context context, String caller, Throwable error) {
        fatalHandling(context, R.string.error_starting_up);
    }

    public void errUnknownStartupProblem(Context context) {
        fatalHandling(context, R.string.error_unknown_startup_problem);
    }

    /**
     * Reaches the user without a context. It shows a dialog with the given title over the
     * foreground activity, or posts a notification when there is none. runOnNextActivity runs only
     * from that dialog's OK button.
     */
    public void showError(int title, int message, Runnable runOnNextActivity) {
        backgroundErrorHandle(title, message, runOnNextActivity);
    }

    /**
     * Same as the overload below, but with no follow-up action.
     */
    public void errUserIsLoggedOut() {
        errUserIsLoggedOut(null);
    }

    /**
     * Handle error when user had logged out
     */
    public void errUserIsLoggedOut(Runnable runOnNextActivity) {
        backgroundErrorHandle(R.string.sign_out_due_to_error, runOnNextActivity);
    }

    /**
     * Maps a player error to a message. USER_LOGGED_OUT shows nothing here. RADIO_OUT_OF_TRACKS
     * and CANT_GET_SOURCE share the station-removal path, and every other value gets the generic
     * cannot-stream message. playerError must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    public void errPlayerError(Context context, PlayerError playerError) {
        switch (playerError) {

            case PLAYER_TIMED_OUT:
                defaultHandling(context, R.string.error_payer_media_timeout, R.string.error_payer_media_timeout_title);
                break;

            case USER_LOGGED_OUT:
                break;

            case RADIO_OUT_OF_TRACKS:
            case CANT_GET_SOURCE:
                handleRadioNotFoundError(context, playerError);
                break;

            default:
                defaultHandling(context, R.string.error_player_can_not_stream);
                break;

        }
    }

    /**
     * Removes the current custom station from local storage before telling the user it was
     * removed. The dialog appears even when no custom station is current.
     */
    private void handleRadioNotFoundError(Context context, PlayerError playerError) {
        // The station removed locally is the custom radio that failed, if one is current.
        CustomStation station = PlayerManager.instance().getState().currentRadio();
        if (station != null) {
            RadiosManager.instance().deleteRadioLocal(station);
        }
        defaultHandling(context, R.string.error_station_removed, R.string.error_radio_title);
    }

    /**
     * The untitled overloads go to the two-argument createAndShowDialog, which titles the dialog
     * with the server-connection string. The titled overloads go to the path that also requires a
     * live Activity.
     */
    private void defaultHandling(Context context, int msgId) {
        if (context == null) {
            Logging.Application.fail("defaultHandling: Failed top show error without context.");
            return;
        }
        createAndShowDialog(context, context.getString(msgId));
    }

    private void defaultHandling(Context context, int msgId, int titleRes) {
        if (context == null) {
            Logging.Application.fail("defaultHandling: Failed top show error without context.");
            return;
        }
        createAndShowDialog(context, context.getString(msgId), titleRes);
    }

    /**
     * The String variants skip the null check here because both dialog helpers check the context
     * themselves.
     */
    private void defaultHandling(Context context, String msg, int titleRes) {
        createAndShowDialog(context, msg, titleRes);
    }

    private void defaultHandling(Context context, String msg) {
        createAndShowDialog(context, msg);
    }

    /**
     * The title here is always the server-connection string. Only a null context is rejected, so
     * any non-null context goes on to DialogUtils.
     */
    private void createAndShowDialog(Context context, String msg) {
        if (context == null) {
            Logging.Application.fail("createAndShowDialog: Failed top show error without context.");
            return;
        }
        DialogUtils.createDialog(
                context,
                msg,
                R.string.error_server_connection,
                false,
                null,
                null,
                null,
                com.jalsalin.mbs.R.string.ok_button_label,
                0)
                .getDialog().show();
    }

    private void createAndShowDialog(Context context, String msg, int titleRes) {
        createAndShowDialog(context, msg, titleRes, null);
    }

    /**
     * Shows nothing, and logs nothing, when the context is null, not an Activity, or an Activity
     * that is finishing. A supplied runnable is wrapped as the OK click handler; without one, OK
     * has no extra action.
     */
    private void createAndShowDialog(Context context, String msg, int titleRes, final Runnable runOnOkClick) {
        if (notValidDialogContext(context)) {
            return;
        }
        DialogUtils.ClickHandler onOk = runOnOkClick != null
                ? new DialogUtils.ClickHandler() {
                    public void handle() {
                        runOnOkClick.run();
                    }
                }
                : null;
        DialogUtils.createDialog(
                context,
                msg,
                titleRes,
                false,
                onOk,
                null,
                null,
                com.jalsalin.mbs.R.string.ok_button_label,
                0)
                .getDialog().show();
    }

    /**
     * Without a context, the application closes right after logging. With a context, the dialog
     * stays up until OK is pressed, and the OK handler closes the application.
     */
    private void fatalHandling(Context context, int msg) {
        if (context == null) {
            Logging.Application.fail("fatalHandling: Failed top show error without context.");
            ApplicationManager.instance().closeApplication();
            return;
        }
        DialogUtils.ClickHandler onOkClick = new DialogUtils.ClickHandler() {
            public void handle() {
                ApplicationManager.instance().closeApplication();
            }
        };
        DialogUtils.createDialog(
                context,
                context.getString(msg),
                R.string.error_server_connection,
                false,
                onOkClick,
                null,
                null,
                com.jalsalin.mbs.R.string.ok_button_label,
                0)
                .getDialog().show();
    }

    /**
     * Forwards a credential error to the foreground activity only when that activity implements
     * CredentialErrorListener. In any other case nothing happens.
     */
    public void handleCredentialError() {
        Optional<Activity> foregroundActivity = IHeartApplication.instance().foregroundActivity();
        if (foregroundActivity.isPresent() && foregroundActivity.get() instanceof CredentialErrorListener) {
            CredentialErrorListener credentialErrorListener = (CredentialErrorListener) foregroundActivity.get();
            credentialErrorListener.handleCredentialError();
        }
    }

    /**
     * The positive button carries the "no" label and runs taskHome, while the negative button
     * carries "yes" and runs taskSignup, so a button's side does not match its answer. Both
     * runnables are run without a null check, so both must be non-null. Cancelling the dialog runs
     * neither.
     */
    public void userLoggedOutDialog(
            Context context,
            final Runnable taskHome,
            final Runnable taskSignup) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.logged_out_label)
                .setCancelable(true)
                .setMessage(context.getResources().getString(com.jalsalin.mbs.R.string.setup_email_login_message))
                .setPositiveButton(context.getResources().getString(com.jalsalin.mbs.R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                taskHome.run();
                            }
                        }
                ).setNegativeButton(context.getResources().getString(com.jalsalin.mbs.R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        taskSignup.run();
                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * runOnOKClicked may be null. The dialog is cancelable, so closing it with back or an outside
     * touch skips the runnable, which runs only from OK.
     */
    public void userSessionLogoutDialog(Context context, final Runnable runOnOKClicked) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.logged_out_label)
                .setCancelable(true)
                .setMessage(context.getResources().getString(R.string.logged_out_application))
                .setPositiveButton(context.getResources().getString(com.jalsalin.mbs.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                if (runOnOKClicked != null) {
                                    runOnOKClicked.run();
                                }
                            }
                        }
                );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the login-failure message under the login-error title, and OK only dismisses the
     * dialog. Nothing is shown for a null, non-Activity or finishing context.
     */
    public void genericFacebookLoginError(Activity context) {
        if (notValidDialogContext(context)) {
            return;
        }
        String msg = context.getString(R.string.fail_to_login);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.login_error)
                .setCancelable(true)
                .setMessage(msg)
                .setPositiveButton(context.getResources().getString(com.jalsalin.mbs.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }
                );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the same dialog as genericFacebookLoginError, but accepts any Context and relies on
     * notValidDialogContext to reject contexts that are not Activities.
     */
    public void genericFacebookMeError(Context context) {
        if (notValidDialogContext(context)) {
            return;
        }
        String msg = context.getString(R.string.fail_to_login);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.login_error)
                .setCancelable(true)
                .setMessage(msg)
                .setPositiveButton(context.getResources().getString(com.jalsalin.mbs.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }
                );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Records storage locations and storage state as Crashlytics keys before showing the storage
     * error, so a later crash report carries them. The device-wide keys are always written; the
     * per-app directory keys need a context.
     */
    public void errUserDoNotHaveEnoughSpace(Context context) {
        Crashlytics.setString("DATA_DIRECTORY", Environment.getDataDirectory().toString());
        Crashlytics.setString("EXTERNAL_STORAGE_DIRECTORY", Environment.getExternalStorageDirectory().toString());
        Crashlytics.setString("EXTERNAL_STORAGE_STATE", Environment.getExternalStorageState());
        Crashlytics.setBool("EXTERNAL_STORAGE_IS_REMOVABLE", Environment.isExternalStorageRemovable());

        // isExternalStorageEmulated exists from API 11 on, so older devices skip that key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Crashlytics.setBool("EXTERNAL_STORAGE_IS_EMULATED", Environment.isExternalStorageEmulated());
        }

        if (context != null) {
            Crashlytics.setString("INTERNAL_FILES_DIR", context.getFilesDir().getAbsolutePath());
            Crashlytics.setString("INTERNAL_CACHE_DIR", context.getCacheDir().getAbsolutePath());

            // Per-app external directories are null when shared storage is unavailable, so their
            // keys are set only when a path exists.
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                Crashlytics.setString("EXTERNAL_FILES_DIR", file.toString());
            }

            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                Crashlytics.setString("EXTERNAL_CACHE_DIR", cacheDir.toString());
            }

            // The plural directory methods exist from API 19 on. Arrays.toString lists one entry
            // per storage volume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Crashlytics.setString("EXTERNAL_STORAGE_DIRECTORIES", Arrays.toString(context.getExternalFilesDirs(null)));
                Crashlytics.setString("EXTERNAL_CACHE_DIRECTORIES", Arrays.toString(context.getExternalCacheDirs()));
            }
        }

        // The message itself does not use the context. It goes through the
        // foreground-activity-or-notification path with the generic error title and no follow-up
        // action.
        backgroundErrorHandle(R.string.talk_insufficient_storage, null);
    }

    /**
     * Uses the generic error string as the default title.
     */
    private void backgroundErrorHandle(int message, Runnable runOnNextActivity) {
        backgroundErrorHandle(R.string.error, message, runOnNextActivity);
    }

    /**
     * A dialog needs an activity, so the foreground activity is used when present, and the
     * runnable is attached to its OK button. With no foreground activity, only a notification is
     * posted and the runnable never runs. A finishing foreground activity still takes the dialog
     * branch, where the titled helper shows nothing.
     */
    private void backgroundErrorHandle(int title, int message, Runnable runOnNextActivity) {
        Optional<Activity> foregroundActivity = IHeartApplication.instance().foregroundActivity();
        if (foregroundActivity.isPresent() && foregroundActivity.get() != null) {
            createAndShowDialog(foregroundActivity.get(),
                    foregroundActivity.get().getString(message),
                    title,
                    runOnNextActivity);

        } else {
            showErrorNotification(message);
        }
    }

    /**
     * Uses the application context, so it works without any activity; tapping the notification
     * opens the main activity intent. Every error notification uses the id
     * NotificationIds.Error.ordinal(), so a new one replaces the previous one instead of stacking.
     */
    private void showErrorNotification(int message) {
        Context context = IHeartApplication.instance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_dialog_alert);
        builder.setContentTitle(context.getString(R.string.error));
        builder.setContentText(context.getString(message));

        Intent notificationIntent = NotificationUtils.mainActivityIntent(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NotificationIds.Error.ordinal(), notification);
    }

    /**
     * True for null, for a context that is not an Activity, and for an Activity that is finishing.
     * Dialogs are shown only when this returns false.
     */
    private static boolean notValidDialogContext(Context context) {
        return (context == null) || !(context instanceof Activity) || ((Activity) context).isFinishing();
    }
}
