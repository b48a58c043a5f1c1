/*
 * Presents the current-track toolbar button, whose tooltip is taken from the player's display
 * metadata and whose icon comes from an integer resource. The constructor subscribes
 * mOnMetadataChanged to the metadata provider's update event with subscribeWeak, so each metadata
 * change calls updateButton. Attach also refreshes once. The button is always enabled, and a click
 * is only logged.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button.track;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.network.NetworkStateProvider;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseNetworkAwareToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

public class CurrentTrackPresenter extends BaseNetworkAwareToolbarButtonPresenter {

    private static final String TAG = "iHRBMW." + CurrentTrackPresenter.class.getSimpleName();

    private final PlayerMetadataProvider mPlayerMetadataProvider;

    private final ResourceUtil mResourceUtil;

    /**
     * Holding the runnable in a field keeps it strongly referenced for as long as the presenter
     * itself is.
     */
    private final Runnable mOnMetadataChanged = new Runnable() {
        @Override
        public void run() {
            updateButton();
        }
    };

    public CurrentTrackPresenter(int id,
                                 @NonNull ClickableView view,
                                 @NonNull PlayerMetadataProvider playerMetadataProvider,
                                 @NonNull ResourceUtil resourceUtil,
                                 @NonNull NetworkStateProvider networkStateProvider,
                                 @NonNull AlertController alertController) {
        super(id, view, networkStateProvider, alertController);
        mPlayerMetadataProvider = playerMetadataProvider;
        mResourceUtil = resourceUtil;
        // Subscribed in the constructor rather than in onViewAttach, and onViewDetach never
        // unsubscribes, so metadata updates can call updateButton while no view is attached.
        playerMetadataProvider.onUpdateEvent().subscribeWeak(mOnMetadataChanged);
    }

    @Override
    public void onViewAttach(View view) {
        Log.d(TAG, "onViewAttach");
        super.onViewAttach(view);

        // Refreshes after the base attach so the newly attached view gets the current metadata
        // straight away.
        updateButton();
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        super.onViewDetach();
    }

    /**
     * Reads the line_3 entry of the LINE_TYPE_3_LINES_2 metadata on every build, so each refresh
     * picks up the provider's latest metadata.
     */
    @Override
    protected ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder) {
        // Tooltip shows the third display metadata line
        return builder.setToolTip(mPlayerMetadataProvider.getDisplayMetadata(DisplayMetadata.LINE_TYPE_3_LINES_2).get("line_3"))
                      .setEnabled(true)
                      .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_current_track_icon_id))
                      .build();
    }

    @Override
    public void onButtonClick() {
        Log.d(TAG, "onButtonClick");
    }
}
