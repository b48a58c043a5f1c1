/*
 * Screen view that ties the car screen lifecycle to Id5PlayerPresenter and hands drawing to
 * Id5PlayerScreenAdapter. onEnter attaches the view to the presenter, which calls back setIcons
 * and later updateToolbarButton; onExit detaches it. Toolbar clicks go to the presenter by
 * position, and button model updates go to the adapter.
 */
package com.pridebex.jalsalin.bmw.screen.player;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.screen.BaseView;
import com.pridebex.jalsalin.bmw.screen.ClickableView;
import com.pridebex.jalsalin.bmw.screen.toolbar.button.ToolbarButtonModel;
import com.pridebex.jalsalin.logging.Log;

public class Id5PlayerViewImpl extends BaseView implements Id5PlayerView, ClickableView {

    private final String TAG = "iHRBMW." + Id5PlayerViewImpl.class.getSimpleName();

    private final Id5PlayerScreenAdapter mId5PlayerScreenAdapter;
    private final Id5PlayerPresenter mId5PlayerPresenter;

    public Id5PlayerViewImpl(@NonNull ScreenListener screenDataProvider,
                             @NonNull Id5PlayerScreenAdapter id5PlayerScreenAdapter,
                             @NonNull Id5PlayerPresenter id5PlayerPresenter) {
        super(screenDataProvider);
        mId5PlayerScreenAdapter = id5PlayerScreenAdapter;
        mId5PlayerPresenter = id5PlayerPresenter;
    }

    @Override
    public void onEnter() {
        Log.v(TAG, "onEnter");
        // During attach the presenter calls setIcons on this view, so the album icon is reloaded
        // on each enter.
        mId5PlayerPresenter.onViewAttach(this);
    }

    @Override
    public void onExit() {
        Log.v(TAG, "onExit");
        mId5PlayerPresenter.onViewDetach();
    }

    @Override
    public void setIcons() {
        Log.v(TAG, "setIcons");
        mId5PlayerScreenAdapter.setIcons();
    }

    @Override
    public ScreenListener getScreenListener() {
        return getReturnScreenListener();
    }

    @Override
    public void onToolbarButtonClick(int position) {
        Log.v(TAG, "onToolbarButtonClick:" + position);
        // The presenter accepts positions 0 and 1; 2 or more throws IllegalArgumentException.
        mId5PlayerPresenter.onToolbarButtonClick(position);
    }

    @Override
    public void updateToolbarButton(ToolbarButtonModel buttonModel) {
        // The adapter subtracts 10 from the model position to pick the playlist item.
        mId5PlayerScreenAdapter.updateToolbarButton(buttonModel);
    }
}
