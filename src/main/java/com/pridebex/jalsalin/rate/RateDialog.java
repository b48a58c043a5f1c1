package com.pridebex.jalsalin.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridebex.jalsalin.connect.R;

/**
 * Asks the user to rate the app. Rating or refusing stops the asking until the app is reinstalled;
 * "maybe later" only closes the dialog (the trigger has already paused counting).
 */
public class RateDialog extends AlertDialog {

    public RateDialog(final Context context) {
        super(context);
        setTitle(R.string.rate_dialog_title);
        setMessage(context.getString(R.string.rate_dialog_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.rate_dialog_rate), (dialog, which) -> {
            RateAppTrigger.instance().disableUntilReinstall();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // No store on this device: nothing to open.
            }
        });
        setButton(BUTTON_NEUTRAL, context.getString(R.string.rate_dialog_later), (dialog, which) -> dismiss());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.rate_dialog_no), (dialog, which) ->
                RateAppTrigger.instance().disableUntilReinstall());
    }
}
