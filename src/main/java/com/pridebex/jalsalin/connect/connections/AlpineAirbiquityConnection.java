/*
 * Reuses all of the parent's connection behaviour against a different API singleton, with
 * authentication not required at start; only the display and tracking names differ.
 */
package com.pridebex.jalsalin.connect.connections;

import android.content.Context;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connectapi.core.AlpineAPI;

public class AlpineAirbiquityConnection extends AirbiquityConnection {

    public AlpineAirbiquityConnection(final Context ctx) {
        super(ctx, AlpineAPI.instance(), false);
    }

    @Override
    public String getDisplayName() {
        return mContext.getResources().getString(R.string.alpine_display_name);
    }

    @Override
    public String getTrackingName() {
        return "alpine-ihrcp_2.0";
    }
}
