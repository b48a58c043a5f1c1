package com.pridebex.jalsalin.bmw.screen;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenScope;

import javax.inject.Inject;

/**
 * Generic view which purpose is to have a ScreenListener with any base class view
 */
@BMWPlayerScreenScope
public class GenericView implements ClickableView {

    /**
     * Lets a screen without a BaseView subclass still be a ClickableView; one instance per
     * BMWPlayerScreenScope.
     */
    private final ScreenListener mScreenListener;

    @Inject
    public GenericView(@NonNull final ScreenListener screenListener) {
        mScreenListener = screenListener;
    }

    @Override
    public ScreenListener getScreenListener() {
        return mScreenListener;
    }
}
