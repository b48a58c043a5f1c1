package com.pridebex.jalsalin.intents;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Handles {@link IHRIntent#ACTION_PROFILE_REQUEST} from apps signed by the same developer.
 */
public class OnProfileRequestReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();

    /**
     * Replies only when the action matches and the signature check passes; any other broadcast is
     * ignored.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!validateRequest(context, intent)) {
            return;
        }

        sendResponse(context);
    }

    /**
     * Sends nothing when no user is signed in or the user name is empty.
     */
    private void sendResponse(final Context context) {

        final UserDataManager user = ApplicationManager.instance().user();

        if (user == null) {
            Timber.d("Not signed in, do nothing.");
            return;
        }

        final String email = user.getIhrUserName();
        if (TextUtils.isEmpty(email)) {
            Timber.d("Signed in, but no username (!), do nothing.");
            return;
        }

        final Intent responseIntent = new Intent(IHRIntent.ACTION_PROFILE_RESPONSE);
        responseIntent.putExtra(IHRIntent.EXTRA_EMAIL, email);

        // Holds packages already seen, so each package gets one broadcast even when it declares
        // several receivers for the response action.
        final Set<String> packages = new HashSet<>();
        for (final ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(responseIntent, 0)) {
            if (info.activityInfo == null) {
                continue;
            }
            final String packageName = info.activityInfo.packageName;
            if (packages.add(packageName) &&
                signedBySame(context, new ComponentName(packageName, info.activityInfo.name))) {
                // The copy with setPackage limits delivery to that one package and leaves the
                // shared response intent unchanged.
                context.sendBroadcast(new Intent(responseIntent).setPackage(packageName));
            }
        }
    }

    private boolean validateRequest(final Context context, final Intent intent) {
        // The manifest's signature permission guards against a spoof: only apps signed by the same
        // developer may send the request. The component checked here is this receiver itself, as
        // Android sets it on a broadcast it delivers to a manifest receiver; a host that leaves it
        // unset delivers to this same receiver.
        final ComponentName component = intent.getComponent() != null
                ? intent.getComponent() : new ComponentName(context, OnProfileRequestReceiver.class);
        return IHRIntent.ACTION_PROFILE_REQUEST.equals(intent.getAction()) &&
               signedBySame(context, component);
    }

    /**
     * True only for SIGNATURE_MATCH; a different signature or an unknown package gives false.
     */
    private boolean signedBySame(final Context context, final ComponentName caller) {
        return context
                .getPackageManager()
                .checkSignatures(context.getPackageName(), caller.getPackageName()) ==
               PackageManager.SIGNATURE_MATCH;
    }
}
