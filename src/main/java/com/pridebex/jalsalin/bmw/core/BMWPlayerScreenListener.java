/*
 * Drives a player screen on the car display. onCreate records whether the screen is a
 * PlayerScreenId5 and, on first call, builds a per-screen Dagger component from the
 * application-wide one and injects the @Inject fields. It then sets the title and provider logo,
 * starts auto-play and subscribes to connection changes. Teardown runs from onAppExit or from a
 * disconnect. It dismisses any non-modal alert, exits the view, unsubscribes and drops the
 * component so the next onCreate rebuilds it.
 */
package com.pridebex.jalsalin.bmw.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sysalio.connected.car.Screen;
import com.sysalio.connected.car.app.ApplicationManager;
import com.sysalio.connected.car.app.player.PlayerApplication;
import com.sysalio.connected.car.player.PlayerScreen;
import com.sysalio.connected.car.player.PlayerScreenId5;
import com.pridebex.jalsalin.appinterface.alert.AlertController;
import com.pridebex.jalsalin.appinterface.player.AutoPlayProvider;
import com.pridebex.jalsalin.bmw.R;
import com.pridebex.jalsalin.bmw.connection.BMWConnectionManager;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenComponent;
import com.pridebex.jalsalin.bmw.dagger.BMWPlayerScreenModule;
import com.pridebex.jalsalin.bmw.screen.player.AlertDecoratorPlayerScreen;
import com.pridebex.jalsalin.bmw.screen.player.PlayerView;
import com.pridebex.jalsalin.bmw.shared.BMWApplication;
import com.pridebex.jalsalin.bmw.utils.ResourceUtil;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.threading.CTHandler;

import javax.inject.Inject;

public class BMWPlayerScreenListener implements PlayerScreenListenerWithAppExit {

    private static final String TAG = BMWConstants.BMW_TAG_PREFIX
            + BMWPlayerScreenListener.class.getSimpleName();
    protected final Context mContext;
    private final PlayerApplication mPlayerApplication;
    private final BMWConnectionManager mBMWConnectionManager;
    private final AutoPlayProvider mAutoPlayProvider;
    private final ResourceUtil mResourceUtil;
    /**
     * Runs on every connection state change, but tears down only when isConnected() is false, so a
     * change to connected leaves the screen state untouched.
     */
    private final Runnable mOnConnectionChanged = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "Disconnected from BMW");
            if (!mBMWConnectionManager.isConnected()) {
                cleanupOnExit();
                cleanUpOnDestroy();
            }
        }
    };
    protected boolean mId5Player;
    /**
     * Null before the first onCreate and again after teardown, and onCreate uses that null as the
     * sign that injection is needed.
     */
    protected BMWPlayerScreenComponent mBMWPlayerScreenComponent;
    /**
     * This field and the two below are filled by mBMWPlayerScreenComponent.inject(this) in
     * onCreate and are null before that.
     */
    @Inject
    PlayerView mPlayerView;
    @Inject
    AlertDecoratorPlayerScreen mPlayerScreen;
    @Inject
    AlertController mAlertController;

    public BMWPlayerScreenListener(@NonNull Context context,
                                   @NonNull PlayerApplication playerApplication,
                                   @NonNull BMWConnectionManager connectionManager,
                                   @NonNull AutoPlayProvider autoPlayProvider,
                                   @NonNull ResourceUtil resourceUtil) {
        mContext = context;
        mPlayerApplication = playerApplication;
        mBMWConnectionManager = connectionManager;
        mAutoPlayProvider = autoPlayProvider;
        mResourceUtil = resourceUtil;
    }

    @Override
    public void onToolbarButtonClick(int id) {
        Log.d(TAG, "onToolbarButtonClick");
        mPlayerView.onToolbarButtonClick(id);
    }

    @Override
    public void onCreate(Screen screen) {
        Log.d(TAG, "onCreate");
        mId5Player = (screen instanceof PlayerScreenId5);
        // The component is built only when absent. After teardown nulls it, the next onCreate
        // builds a new one and re-injects, restoring the cleared mPlayerView. The module takes the
        // screen cast to PlayerScreen, so onCreate expects a PlayerScreen.
        if (mBMWPlayerScreenComponent == null) {
            mBMWPlayerScreenComponent = BMWApplication.instance().bmwComponent()
                    .getBMWPlayerScreenComponentBuilder()
                    .bmwPlayerScreenModule(new BMWPlayerScreenModule((PlayerScreen) screen,
                            mPlayerApplication.getEntryScreenListener()))
                    .build();
            mBMWPlayerScreenComponent.inject(this);
        }
        initDisplay();
        mAutoPlayProvider.play(null);
        // cleanUpOnDestroy unsubscribes this same runnable instance, which is why it is kept in a
        // final field.
        mBMWConnectionManager.onConnectionStateChangedEvent().subscribeWeak(mOnConnectionChanged);
    }

    @Override
    public void onEnter() {
        Log.d(TAG, "onEnter");
        mPlayerView.onEnter();
    }

    @Override
    public void onExit() {
        Log.d(TAG, "onExit");
    }

    /**
     * Unlike the disconnect path, this also drops mPlayerScreen. The next onCreate re-injects it
     * because the component was cleared as well.
     */
    @Override public void onAppExit() {
        Log.d(TAG, "onExit");
        cleanupOnExit();
        cleanUpOnDestroy();
        mPlayerScreen = null;
    }

    @Override
    public void onWaitingAnimationCanceled() {
        Log.d(TAG, "onWaitingAnimationCanceled");
    }

    @Override
    public void onDestroy(Screen screen) {
        Log.d(TAG, "onDestroy");
    }

    private void initDisplay() {
        String title = mResourceUtil.getString(R.string.bmw_app_name);
        mPlayerScreen.setTitle(title);
        setProviderLogo();
    }

    protected void setProviderLogo() {
        Log.d(TAG, "setProviderLogo:" + mPlayerScreen);
        byte[] logo;
        // mId5Player picks one of two raw icon resources, loaded through the library's
        // ApplicationManager instance. The bytes go straight to the screen's provider-logo widget.
        if (mId5Player) {
            logo = ApplicationManager.INSTANCE
                    .getRawIcon(mContext, R.drawable.iheart_provider_logo_id5);
        } else {
            logo = ApplicationManager.INSTANCE
                    .getRawIcon(mContext, R.drawable.iheart_provider_logo);
        }
        mPlayerScreen.getProviderLogo().setImage(logo);
    }

    /**
     * mAlertController is used without a null check, so this must run only after onCreate has
     * injected it.
     */
    private void cleanupOnExit() {
        mAlertController.dismissNonModalAlert();
        if (mPlayerView != null) {
            mPlayerView.onExit();
        }
    }

    /**
     * Must follow cleanupOnExit, because it nulls mPlayerView, which cleanupOnExit still needs for
     * onExit.
     */
    private void cleanUpOnDestroy() {
        mBMWConnectionManager.onConnectionStateChangedEvent().unsubscribe(mOnConnectionChanged);
        mPlayerView = null;
        mBMWPlayerScreenComponent = null;
    }

    /**
     * Lets subclasses move widget callbacks onto the CTHandler thread, and returns before the
     * runnable runs.
     */
    protected void runOnUiThread(Runnable runnable) {
        CTHandler.get().post(runnable);
    }
}
