/*
 * Extends the base player screen listener with handling for the PlayerScreenId5 variant. onCreate
 * first lets the base class build and inject the screen component. Only when the screen is a
 * PlayerScreenId5 does it then take the Id5PlayerView from that component and register itself as
 * listener on the artist, album and playlist widgets. onEnter and onExit forward to that view
 * after the base handling. The widget callbacks are posted to the CTHandler thread, where only a
 * playlist click reaches the view and the rest just log.
 */
package com.pridebex.jalsalin.bmw.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.sysalio.connected.car.player.PlayerScreenId5;
import com.sysalio.connected.car.player.PlayerScreenListenerId5;
import com.sysalio.connected.car.player.widget.PlaylistItem;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;
import com.pridebex.jalsalin.bmw.screen.player.Id5PlayerView;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.threading.CTHandler;

public class BMWId5PlayerScreenListener extends BMWPlayerScreenListener implements
        PlayerScreenListenerId5 {

    private static final String TAG = BMWConstants.BMW_TAG_PREFIX
            + BMWId5PlayerScreenListener.class.getSimpleName();
    /**
     * Both fields stay null for a screen that is not a PlayerScreenId5, which is why onEnter,
     * onExit and the playlist click check mId5PlayerView before use.
     */
    private Id5PlayerView mId5PlayerView;
    private PlayerScreenId5 mPlayerScreenId5;

    public BMWId5PlayerScreenListener(@NonNull Context context,
                                      @NonNull PlayerApplication playerApplication,
                                      @NonNull BMWConnectionManager connectionManager,
                                      @NonNull AutoPlayProvider autoPlayProvider,
                                      @NonNull ResourceUtil resourceUtil) {
        super(context, playerApplication, connectionManager, autoPlayProvider, resourceUtil);
    }

    @Override public void onCreate(Screen screen) {
        // The base onCreate must run first because it creates mBMWPlayerScreenComponent, which the
        // lines below read.
        super.onCreate(screen);
        if (screen instanceof PlayerScreenId5) {
            mId5PlayerView = mBMWPlayerScreenComponent.getId5PlayerView();
            mPlayerScreenId5 = (PlayerScreenId5)screen;
            mPlayerScreenId5.getArtist().setScreenListener(this);
            mPlayerScreenId5.getAlbum().setScreenListener(this);
            mPlayerScreenId5.getPlaylist().setScreenListener(this);
        }
    }

    @Override public void onEnter() {
        super.onEnter();
        if (mId5PlayerView != null) {
            mId5PlayerView.onEnter();
        }
    }

    @Override public void onExit() {
        super.onExit();
        if (mId5PlayerView != null) {
            mId5PlayerView.onExit();
        }
    }

    @Override
    public void onPlaylistItemClick(final int index, final PlaylistItem playlistItem) {
        // The clicked playlist index is passed on unchanged as a toolbar button index, so playlist
        // item 2 triggers the view's toolbar button 2.
        runOnUiThread(() -> {
            Log.d(TAG, "onPlaylistItemClick:" + index);
            if (mId5PlayerView != null) {
                mId5PlayerView.onToolbarButtonClick(index);
            }
        });
    }

    @Override
    public void onPlaylistItemSelected(final int index, final PlaylistItem playlistItem) {
        runOnUiThread(() -> {
            Log.d(TAG, "onPlaylistItemSelected:" + index);
        });
    }

    @Override
    public void onArtistLabelClick() {
        runOnUiThread(() -> {
            Log.d(TAG, "onArtistLabelClick");
        });
    }

    @Override
    public void onAlbumLabelClick() {
        runOnUiThread(() -> {
            Log.d(TAG, "onAlbumLabelClick");
        });
    }

    @Override
    public void onCoverImageClick() {
        // Posts through CTHandler directly instead of runOnUiThread, but the base runOnUiThread
        // does the same post, so the effect is identical.
        CTHandler.get().post(() -> {
            Log.d(TAG, "onCoverImageClick");
        });
    }

    @Override
    public void onProgressBarClick(int newProgress) {
        runOnUiThread(() -> {
            Log.d(TAG, "onProgressBarClick:" + newProgress);
        });
    }

}
