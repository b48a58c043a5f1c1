package com.pridebex.jalsalin.connect.connections;

import android.content.Context;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connectapi.core.InfinitiAPI;

public class InfinitiAirbiquityConnection extends AirbiquityConnection {

    public InfinitiAirbiquityConnection(Context context) {
        // Unlike the Chrysler and Nissan connections, this passes true as the third constructor
        // argument.
        super(context, InfinitiAPI.instance(), true);
    }

    @Override
    public String getDisplayName() {
        return mContext.getResources().getString(R.string.infiniti_display_name);
    }

    @Override
    public String getTrackingName() {
        return "infiniti-ihrcp_0.5";
    }
}
