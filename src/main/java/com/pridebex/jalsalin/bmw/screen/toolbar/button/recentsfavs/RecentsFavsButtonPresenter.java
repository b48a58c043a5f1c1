/*
 * Presents a toolbar button whose tooltip and icon depend on whether the UserProvider reports a
 * logged-in user. A logged-in user gets My Stations with the favorites icon, and anyone else gets
 * Recent Stations with the recent-stations icon; the button is enabled in both cases. On attach
 * the button is refreshed and a Runnable is subscribed to user update events, so a login or logout
 * refreshes it again. Detach removes that subscription before the base detach, and a click is only
 * logged.
 */
package com.pridebex.jalsalin.bmw.screen.toolbar.button.recentsfavs;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.View;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.BaseToolbarButtonPresenter;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;

/*
    This button can be in the following states:
    1. User is not logged in - indicates that this is Recent Stations screen
    2. User is logged in - indicates that this is My Stations screen
 */
public class RecentsFavsButtonPresenter extends BaseToolbarButtonPresenter {

    private static final String TAG = "iHRBMW." + RecentsFavsButtonPresenter.class.getSimpleName();

    private final ResourceUtil mResourceUtil;
    private final UserProvider mUserProvider;

    /**
     * Stored in a field so that onViewDetach can unsubscribe the same Runnable instance that
     * attach subscribed.
     */
    private final Runnable mOnUserLoginInfoUpdated = new Runnable() {
        @Override
        public void run() {
            updateRecentFavButton();
        }
    };

    public RecentsFavsButtonPresenter(final int id, @NonNull final ClickableView view,
            @NonNull final ResourceUtil resourceUtil, @NonNull UserProvider userProvider,
            @NonNull AlertController alertController) {
        super(id, view, alertController);
        mResourceUtil = resourceUtil;
        mUserProvider = userProvider;
    }

    @Override
    public void onViewAttach(View view) {
        Log.d(TAG, "onViewAttach");
        super.onViewAttach(view);
        // Refreshing before subscribing makes the button match the current login state even if no
        // user update event follows.
        updateRecentFavButton(); // make sure that button is in sync
        mUserProvider.onUpdateEvent().subscribeWeak(mOnUserLoginInfoUpdated);
    }

    @Override
    public void onViewDetach() {
        Log.d(TAG, "onViewDetach");
        mUserProvider.onUpdateEvent().unsubscribe(mOnUserLoginInfoUpdated);
        super.onViewDetach();
    }

    @Override
    protected ToolbarButtonModel createModel(ToolbarButtonModel.Builder builder) {
        // Login state is read on each model build rather than cached, so every refresh reflects
        // what the provider reports at that moment.
        if (mUserProvider.isLoggedIn()) {
            return builder
                    .setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_my_stations))
                    .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_favorites_icon_id))
                    .setEnabled(true)
                    .build();
        } else {
            return builder
                    .setToolTip(mResourceUtil.getString(R.string.bmw_tooltip_recent_stations))
                    .setIconId(mResourceUtil.getInteger(R.integer.bmw_toolbar_button_recent_stations_icon_id))
                    .setEnabled(true)
                    .build();
        }
    }

    @Override
    public void onButtonClick() {
        Log.d(TAG, "onButtonClick");
    }

    /**
     * A thin wrapper around the inherited updateButton, used both on attach and by the user update
     * listener.
     */
    private void updateRecentFavButton(){
        updateButton();
    }
}
