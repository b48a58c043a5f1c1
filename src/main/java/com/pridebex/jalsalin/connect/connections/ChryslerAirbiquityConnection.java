/*
 * Configures the shared parent connection with the Chrysler API singleton and a false flag. It
 * supplies a display name from a string resource and a fixed tracking name.
 */
package com.pridebex.jalsalin.connect.connections;

import android.content.Context;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connectapi.core.ChryslerAPI;

public class ChryslerAirbiquityConnection extends AirbiquityConnection {

    private static final String TRACKING_NAME = "chrysler-ihrcp_2.0";

    public ChryslerAirbiquityConnection(final Context context) {
        super(context, ChryslerAPI.instance(), false);
    }

    @Override
    public String getDisplayName() {
        return mContext.getResources().getString(R.string.chrysler_display_name);
    }

    @Override
    public String getTrackingName() {
        return TRACKING_NAME;
    }

}
