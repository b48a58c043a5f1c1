/*
 * Plays an HLS stream by starting an HLSProxy for its URL and handing the local URL the proxy
 * returns to the wrapped player. Metadata listener, QoS tracker and volume calls go straight to
 * the wrapped player. Proxy errors and events feed three outputs: a fallback-reason stream, an
 * error stream for fatal failures, and HTTP-code stat reports sent to the report receiver. stop
 * tears down both the wrapped player and the proxy. After stop, listed fatal messages no longer
 * stop playback or publish an error.
 */
package com.pridebex.jalsalin.media.service;

import com.obleno.openhls.HLSEvent;
import com.obleno.openhls.HLSProxy;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.connection.QosTracker;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.media.MetaDataListener;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.streamingmonitor.MusicStreamingReport;
import com.pridebex.jalsalin.streamingmonitor.qos.LiveStationFallbackReason;
import com.pridebex.jalsalin.tracking.CrashlyticsReportParamUpdater;
import com.pridebex.jalsalin.utils.connectivity.ConnectionState;
import com.jalsalin.functional.Receiver;
import com.jalsalin.m3u8.ParseException;
import com.jalsalin.util.Literal;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * This is a decorator for {@link NativePlayer} that only supports playing HTTP URLs
 * and handles playing HLS streams by starting up an {@link HLSProxy} and plays the URLs it
 * generates through the wrapped {@link NativePlayer}
 */
public class HLSDecoratorPlayer implements NativePlayer {
    /**
     * These are the exact proxy error messages that count as fatal. Only these stop playback and
     * are published on the error stream. Any other message is only reported as a fallback reason.
     */
    private static final Set<String> FALLBACK_REASONS = Literal.set(
            "Server Error",
            "invalid URI in the master playlist");

    private final NativePlayer mNativePlayer;
    /**
     * Emits a reason for every proxy error. It also emits one for media-playlist-start and
     * playback-stop events that carry a positive HTTP code.
     */
    private final PublishSubject<LiveStationFallbackReason> mReportFallback = PublishSubject.create();
    /**
     * Carries messages for fatal proxy errors and for start failures; subscribers reach it through
     * onHLSError.
     */
    private final PublishSubject<String> mHLSError = PublishSubject.create();
    private final HLSProxyFactory mHLSProxyFactory;
    private final Receiver<MusicStreamingReport.Builder> mOnStatReport;
    private final HLSProxy.ExtInfoListener mExtInfoListener;
    private HLSProxy mHLSProxy;
    // Set once stopped, so that errors delivered after stop are ignored
    private boolean mIsStopped;

    public HLSDecoratorPlayer(NativePlayer nativePlayer,
                       HLSProxyFactory hlsProxyFactory,
                       Receiver<MusicStreamingReport.Builder> onStatReport,
                       HLSProxy.ExtInfoListener extInfoListener) {
        mNativePlayer = nativePlayer;
        mHLSProxyFactory = hlsProxyFactory;
        mOnStatReport = onStatReport;
        mExtInfoListener = extInfoListener;
    }

    public HLSDecoratorPlayer(NativePlayer nativePlayer,
                              Receiver<MusicStreamingReport.Builder> onStatusReport) {
        // Default wiring: the proxy asks ConnectionState whether any connection is available, and
        // extended-info callbacks go to the shared MediaPlaylistMetaDataManager listener.
        this(nativePlayer,
                in -> new HLSProxy(in, () -> ConnectionState.instance().isAnyConnectionAvailable()),
                onStatusReport,
                MediaPlaylistMetaDataManager.instance().getExtInfoListener());
    }

    @Override
    public void playAsync(final String url) {
        // Each call creates a fresh proxy and configures it fully before start. Decoder priming,
        // shoutcast-style metadata, the HTTP protocol and all listeners are in place before it
        // serves anything.
        mHLSProxy = mHLSProxyFactory.createHLSProxy(url);
        mHLSProxy.enableDecoderPriming();
        mHLSProxy.setMetaDataFormatter(new HlsMetadataFormatter());
        mHLSProxy.setProtocol(HLSProxy.Protocol.HTTP);
        // Each proxy error goes to handleError, which stops playback only for fatal messages. The
        // error is then reported as a fallback reason with code -1, since no HTTP status is known
        // here. Parse failures and bad master playlist URIs are also sent to crash reporting with
        // the stream URL attached.
        mHLSProxy.setOnErrorListener((proxy, s, throwable, map) -> {
            Log.d("HLS", "error: " + s);
            handleError(s);
            mReportFallback.onNext(new LiveStationFallbackReason(s, -1));
            if (throwable instanceof ParseException) {
                ParseException exception = (ParseException) throwable;
                CrashlyticsReportParamUpdater.instance().setHlsUrl(url);
                CrashlyticsReportParamUpdater.instance().setHlsLine(exception.getInput());
                IHeartApplication.crashlytics().logException(exception);
            } else if ("invalid URI in the master playlist".equals(s)) {
                CrashlyticsReportParamUpdater.instance().setHlsUrl(url);
                // The map must hold this key as a String, or reading it throws inside the listener.
                CrashlyticsReportParamUpdater.instance().setMasterRequestUrl(map.get("master-playlist-request-url"));
                IHeartApplication.crashlytics().logException(throwable);
            }
        });
        mHLSProxy.setOnEventListener((listener, hlsEvent) -> handleHlsEvent(hlsEvent));
        mHLSProxy.setExtInfoListener(mExtInfoListener);

        String proxyUrl = null;
        try {
            // start returns the local URL the proxy serves, and only that URL reaches the wrapped
            // player. On IOException the proxy is stopped and the message goes to the error
            // stream, but no fallback reason is emitted.
            proxyUrl = mHLSProxy.start();
            mNativePlayer.playAsync(proxyUrl);
        } catch (IOException e) {
            e.printStackTrace();
            if (mHLSProxy != null) mHLSProxy.stop();
            notifyError(e.getMessage());
        }

        // proxyUrl is still null here when start failed.
        Log.d("HLS_PLAYER", "proxy url :" + proxyUrl);
    }

    @Override
    public void setMetaDataListener(MetaDataListener listener) {
        mNativePlayer.setMetaDataListener(listener);
    }

    @Override
    public void setQosTracker(QosTracker qosTracker) {
        mNativePlayer.setQosTracker(qosTracker);
    }

    @Override
    public void setVolume(float volume) {
        mNativePlayer.setVolume(volume);
    }

    @Override
    public void stop() {
        // Stops the wrapped player before the proxy, then clears the proxy reference so that a
        // second stop skips it. Setting mIsStopped keeps later errors from being handled as fatal.
        mNativePlayer.stop();
        if (mHLSProxy != null) {
            mHLSProxy.stop();
            mHLSProxy = null;
        }
        mIsStopped = true;
    }

    @Override
    public String getReportingStreamType() {
        return "hls";
    }

    public Observable<LiveStationFallbackReason> onReportFallback() {
        return mReportFallback;
    }

    public Observable<String> onHLSError() {
        return mHLSError;
    }

    private void handleError(String s) {
        // For example, "Server Error" before stop gives true, stops playback and notifies. The
        // same message after stop, or any unlisted message, gives false.
        boolean error = !mIsStopped && FALLBACK_REASONS.contains(s);
        // Only a specific set of messages are treated as fatal errors
        // Only have to stop for fatal errors
        if (error) {
            stop();
            notifyError(s);
        }
    }

    private void notifyError(String error) {
            // We should signal them to close up shop and to use another url.
            mHLSError.onNext(error);
    }

    private void handleHlsEvent(HLSEvent event){
        android.util.Log.d("IHR","udp hls : "+event.info+" -> "+event.code+" : "+event.httpCode);
        int httpCode = event.httpCode;
        // Events without a positive HTTP status, such as httpCode 0, produce neither a fallback
        // reason nor a stat report.
        if (httpCode <= 0) {
            return;
        }
        if (isHlsErrorEvent(event)) {
            mReportFallback.onNext(new LiveStationFallbackReason(event.code.name(), httpCode));
        }
        // Chunk HTTP errors are reported as "chk", and master playlist errors and media playlist
        // timeouts share "mf". Other codes send no stat, so a PLAYBACK_STOP event with httpCode
        // 404 emits a fallback reason but no report.
        switch (event.code){
            case CHUNK_HTTP_ERROR:
                sendUDP("chk",httpCode);
                break;
            case MASTER_PLAYLIST_HTTP_ERROR:
            case MEDIA_PLAYLIST_TIMEOUT_ERROR:
                sendUDP("mf",httpCode);
                break;
        }
    }

    private void sendUDP(String code, int httpCode){
        // Builds an hls stat report whose description is the HTTP status as text, so 503 gives
        // "503".
        MusicStreamingReport.Builder builder = new MusicStreamingReport.Builder(code)
                .streamType("hls")
                .eventDescription(String.valueOf(httpCode));

        mOnStatReport.receive(builder);
    }

    /**
     * Only media playlist start and playback stop count as fallback events here.
     */
    private boolean isHlsErrorEvent(HLSEvent hlsEvent) {
        return hlsEvent.code == HLSEvent.Code.MEDIA_PLAYLIST_START
                || hlsEvent.code == HLSEvent.Code.PLAYBACK_STOP;
    }
}
