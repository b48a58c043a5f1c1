/*
 * Tracks which list view is active in the media browser service and drives the enter and exit
 * calls of the player, porch and list views. loadListView asks the ViewFactory for a view for each
 * parent id, exits the previous one and enters the new one. onExit and release tear this down, and
 * release also releases the player.
 */
package com.jalsalin.mbs.view;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;
import android.support.annotation.NonNull;

import com.jalsalin.mbs.dagger.RadioServiceScope;
import com.jalsalin.mbs.domain.MediaIdConstants;
import com.jalsalin.mbs.utils.LogHelper;
import com.jalsalin.mbs.view.player.PlayerView;
import com.jalsalin.mbs.view.porchview.PorchView;

import java.util.List;

import javax.inject.Inject;

@RadioServiceScope
public class ViewManager implements MediaIdConstants {
    private static final String TAG = LogHelper.makeLogTag(ViewManager.class);

    private final PlayerView mPlayerView;
    private final PorchView mPorchView;
    private final ViewFactory mViewFactory;

    /**
     * Null before the first loadListView and again after onExit.
     */
    private ListView mCurrentListView;

    @Inject
    public ViewManager(@NonNull PlayerView playerView,
                       @NonNull PorchView porchView,
                       @NonNull ViewFactory viewFactory) {
        mPlayerView = playerView;
        mPorchView = porchView;
        mViewFactory = viewFactory;
    }

    public void init() {
        mPlayerView.init();
    }

    /**
     * Runs onExit first, so the active list view and the player are exited before the player is
     * released.
     */
    public void release() {
        onExit();
        mPlayerView.release();
    }

    public void onEnter() {
        mPlayerView.onEnter();
        mPorchView.onEnter();
    }

    public void onExit() {
        LogHelper.d(TAG, "onExit");
        if (mCurrentListView != null) {
            mCurrentListView.onExit();
        }
        // Cleared so a later loadListView or onExit does not call onExit again on the view that
        // was already exited.
        mCurrentListView = null;
        mPlayerView.onExit();
    }

    public MediaBrowserService.BrowserRoot getBrowserRoot() {
        // The root id is the base browse URI as a string, with no extras bundle.
        return new MediaBrowserService.BrowserRoot(BASE_BROWSE_URI.toString(), null);
    }

    public void loadListView(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
        // The new view is built before the old one is exited. If getView throws, the current view
        // stays active and unchanged.
        final ListView view = mViewFactory.getView(parentId, result);
        if (mCurrentListView != null) {
            mCurrentListView.onExit();
        }
        mCurrentListView = view;
        mCurrentListView.onEnter();
    }
}
