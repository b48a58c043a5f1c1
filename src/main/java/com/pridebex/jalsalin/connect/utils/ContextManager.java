/*
 * Owns one process-wide instance that ties app-wide services to the activity lifecycle. init runs
 * global setup (audience measurement, previews, day/night watching, genre lists, station loading,
 * and for logged-in users favorites and talks) and creates the instance only if none exists.
 * Activities then report create, resume, pause, result and destroy. These update the
 * offline-switch UI, wake-lock visibility and the running activity, and are fanned out to static
 * listeners. When the created-activity count drops to zero, release is posted to tear everything
 * down and clear the instance, so init must run again before instance methods are used.
 */
package com.pridebex.jalsalin.connect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.ConnectApplication;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.SwitchOfflineOrRetryOperation;
import com.pridebex.jalsalin.analytics.SUIAnalyticsModel;
import com.pridebex.jalsalin.api.connection.OfflineSwitch;
import com.pridebex.jalsalin.bootstrap.ClearFavoritesCacheIfNecessaryStep;
import com.pridebex.jalsalin.connect.BaseActivity;
import com.pridebex.jalsalin.connect.ConnectActivity;
import com.pridebex.jalsalin.connect.SplashActivity;
import com.pridebex.jalsalin.connect.player.LiveGenreListManager;
import com.pridebex.jalsalin.connect.player.PreviewManager;
import com.pridebex.jalsalin.connect.player.StationListManager;
import com.pridebex.jalsalin.debug.DebugTools;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.legacy.media.LegacyPlayerManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.utils.WakeLockUtil;
import com.pridebex.jalsalin.utils.nightmode.DayNightWatcher;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.comscore.analytics.Census;
import com.jalsalin.threading.CTHandler;

// Central location for instantiating
// all resources pertinent to an application instance.
public class ContextManager {

    private static final String TAG = ContextManager.class.getSimpleName();

    /**
     * Null until init and again after release, so instance() may return null and the static checks
     * below test for it.
     */
    private static ContextManager INSTANCE;
    /**
     * Static, so listeners registered through activitiesLifecycle() stay subscribed across release
     * and a later init.
     */
    private static final BaseSubscription<IHeartApplication.ActivitiesLifecycleListener> mActivitiesLifecycleListeners = new BaseSubscription<>();

    /**
     * Set on each resume and not cleared on pause, so foreground checks also ask the activity
     * whether it is paused.
     */
    private BaseActivity mRunningActivity;

    private SwitchOfflineOrRetryOperation mUiOfflineSwitcher;
    private DebugTools mDebugTools;

    /**
     * Forwards only errors whose handleable() holds a PlayerError to ErrorHandlingUtils; the rest
     * are dropped. Kept in a field so the same object can be unsubscribed in releaseSelf.
     */
    private PlayerObserver mPlayerErrorListener = new DefaultPlayerObserver() {
        @Override
        public void onPlayerError(DescriptiveError<PlayerError> errorDescription) {
            if (errorDescription.handleable().isPresent())
                ErrorHandlingUtils.onPlayerError(errorDescription.handleable().get());
        }
    };

    /**
     * Raised by onCreateActivity and lowered by onDestroyActivity; the <= 0 checks also treat a
     * negative count as no activities.
     */
    private int mActivityCount = 0;

    public static Subscription<IHeartApplication.ActivitiesLifecycleListener> activitiesLifecycle() {
        return mActivitiesLifecycleListeners;
    }

    /**
     * Global setup runs on every call, but the instance, and with it the offline-switch UI bound
     * to the given activity, is created only when none exists; later calls ignore the activity
     * argument.
     */
    public static void init(Activity activity) {

        Log.d(TAG, "init()");

        Context appContext = ConnectApplication.instance().getApplicationContext();

        ApplicationManager appManager = ApplicationManager.instance();

        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setAdEnabled(false);

        appManager.setIsInactivityTimerEnabled(false);

        // Initialize comscore
        Census census = Census.getInstance();
        census.notifyStart(appContext, AppConfig.instance().getComScoreClientId(),
                AppConfig.instance().getComScorePublisherSecret());

        PreviewManager.init(appContext);

        DayNightWatcher.instance().resume();

        LiveGenreListManager.init();

        if (INSTANCE == null) {
            INSTANCE = new ContextManager();
            INSTANCE.initSelf(activity);
        }
        StationListManager.getInstance().loadAllMyStations();

        // Only for a logged-in user: the clear-favorites-cache step runs first, then favorites and
        // talks are refreshed from the server.
        if (ApplicationManager.instance().user().isLoggedIn()) {
            new ClearFavoritesCacheIfNecessaryStep().perform(null);
            ConnectApplication.instance().getFavoritesAccess().refreshFavorites(null);
            TalkManager.instance().refreshTalksFromServer();
        }
    }

    public static ContextManager instance() {
        return INSTANCE;
    }

    /**
     * Tears down the shared services first, then the instance; the static lifecycle listeners are
     * kept.
     */
    public static void release() {
        Log.d(TAG, "release()");

        SUIAnalyticsModel.instance().release();
        /**
         * forget last UI associated with offline switch. If someone still need to use the offline switch, it
         * has to call OfflineSwitch.instance().registerUi() with a valid context
         */
        OfflineSwitch.instance().forgetUi();

        ApplicationManager.instance().setReady(false);
        PreviewManager.release();
        WakeLockUtil.release();

        DayNightWatcher.instance().pause();

        LiveGenreListManager.release();

        // A second call finds INSTANCE null and skips releaseSelf, so the player observer is
        // unsubscribed at most once per instance.
        if (INSTANCE != null) {
            INSTANCE.releaseSelf();
            INSTANCE = null;
        }

        System.gc();
    }

    /**
     * Binds and registers the offline-switch UI with the first activity, then subscribes the
     * player error observer; onActivityResume later points the same switcher at each resumed
     * activity.
     */
    private void initSelf(Activity activity) {
        Log.d(TAG, "init_self() : activity count: " + mActivityCount);
        mUiOfflineSwitcher = new SwitchOfflineOrRetryOperation(activity);
        OfflineSwitch.instance().registerUi(mUiOfflineSwitcher);

        PlayerManager.instance().subscribeWeak(mPlayerErrorListener);

        mDebugTools = new DebugTools();
    }

    private void releaseSelf() {
        Log.d(TAG, "release_self() : activity count: " + mActivityCount);
        PlayerManager.instance().unsubscribe(mPlayerErrorListener);
    }

    /**
     * Needs an instance made by init, since mUiOfflineSwitcher is only assigned in initSelf.
     * Retargets the offline-switch UI, marks the app visible for wake-lock handling, records the
     * activity and notifies each listener.
     */
    public void onActivityResume(final BaseActivity activity) {
        mUiOfflineSwitcher.setContext(activity);
        WakeLockUtil.setAppVisible(true);
        mRunningActivity = activity;
        mActivitiesLifecycleListeners.run(new BaseSubscription.Action<IHeartApplication.ActivitiesLifecycleListener>() {
            @Override
            public void doIt(IHeartApplication.ActivitiesLifecycleListener listener) {
                listener.onResume(activity);
            }
        });
    }

    /**
     * Dismisses the offline-switch UI and marks the app invisible but leaves mRunningActivity set;
     * foreground checks use the activity's own isPaused instead.
     */
    public void onActivityPause(final BaseActivity activity) {
        mUiOfflineSwitcher.dismiss();
        WakeLockUtil.setAppVisible(false);
        mActivitiesLifecycleListeners.run(new BaseSubscription.Action<IHeartApplication.ActivitiesLifecycleListener>() {
            @Override
            public void doIt(IHeartApplication.ActivitiesLifecycleListener listener) {
                listener.onPause(activity);
            }
        });
    }

    public BaseActivity getRunningActivity() {
        return mRunningActivity;
    }

    /**
     * True only when an instance exists, an activity has been resumed, and it does not report
     * itself paused; false before init and after release.
     */
    public static boolean isActivityInForeGround() {
        if (INSTANCE != null) {
            return (INSTANCE.mRunningActivity != null && !INSTANCE.mRunningActivity.isPaused());
        }
        return false;
    }

    public void onCreateActivity(final Activity activity) {
        mActivityCount++;
        mActivitiesLifecycleListeners.run(new BaseSubscription.Action<IHeartApplication.ActivitiesLifecycleListener>() {
            @Override
            public void doIt(IHeartApplication.ActivitiesLifecycleListener listener) {
                listener.onCreate(activity);
            }
        });
    }

    /**
     * Releases on a later handler pass, and only if no activity has been
     * created again in the meantime.
     */
    public void onDestroyActivity(Activity activity) {
        mActivityCount--;
        if (mActivityCount <= 0) {
            CTHandler.get().post(() -> {
                // Read again inside the task because a create may run first: the count drops from
                // 1 to 0, the task is queued, a new activity raises it to 1, and the task then
                // does nothing.
                if (mActivityCount <= 0) {
                    release();
                }
            });
        }
    }

    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        mActivitiesLifecycleListeners.run(new BaseSubscription.Action<IHeartApplication.ActivitiesLifecycleListener>() {
            @Override
            public void doIt(IHeartApplication.ActivitiesLifecycleListener listener) {
                listener.onActivityResult(activity, requestCode, resultCode, data);
            }
        });
    }

    public int getActivityCount() {
        return mActivityCount;
    }

    /**
     * Needs no activity: disables the inactivity timer, then once the legacy player is ready
     * selects the default station, passing true.
     */
    public static void resumePlayInBackground(final Context context) {
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.setAdEnabled(false);

        ApplicationManager.instance().setIsInactivityTimerEnabled(false);

        final Context value = context.getApplicationContext();
        LegacyPlayerManager.whenReady(() -> {
                StationListManager.getInstance().selectDefault(true);
        });

    }

    /**
     * NEW_TASK lets a non-activity context start it; with CLEAR_TOP and SINGLE_TOP an existing
     * instance in the task has the activities above it finished and receives the intent through
     * onNewIntent instead of being recreated.
     */
    public static void startMainSplashActivity(Context context, String action) {
        Intent i = new Intent(context, SplashActivity.class);
        i.setAction(action);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void startMainActivity(Context context, String action) {
        Intent i = new Intent(context, ConnectActivity.class);
        i.setAction(action);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Starts ConnectActivity only when isActivityInForeGround would be false: no instance, no
     * resumed activity, or that activity is paused.
     */
    public static void startMainActivityIfNotInForeground(Context context, String action) {
        if (instance() == null || instance().getRunningActivity() == null
                || instance().getRunningActivity().isPaused()) {
            Intent i = new Intent(context, ConnectActivity.class);
            i.setAction(action);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
