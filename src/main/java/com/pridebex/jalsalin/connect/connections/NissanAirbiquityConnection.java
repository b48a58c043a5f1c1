/*
 * Configures the shared parent connection with the Nissan API singleton and a false flag, and
 * gives a fixed display name and tracking name. It overrides the integration id so that it depends
 * on the protocol version the parent reports.
 */
package com.pridebex.jalsalin.connect.connections;

import android.content.Context;

import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connectapi.core.NissanAPI;

public class NissanAirbiquityConnection extends AirbiquityConnection {

    private static final String TAG = NissanAirbiquityConnection.class.getCanonicalName();

    public NissanAirbiquityConnection(Context context) {
        super(context, NissanAPI.instance(), false);
    }

    @Override
    public String getDisplayName() {
        return mContext.getResources().getString(R.string.nissan_display_name);
    }

    @Override
    public String getTrackingName() {
        return "nissan-ihrcp_0.5";
    }

    @Override
    public IntegrationId getIntegrationId() {
        // With no API version yet, no integration id is reported. Version "0.5" maps to NISSAN,
        // and any other version uses the parent's id.
        if (getApiVersion() == null) {
            return null;
        } else {
            if (getApiVersion().equals("0.5")) {
                return IntegrationId.NISSAN;
            } else {
                return super.getIntegrationId();
            }
        }
    }
}
