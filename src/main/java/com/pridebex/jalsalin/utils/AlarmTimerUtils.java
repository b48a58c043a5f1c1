/*
 * Shows a dialog telling the user that an alarm set for the given time did not sound because the
 * app was not running. The dialog is not cancelable, so the back key does not dismiss it and OK is
 * the way out. OK releases the wake lock before dismissing.
 */
package com.pridebex.jalsalin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlarmTimerUtils
{
    public static void showMissedAlarmDialog(Context context, String alarmTime)
    {
        new AlertDialog.Builder(context).setTitle("Missed Alarm").setPositiveButton("OK",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        WakeLockUtil.release();
                        dialog.dismiss();
                    }
                }).setMessage("You had an alarm that was set for " + alarmTime + " that did not sound because the app was not running.")
                .setCancelable(false).show();
    }
}
