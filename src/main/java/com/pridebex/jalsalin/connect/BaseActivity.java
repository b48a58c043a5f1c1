/*
 * Provides the shared lifecycle for the app's activities. The final onCreate runs injection and
 * helper setup, makes sure a context manager exists (or sends the user to splash), builds the view
 * and only then calls the subclass hook onOnCreate. onResume and onPause pair up the
 * connection-state observer, network monitor and analytics notifications, and a static flag
 * records whether the user left the app. Connection changes, on resume and from the observer, go
 * through handleConnectionState, which may redirect to the player or finish the activity.
 * Subclasses tune behaviour through overridable boolean hooks.
 */
package com.pridebex.jalsalin.connect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.NetworkStateMonitor;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.appinterface.core.AppEventProvider;
import com.pridebex.jalsalin.appinterface.drivingmode.DrivingModeProvider;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.connect.connectionengine.StateObserver;
import com.pridebex.jalsalin.connect.dagger.ActivityComponent;
import com.pridebex.jalsalin.connect.utils.AppConstants;
import com.pridebex.jalsalin.connect.utils.ApplicationUtils;
import com.pridebex.jalsalin.connect.utils.AutoFacebookLoginObserver;
import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.connect.utils.CopyrightTextUpdater;
import com.pridebex.jalsalin.connect.utils.CredentialErrorHandler;
import com.pridebex.jalsalin.connect.utils.DialogSpinnerController;
import com.pridebex.jalsalin.connect.utils.PlayerScreenRedirector;
import com.pridebex.jalsalin.connect.views.CustomDialog;
import com.pridebex.jalsalin.connect.views.DialogSpinner;
import com.pridebex.jalsalin.hkmc.KiaPlatformManager;
import com.pridebex.jalsalin.logging.Dbg;
import com.pridebex.jalsalin.navigation.NavigationProvider;
import com.pridebex.jalsalin.navigation.ThumbplayNavigationFacade;
import com.pridebex.jalsalin.signin.CredentialErrorListener;
import com.pridebex.jalsalin.signin.google.GoogleConnection;
import com.pridebex.jalsalin.social.FacebookLoginObserver;
import com.pridebex.jalsalin.utils.IncorrectTimeHelper;
import com.pridebex.jalsalin.utils.LanguageUtils;
import com.pridebex.jalsalin.utils.PermissionHelper;

import java.net.ConnectException;
import java.net.UnknownHostException;

public abstract class BaseActivity extends Activity implements CredentialErrorListener, AppConstants {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    protected static final int IHR_REQUEST_ACCESS_FINE_LOCATION = 1001;
    /**
     * Pixels by which the root view height must exceed the visible frame height before the soft
     * keyboard counts as shown.
     */
    private static final int SOFT_KEYBOARD_MIN_HEIGHT = 100;
    /**
     * Static, so it is shared by all activities: set in onUserLeaveHint and cleared in every
     * onResume, so it reads true only after the user left and before any activity resumed.
     */
    private static boolean mIsAppUserBackgrounded;
    protected DrivingModeProvider mDrivingModeProvider;
    protected FacebookLoginObserver mFacebookLoginObserver;
    /**
     * Set at the start of onDestroy and returned by the isDestroyed override.
     */
    protected boolean mIsDestroyed;
    protected FrameLayout mRootContainer;
    /**
     * NO_LAYOUT_RESOURCE_ID means initView sets no content view and the subclass must set its own.
     */
    protected int mLayoutResId;
    private Context mContext;
    private String TAG = BaseActivity.class.getSimpleName();
    /**
     * True once a context manager instance exists; it gates every ContextManager lifecycle
     * callback in this class.
     */
    protected boolean mIsInitialized = false;
    protected boolean mExitApplication = false;
    /**
     * Null until googlePlusInstance first runs, then the cached Optional, which may itself be
     * empty.
     */
    private Optional<GoogleConnection> mGoogleConnection;
    /**
     * True between onResume and onPause; isPaused returns its inverse.
     */
    private boolean mIsRunning = false;
    protected ConnectionFacade mConnection = new ConnectionFacade();
    /**
     * Field initializers run in textual order, so mConnection is already assigned here and the
     * redirector shares that same facade; moving this line above it would pass null.
     */
    private final PlayerScreenRedirector mPlayerScreenRedirector = new PlayerScreenRedirector(mConnection);
    private final CredentialErrorHandler mCredentialErrorHandler = new CredentialErrorHandler();
    private final CopyrightTextUpdater mCopyrightTextUpdater = new CopyrightTextUpdater();
    private final DialogSpinnerController mDialogSpinnerController = new DialogSpinnerController();
    private IncorrectTimeHelper mIncorrectTimeHelper;
    private NavigationProvider mNavigationProvider;

    /**
     * android resource id or if 0 method needs to be overridden;
     *
     */
    public BaseActivity(int layoutResId) {
        mLayoutResId = layoutResId;
        mContext = this;
    }

    /**
     * Runs on every resume and every connection-state change. In the first branch it recreates a
     * showing network-error modal only from the splash screen, then asks the redirector to open
     * the player, passing whether this screen is eligible. Otherwise it finishes the activity when
     * finishOnConnection says so.
     */
    private void handleConnectionState() {
        if (mConnection.isBosch()) {
            if (this instanceof SplashActivity) {
                NetworkStateMonitor.instance().recreateNetworkErrorModalIfShowing();
            }
            mPlayerScreenRedirector.redirectToPlayer(this, isPlayerScreenOnlyEligible());
        } else if (finishOnConnection()) {
            finish();
        }
    }

    /**
     * Delegates with NO_LAYOUT_RESOURCE_ID, so subclasses using this constructor must set their
     * content view themselves.
     */
    public BaseActivity() {
        this(NO_LAYOUT_RESOURCE_ID);
        mContext = this;
    }

    /**
     * onCreate calls this last, and only when initialization succeeded or is not required, so it
     * is skipped when the activity is redirected to splash.
     */
    protected abstract void onOnCreate(Bundle savedInstanceState);

    protected Context getContext() {
        return mContext;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "subact:" + this.getClass().getSimpleName() + " onCreate");
        logTaskInfo();
        mDrivingModeProvider = ConnectApplication.instance().getDrivingModeProvider();
        mFacebookLoginObserver = new AutoFacebookLoginObserver(this);
        mExitApplication = false;
        // Unsubscribed in onDestroy; the runnable marks the exit and finishes this activity.
        ConnectApplication.instance().onExitApplication().subscribe(mOnExitApplicationRunnable);
        mIncorrectTimeHelper = new IncorrectTimeHelper(this);
        mIncorrectTimeHelper.onActivityCreate();
        KiaPlatformManager.instance().onActivityCreate();
        // initialize() is the left operand, so it always runs, even for activities that don't
        // require it. A non-required activity proceeds with or without a context manager, which is
        // why mIsInitialized is checked again before notifying it.
        if (initialize() || !isInitRequired()) {
            if (mIsInitialized) {
                ContextManager.instance().onCreateActivity(this);
            }
            setHardwareAcceleration();
            setPixelFormat();
            initView();
            setCopyrightText();
            onOnCreate(savedInstanceState);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    /**
     * A null field means not fetched yet; after the first call the same Optional is reused.
     */
    public Optional<GoogleConnection> googlePlusInstance() {
        if (mGoogleConnection == null) {
            mGoogleConnection = GoogleConnection.instance();
        }
        return mGoogleConnection;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc = false;
        switch (item.getItemId()) {
            case R.id.exit_app:
                ApplicationUtils.exitApp();
                rc = true;
                break;

            default:
                rc = super.onOptionsItemSelected(item);
                break;
        }
        return rc;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "subact:" + this.getClass().getSimpleName() + " onResume");

        // Reapplies the chosen language each time the activity comes to the foreground.
        LanguageUtils.getInstance().setLanguage(this);
        if (mIsInitialized) {
            ContextManager.instance().onActivityResume(this);
        }
        KiaPlatformManager.instance().onActivityResume();
        ConnectApplication.instance().getAppEventProvider().onAppEnter(getAppEntrySource());
        // The first resume stores the application's current navigation provider. Later resumes
        // push the stored one back to the application, so the application-wide provider follows
        // whichever activity is in front.
        if (mNavigationProvider == null) {
            mNavigationProvider = ConnectApplication.instance().getNavigationProvider();
        } else {
            ConnectApplication.instance().setNavigationProvider(mNavigationProvider);
        }

        if (notifyNetworkStateMonitor()) {
            NetworkStateMonitor.instance().onResume();
        }

        mIsAppUserBackgrounded = false;
        mIsRunning = true;

        // Weak subscription, removed in onPause, so state changes while paused are not delivered
        // to this activity.
        ConnectionManager.instance().onObserverSubscription().subscribeWeak(mConnectionStateObserver);
        if (isLocalyticsTrackedActivity()) {
            SUIAnalyticsModel.instance().onResume(this.getClass());
        }

        // A session that is connected, requires authentication but is not authenticated, and is
        // not a lock-screen connection gets the not-logged-in handling before the general
        // connection-state handling runs.
        if (ConnectionManager.instance() != null) {
            if (mConnection.isConnected()
                    && mConnection.isNotAuthenticatedButRequired() && !mConnection.isLockScreenConnection()) {
                Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "onResume mConnection.getIntegrationId():" + mConnection.getIntegrationId());
                mConnection.handleNotLoggedIn(this);
            }
            handleConnectionState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Marks the app as left by the user; the next onResume of any activity clears it.
        mIsAppUserBackgrounded = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "subact:" + this.getClass().getSimpleName() + " onPause");

        SUIAnalyticsModel.instance().onPause();
        if (mIsInitialized) {
            ContextManager.instance().onActivityPause(this);
        }
        KiaPlatformManager.instance().onActivityPause();
        mIsRunning = false;

        if (notifyNetworkStateMonitor()) {
            NetworkStateMonitor.instance().onPause();
        }

        ConnectionManager.instance().onObserverSubscription().unsubscribe(mConnectionStateObserver);
        // Dismisses any spinner so none stays open over a paused activity.
        dismissDialogSpinner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mIsInitialized) {
            ContextManager.instance().onActivityResult(this, requestCode, resultCode, data);
        }

        // The result code from a child activity picks a navigation target; other codes are ignored
        // once the context manager has seen the result.
        switch (resultCode) {
            case RESULT_CODE_LAUNCH_DISCONNECTED:
                ThumbplayNavigationFacade.goToDisconnected(this);
                break;

            case RESULT_CODE_LAUNCH_LOGINGATE:
                ThumbplayNavigationFacade.goToLoginGate(this);
                break;

            case RESULT_CODE_LAUNCH_OPTIONS:
                ThumbplayNavigationFacade.goToSettings(this);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "subact:" + this.getClass().getSimpleName() + " onDestroy");
        logTaskInfo();
        // Set before the teardown calls below, so isDestroyed already reports true to code they
        // run.
        mIsDestroyed = true;

        // Also checks that the context manager exists before notifying it.
        if (mIsInitialized && ContextManager.instance() != null) {
            ContextManager.instance().onDestroyActivity(this);
        }
        ConnectApplication.instance().onExitApplication().unsubscribe(mOnExitApplicationRunnable);
        // The helper is created unconditionally in onCreate, so it is non-null here.
        mIncorrectTimeHelper.onActivityDestroy();
        CustomDialog.onActivityDestroy(this);
        super.onDestroy();
    }

    /**
     * Default true: without a context manager, initialize opens splash and finishes. Overriding
     * with false lets the activity start anyway.
     */
    public boolean isInitRequired() {
        return true;
    }

    ;

    protected boolean notifyNetworkStateMonitor() {
        return true;
    }

    ;

    /**
     * Default: finish when the connection's integration id equals one particular value; subclasses
     * may override.
     */
    protected boolean finishOnConnection() {
        return mConnection.getIntegrationId() == Connection.IntegrationId.BMW;
    }

    protected void initView() {
        // Captures the platform content frame whether or not a layout id is set, so mRootContainer
        // is always assigned.
        mRootContainer = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        if (mLayoutResId != NO_LAYOUT_RESOURCE_ID) {
            setContentView(mLayoutResId);
        }
    }

    /**
     * Because mExitApplication is protected, subclasses can tell an app-wide exit apart from a
     * normal finish.
     */
    private Runnable mOnExitApplicationRunnable = new Runnable() {

        @Override
        public void run() {
            mExitApplication = true;
            finish();
        }
    };

    private StateObserver mConnectionStateObserver = new StateObserver() {

        @Override
        public void onStateChanged(Connection.State state) {
            Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "onStateChanged state:" + state);
            handleConnectionState();
        }

        @Override
        public void onSessionStateChanged(Connection.SessionState newSessionState) {
            Dbg.Debug(Dbg.DEBUG_BASE_ACT, TAG, "onSessionStateChanged newSessionState:" + newSessionState);
        }

        // Only the account-required error is handled; other errors are ignored.
        @Override
        public void onError(StateObserver.Error error) {
            if (StateObserver.Error.ACCOUNT_REQUIRED == error) {
                mConnection.handleNotLoggedIn(mContext);
            }
        }

    };

    protected boolean isAppUserBackgrounded() {
        return mIsAppUserBackgrounded;
    }

    public boolean isPaused() {
        return !mIsRunning;
    }

    protected boolean isLocalyticsTrackedActivity() {
        return true;
    }

    protected boolean isStartUpScreen() {
        return false;
    }

    protected boolean isPlayerScreenOnlyEligible() {
        return true;
    }

    /**
     * Three outcomes: an existing context manager gives true; otherwise a start-up screen creates
     * one and gives true; otherwise it gives false. For example, a non-start-up screen with no
     * manager and isInitRequired true returns false after opening splash and finishing.
     */
    private boolean initialize() {
        mIsInitialized = ContextManager.instance() != null;
        if (!mIsInitialized) {
            if (isStartUpScreen()) {
                ContextManager.init(this);
                mIsInitialized = true;
            }
        }

        if (!mIsInitialized && isInitRequired()) {
            ThumbplayNavigationFacade.goToSplash(this);
            finish();
        }
        return mIsInitialized;

    }

    private void setPixelFormat() {
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    private void setHardwareAcceleration() {
        // HONEYCOMB is API 11; below it the hardware-acceleration flag is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    /**
     * Attaches a global-layout listener to the first child of the given activity's content view.
     * Each layout pass compares the root height with the visible display frame and reports the
     * previous and current keyboard state to the listener.
     */
    public void setKeyboardListener(final Activity activity, final OnKeyboardVisibilityListener listener) {
        final View activityRootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mHalfKeyboardVisibile = false;
            private final Rect mRect = new Rect();

            @Override
            public void onGlobalLayout() {
                activityRootView.getWindowVisibleDisplayFrame(mRect);
                // Example: root height 1920 and a visible frame from 0 to 1100 give 820, above
                // 100, so the keyboard counts as visible; a frame from 0 to 1880 gives 40, which
                // counts as hidden.
                final int heightDiff = activityRootView.getRootView().getHeight() - (mRect.bottom - mRect.top);
                final boolean isVisible = heightDiff > SOFT_KEYBOARD_MIN_HEIGHT;
                // Called on every layout pass, not only on change; the first argument is the state
                // from the previous pass and starts as false.
                listener.onVisibilityChanged(mHalfKeyboardVisibile, isVisible, heightDiff);
                mHalfKeyboardVisibile = isVisible;
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean wasOpened, boolean visible, int heightDiff);
    }

    /**
     * Builds the spinner through the overridable getDialogSpinner and hands it to the controller,
     * which onPause clears through dismissDialogSpinner.
     */
    protected void showDialogSpinner(final int textId) {
        mDialogSpinnerController.show(getDialogSpinner(this, getString(textId)));
    }

    /**
     * Factory hook so subclasses can supply their own spinner view.
     */
    protected DialogSpinner getDialogSpinner(final Context context, final CharSequence text) {
        return new DialogSpinner(context, text);
    }

    protected void dismissDialogSpinner() {
        mDialogSpinnerController.dismiss();
    }

    @Override
    public void handleCredentialError() {
        mCredentialErrorHandler.handle(this, getDialogBuilder());
    }

    private void setCopyrightText() {
        mCopyrightTextUpdater.update(this);
    }

    protected CustomDialog.Builder getDialogBuilder() {
        return new CustomDialog.Builder(getContext());
    }

    /**
     * Passed to onAppEnter on each resume; subclasses may report another entry source.
     */
    protected AppEventProvider.AppEntrySource getAppEntrySource() {
        return AppEventProvider.AppEntrySource.UI_RESUME;
    }

    /**
     * Used first thing in onCreate for injection; subclasses may supply another component.
     */
    protected ActivityComponent activityComponent() {
        return ConnectApplication.instance().applicationComponent().activityComponent();
    }

    /**
     * Runs the task only when the monitor reports a connection. Offline, it shows the
     * no-connection modal and drops the task; a null task does nothing while connected.
     */
    protected void executeTaskAfterNetworkValidation(final Runnable task) {
        if (!NetworkStateMonitor.instance().isConnected()) {
            NetworkStateMonitor.instance().showNoConnectionModalIfNecessary(this);
        } else if (task != null) {
            task.run();
        }
    }

    /**
     * Only ConnectException or UnknownHostException shows the modal and returns true; any other or
     * null throwable returns false, so the caller must handle it.
     */
    protected boolean handleConnectionError(@Nullable final Throwable throwable) {
        if (throwable != null && (throwable instanceof ConnectException || throwable instanceof UnknownHostException)) {
            NetworkStateMonitor.instance().showNoConnectionModalIfNecessary(this);
            return true;
        }

        return false;
    }

    /**
     * Already granted calls onLocationPermissionGranted at once. Otherwise, when the subclass opts
     * in and the helper says a rationale should show, a modal dialog explains first and its
     * buttons lead to denial or the request. In every other case the system request is made
     * directly, and the answer arrives in onRequestPermissionsResult.
     */
    protected void requestLocationPermissionIfNeeded() {
        final String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (ContextCompat.checkSelfPermission(this, locationPermission) != PackageManager.PERMISSION_GRANTED) {
            if (isLocationPermissionRationaleNeeded() && PermissionHelper.shouldShowRequestLocationPermissionRationale(this)) {
                getDialogBuilder()
                        .setTitleText(getString(R.string.permission_rationale_title))
                        .setDescText(getString(R.string.permission_rationale_message))
                        .setButtonWhiteResId(R.string.permission_rationale_dont_allow)
                        .setButtonRedResId(R.string.permission_rationale_ok)
                        .setButtonWhiteClickHandler(this::onLocationPermissionDenied)
                        .setButtonRedClickHandler(this::requestLocationPermission)
                        .setIsModal(true)
                        .build()
                        .show();
            } else {
                requestLocationPermission();
            }
        } else {
            onLocationPermissionGranted();
        }
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                IHR_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Throws by default, so a subclass that calls requestLocationPermissionIfNeeded must override
     * this and onLocationPermissionDenied.
     */
    protected void onLocationPermissionGranted() {
        throw new RuntimeException(getClass().getSimpleName() + " should implement " +
                "onLocationPermissionGranted method");
    }

    protected void onLocationPermissionDenied() {
        throw new RuntimeException(getClass().getSimpleName() + " should implement " +
                "onLocationPermissionDenied method");
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        if (requestCode == IHR_REQUEST_ACCESS_FINE_LOCATION) {
            // An empty result array, which Android returns when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onLocationPermissionGranted();
            } else {
                onLocationPermissionDenied();
            }
        }
    }

    /**
     * Default false keeps the rationale dialog off; subclasses return true to show it when the
     * helper asks for it.
     */
    protected boolean isLocationPermissionRationaleNeeded() {
        return false;
    }

    private void logTaskInfo() {
    }

}
