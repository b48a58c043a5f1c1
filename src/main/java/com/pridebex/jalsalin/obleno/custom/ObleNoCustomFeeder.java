/*
 * Keeps one main-thread feeder per process that fetches custom-station ads and splices them into
 * playback. init resets state, stores the station, wires the player observer and requests the
 * first ads. Each Runnable returned by feed then either plays the buffered ad before the wrapped
 * work or runs the work directly, and afterwards requests the next ads. Ads arrive asynchronously
 * into mAds, which feed empties once it hands them to the player, so one fetched batch is played
 * at most once. Player callbacks go to the SDK and are then passed on to every subscribed
 * ObleNoAdObserver.
 */
package com.pridebex.jalsalin.obleno.custom;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.csapi.AdResponse;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.obleno.custom.api.CustomAdsDataProvider;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.user.entitlement.KnownEntitlements;
import com.pridebex.jalsalin.user.entitlement.UserSubscriptionManager;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.jalsalin.error.ThreadValidator;
import com.jalsalin.error.Validate;

import rx.Subscription;

import timber.log.Timber;

/**
 * Integration point with the ObleNo SDK for custom station ads. Fetches ads for the current custom station
 * and plays them in between the audio passed through {@link #feed(Runnable)}.
 *
 * Note that ObleNo calls this a campaign. It is called a custom station in this app.
 */
public class ObleNoCustomFeeder {
    /**
     * Wraps Timber so tests can substitute their own logger; plain messages are logged at debug
     * level, messages with a Throwable at error level.
     */
    @VisibleForTesting
    static class Logger {
        void log(@NonNull final String message) {
            Timber.d(message);
        }

        void log(@NonNull final String message, @NonNull final Throwable t) {
            Timber.e(t, message);
        }
    }

    private static final String TAG = ObleNoCustomFeeder.class.getSimpleName();

    @Nullable
    private static ObleNoCustomFeeder sInstance;

    /**
     * Holds the registered ad observers; notify applies each callback to every subscriber held
     * here.
     */
    private final BaseSubscription<ObleNoAdObserver> mAdSubscription = new BaseSubscription<>();

    /**
     * Started, stopped, errored and resumed each log, report to the SDK and then notify observers;
     * completed only notifies observers, with no log or SDK call.
     */
    private final ObleNoAdPlayerObserver mPlayerObserver = new ObleNoAdPlayerObserver() {

        @Override
        public void onAdStarted(final AdResponse customAd) {
            mLogger.log("onCompanionAdStarted");
            OblenoSDK.onStartPlayingAd(customAd);
            notify(ObleNoAdObserver::onCompanionAdStarted);
        }

        @Override
        public void onAdStopped() {
            mLogger.log("onCompanionAdStopped");
            OblenoSDK.onPauseOrOnStopPlayingAd();
            notify(ObleNoAdObserver::onCompanionAdStopped);
        }

        @Override
        public void onAdErrored() {
            mLogger.log("onCompanionAdErrored");
            OblenoSDK.onPauseOrOnStopPlayingAd();
            notify(ObleNoAdObserver::onCompanionAdErrored);
        }

        @Override
        public void onAdCompleted() {
            notify(ObleNoAdObserver::onCompanionAdCompleted);
        }

        @Override
        public void onAdResumed() {
            mLogger.log("onCompanionAdResumed");
            OblenoSDK.onResumePlayingAd();
            notify(ObleNoAdObserver::onCompanionAdResumed);
        }

        // Adapts a method reference such as ObleNoAdObserver::onCompanionAdStarted into the Action
        // that BaseSubscription.run applies to each subscriber.
        private void notify(final Consumer<ObleNoAdObserver> listenerAction) {
            mAdSubscription.run(new BaseSubscription.Action<ObleNoAdObserver>() {
                @Override
                public void doIt(final ObleNoAdObserver sub) {
                    listenerAction.accept(sub);
                }
            });
        }
    };

    @NonNull
    private final ObleNoAdPlayer mPlayer;

    @NonNull
    private final ObleNoCustomAdRequester mRequester;

    @NonNull
    private final UserSubscriptionManager mUserSubscriptionManager;

    @NonNull
    private final ClientConfig mClientConfig;

    /**
     * Queried on every fetch and play decision rather than once, so a configuration change takes
     * effect on the next call.
     */
    @NonNull
    private final Supplier<Boolean> mIsObleNoConfigured;

    @NonNull
    private final ThreadValidator mThreadValidator;

    /**
     * The in-flight ad request; it is unsubscribed before each new request and on reset, so a
     * response for an older request or station no longer writes mAds.
     */
    @Nullable
    private Subscription mRequestSubscription;

    /**
     * Latest fetched ads; empty until a request succeeds, and emptied again when feed hands them
     * to the player.
     */
    @NonNull
    private Optional<ObleNoAds> mAds = Optional.empty();

    /**
     * Set by init and cleared by reset; feed schedules a follow-up fetch only while a station is
     * present.
     */
    @Nullable
    private CustomStation mStation;

    @NonNull
    private final Logger mLogger;

    @VisibleForTesting
    ObleNoCustomFeeder(@NonNull final ObleNoAdPlayer player,
                        @NonNull final ObleNoCustomAdRequester obleNoCustomAdRequester,
                        @NonNull final UserSubscriptionManager subscriptionManager,
                        @NonNull ClientConfig clientConfig,
                        @NonNull final Supplier<Boolean> isObleNoConfigured,
                        @NonNull final ThreadValidator threadValidator,
                        @NonNull final Logger logger) {
        Validate.argNotNull(player, "player");
        Validate.argNotNull(obleNoCustomAdRequester, "obleNoCustomAdRequester");
        Validate.argNotNull(subscriptionManager, "subscriptionManager");
        Validate.argNotNull(clientConfig, "clientConfig");
        Validate.argNotNull(isObleNoConfigured, "isObleNoConfigured");
        Validate.argNotNull(threadValidator, "threadValidator");
        Validate.argNotNull(logger, "logger");

        mPlayer = player;
        mRequester = obleNoCustomAdRequester;
        mUserSubscriptionManager = subscriptionManager;
        mClientConfig = clientConfig;
        mIsObleNoConfigured = isObleNoConfigured;
        mThreadValidator = threadValidator;
        mLogger = logger;
    }

    @MainThread
    @NonNull
    public static ObleNoCustomFeeder getInstance() {
        // The lazy null check has no locking, so creation is confined to the main thread here.
        Validate.isMainThread();
        if (sInstance == null) {
            sInstance = new ObleNoCustomFeeder();
        }
        return sInstance;
    }

    /**
     * Builds the production dependencies; tests use the package-private constructor to pass
     * substitutes instead.
     */
    private ObleNoCustomFeeder() {
        this(new ObleNoAdPlayer(),
                new ObleNoCustomAdRequester(new CustomAdsDataProvider(IHeartApplication.instance().retrofitApiFactory()),
                        ConnectionState.instance()),
                ApplicationManager.instance().userSubscription(),
                new ClientConfig(),
                ObleNoConfig::isObleNoConfigured,
                ThreadValidator.getInstance(),
                new Logger());
    }

    /**
     * Initializes this feeder for the given station and starts fetching ads for it.
     *
     * @param station      the station about to be played
     */
    public void init(@NonNull final CustomStation station) {
        Validate.argNotNull(station, "station");
        // Resetting first cancels any request still running for a previous station before the new
        // one is stored.
        reset();
        mStation = station;
        mPlayer.init(mPlayerObserver);
        // true marks the first request for this stream; the refetches issued by feed pass false.
        fetchConditionally(station, true);
    }

    // clears the station, resets the ad player and cancels any pending ad request
    public void reset() {
        mStation = null;
        mPlayer.reset();

        if (mRequestSubscription != null) {
            mRequestSubscription.unsubscribe();
        }
    }


    /**
     * Wraps the given runnable: if an ad is available and ads should be played, the ad is played
     * before the runnable is run, otherwise the runnable is run right away. Afterwards the next ad is fetched.
     */
    public Runnable feed(Runnable func) {
        return () -> {
            mThreadValidator.isMain();
            // An ad plays only when ObleNo is configured, the user lacks ADFREE_CUSTOM and no
            // grace period is active; during a grace period a buffered ad stays in mAds for a
            // later call.
            final boolean shouldPlayAd = shouldFetchAd() && !mClientConfig.isAdGracePeriod();
            if (shouldPlayAd && mAds.isPresent()) {
                // The player is given func along with the ads, and clearing mAds right after keeps
                // the next feed call from replaying the same batch.
                mPlayer.play(mAds.get(), func);
                mAds = Optional.empty();
            } else {
                func.run();
            }

            // Refetches even when nothing was played, so a successful response replaces any batch
            // still buffered.
            if (mStation != null) {
                fetchConditionally(mStation, false);
            }
        };
    }

    /**
     * Evaluated fresh each time; when ObleNo is not configured the entitlement is not queried at
     * all.
     */
    private boolean shouldFetchAd() {
        return mIsObleNoConfigured.get()
                && !mUserSubscriptionManager.hasEntitlement(KnownEntitlements.ADFREE_CUSTOM);
    }

    public ObleNoCustomAdPlayerController getPlayerController() {
        return mPlayer;
    }

    public ObleNoAdPlayerState getPlayerState() {
        return mPlayer.getState();
    }

    public void subscribe(final ObleNoAdObserver observer) {
        mAdSubscription.subscribe(observer);
    }

    public void unsubscribe(final ObleNoAdObserver observer) {
        mAdSubscription.unsubscribe(observer);
    }


    /**
     * Should only run on the main thread as it modifies member state.
     */
    private void fetchConditionally(@NonNull final CustomStation customStation, final boolean firstGetForStream) {
        Validate.argNotNull(customStation, "customStation");

        // When fetching is not allowed, nothing is cancelled or requested and mAds keeps its
        // current value.
        if (shouldFetchAd()) {
            if (mRequestSubscription != null) {
                mRequestSubscription.unsubscribe();
            }
            // Cancelling the previous request first leaves only the newest response able to write
            // mAds; a failed request is only logged and leaves earlier ads in place.
            mRequestSubscription = mRequester.requestCustomAds(customStation, firstGetForStream)
            .subscribe(ads -> {
                mThreadValidator.isMain();
                mAds = Optional.of(ads);
            }, e -> mLogger.log("Custom ads request failed", e));
        }
    }
}
