/*
 * Plays a live station by asking a strategy provider for a stream URL and handing it to a native
 * player, retrying failures on the UI thread with a growing delay. startPlayer resets the attempt
 * counter and builds a provider. When the provider is ready, playAAC creates a fresh native player
 * with a QoS tracker. QoS failures and player errors both lead to retryAAC, which reposts playAAC
 * until the attempt cap is reached and then reports a stream failure. Every retry is posted on the
 * UI handler with this object as its token, so doSuspend can drop pending retries in one call.
 */
package com.pridebex.jalsalin.player.legacy.media.service;

import android.os.SystemClock;

import com.obleno.openhls.OpenHLS;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.media.service.ErrorStatsReporter;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;
import com.pridebex.jalsalin.player.livestream.LiveStreamStrategyProvider;
import com.pridebex.jalsalin.player.livestream.LiveStreamStrategyProviderFactory;
import com.pridebex.jalsalin.player.media.MetaDataListener;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.player.media.NativePlayerFactory;
import com.pridebex.jalsalin.player.media.PlayerListener;
import com.pridebex.jalsalin.player.media.player.DecoderStartException;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.qos.StationHLSFallbackInfo;
import com.jalsalin.crashlytics.ICrashlytics;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.StringUtils;

import java.io.IOException;

import rx.Observable;

import timber.log.Timber;

/**
 * Plays live stations and manages retry logic.
 */
public class LivePlayer extends AbstractLowLevelPlayer implements ILivePlayer {
    private static final String TAG = "com.pridebex.jalsalin.player.legacy.media.service.LivePlayer";

    /**
     * The counter starts at 1 and retries only while it is below this value, so at most 49 retries
     * are scheduled between resets.
     */
    private static final int AAC_PLAY_RETRY_ATTEMPTS_MIN = 50; //very persistent
    /**
     * Matched as a substring of an IOException message; a match ends retrying.
     */
    private static final String FORBIDDEN = "403";

    private NativePlayer mNativePlayer;

    /**
     * One-based attempt number. It is reset by startPlayer and by every player state update, so
     * only consecutive failures count toward the cap.
     */
    private int mPlayAttempt;
    private LiveStation mStation;
    private DisposableQosTracker mQos;
    private final IHeartApplication mIHeartApplication;
    private final ICrashlytics mCrashlytics;
    private final Supplier<Boolean> mIsConnectionAvailable;
    private final CTHandler.UiThreadHandler mUiThreadHandler;
    private final LiveStreamStrategyProviderFactory mLiveStreamStrategyProviderFactory;
    private LiveStreamStrategyProvider mLiveStreamStrategyProvider;
    private final PLSTracksLoader mPlsTracksLoader;
    private final Consumer<String> mOnUrlChanged;
    private final NativePlayerFactory mNativePlayerFactory;
    /**
     * Whether a buffering start has been fired without a matching end; fireBufferingEnd uses it to
     * avoid emitting an unmatched end.
     */
    private boolean mIsBuffering;

    /**
     * Convenience constructor that pulls the application, crashlytics and UI handler from their
     * global accessors and creates default factories.
     */
    public LivePlayer(Receiver<MusicStreamingReport.Builder> onStatReport,
                      PLSTracksLoader plsUrlsLoader,
                      Supplier<Boolean> isConnectionAvailable,
                      Consumer<String> onUrlChanged){

        this(IHeartApplication.instance(),
             IHeartApplication.crashlytics(),
             onStatReport,
             isConnectionAvailable,
             CTHandler.get(),
             new LiveStreamStrategyProviderFactory(),
             plsUrlsLoader,
             onUrlChanged,
             new NativePlayerFactory());
    }

    public LivePlayer(IHeartApplication iHeartApplication,
                      ICrashlytics crashlytics,
                      Receiver<MusicStreamingReport.Builder> onStatReport,
                      Supplier<Boolean> isConnectionAvailable,
                      CTHandler.UiThreadHandler uiThreadHandler,
                      LiveStreamStrategyProviderFactory liveStreamStrategyProviderFactory,
                      PLSTracksLoader plsTracksLoader,
                      Consumer<String> onUrlChanged,
                      NativePlayerFactory nativePlayerFactory) {

        // The base class gets CTHandler.get(), but retries are posted on the injected
        // mUiThreadHandler.
        super(CTHandler.get(), onStatReport);
        mIHeartApplication = iHeartApplication;
        mCrashlytics = crashlytics;
        mIsConnectionAvailable = isConnectionAvailable;
        mUiThreadHandler = uiThreadHandler;
        mLiveStreamStrategyProviderFactory = liveStreamStrategyProviderFactory;
        mPlsTracksLoader = plsTracksLoader;
        mOnUrlChanged = onUrlChanged;
        mNativePlayerFactory = nativePlayerFactory;
        // Runs once per constructed player, before any playback can start.
        initHLS( );
    }

    private void initHLS( ) {
        OpenHLS.init( mIHeartApplication.getApplicationContext( ) );
        OpenHLS.setProxyStreamDumpEnabled( false );
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Posts doSuspend to the UI thread at the current uptime, with this object as the token,
        // because doSuspend asserts the main thread.
        mUiThreadHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                doSuspend(); //ensure the player is stopped when the object is destroyed
            }
        }, this, SystemClock.uptimeMillis());
    }

    @Override
    protected void doStart() {
        // Must run on the main thread; starting always rebuilds the strategy provider from the
        // current station.
        Validate.isMainThread();

        startPlayer();
    }

    @Override
    protected void doSuspend() {
        Validate.isMainThread();

        // Stops the player, then drops retries posted under this token, then cancels strategy
        // init, so that no queued retry and no provider callback can start playback after the
        // suspend.
        stopPlayer();
        cancelPendingRetries();
        cancelLiveStreamStrategyInit();
    }

    @Override
    public void setVolume(final float volume) {
        if ( mNativePlayer != null ){
            // Any Throwable from the native player is logged to crashlytics and not rethrown, so
            // volume changes never break the caller.
            try {
                mNativePlayer.setVolume(volume);
            } catch (Throwable e) {
                mCrashlytics.logException(e);
            }
        }
    }

    @Override
    public void setStation(LiveStation station) {
        mHandler.assertIsMainThread();
        mStation = station;
    }

    public LiveStation getStation() {
        return mStation;
    }

    private void startPlayer (){
        suspend(); // ensure player fresh state
        // A new start gets the full retry budget again.
        resetAttempts();

        final LiveStation station = getStation();
        if (station == null) {
            return; //just wait for negotiation
        }

        initLiveStreamStrategy(station);
    }

    private void initLiveStreamStrategy(LiveStation station) {
        // Only one provider is kept at a time; any earlier provider's init is cancelled before it
        // is replaced.
        cancelLiveStreamStrategyInit();
        final LiveStreamStrategyProvider.OnStrategyReadyListener onStrategyReadyListener = new LiveStreamStrategyProvider.OnStrategyReadyListener() {
            @Override
            public void onReady() {
                Validate.isMainThread();
                // onReady plays with the attempt counter left unchanged, so the retry count is not
                // reset here.
                playAAC();
            }

            @Override
            public void onError(final String error) {
                 handleError(error);
            }
        };
        mLiveStreamStrategyProvider = newLiveStreamStrategyProvider(station);
        mLiveStreamStrategyProvider.initStrategy(onStrategyReadyListener);
    }

    private LiveStreamStrategyProvider newLiveStreamStrategyProvider( LiveStation station ) {
        Validate.isMainThread();

        // Provider error stats are forwarded as stat reports built by createStatsReport.
        return mLiveStreamStrategyProviderFactory.create(mPlsTracksLoader, new ErrorStatsReporter() {
            @Override
            public void report(final String id, final String reason) {
                Validate.isMainThread();

                fireNeedToUDP(createStatsReport(id, reason));
            }
        }, station);
    }

    private void playAAC() {
        // Releases any previous player and QoS tracker before creating new ones, so only one
        // native player is alive at a time.
        stopPlayer();

        mNativePlayer = mNativePlayerFactory.create(
                mLiveStreamStrategyProvider.getCurrentLiveStreamStrategy(),
                mOnStatReport,
                newPlayerListener());

        mNativePlayer.setMetaDataListener(newMetaDataListener());

        // The QoS tracker calls mOnQosFailed, so a QoS failure goes into the same retry path as a
        // player error.
        mQos = new DisposableQosTracker(mOnQosFailed);
        mNativePlayer.setQosTracker(mQos.underlyingQosTracker());

        final String url = mLiveStreamStrategyProvider.getStreamUrl();

        // An empty URL stops the new player and reports url_unavailable. No retry is scheduled and
        // no buffering start is fired.
        if (StringUtils.isEmpty(url )) {
            Logging.Player.info("EMPTY URL");
            stopPlayer();
            fireNeedToUDP(createStatsReport("f", "url_unavailable"));
        } else {
            Timber.d( "Playing url: " + url );
            mNativePlayer.playAsync(url);
            mOnUrlChanged.accept(url);
            // The URL change is published before buffering starts; buffering ends when the
            // listener first reports isPlaying true.
            fireBufferingStart();
        }
    }

    @Override
    public void dumpReportInfoTo(MusicStreamingReport.Builder builder) {
        if ( mNativePlayer != null )
            builder.streamType(mNativePlayer.getReportingStreamType());
    }

    @Override
    public Optional<Observable<StationHLSFallbackInfo>> onLiveStationStrategyChange( ) {
        // Empty before the first start and after a suspend, because the provider field is null
        // then.
        return Optional.ofNullable( mLiveStreamStrategyProvider )
                .map( provider -> provider.onStrategyChange( ) );
    }

    @Override
    public boolean isLoadingNow() {
       return mPlsTracksLoader.isLoadingNow();
    }

    private void stopPlayer () {
        // QoS is stopped before the player. Both fields are nulled, so repeated calls do nothing.
        if ( mQos != null ){
            mQos.stop();
            mQos = null;
        }

        if ( mNativePlayer != null ) {
            mNativePlayer.stop();
            mNativePlayer = null;
        }
    }

    private void cancelLiveStreamStrategyInit(){
        if (mLiveStreamStrategyProvider != null){
            mLiveStreamStrategyProvider.cancelStrategyInit();
            mLiveStreamStrategyProvider = null;
        }
    }

    private void resetAttempts (){
        // Reset to 1, not 0; the cap check in retryAAC depends on this starting value.
        mPlayAttempt = 1;
    }

    private final Runnable mOnQosFailed = new Runnable(){
        @Override
        public void run() {
            retryAAC();
        }
    };

    /**
     * Ends any open buffering, stops the current player, then either schedules a retry or gives
     * up. It gives up once the cap is reached or the application says to fail immediately.
     */
    private synchronized void retryAAC ( ){
        fireBufferingEnd();
        stopPlayer();

        final boolean failImmediately = mIHeartApplication.failLowLevelAACPlayerImmediately();

        if (mPlayAttempt < AAC_PLAY_RETRY_ATTEMPTS_MIN && !failImmediately) {
            Logging.Player.info("retry attempt: " + mPlayAttempt );
            // delay grows with every third attempt
            final long interval = mPlayAttempt / 3 * 1000;

            Runnable retry = new Runnable() {
                @Override
                public void run() {
                    if ( mIsConnectionAvailable.get() ) {
                        // calling regular startPlayer methods would reset the attempts counter
                        // we making a retry so need to call direct method so attempts counter is not reset.
                        playAAC();
                    } else {
                        // With no connection, this goes through the retry path again instead of
                        // playing, so each offline check uses up an attempt and grows the delay.
                        retryAAC();
                    }
                }
            };

            // Only one pending retry is kept; earlier ones posted under this token are removed.
            cancelPendingRetries();
            mUiThreadHandler.postAtTime(retry,
                                        this,
                                        SystemClock.uptimeMillis()
                                           + Math.max( 0, interval ) );
            ++ mPlayAttempt;
            fireBufferingStart();
        } else {
            // At the cap, for example on attempt 50, a stream_failure stat is reported and the
            // error is handed to handleError with the attempt number.
            fireNeedToUDP(createStatsReport("f", "stream_failure"));

            handleError("Error on playback:" + mPlayAttempt );
        }
    }

    private void cancelPendingRetries(){
        // Removes every callback and message posted under this object as the token, not only
        // retries.
        mUiThreadHandler.removeCallbacksAndMessages(this);
    }

    private MetaDataListener newMetaDataListener() {
        return new MetaDataListener() {
            @Override
            public void onMetaDataChanged(final MetaData metaData) {
                fireMetaDataChanged(metaData);
            }
        };
    }

    @Override
    protected void fireBufferingStart() {
        // Always fires, even if buffering was already started; only the end event is
        // de-duplicated.
        mIsBuffering = true;
        super.fireBufferingStart();
    }

    @Override
    protected void fireBufferingEnd() {
        if ( !mIsBuffering)
            return;
        mIsBuffering = false;
        super.fireBufferingEnd();
    }

    private PlayerListener newPlayerListener(){
        return new PlayerListener() {
            // Per-listener playing flag, false at first; each new native player gets a new
            // listener, so each new player starts out as not playing.
            private boolean _isPlaying;

            public void onStopped() {
                Validate.isMainThread();
            }

            @Override
            public void onStateUpdate(final boolean isPlaying) {
                Validate.isMainThread();
                // Events fire only on a change. false to true ends buffering and fires start,
                // while true to false starts buffering again.
                if (_isPlaying != isPlaying) {
                    Timber.d("playerPCMFeedBuffer(): isPlaying:" + isPlaying);
                    _isPlaying = isPlaying;
                    if (_isPlaying) {
                        fireBufferingEnd();
                        fireStart(0); // Not used on Live
                    } else {
                        fireBufferingStart();
                    }
                }
                // Any state update, changed or not, counts as healthy playback and restores the
                // full retry budget.
                resetAttempts();
            }

            public void onStarted() {
                Validate.isMainThread();

                fireNeedToUDP(createStatsReport("p", null));
            }

            public void onPlayerError(final Throwable error) {
                handlePlayerError(error);
            }
        };
    }

    private void handlePlayerError(final Throwable error) {
        Validate.isMainThread();

        Logging.Player.info(error.toString());

        // For example, IOException("HTTP 403") dispatches a FORBIDDEN error with no retry, while a
        // different IOException or any other Throwable leads to a retry.
        if ( shouldStopRetrying(error) ) {
            dispatchPlayerError( new DescriptiveError<PlayerError>(PlayerError.FORBIDDEN, error.getMessage() ) );

        } else {

            // Decoder start failures are only reported as a stat; other errors go to crashlytics
            // with the connection state, attempt number and station name attached.
            if( error instanceof DecoderStartException ) {

                fireNeedToUDP(createStatsReport("f", "decoding_problem"));

            } else {
                mCrashlytics.setBool( "LivePlayer: IsConnected", mIsConnectionAvailable.get() );
                mCrashlytics.setInt( "LivePlayer: PlayAttempt", mPlayAttempt );
                mCrashlytics.setString( "LivePlayer: StationName", mStation.getName() );
                mCrashlytics.logException( error );
            }
            retryAAC();
        }
    }

    private boolean shouldStopRetrying( Throwable error ) {
        // All three conditions must hold: the error is an IOException, its message is non-empty,
        // and the message contains 403.
        return error instanceof IOException
                && StringUtils.isNotEmpty( error.getMessage( ) )
                && error.getMessage( ).contains( FORBIDDEN );
    }

    /**
     * A live stream has no duration or position, so -1 is returned. isReady is always true, and
     * reset, seek and setSource do nothing, because the URL comes from the strategy provider.
     */
    @Override public int durationMsec() { return -1; }

    @Override public boolean isReady() { return true; }

    @Override public int positionMsec() { return -1; }

    @Override public void reset() { }

    @Override public void seekTo(long positionMs) { }

    @Override public void setSource(String uri) { }

    @Override protected String transition() { return null; }
}
