/*
 * Shows a logged-out dialog on the caller's builder after a credential error, with an OK button
 * that logs the user out locally.
 */
package com.pridebex.jalsalin.connect.utils;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

public class CredentialErrorHandler {

	public void handle(final Context context, CustomDialog.Builder builder) {
		// Clears stored credentials and then the session before opening the login gate with the
		// context captured when the dialog was built.
		Runnable btnHandler = new Runnable() {
			public void run() {
				// logged out
				ApplicationManager.instance().user().clearAllCredentials();
				ApplicationManager.instance().user().clearSession();

				ThumbplayNavigationFacade.goToLoginGate(context);
			}
		};

		builder.setTitleText(context.getString(R.string.logout_credential_error))
			.setDescText(context.getString(R.string.logged_out_label))
			.setButtonWhiteResId(R.string.ok)
			.setButtonWhiteClickHandler(btnHandler)
			.build().show();
	}
}
