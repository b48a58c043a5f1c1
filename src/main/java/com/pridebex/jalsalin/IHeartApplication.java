/*
 * Base Application class that subclasses complete through abstract methods: build flags, player,
 * HTTP factory, image source, lifecycle dispatch and ad settings. onCreate publishes the instance
 * in a static field for instance(), creates the crash reporter behind crashlytics(), and
 * subscribes a resumed-activity tracker to the subclass's lifecycle subscription.
 * foregroundActivity and getCurrentContext read that tracker. exitApplication runs callbacks
 * registered through onExitApplication. Low-memory and trim-memory callbacks clear the image
 * loader's memory cache.
 */
package com.pridebex.jalsalin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;
import com.pridebex.jalsalin.player.legacy.media.PlaybackInfoResolver;
import com.pridebex.jalsalin.player.legacy.media.service.ILivePlayer;
import com.pridebex.jalsalin.player.legacy.media.service.PlayerStrategy;
import com.pridebex.jalsalin.player.legacy.player.streaming.ContentSource;
import com.pridebex.jalsalin.player.legacy.reporting.ReportPayload;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.utils.ListenForResumedActivity;
import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;
import com.pridebex.jalsalin.utils.newimages.scaler.source.ImageSource;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.crashlytics.ICrashlytics;
import com.jalsalin.crashlytics.IhrCrashlytics;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.util.Literal;

import java.util.List;

import rx.Single;

public abstract class IHeartApplication extends Application {

    /**
     * Only learns of activities after onCreate subscribes it to activitiesLifecycle(); until then
     * it reports no activity.
     */
    private final ListenForResumedActivity mResumedActivityListener = new ListenForResumedActivity();
    /**
     * Holds the callbacks registered via onExitApplication; exitApplication runs them.
     */
    private final RunnableSubscription mOnExitApplication = new RunnableSubscription();
    private static final String DEFAULT_DFP_INSTNACE_ID = "6663";

    /**
     * Null until onCreate runs, so instance() and the static onException depend on onCreate having
     * executed.
     */
    private static IHeartApplication mApplication;
    /**
     * Null until initCrashlytics runs inside onCreate. Static crash-logging calls elsewhere, such
     * as in the config reader, depend on that.
     */
    private static ICrashlytics sCrashlytics;
    private final PlayerStrategy mPlayerStrategy = new PlayerStrategy();

    /**
     * Activity events are delivered to these callbacks by whatever Subscription the subclass
     * returns from activitiesLifecycle.
     */
    @Deprecated
    public interface ActivitiesLifecycleListener {
        @Deprecated
        void onCreate(Activity activity);

        @Deprecated
        void onStart(Activity activity);

        @Deprecated
        void onResume(Activity activity);

        @Deprecated
        void onPause(Activity activity);

        @Deprecated
        void onStop(Activity activity);

        @Deprecated
        void onDestroy(Activity activity);

        @Deprecated
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        @Deprecated
        void onConfigurationChanged(Configuration newConfig);

        @Deprecated
        void onRequestPermissionsResult(Activity activity, int requestCode,
                                        String permissions[], int[] grantResults);

        /**
         * Called when a fragment is added to the activity.
         *
         * @param activity    Activity
         * @param newFragment Fragment
         */
        @SuppressWarnings("DeprecatedIsStillUsed")
        @Deprecated
        void onFragmentAdded(final Activity activity, final Fragment newFragment);
    }

    @Deprecated
    public static IHeartApplication instance() {
        return mApplication;
    }

    @Deprecated
    public static ICrashlytics crashlytics() {
        return sCrashlytics;
    }

    public String getReportingHostName() {
        return getHostName();
    }

    protected abstract String getDefaultTerminalId();

    /**
     * Only when both isDebug and isDev are true does it log, show a toast and rethrow wrapped in a
     * RuntimeException, so the failure surfaces immediately. For example, with isDebug true and
     * isDev false, the throwable is only sent to the crash reporter and execution continues.
     */
    @Deprecated
    public static void onException(Throwable throwable) {
        IHeartApplication application = instance();
        if (application.isDebug() && application.isDev()) {
            Log.e(IHeartApplication.class.getSimpleName(), "Rethrowing fatal exception: ", throwable);
            Toast.makeText(mApplication.getApplicationContext(), "Exception caught on dev build, see more in logcat.", Toast.LENGTH_LONG).show();
            throw new RuntimeException("Exception", throwable);
        } else {
            crashlytics().logException(throwable);
        }
    }

    public abstract boolean isDev();

    public abstract boolean isDebug();

    protected abstract boolean isCrashlyticsEnabled();

    public abstract List<String> getHttp_1_1_Hosts();

    @SuppressWarnings("unused")
    public abstract List<Function<Track, Single<ContentSource>>> localContentSources();

    public abstract String getDefaultStreamVersion();

    public abstract ILivePlayer getLivePlayer(Receiver<MusicStreamingReport.Builder> reportBuilderReceiver,
                                              PLSTracksLoader trackLoader,
                                              Supplier<Boolean> shouldClamp,
                                              Consumer<String> trackIdReceiver);

    public abstract RetrofitApiFactory retrofitApiFactory();

    private void initAsyncTask() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        };
    }

    /**
     * mApplication is assigned first so that code run later in this method can call instance().
     * The validation dispatcher is added when either flag is true, unlike onException, which needs
     * both. The resumed-activity tracker is subscribed last. A subclass overriding onCreate must
     * call super to get all of this.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = this;

        if (isDev() || isDebug()) {
            Validate.prependDispatcher(throwable -> {
                Log.d(IHeartApplication.class.getSimpleName(), "validation failure: " + Log.getStackTraceString(throwable));
                Toast.makeText(this, "Validation failed, see for 'validation failure' in logcat.", Toast.LENGTH_LONG).show();
            });
        }
        initAsyncTask();
        initCrashlytics();
        activitiesLifecycle().subscribe(mResumedActivityListener);
    }

    public abstract Subscription<ActivitiesLifecycleListener> activitiesLifecycle();

    /**
     * Runs every Runnable subscribed through onExitApplication.
     */
    public final void exitApplication() {
        mOnExitApplication.run();
    }

    public Subscription<Runnable> onExitApplication() {
        return mOnExitApplication;
    }

    public Optional<Activity> foregroundActivity() {
        return Optional.ofNullable(mResumedActivityListener.activity());
    }

    /**
     * If there is foreground activity in foreground the method returns that activity,
     * else it returns IHeartApplication context.
     *
     * @return Foreground activity or IHeartApplication context if there is no foreground
     * activity.
     */
    public Context getCurrentContext() {
        // Falls back to the application itself when no activity is resumed, so callers always get
        // a non-null Context.
        final Optional<Activity> activityOptional = foregroundActivity();
        return activityOptional.isPresent() ? activityOptional.get() : this;
    }

    /**
     * The reporter is always created, and only its enabled flag and start differ. This keeps
     * crashlytics() non-null after onCreate even on builds with reporting disabled.
     */
    private void initCrashlytics() {
        sCrashlytics = IhrCrashlytics.newInstance();
        if (isCrashlyticsEnabled()) {
            sCrashlytics.setEnabled(true);
            sCrashlytics.start(this);
        } else {
            sCrashlytics.setEnabled(false);
        }
    }

    @Deprecated
    public String getT3Url() {
        return AppConfig.instance().getCcrdBaseUrl();
    }

    /**
     * Builds a new ClientConfig on each call, so nothing is cached here. getReportingHostName
     * delegates to this method, so overriding it changes both.
     */
    public String getHostName() {
        return new ClientConfig().getHostName();
    }

    public String getTerminalId() {
        return new ClientConfig().getTerminalId();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.instance().clearMemoryCache();
    }

    /**
     * Clears the image memory cache only for the six listed levels; any other level leaves the
     * cache as is. super is called first, so the platform's own handling still runs.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        List<Integer> unsupportedMemoryLevels = Literal.list(TRIM_MEMORY_RUNNING_CRITICAL,
                TRIM_MEMORY_RUNNING_LOW, TRIM_MEMORY_RUNNING_MODERATE, TRIM_MEMORY_BACKGROUND,
                TRIM_MEMORY_MODERATE, TRIM_MEMORY_COMPLETE);
        if (unsupportedMemoryLevels.contains(level)) {
            ImageLoader.instance().clearMemoryCache();
        }
    }

    public abstract String instanceId();

    public abstract boolean shouldShowAds();

    public abstract boolean isLiveObleNoAdsEnabled();

    public abstract boolean canResolveTrack(final Track track);

    public abstract boolean failLowLevelAACPlayerImmediately();

    /**
     * Overridable defaults that subclasses may change: HLS compatible, no HLS indicator,
     * no-content responses for the custom proxy, and no podcast v3 API.
     */
    public boolean isHlsCompatible() {
        return true;
    }

    @Deprecated
    public String dfpInstanceId() {
        return DEFAULT_DFP_INSTNACE_ID;
    }

    public abstract String getAdEnv();

    public AndoSIDProvider getAndoSIdProvider() {
        return new DefaultAndoSIDProvider();
    }

    @Deprecated
    public String localeValue() {
        // Uses Locale.toString, for example "en_US"; localeValueWithDash turns that into "en-US".
        return getResources().getConfiguration().locale.toString();
    }

    @Deprecated
    public String localeValueWithDash() {
        return localeValue().replace('_', '-');
    }

    public boolean doIndicateWhenHlsIsOn() {
        return false;
    }

    public abstract String getHostNamePrototype();

    public abstract ImageSource localImageSource(ImageSource fallback);

    public boolean sendNoContentResponseForCustomProxy() {
        return true;
    }

    public boolean usePodcastV3Api() {
        return false;
    }

    /**
     * A single PlayerStrategy is created with the application and shared by every caller.
     */
    public PlayerStrategy getPlayerStrategy() { return mPlayerStrategy; }

    /**
     * @return list of additional report payload resolvers
     */
    public abstract List<PlaybackInfoResolver.ResolvingStrategy<ReportPayload>> additionalReportPayloadResolvers();

    /**
     * Checks whether playback source can be served in offline mode.
     */
    public abstract boolean isPlaybackSourceOfflineMode(PlaybackSourcePlayable source);

}
