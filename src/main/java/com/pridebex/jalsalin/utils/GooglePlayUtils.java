/*
 * Checks whether Google Play services can be used and, when they cannot, shows the platform's
 * error dialog. googleApiAvailabilityCode queries the status again on every call, and both
 * isGooglePlayAvailable and showErrorDialog work from that fresh code, so nothing is cached.
 */
package com.pridebex.jalsalin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.annimon.stream.Optional;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jalsalin.error.Validate;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.google.android.gms.common.ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
import static com.google.android.gms.common.ConnectionResult.SUCCESS;

@Singleton
public class GooglePlayUtils {

    private final Context mContext;
    private final GoogleApiAvailability mApiAvailability;

    /**
     * Request code handed to getErrorDialog, so a resolution started from the dialog reports back
     * under this code.
     */
    private static final int RC_PLAY_SERVICES_RESOLUTION = 120;

    @Inject
    public GooglePlayUtils(Context context) {
        Validate.argNotNull(context, "context");
        // The application context is kept instead of the given one, so this singleton does not
        // hold on to an activity.
        mContext = context.getApplicationContext();
        mApiAvailability = GoogleApiAvailability.getInstance();
    }

    public int googleApiAvailabilityCode() {
        return mApiAvailability.isGooglePlayServicesAvailable(mContext);
    }

    public boolean isGooglePlayAvailable() {
        int googlePlayResult = googleApiAvailabilityCode();
        // An installed but outdated Play services still counts as available, not only SUCCESS.
        return googlePlayResult == SUCCESS || googlePlayResult == SERVICE_VERSION_UPDATE_REQUIRED;
    }

    public void showErrorDialog(Activity activity) {
        Validate.argNotNull(activity, "activity");
        // The dialog is built for the current status code, and a null dialog is skipped rather
        // than shown.
        Optional.ofNullable(mApiAvailability.getErrorDialog(activity, googleApiAvailabilityCode(), RC_PLAY_SERVICES_RESOLUTION))
                .ifPresent(Dialog::show);
    }

}
