package com.sysalio.connected.car.internal;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.ScreenListener;
import com.sysalio.connected.car.widget.Clickable;

/**
 * Stand-in for the car app SDK, which cannot be had: 
 * a screen on the car, with what the app last put on it.
 */
public class InternalScreen implements Screen {
    private final String mIdent;
    private final ScreenListener mListener;
    private final Screen mParent;
    private String mScreenTitle;
    private String mWaitingAnimation;
    private String mError;
    private Clickable mLastClicked;

    public InternalScreen(String ident, ScreenListener listener, Screen parent) {
        mIdent = ident;
        mListener = listener;
        mParent = parent;
    }

    public String getIdent() {
        return mIdent;
    }

    /**
     * The app's listener for this screen.
     */
    public ScreenListener getListener() {
        return mListener;
    }

    @Override
    public void setTitle(String title) {
        mScreenTitle = title;
    }

    public String getScreenTitle() {
        return mScreenTitle;
    }

    @Override
    public void showWaitingAnimation(String animationMessage, String endMessage) {
        mWaitingAnimation = animationMessage;
    }

    @Override
    public void hideWaitingAnimation() {
        mWaitingAnimation = null;
    }

    /**
     * The waiting animation's text while it shows, else null.
     */
    public String getWaitingAnimation() {
        return mWaitingAnimation;
    }

    @Override
    public void showError(String message) {
        mError = message;
    }

    public String getError() {
        return mError;
    }

    @Override
    public Screen getParent() {
        return mParent;
    }

    @Override
    public Clickable getLastClicked() {
        return mLastClicked;
    }

    public void setLastClicked(Clickable clickable) {
        mLastClicked = clickable;
    }
}
