/*
 * Espresso idling resource driven by hand through setIdle, with an idle flag in an AtomicBoolean
 * and one registered callback that hears transitions to idle.
 */
package com.pridebex.jalsalin.testing;

import android.support.annotation.Nullable;
import android.support.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleIdlingResource implements IdlingResource {

    /**
     * Starts idle, so Espresso does not wait until setIdle(false) is called.
     */
    private final AtomicBoolean mIsIdleNow = new AtomicBoolean(true);
    private final String mName;
    @Nullable private volatile ResourceCallback mCallback;

    public SimpleIdlingResource(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return "SimpleIdlingResource." + mName;
    }

    public void setIdle(boolean idleNow) {
        // Every call with true notifies a registered callback, even if the resource was already
        // idle.
        mIsIdleNow.set(idleNow);
        if (isIdleNow() && mCallback != null) {
            mCallback.onTransitionToIdle();
        }
    }

    @Override
    public boolean isIdleNow() {
        return mIsIdleNow.get();
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback callback) {
        mCallback = callback;
    }

}
