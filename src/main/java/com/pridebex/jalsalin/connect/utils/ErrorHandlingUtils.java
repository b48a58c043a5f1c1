/*
 * Turns player, connection-retry and startup errors into dialogs or handling calls. onPlayerError
 * works on the current foreground activity and returns early when none is usable or when one
 * integration id is connected. The retry helpers wrap caller handlers into exit, cancel and
 * continue actions for a modal, non-replaceable dialog. onStartUpError chooses a dialog from the
 * error's type, message, throwable and bootstrap code, then records the error with the crash
 * reporter.
 */
package com.pridebex.jalsalin.connect.utils;

import android.app.Activity;
import android.content.Context;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Dbg;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.utils.ErrorHandling;
import com.pridebex.jalsalin.utils.ValidUtils;

public class ErrorHandlingUtils {
	
	private static final String TAG = ErrorHandlingUtils.class.getSimpleName();
	public static final int AUTO_RETRY_INTERVAL_SECONDS = 20;
	public static final long AUTO_RETRY_TIMER_STEP_INTERVAL = 1000;
	
	private ErrorHandlingUtils(){
		// intentionally left blank
	}
	
	// Reacts to a player error on the foreground activity, if there is a usable one.
	public static void onPlayerError(PlayerError playerError) {
		final Optional<Activity> activity = IHeartApplication.instance().foregroundActivity();
		final boolean isActivityValid = ValidUtils.activityIsUsable(activity);

		Dbg.Debug(Dbg.DEBUG_BASE_ACT,
				TAG, "onPlayerError : isActivityValid : " + isActivityValid + " , Error code : " + playerError.name());

		if (!isActivityValid) {
			return;
		}

		final Activity realActivity = activity.get();

        ConnectionFacade connectionFacade = new ConnectionFacade();
        // Player errors are not surfaced while the facade reports this integration id as
        // connected.
        if (connectionFacade.getIntegrationId() == Connection.IntegrationId.FORDSYNC && connectionFacade.isConnected()) {
            return;
        }

		// Timeouts, invalid URLs and logged-out users are grouped; for them only the facade's
		// lock-screen check is called and no dialog is shown from here.
		boolean isNetworkErr = playerError == PlayerError.PLAYER_TIMED_OUT || playerError == PlayerError.INVALID_URL || playerError == PlayerError.USER_LOGGED_OUT;
		
		if (isNetworkErr) {
			new ConnectionFacade().isLockScreenConnection();
		} else if (playerError == PlayerError.RADIO_OUT_OF_TRACKS) {
			handleStationNotFound(realActivity);
		}
		else {
			// Unhandled player error
			ErrorHandling.instance().errPlayerError(realActivity, playerError);
		}
	}

	/**
	 * Fills the station-unavailable format with the current station's name and shows a dialog
	 * without button handlers.
	 */
	private static void handleStationNotFound(Context context) {
		String currentStationName = PlayerManager.instance().getCurrentStation().getName();
		String format = context.getString(R.string.station_unavailable_format_desc);
		String desc = String.format(format, currentStationName);
		
		new CustomDialog.Builder(context).setTitleText(
				context.getString(R.string.station_unavailable_title))
				.setDescText(desc).build()
				.show();
	}
	
	/**
	 * Exit runs giveUpHandler and then exits the app, cancel runs only giveUpHandler, and the
	 * implicit continue runs retryHandler; returns null whenever showRetryModal does.
	 */
	public static CustomDialog onConnectionRetryError(final Context context,
			final Runnable giveUpHandler, final Runnable retryHandler) {
		Runnable exitRunnable = new Runnable() {
			public void run() {
				giveUpHandler.run();
				ApplicationUtils.exitApp();
			}
		};
		Runnable cancelRunnable = new Runnable() {
			public void run() {
				giveUpHandler.run();
			}
		};
		Runnable implicitContinueRunnable = new Runnable() {
			public void run() {
				retryHandler.run();
			}
		};
		return showRetryModal(context, exitRunnable, cancelRunnable,
				implicitContinueRunnable);
	}

	public static CustomDialog showRetryModal(Context context,
			Runnable exitRunnable, Runnable cancelRunnable,
			Runnable implicitContinueRunnable) {
		Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "showRetryModal");
		// When a non-replaceable dialog is already showing, the continue action runs at once
		// instead of a second modal being stacked, and callers receive null rather than a dialog.
		if (CustomDialog.isShowingNotReplaceable()) {
			Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "running implicitContinue and returning");
			implicitContinueRunnable.run();
			return null;
		}
		Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "showing dialog");
		
		// setIsReplaceable(false) gives this dialog the property that the guard above queries.
		CustomDialog.Builder builder = new CustomDialog.Builder(context)
				.setTitleText(context.getString(R.string.autoretry_in_title))
				.setDescText(context.getString(R.string.autoretry_in_desc))
				.setButtonRedResId(R.string.menu_item_exit)
				.setButtonRedClickHandler(exitRunnable)
				.setButtonWhiteResId(R.string.cancel)
				.setButtonWhiteClickHandler(cancelRunnable).setIsModal(true)
				.setIsReplaceable(false);
		CustomDialog countdownDialog = builder.build();

		// Show the modal.
		countdownDialog.show();
		return countdownDialog;
	}

	/**
	 * Does nothing for errors already handled. Otherwise the client-config timestamp is reset even
	 * when nothing can be shown. A null or finishing activity gets nothing further, and error type
	 * 6 only finishes the activity. Every other case shows a dialog and then logs the error.
	 */
	public static void onStartUpError(final Activity context, final ConnectionError error, final CustomDialog.Builder alertDialogBuilder) {
		if (error.isHandledAlready()) {
			return;
		}
		// reset client config timer to force reloading configs
		ApplicationManager.instance().resetClientConfigLastTimeUpdated();
		if (context == null || context.isFinishing()) {
			// no usable activity to show anything on
		} else if (error.type() == 6) {
			context.finish(); // exit
		} else {
			final String message = error.message();
			final Throwable t = error.throwable();
			// With neither a message nor a throwable, the generic unknown-startup handling is used
			// and no bootstrap code is looked up.
			if ((message == null) && (t == null)) {
				ErrorHandling.instance().errUnknownStartupProblem(context);
			} else {
				String bootStrapErrorCode = BootStrapErrorCodeUtils.getBootStrapErrorCode(error);
				if (bootStrapErrorCode != null) {
					SUIAnalyticsModel.instance().tagEvent("Modal Startup Error");
					String format = context.getString(R.string.startup_error_format_desc);
					// The code is shown in angle brackets, so a code E12 appears as <E12> in the
					// description.
					String formatParamenter = "<" + bootStrapErrorCode + ">";
					String desc = String.format(format, formatParamenter);
					Runnable exitBtnHandler = new Runnable() {
						public void run() {
							ApplicationUtils.exitApp();
						}
					};
					alertDialogBuilder
							.setTitleText(context.getString(R.string.startup_error_format_title))
							.setDescText(desc).setButtonWhiteResId(R.string.exit_button)
							.setButtonWhiteClickHandler(exitBtnHandler)
							.setIsModal(true).build().show();
				} else {
					// No bootstrap code was found, so a generic service-interruption dialog is
					// shown under a different analytics event.
					SUIAnalyticsModel.instance().tagEvent("Modal Fatal Connection Error");
					Runnable exitBtnHandler = new Runnable() {
						public void run() {
							ApplicationUtils.exitApp();
						}
					};
					alertDialogBuilder
							.setTitleText(context.getString(R.string.service_interruption_title))
							.setDescText(context.getString(R.string.service_interruption_desc))
							.setButtonWhiteResId(R.string.exit_button).setButtonWhiteClickHandler(exitBtnHandler)
							.setIsModal(true).build().show();
				}
			}
			logStartupErrorToCrashlytics(context, error);
		}
	}
	
	/**
	 * Builds a message from the error type, the bootstrap error's enum name and the throwable's
	 * message; a missing part is passed as null, which String.format prints as the text null.
	 * Wraps it in a BootStrapException and hands it to the crash reporter's logException.
	 */
	public static void logStartupErrorToCrashlytics(Context context, ConnectionError error) {
		String errorType = String.valueOf(error.type());
		String throwableMessage = error.throwable() != null ? error.throwable().getMessage() : null;
		String startupErrorCode = BootStrapErrorCodeUtils.getBootStrapError(error) != null 
				? BootStrapErrorCodeUtils.getBootStrapError(error).name() : null;
		String format = context.getString(R.string.crashlytics_startup_error_format_desc);
		String crashlyticsErrorMessage = String.format(format, errorType, startupErrorCode, throwableMessage);
		IHeartApplication.crashlytics().logException(new BootStrapErrorCodeUtils.BootStrapException(crashlyticsErrorMessage));
	}
}
