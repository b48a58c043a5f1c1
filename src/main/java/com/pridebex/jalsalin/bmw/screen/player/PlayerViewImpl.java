/*
 * Glue between the car screen lifecycle, PlayerPresenter and PlayerScreenAdapter. Entering the
 * screen attaches the presenter, and exiting detaches it. Each view update the presenter makes is
 * forwarded unchanged to the adapter. Toolbar behaviour is delegated to a separate ToolbarView.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.appinterface.image.ImageSize;
import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.progress.Progress;
import com.pridebex.jalsalin.bmw.screen.BaseView;
import com.pridebex.jalsalin.bmw.screen.toolbar.ToolbarView;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;

public class PlayerViewImpl extends BaseView implements PlayerView {
    private final String TAG = "iHRBMW." + PlayerViewImpl.class.getSimpleName();

    private final PlayerPresenter mPlayerPresenter;
    private final PlayerScreenAdapter mPlayerScreenAdapter;
    private final ToolbarView mToolbarView;

    public PlayerViewImpl(@NonNull ScreenListener screenListener,
                          @NonNull PlayerPresenter playerPresenter,
                          @NonNull PlayerScreenAdapter playerScreenAdapter,
                          @NonNull ToolbarView toolbarView) {

        super(screenListener);

        mPlayerPresenter = playerPresenter;
        mPlayerScreenAdapter = playerScreenAdapter;
        mToolbarView = toolbarView;
    }

    /**
     * The presenter attaches before the toolbar enters; onExit undoes the two steps in reverse
     * order.
     */
    @Override
    public void onEnter() {
        mPlayerPresenter.onViewAttach(this);
        mToolbarView.onEnter();
    }

    @Override
    public void onExit() {
        mToolbarView.onExit();
        mPlayerPresenter.onViewDetach();
    }

    @Override
    public void onToolbarButtonClick(int buttonId) {
        mToolbarView.onToolbarButtonClick(buttonId);
    }

    /**
     * Intentionally left empty, so toolbar button models passed here have no effect on this
     * screen.
     */
    @Override
    public void updateToolbarButton(ToolbarButtonModel model) {
        // not used
    }

    @Override
    public void updateMetadata(DisplayMetadata metadata) {
        mPlayerScreenAdapter.updateMetadata(metadata);
    }

    @Override
    public void updateTrackPosition(Progress currentTime) {
        mPlayerScreenAdapter.updateTrackPosition(currentTime);
    }

    @Override
    public void updateImage(Bitmap bitmap) {
        mPlayerScreenAdapter.updateImage(bitmap);

    }

    /**
     * Returns the adapter's fixed size from resources, which the presenter passes to the image
     * provider.
     */
    @Override
    public ImageSize getImageSize() {
        return mPlayerScreenAdapter.getmImageSize();
    }
}
