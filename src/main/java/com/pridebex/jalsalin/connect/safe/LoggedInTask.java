/*
 * Runs a Runnable only for a logged-in user. Otherwise it shows a sign-up prompt that opens the
 * login gate once the driving checks allow. Instances are made only through the static execute
 * overloads, which build a task, run it at once and return whether the Runnable ran.
 */
package com.pridebex.jalsalin.connect.safe;

import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.connect.DisconnectActivity;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;

public class LoggedInTask extends SafeAccessTask {

    private static String TAG = LoggedInTask.class.getSimpleName();

    /**
     * Resource ids are resolved to strings here, and every overload funnels into the CharSequence
     * forms. The message-only forms pass a null title.
     */
    public static boolean execute(final Context context,
                                  final Runnable task,
                                  final int messageResourceId) {
        return execute(context, task, context.getResources().getString(messageResourceId));
    }

    public static boolean execute(final Context context,
                                  final Runnable task,
                                  final CharSequence messageResource) {
        final LoggedInTask safeTask = new LoggedInTask(context, task, null, messageResource);
        return safeTask.execute();
    }

    public static boolean execute(final Context context,
                                  final Runnable task,
                                  final int titleResourceId,
                                  final int messageResourceId) {
        return execute(context, task, context.getResources().getString(titleResourceId),
                context.getResources().getString(messageResourceId));
    }

    public static boolean execute(final Context context,
                                  final Runnable task,
                                  final CharSequence title,
                                  final CharSequence messageResource) {
        final LoggedInTask safeTask = new LoggedInTask(context, task, title, messageResource);
        return safeTask.execute();
    }

    private LoggedInTask(final Context context,
                         final Runnable task,
                         final CharSequence title,
                         final CharSequence messageResource) {
        // The sign_up string labels the confirm button. INTENT_EXTRA_LOGIN is what the disconnect
        // screen receives if the head unit must be disconnected first.
        super(context, task, title, messageResource, R.string.sign_up, DisconnectActivity.INTENT_EXTRA_LOGIN);
    }

    @Override
    protected boolean canExecuteNow() {
        return ApplicationManager.instance().user().isLoggedIn();
    }

    @Override
    protected void goToDestination() {
        Log.d(TAG, "goToLoginGate()");
        // The Runnable is not run on this path. The caller has already received false and must
        // call execute again after logging in.
        ThumbplayNavigationFacade.goToLoginGate(mContext);
    }


}
