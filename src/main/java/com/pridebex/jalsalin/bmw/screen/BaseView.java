/*
 * Base view that stores the ScreenListener it was built with, returns it from
 * getReturnScreenListener, and posts work through the shared CTHandler in runOnUiThread.
 */
package com.pridebex.jalsalin.bmw.screen;

import android.support.annotation.NonNull;

import com.sysalio.connected.car.ScreenListener;
import com.jalsalin.threading.CTHandler;

/**
 * Base class for all views.
 */
public abstract class BaseView implements View {

    private final ScreenListener mScreenListener;

    public BaseView(@NonNull final ScreenListener screenListener) {
        mScreenListener = screenListener;
    }

    public ScreenListener getReturnScreenListener() {
        return mScreenListener;
    }

    protected void runOnUiThread(final Runnable runnable) {
        CTHandler.get().post(runnable);
    }
}
