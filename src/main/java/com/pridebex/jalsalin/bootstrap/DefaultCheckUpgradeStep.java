/*
 * Unless AppConfig suppresses the prompt, compares the latest version that client config lists for
 * this app's pname with the running version. When they differ, it shows a modal dialog that offers
 * the store. perform posts checkUpgrade to CTHandler, and checkUpgrade chooses between completing,
 * failing and showing the dialog. The dialog's buttons and its cancel map to two runnables that
 * finish the observer. Declining a forced upgrade fails with a graceful exit tagged
 * APP_UPGRADE_ERROR, and declining an optional one completes. Choosing the store always ends in a
 * graceful-exit error.
 */
package com.pridebex.jalsalin.bootstrap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.BootStrapErrorCodeUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.utils.Operation;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.pridebex.jalsalin.utils.Version;
import com.jalsalin.threading.CTHandler;

public class DefaultCheckUpgradeStep implements Operation {

	private Operation.Observer mObserver;

	@Override
	public void perform(final Observer observer) {
		mObserver = observer;
		// When the prompt is suppressed, the step completes at once on the caller's thread without
		// posting.
		if (!AppConfig.instance().doSuppressUpgradePrompt()) {
			CTHandler.get().post(new Runnable() {
					@Override
					public void run() {
						checkUpgrade();
					}});
		} else { // We're done...
			mObserver.onComplete();
		}
	}

	private void checkUpgrade() {
		final ClientConfig clientConfig = new ClientConfig();
		final String pName = ApplicationManager.instance().getAppllicationPname();

		final Version latest = new Version(clientConfig.getCurrentVersion(pName));
		final Version current = new Version(ApplicationManager.instance().version());

		// An invalid version on either side fails the step with APP_UPGRADE_ERROR rather than
		// skipping the check. Any inequality shows the dialog, including a running version newer
		// than the listed one.
		if(latest.isValid() && current.isValid()) {
			if (!latest.isEqual(current)) {
				showUpgradeDialog();
			} else {
				mObserver.onComplete();
			}
		} else {
			mObserver.onError(BootStrapErrorCodeUtils.createConnectionErrorWithBootStrapError(ConnectionError.genericProblem(), BootStrapErrorCodeUtils.BootStrapError.APP_UPGRADE_ERROR));
		}

	}

	private void showUpgradeDialog() {
		// forcedUpgrade decides both which dialog text is shown and whether declining ends in an
		// error or in completion.
		final boolean forcedUpgrade = new ClientConfig().getNeedUpgrade(ApplicationManager.instance().getAppllicationPname());

		final Runnable doNothingAndQuit = new Runnable() {
			@Override
			public void run() {
				if(forcedUpgrade) {
					mObserver.onError(BootStrapErrorCodeUtils.createConnectionErrorWithBootStrapError(ConnectionError.graceFulExit(), BootStrapErrorCodeUtils.BootStrapError.APP_UPGRADE_ERROR));
				} else {
					mObserver.onComplete();
				}
			}
		};

		// After the store is opened, or when it cannot be opened because no activity is usable or
		// an exception was swallowed, the observer still gets a graceful-exit error, so bootstrap
		// stops once the user picked update.
		final Runnable goToStore = new Runnable() {
			@Override
			public void run() {
				try {
					final ApplicationManager appManager = ApplicationManager.instance();
				 	final String url = new ClientConfig().getAppStoreUrl(appManager.getAppllicationPname(), appManager.getPackageName());
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					final Optional<Activity> activityOptional = IHeartApplication.instance().foregroundActivity();
					// TODO: Handle case when we don't have an Activity
					if(ValidUtils.activityIsUsable(activityOptional)) {
						activityOptional.get().startActivity(intent);
					}
				} catch (Exception e) {
					// Don't care
				}
				mObserver.onError(ConnectionError.graceFulExit());
			}
		};

		final Optional<Activity> activityOptional = IHeartApplication.instance().foregroundActivity();
		// Without a usable Activity the prompt cannot be shown, so treat it as declined.
		if(!ValidUtils.activityIsUsable(activityOptional)) {
			doNothingAndQuit.run();
			return;
		}
		final Activity activity = activityOptional.get();

		if(forcedUpgrade) {
			new CustomDialog.Builder(activity)
				.setTitleText(activity.getString(R.string.update_required_title))
				.setDescText(activity.getString(R.string.update_required_desc))
				.setButtonRedResId(R.string.update)
				.setButtonRedClickHandler(goToStore)
				.setButtonWhiteResId(R.string.quit)
				.setButtonWhiteClickHandler(doNothingAndQuit)
				.setCancelHandler(doNothingAndQuit)
				.setIsModal(true)
				.build().show();
		} else {
			new CustomDialog.Builder(activity)
				.setTitleText(activity.getString(R.string.update_available_title))
				.setDescText(activity.getString(R.string.update_available_desc))
				.setButtonRedResId(R.string.update)
				.setButtonRedClickHandler(goToStore)
				.setButtonWhiteResId(R.string.cancel)
				.setButtonWhiteClickHandler(doNothingAndQuit)
				.setCancelHandler(doNothingAndQuit)
				.setIsModal(true)
				.build().show();
		}

	}

}
