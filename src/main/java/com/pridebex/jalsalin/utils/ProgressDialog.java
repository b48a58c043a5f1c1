package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Window;

import java.util.Stack;

/**
 * Utility for showing message while doing a long operation. Supports changing
 * messages and hiding.
 */
public final class ProgressDialog {

	/**
	 * Each show pushes a message and each dismiss pops one, so the dialog stays up until every
	 * show is matched.
	 */
	private final Stack<String> mMessages = new Stack<String>();
	private android.app.ProgressDialog mDialog;

	/**
	 * Show message in progress dialog.
	 * 
	 * @param context
	 *            Application context, cannot be null.
	 * @param message
	 *            String to be shown, can be empty.
	 */
	public void show(final Context context, final String message) {
		mMessages.push(message);
		// Only the first show creates the dialog; later shows only change its text, so their
		// context is not used.
		if (mDialog == null) {
			mDialog = createAndShowDialog(context);
		}
		setMessageFromStackTop();
	}

	/**
	 * Show message in progress dialog, message retrieved from predefined
	 * resource.
	 * 
	 * @param context
	 *            Application context, cannot be null.
	 * @param resId
	 *            Resource ID from application resources.
	 */
	public void show(final Context context, final int resId) {
		show(context, context.getString(resId));
	}

	public void dismiss() {

		// Extra dismiss calls after the dialog has closed do nothing.
		if (mDialog == null) {
			return;
		}

		mMessages.pop();
		if (mMessages.empty()) {
			mDialog.dismiss();
			mDialog = null;
		} else {
			setMessageFromStackTop();
		}
	}

	private static android.app.ProgressDialog createAndShowDialog(final Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context can not be null!");
		}
		android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	private void setMessageFromStackTop() {

		if (mDialog == null) {
			throw new IllegalStateException("Trying to update text while no dialog displayed.");
		}

		final String message = mMessages.peek();
		// A null message is shown as an empty string.
		if (TextUtils.isEmpty(message)) {
			mDialog.setMessage("");
		} else {
			mDialog.setMessage(message);
		}
	}

}
