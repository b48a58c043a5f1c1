/*
 * Turns toolbar button models into items of a PlayerScreenId5 playlist, with images read from app
 * assets. The constructor builds the playlist items and subscribes to user updates, and each
 * update rebuilds them. updateToolbarButton writes enabled state, tooltip text and icon into the
 * item for a model position and pushes it back. setIcons loads one fixed asset into the album
 * widget.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sysalio.connected.car.player.PlayerScreenId5;
import com.sysalio.connected.car.player.widget.Playlist;
import com.sysalio.connected.car.player.widget.PlaylistItem;
import com.sysalio.connected.car.widget.ItemCreator;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.logging.Log;

import java.io.InputStream;

public class Id5PlayerScreenAdapter {

    private final String TAG = "iHRBMW." + Id5PlayerScreenAdapter.class.getSimpleName();

    private final Context mContext;
    private final PlayerScreenId5 mPlayerScreen;
    private final UserProvider mUserProvider;
    /**
     * Asset file name, resolved under sysalio/bmw/images/ by getAssetByName.
     */
    private final String ALBUM_ICON = "811.png";
    private PlaylistItem[] mButtons;
    /**
     * Kept in a final field, so the subscribed lambda stays reachable for as long as the adapter
     * is.
     */
    private final Runnable mOnUserUpdateEvent = () -> initButtons();

    public Id5PlayerScreenAdapter(@NonNull Context context,
                                  @NonNull PlayerScreenId5 playerScreen,
                                  @NonNull UserProvider userProvider) {
        mContext = context;
        mPlayerScreen = playerScreen;
        mUserProvider = userProvider;
        initButtons();
        mUserProvider.onUpdateEvent().subscribeWeak(mOnUserUpdateEvent);
    }

    public void setIcons() {
        byte[] image = getAssetByName(ALBUM_ICON);
        mPlayerScreen.getAlbum().setImage(image);
    }

    /**
     * Rebuilds from scratch: the list is emptied, then a fresh array replaces mButtons. State from
     * earlier updateToolbarButton calls is not carried into the new items.
     */
    private void initButtons() {
        Playlist playlist = mPlayerScreen.getPlaylist();
        playlist.setItems(null);
        mButtons = ItemCreator.createPlaylistItems(getMaxPlayerButtons());
        playlist.setItems(mButtons);
    }

    /**
     * Returns 2 in every case; the login check does not change the result.
     */
    private int getMaxPlayerButtons() {
        mUserProvider.isLoggedIn();
        return 2;
    }

    public void updateToolbarButton(ToolbarButtonModel buttonModel) {
        Log.v(TAG, "updateToolbarButton:" + buttonModel.getToolTip() + " pos:" + buttonModel.getPosition() + " icon id:" + buttonModel.getIconId());
        // Model positions are offset by 10. Position 10 maps to index 0, 11 to 1, and 12 gives
        // index 2, which is rejected. Positions below 10 give a negative index that the array
        // access rejects.
        int index = buttonModel.getPosition()-10;
        // Also rejects the update if the current item array holds fewer than 2 items.
        if ((index >= 2) || (mButtons.length <getMaxPlayerButtons())) {
            throw new IllegalArgumentException("Position : " + index + " is out of max number of buttons allowed : 2");
        }
        Playlist playlist = mPlayerScreen.getPlaylist();
        PlaylistItem button = mButtons[index];
        button.setEnabled(buttonModel.isEnabled());
        button.setTrackName(buttonModel.getToolTip());
        // An icon id of -1, or an asset that fails to load, leaves the item's current left icon in
        // place.
        byte[] icon = getIcon(buttonModel.getIconId());
        if (icon != null) {
            button.setLeftIcon(icon);
        }
        // The item was changed in place in mButtons; this pushes it to the playlist at the same
        // index.
        playlist.updateItem(index, button);
    }

    /**
     * Maps an id to a file name; for example, 811 becomes "811.png". -1 means no icon and returns
     * null.
     */
    private byte[] getIcon(int iconId) {
        Log.v(TAG, "get icon for name:" + iconId);
        if (iconId == -1) {
            return null;
        }
        return getAssetByName(iconId + ".png");
    }

    /**
     * get the appropriate icon from assets
     *
     * @param iconName icon name
     * @return data in byte[]
     */
    private byte[] getAssetByName(String iconName) {
        // Sizes the buffer from available() and reads the asset in one call. Any exception is
        // printed and the method returns null.
        Log.v(TAG, "get asset for name:" + iconName);
        try {
            InputStream ims = mContext.getAssets().open("sysalio/bmw/images/" + iconName);
            byte[] icon = new byte[ims.available()];
            ims.read(icon);
            ims.close();
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
