package com.pridebex.jalsalin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pridebex.jalsalin.connect.R;

/**
 * Helpers for an email chooser, the password-reset notice, soft keyboard control and orientation
 * checks.
 */
public class ViewUtils {
    static final long FADE_OUT_DURATION = 300;

    public static void emailLink(Context context, String email, String subject) {

        // The chooser below lets the user pick an app to handle the send intent.
        Intent mEmailIntent = new Intent(android.content.Intent.ACTION_SEND);

        mEmailIntent.setType("plain/text");
        mEmailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { email });
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body starts empty and only the recipient and subject are filled in.
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(mEmailIntent,
                context.getString(R.string.chooser_send_email)));
    }

    public static Dialog getPasswordForgotDialog(Context context, String resendAddress) {

        Resources resources = context.getResources();
        // The message is built as the emailed notice, then the address on its own line if one was
        // given, then the check-email text.
        StringBuilder sb = new StringBuilder(resources
                .getString(R.string.password_emailed)).append("\n");
        if (!TextUtils.isEmpty(resendAddress)) {
            sb.append(resendAddress).append("\n");
        }
        sb.append(resources.getString(R.string.check_email));
        return new AlertDialog.Builder(context)
                .setCancelable(true)
                .setMessage(sb.toString())
                .setTitle(R.string.reset_password_title)
                .setPositiveButton(com.jalsalin.mbs.R.string.ok_button_label, null).create();
    }

    public static void hideSoftKeyboard(Context context, TextView textView) {

        // Hides the keyboard attached to the given view's window.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Context context) {

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity has a window to take the token from; for any other Context this does
        // nothing.
        if (context instanceof Activity) {
            View view = ((Activity) context).getWindow().getDecorView();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(Context context,
            EditText textView) {

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it.
        imm.showSoftInput(textView, 0);
    }

    /**
     * @return true if current orientation is landscape mode
     */
    public static boolean isOrientationLandscape() {
        // Since getCurrentOrientation returns the portrait constant, this returns false and
        // isProtraitMode returns true in every case.
        return getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return true if current orientation is portrait mode
     */
    public static boolean isProtraitMode() {
        return getCurrentOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * @return the orientation, which is always portrait
     * @see {@link Configuration#ORIENTATION_LANDSCAPE}
     * @see {@link Configuration#ORIENTATION_PORTRAIT}
     */
    public static int getCurrentOrientation() {
        return Configuration.ORIENTATION_PORTRAIT;
    }
}
