/*
 * Builds an intent that opens this app's launcher activity in a new task, and wraps it in a
 * pending intent so a notification can open the app. If the package has no launch intent, the
 * failure is reported and a component with an empty class name is used instead.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.IntentCompat;

import com.pridebex.jalsalin.IHeartApplication;

public class NotificationUtils {

    /**
     * This is the platform's standard action string for a request to play media found by a search.
     */
    public static final String LISTEN_TO_ACTION = "android.media.action.MEDIA_PLAY_FROM_SEARCH";

    private NotificationUtils() {
    }

    public static Intent mainActivityIntent(Context context) {
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        final Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        final ComponentName launchActivity;
        // The package manager returns null when the package has no launcher activity, so the
        // fallback keeps the method from failing on a null component.
        if (launchIntent == null) {
            IHeartApplication.onException(new RuntimeException("Unable to resolve launch intent for " + packageName));
            launchActivity = new ComponentName(packageName, "");
        } else {
            launchActivity = launchIntent.getComponent();
        }
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not an activity, such as a service or a notification.
        return Intent.makeMainActivity(launchActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static PendingIntent mainActivityPendingIntent(Context context) {
        return PendingIntent.getActivity(context, 0, mainActivityIntent(context), 0);
    }

}
