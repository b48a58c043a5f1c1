/*
 * Shows a splash screen with a progress bar while the app bootstrap runs, then opens the next
 * screen. On create it injects its dependencies and marks two idling resources busy. If the task
 * was only brought to the front, it finishes at once. Otherwise it asks for location permission,
 * after a configured delay when that is enabled and the device is offline. Either permission
 * outcome starts the bootstrap, whose progress callbacks drive the bar. On completion it waits for
 * connectivity if needed, then navigates and finishes, and the idling flags are set idle again on
 * navigation and on destroy.
 */
package com.pridebex.jalsalin.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.NetworkStateMonitor;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.bootstrap.ThumbplayBootstrap;
import com.pridebex.jalsalin.config.ServiceConfiguration;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.utils.ErrorHandlingUtils;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;
import com.pridebex.jalsalin.utils.Operation;
import com.jalsalin.threading.CTHandler;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {

    @Override
    protected boolean isPlayerScreenOnlyEligible() {
        return false;
    }

    private static final String TAG = SplashActivity.class.getSimpleName();

    @Inject ThumbplayBootstrap mBootstrap;

    @Inject
    IdlingResourceCollection mIdlingResourceCollection;

    private NetworkStateMonitor.NetworkObserver mObserver;

    private ProgressBar mProgressBar;

    /**
     * Uses the splash layout; the second constructor lets a subclass supply its own layout
     * resource.
     */
    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    public SplashActivity(int viewId) {
        super(viewId);
    }

    @Override
    protected void onOnCreate(Bundle savedInstanceState) {
        // Injection must run first, because the idling collection is used on the next lines.
        activityComponent().inject(this);

        // Both flags start busy so that UI tests wait: SPLASH_COMPLETE until next() runs, and
        // SPLASH_DISPLAYED until onDestroy.
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.SPLASH_COMPLETE, false);
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.SPLASH_DISPLAYED, false);
        final Intent intent = getIntent();
        final int flags = intent.getFlags();
        intent.getAction();

        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);

        //If the app is brought to the front, like multiple taps on the app icon, don't want to show splash again. Just finish.
        if((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d(TAG, "brought to front, finish()");
            finish();
        } else {
            // The delay applies only when the configuration asks for it and the network is down;
            // in every other case the permission request starts immediately.
            if (ServiceConfiguration.instance().isDelayBootstrap() && !NetworkStateMonitor.instance().isConnected()) {
                Log.d(TAG, "Delaying bootstrap");

                CTHandler.get().postDelayed(this::startBootstrapWithLocationPermission, ServiceConfiguration.instance().getBootstrapDelayInMs());
            } else {
                startBootstrapWithLocationPermission();
            }
        }
    }

    @Override
    protected AppEventProvider.AppEntrySource getAppEntrySource() {
        return AppEventProvider.AppEntrySource.UI_LAUNCH_DEFAULT;
    }

    @Override
    public boolean isLocationPermissionRationaleNeeded() {
        return true;
    }

    @Override
    protected boolean notifyNetworkStateMonitor() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The empty body skips the default back handling, so back presses do nothing while the splash
     * is showing.
     */
    @Override
    public void onBackPressed(){
    }

    @Override
    protected boolean isStartUpScreen() {
        return true;
    }

    @Override
    protected boolean isLocalyticsTrackedActivity() {
        return false;
    }

    /**
     * Only requests permission; the bootstrap itself starts from onLocationPermissionGranted or
     * onLocationPermissionDenied.
     */
    public void startBootstrapWithLocationPermission() {
        requestLocationPermissionIfNeeded();
    }

    public void startBootstrap(final Activity activity){

        //  Make sure the context manager exists before the bootstrap runs
        if (ContextManager.instance() == null) {
            ContextManager.init(this);
        }

        // Bootstrap outcomes go to the observer, and progress goes to the second callback as
        // (current, total) steps.
        mBootstrap.perform(new Operation.Observer() {
            @Override
            public void onComplete() {
                onBootstrapComplete();
            }

            @Override
            public void onError(ConnectionError e) {
                // Start-up failures are handed to the shared error handler with this activity's
                // dialog builder, and no navigation happens.
                ErrorHandlingUtils.onStartUpError(activity, e, getDialogBuilder());
            }
        }, (current, total) -> {
            // Scales steps to the bar's range: current 3, total 4 and max 100 give 75. If total is
            // 0, the float division gives NaN or infinity, which the cast turns into 0 or
            // Integer.MAX_VALUE.
            int progress = (int) ((float)current / (float)total * mProgressBar.getMax() );
            mProgressBar.setProgress(progress);
        });
    }

    private void onBootstrapComplete(){
        Log.d(TAG, "onBootstrapComplete");

        // A finishing activity must not start the next screen.
        if (isFinishing()) {
            return;
        }

        // While a full-gate modal is shown, completion does not navigate.
        if (CustomDialog.isShowingFullGateModal()) {
            return;
        }

        if (NetworkStateMonitor.instance().isConnected()) {
            next();
        } else {
            NetworkStateMonitor.instance().onResume();
            // A one-shot observer: on the first network update it navigates and then unsubscribes
            // itself. It is kept in a field so that the same instance can be passed to
            // unsubscribe.
            mObserver = () -> {
                next();
                NetworkStateMonitor.instance().onNetworkStateUpdated().unsubscribe(mObserver);
            };
            NetworkStateMonitor.instance().onNetworkStateUpdated().subscribeWeak(mObserver);
        }
    }

    private void next(){
        // The navigation provider picks the target from the calling activity. When it returns
        // null, the splash still finishes without opening anything.
        final Class activityClass = ConnectApplication.instance().getNavigationProvider().getNextFromSplash(getCallingActivity());
        if (activityClass != null) {
            ThumbplayNavigationFacade.goToActivity(this, activityClass);
        }
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.SPLASH_COMPLETE, true);
        finish();
    }

    @Override
    protected boolean finishOnConnection() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Marks the splash as no longer displayed for tests, whichever path led to destruction.
        mIdlingResourceCollection.setIdle(IdlingResourceCollection.IdlingResourceType.SPLASH_DISPLAYED, true);
        super.onDestroy();
    }

    @Override
    protected void onLocationPermissionGranted() {
        startBootstrap(this);
    }

    @Override
    protected void onLocationPermissionDenied() {
        // A denial also starts the bootstrap, so location permission is optional for start-up.
        startBootstrap(this);
    }
}
