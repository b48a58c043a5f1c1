/*
 * Shows a dialog announcing which kind of connection was detected, choosing the title and
 * description strings by the integration id that ConnectionFacade reports. The modal flag starts
 * true and the private show clears it whenever it is reached. As a result, only the first such
 * call after construction, or after setShowModal(true), can display a dialog. An integration that
 * leaves the description empty gets no dialog and no analytics. The connection event is tagged
 * only when a description exists, the facade reports a connection and a tracking name is set.
 */
package com.pridebex.jalsalin.connect.player;

import android.content.Context;
import android.text.TextUtils;

import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.views.CustomDialog;

public class ConnectionModalController {
    private Context mContext;
    private boolean mShowModal;

    public ConnectionModalController(Context context) {
        mContext = context;
        mShowModal = true;
    }

    public void setShowModal(boolean showModal) {
        mShowModal = showModal;
    }

    /**
     * Display the appropriate modal for the detected integration.
     */
    public void show() {
        String title = null;
        String description = null;
        final ConnectionFacade connectionFacade = new ConnectionFacade();
        // Integration ids without a case here leave both strings null, so nothing is shown and the
        // modal flag stays set.
        switch (connectionFacade.getIntegrationId()) {
            case P_NAME:
                // Both strings are formatted with the upper-cased name, but the description
                // survives only when the name equals the literal below, ignoring case; for any
                // other name no dialog appears.
                String titleFormat = mContext.getString(R.string.p_name_connected_title);
                String descriptionFormat = mContext.getString(R.string.p_name_connected_desc);
                String pName = new ConnectionFacade().getPName();
                title = String.format(titleFormat, pName.toUpperCase());
                description = String.format(descriptionFormat, pName.toUpperCase());
                if (!pName.equalsIgnoreCase("qnx")) {
                    description = null;
                    break;
                }
                break;
            case A2DP_DATA:
                title = mContext.getString(R.string.growl_car_bluetooth_connected_title);
                description = mContext.getString(R.string.growl_car_bluetooth_connected_desc);
                break;
            case CARDOCK:
                title = mContext.getString(R.string.growl_cardock_connected_title);
                description = mContext.getString(R.string.growl_cardock_connected_desc);
                break;
            case AUX:
                title = mContext.getString(R.string.growl_aux_connected_title);
                description = mContext.getString(R.string.growl_aux_connected_desc);
                break;
            case A2DP:
                title = mContext.getString(R.string.growl_bluetooth_connected_title);
                description = mContext.getString(R.string.growl_bluetooth_connected_desc);
                break;
            case BOSCH:
                // BOSCH only closes any open custom dialog; its description stays null, so no new
                // modal is shown.
                CustomDialog.dismissForcibly();
                break;
        }

        if (!TextUtils.isEmpty(description)) {
            show(title, description, false);

            // The tag is sent even when mShowModal was already false and no dialog appeared.
            if(connectionFacade.isConnected() && !TextUtils.isEmpty(connectionFacade.getTrackingName())) {
                SUIAnalyticsModel.instance().tagEventConnection();
            }
        }
    }

    public void showMultipleConnectionError() {
        show(
            mContext.getString(R.string.growl_car_bluetooth_err_title),
            mContext.getString(R.string.growl_car_bluetooth_err_desc),
            true);
    }

    private void show(String title, String description, boolean overrideButton) {
        // Both the description and the flag are checked again here, so showMultipleConnectionError
        // is also suppressed once the flag is false.
        if(!TextUtils.isEmpty(description) && mShowModal) {
            // Only the error path sets a white OK button resource on the builder; the connection
            // path sets no button resource.
            if(overrideButton) {
                new CustomDialog.Builder(mContext)
                    .setTitleText(title)
                    .setDescText(description)
                    .setButtonWhiteResId(R.string.ok)
                    .build().show();
            } else {
                new CustomDialog.Builder(mContext)
                    .setTitleText(title)
                    .setDescText(description)
                    .build().show();
            }
        }

        // Runs even when nothing was displayed, so any call that reaches this point uses up the
        // one-shot flag.
        setShowModal(false);
    }
}
