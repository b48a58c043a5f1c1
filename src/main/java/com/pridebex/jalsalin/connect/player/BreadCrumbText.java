/*
 * Shows a breadcrumb label that reads the menu title while the menu is open, and otherwise the
 * name of the station list type currently selected in StationListManager. init looks up the text
 * view and registers a menu listener and a station list listener; each is registered only if it is
 * not already present, and both feed into updateText. destroy unregisters both listeners and
 * clears them so that a later init can register again. init must run before any event arrives,
 * since updateText writes to the view it looks up.
 */
package com.pridebex.jalsalin.connect.player;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.StationProvider;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.menu.MenuController;

public class BreadCrumbText {
    private ViewGroup mParent;
    private TextView mBreadCrumbText;

    private MenuController mMenuController;
    private MenuController.MenuListener mMenuListener;

    private StationListManager.StationListListener mStationListListener;

    public BreadCrumbText(ViewGroup parent, MenuController menuController) {
        mParent = parent;
        mMenuController = menuController;
    }

    public void init() {
        mBreadCrumbText = (TextView) mParent.findViewById(R.id.bread_crumb_text);

        // The null check stops a second init call, made without destroy in between, from
        // registering a duplicate listener.
        if (mMenuListener == null) {
            mMenuListener = new MenuController.MenuListener() {
                @Override
                public void onMenuChanged() {
                    updateText();
                }

                @Override
                public void onMenuOpened() {
                    updateText();
                }

                @Override
                public void onMenuClosed() {
                    updateText();
                }

                @Override
                public boolean onMenuTopBackButtonClick() {
                    return false;
                }
            };
            mMenuController.registerListener(mMenuListener);
        }

        if (mStationListListener == null) {
            // Only list changes affect the label; the station-creation callbacks are left empty on
            // purpose here.
            mStationListListener = new StationListManager.StationListListener() {
                @Override
                public void onListChanged() {
                    updateText();
                }

                @Override
                public void onCreateTalkComplete(TalkStation station) {
                }

                @Override
                public void onCreateCustomStart() {
                }

                @Override
                public void onCreateCustomFail(StationProvider.Error error) {
                }

                @Override
                public void onCreateCustomComplete(CustomStation station) {
                }
            };
            StationListManager.getInstance().registerListener(mStationListListener);
        }

        // Sets the label at once instead of waiting for the first event.
        updateText();
    }

    public void destroy() {
        if (mMenuListener != null) {
            mMenuController.unregisterListener(mMenuListener);
            mMenuListener = null;
        }

        if (mStationListListener != null) {
            StationListManager.getInstance().unregisterListener(mStationListListener);
            mStationListListener = null;
        }
    }

    private void updateText() {
        if(mMenuController.isMenuOpened()) {
            mBreadCrumbText.setText(mMenuController.getMenuTitle());
        } else {
            StationListType stationListType =  StationListManager.getInstance().getStationListType();
            // With no list type selected, the text is left unchanged, so after the menu closes the
            // label keeps showing the old menu title.
            if(stationListType != null) {
                mBreadCrumbText.setText(stationListType.name);
            }
        }
    }
}
