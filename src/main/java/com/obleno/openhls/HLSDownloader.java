/*
 * Runs an HLS client loop on its own thread. It fetches the master playlist with retries, turns
 * its variants into media playlist entries with resolved URIs and bandwidths, then polls one media
 * playlist at a time and feeds each new segment into a ChunkQueue, passing created chunks to the
 * chunk listener. Variant choice follows per-playlist scores, the queue's speed ratio and its idle
 * ratio. Chunk failures reach onChunkError on another thread, which sets flags under the object
 * lock and interrupts the worker so mainLoop can pick another playlist. Cookies from playlist
 * responses are stored in one CookieManager and sent again on later requests.
 */
package com.obleno.openhls;

import android.util.Log;

import com.jalsalin.m3u8.Encoding;
import com.jalsalin.m3u8.Format;
import com.jalsalin.m3u8.ParseException;
import com.jalsalin.m3u8.PlaylistParser;
import com.jalsalin.m3u8.data.MasterPlaylist;
import com.jalsalin.m3u8.data.MediaPlaylist;
import com.jalsalin.m3u8.data.Playlist;
import com.jalsalin.m3u8.data.PlaylistData;
import com.jalsalin.m3u8.data.TrackData;
import com.jalsalin.m3u8.data.TrackInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements Runnable for the worker thread, and the queue's error listener so failed chunks are
 * reported back here.
 */
class HLSDownloader implements Runnable, ChunkQueue.OnChunkErrorListener {
    private static final String TAG = "HLSDownloader";
    /**
     * Share of the estimated capacity left unused when choosing a playlist: a candidate must stay
     * below 80% of the estimate.
     */
    private static final double SPEED_HEADROOM = 0.20;

    public interface OnErrorListener {
        void onError(HLSDownloader downloader, String message, Exception e, Map<String, String> data);
    }

    public interface OnChunkListener {
        void onChunk(HLSChunk chunk) throws InterruptedException;
    }

    public interface ExtInfoListener {
        void onExtInfo(TrackInfo trackInfo);
    }

    private Thread thread;
    private OnChunkListener chunkListener;
    private ExtInfoListener extInfoListener;
    private OnErrorListener errorListener;
    private HLSEvent.OnEventListener eventListener;
    private String masterURL;
    private List<HlsMediaPlaylist> mediaPlaylists;
    /**
     * Time in milliseconds when scores were last reset; starting at 0 makes the first elapsed-time
     * check in getNextPlaylist compare against the epoch.
     */
    private long lastScoreReset = 0;
    /**
     * Message from the last failed playlist request; used as the error text once master playlist
     * retries run out.
     */
    private String lastError;
    /**
     * Written on the queue's side by onChunkError; mediaLoop skips any segment whose resolved URL
     * equals it.
     */
    private String lastFailedChunkURL;

    final private ChunkQueue chunkQueue;

    private boolean stopped = false;

    /**
     * Set by onChunkError, then read and cleared together by mainLoop under the same lock.
     */
    private boolean hadChunkError = false, hadChunkSpeedError = false;
    private ConnectionCalculator connectionCalculator;

    CookieManager cookieManager;

    public HLSDownloader(String masterURL, OnChunkListener chunkListener, ConnectionCalculator connectionCalculator) {
        this.masterURL = masterURL;
        this.chunkListener = chunkListener;
        this.connectionCalculator = connectionCalculator;

        // A null store gives CookieManager its default in-memory store; every cookie is accepted.
        cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

        // Factory the queue uses to build each chunk from its URL, sequence number and callback.
        chunkQueue = new ChunkQueue(new HLSChunkFactory() {
            @Override
            public HLSChunk create(String url, int sequenceNo, HLSChunk.Callback callback) {
                return new HLSChunk(url, sequenceNo, callback);
            }
        });
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnEventListener(HLSEvent.OnEventListener listener) {
        eventListener = listener;
    }

    public void setExtInfoListener(ExtInfoListener listener) { extInfoListener = listener; }

    /**
     * Each call creates and starts a new worker thread running run.
     */
    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Requires start to have been called first, because the thread field is interrupted here; the
     * interrupt ends any sleep in the polling loops.
     */
    public void stop() {
        Log.d(TAG, "stopping");
        synchronized (this) {
            stopped = true;
        }
        chunkQueue.stop();

        thread.interrupt();
    }

    private boolean isStopped() {
        return stopped;
    }

    @Override
    public void run() {
        // Registered on the worker before any chunk is queued, so queue errors and events reach
        // this downloader from the first chunk.
        chunkQueue.setOnChunkErrorListener(this);
        chunkQueue.setOnEventListener(eventListener);

        try {
            mainLoop();
        } catch (HLSException e) {
            Log.e(TAG, e.getMessage());
            // An HLSException ends the worker; the listener gets its message, cause and data map,
            // which is never null.
            reportError(e.getMessage(), e.exception, e.data);
        } finally {
            // Only this thread adds chunks, so the queue's pool can end with it.
            chunkQueue.shutdown();
        }

        Log.d(TAG, "stopped");
    }

    private void mainLoop() throws HLSException {
        // get master playlist
        MasterPlaylist masterPlaylist = null;
        int retryCount;
        // Tries up to OpenHLS.retryCount times, sleeping retryInterval between tries. An interrupt
        // without stop re-sets the flag, so each later sleep throws at once and the remaining
        // tries run back to back.
        for (retryCount = 0; retryCount < OpenHLS.retryCount; ++retryCount) {
            masterPlaylist = getMasterPlaylist(masterURL);
            if (masterPlaylist != null) {
                break;
            }
            try {
                Thread.sleep(OpenHLS.retryInterval);
            } catch (InterruptedException e) {
                if (isStopped()) {
                    return;
                } else {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // The counter reaches the limit only when no try returned a playlist; with a limit of 3,
        // three null results end here. Fatal errors from getMasterPlaylist skip this and propagate
        // directly.
        if (retryCount == OpenHLS.retryCount) {
            String error = Util.messageOrDefault(lastError, "unable to download master playlist: maximum retry count reached");
            HLSEvent.report(eventListener, HLSEvent.Code.PLAYBACK_STOP, "reached maximum retry count");
            throw new HLSException(error);
        }

        // get list of media playlists from master playlist
        URI masterURI = URI.create(masterURL);
        mediaPlaylists = new ArrayList<>();
        for (PlaylistData p: masterPlaylist.getPlaylists()) {
            HlsMediaPlaylist mp = new HlsMediaPlaylist();

            try {
                mp.uri = URI.create(p.getLocation());
            } catch (IllegalArgumentException e) {
                Map<String,String> data = new HashMap<>();
                data.put("master-playlist-request-url", masterURL);
                throw new HLSException("invalid URI in the master playlist", e, data);
            }

            if (!mp.uri.isAbsolute()) {
                // Relative variant locations are resolved against the master URL, e.g.
                // "low/index.m3u8" under the master's directory.
                mp.uri = masterURI.resolve(mp.uri);
            }
            // Bandwidth from the variant's stream info; the only measure used to compare playlists
            // when switching.
            mp.bandwidth = p.getStreamInfo().getBandwidth();

            mediaPlaylists.add(mp);
        }

        if (mediaPlaylists.isEmpty()) {
            throw new HLSException("media playlist not found");
        }

        // A null current always yields the first variant in master playlist order.
        HlsMediaPlaylist pl = getNextPlaylist(null);
        while (!isStopped()) {
            try {
                Log.i(TAG, "Starting to poll media playlist "+pl.uri.toString());
                HLSEvent.reportPlaylist(eventListener, HLSEvent.Code.MEDIA_PLAYLIST_START, pl.uri.toString(), pl.bandwidth);
                mediaLoop(pl);
            } catch (MediaPlaylistException e) {
                // The playlist failed to load after all retries: lower its score by one and move
                // to the next best one.
                pl.score--;
                pl = getNextPlaylist(pl);
            } catch (MediaPlaylistSwitchException e) {
                // Switching on request from mediaLoop changes no score.
                pl = e.pl;
            }

            // Reached after mediaLoop returns, for example after onChunkError interrupted it. A
            // speed error moves to a lower bandwidth based on the queue's last speed ratio; any
            // other chunk error penalizes the current playlist.
            synchronized (this) {
                if (hadChunkSpeedError) {
                    pl = getFasterPlaylist(pl, chunkQueue.getLastSpeedRatio());
                } else if (hadChunkError) {
                    pl.score--;
                    pl = getNextPlaylist(pl);
                }
                hadChunkError = hadChunkSpeedError = false;
            }

            // The queue is drained before the next playlist is polled.
            chunkQueue.waitUntilDone();
        }
    }

    /**
     * Rotates from current to the nearest following playlist holding the highest score among the
     * others. Example: scores [MAX, MAX-1, MAX] with current at index 0 give maxScore MAX; the
     * scan checks index 1 (no), then index 2 (match). maxScore starts at 0.
     */
    private HlsMediaPlaylist getNextPlaylist(HlsMediaPlaylist current) {
        if (mediaPlaylists.size() == 1 || current == null) {
            return mediaPlaylists.get(0);
        }

        // Once playlistRetryInterval milliseconds pass, every score returns to MAX_VALUE so
        // penalized playlists can be chosen again.
        if ((System.currentTimeMillis() - lastScoreReset) > OpenHLS.playlistRetryInterval) {
            resetPlaylistScores();
        }

        int maxScore = 0;
        for (HlsMediaPlaylist pl: mediaPlaylists) {
            if (pl != current && pl.score > maxScore) {
                maxScore = pl.score;
            }
        }

        int i = -1;
        for (int j = 0; j < mediaPlaylists.size(); ++j) {
            if (mediaPlaylists.get(j) == current) {
                i = j;
                break;
            }
        }
        if (i == -1) {
            throw new RuntimeException("current playlist not found");
        }

        for (int j = (i + 1) % mediaPlaylists.size(); j != i;
                    j = (j + 1) % mediaPlaylists.size()) {
            HlsMediaPlaylist pl = mediaPlaylists.get(j);
            if (pl.score == maxScore) {
                return pl;
            }
        }
        throw new RuntimeException("playlist with max score not found");
    }

    /**
     * Walks the playlists in getNextPlaylist order from next until it comes back to next or
     * current, keeping the highest bandwidth below current.bandwidth * speedRatio * 0.8. Example:
     * 2,000,000 with ratio 0.5 gives a limit of 800,000, so 500,000 is chosen over 1,000,000. If
     * nothing qualifies, next is returned.
     */
    private HlsMediaPlaylist getFasterPlaylist(HlsMediaPlaylist current,
                                               double speedRatio) {
        HlsMediaPlaylist next = getNextPlaylist(current);
        HlsMediaPlaylist pl = next, max = null;
        do {
            if ((max == null || pl.bandwidth > max.bandwidth) &&
                    ((current.bandwidth * speedRatio * (1.0 - SPEED_HEADROOM)) >
                    pl.bandwidth)) {
                max = pl;
            }
            pl = getNextPlaylist(pl);
        } while ((pl != next) && (pl != current));
        return max != null ? max : next;
    }

    /**
     * Like getFasterPlaylist, but it keeps current unless a higher bandwidth fits under
     * current.bandwidth / (1 - idleRatio) * 0.8. Example: 1,000,000 with idleRatio 0.5 gives
     * 1,600,000, so 1,500,000 qualifies and 2,000,000 does not. An idleRatio of 1.0 makes the
     * limit infinite in double arithmetic.
     */
    private HlsMediaPlaylist getBestPlaylist(HlsMediaPlaylist current, double idleRatio) {
        HlsMediaPlaylist next = getNextPlaylist(current);

        HlsMediaPlaylist pl = next, max = current;
        do {
            if ((pl.bandwidth > max.bandwidth) &&
                    ((current.bandwidth / (1.0 - idleRatio) * (1.0 - SPEED_HEADROOM)) >
                    pl.bandwidth)) {
                max = pl;
            }
            pl = getNextPlaylist(pl);
        } while ((pl != next) && (pl != current));

        return max;
    }

    private void resetPlaylistScores() {
        for (HlsMediaPlaylist pl: mediaPlaylists) {
            pl.score = Integer.MAX_VALUE;
        }
        lastScoreReset = System.currentTimeMillis();
    }

    /**
     * Polls one media playlist until stop or interrupt, which return normally. It throws
     * MediaPlaylistException when fetching fails, MediaPlaylistSwitchException to request a better
     * variant, and HLSException for fatal errors.
     */
    private void mediaLoop(HlsMediaPlaylist pl) throws HLSException, MediaPlaylistException, MediaPlaylistSwitchException {
        // start polling loop
        boolean first = true;
        // Zero turns the segment timeout off until a first segment is queued; -1 lets any
        // non-negative sequence number count as new.
        long lastNewSegmentTime = 0;
        int firstNewSegment = 0, lastNewSegment = -1;
        long targetDuration = 0;
        long lastPollTime = 0;
        // Idle statistics start over for each playlist, so getIdleRatio reflects only the current
        // one.
        chunkQueue.resetIdleStats();
        if (mediaPlaylists.size() > 1) {
            // Speed errors stop the queue only when there is another playlist to fall back to.
            chunkQueue.setStopOnSpeedError(true);
        }

        while (true) {
           // Thread.interrupted clears the flag, so an interrupt from onChunkError ends only this
           // call and mainLoop continues.
           if (Thread.interrupted() || isStopped()) {
               return;
           }

            if (!first) {
                long now = System.currentTimeMillis();
                if (lastNewSegmentTime > 0 &&
                        (now - lastNewSegmentTime) > OpenHLS.newMediaSegmentTimeout) {
                    throw new HLSException("timed out waiting for new media segments");
                }
                // Polls twice per target duration. Example: a 6000 ms target with the last poll
                // 1000 ms ago sleeps 2000 ms; a negative value means the poll is overdue and runs
                // at once.
                long sleepTime = (targetDuration / 2) - (now - lastPollTime);
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            lastPollTime = System.currentTimeMillis();
            int retryCount;
            // get media playlist
            MediaPlaylist mediaPlaylist = null;
            for (retryCount = 0; retryCount < OpenHLS.retryCount; ++retryCount) {
                mediaPlaylist = getMediaPlaylist(pl.uri.toString());
                if (mediaPlaylist != null) {
                    break;
                }
                try {
                    Thread.sleep(OpenHLS.retryInterval);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (retryCount == OpenHLS.retryCount) {
                throw new MediaPlaylistException();
            }
            // The HLS target duration is in seconds; it is converted to milliseconds for the sleep
            // and for the queue.
            targetDuration = mediaPlaylist.getTargetDuration() * 1000;
            chunkQueue.setTargetDuration(targetDuration);

            // Media sequence of the first listed track; track j has sequence + j.
            int sequence = mediaPlaylist.getMediaSequenceNumber();
            Log.d(TAG, String.format(Locale.US, "media sequence %d", sequence));
            if (first) {
                // The starting point for the upgrade check further down, set once per call.
                firstNewSegment = sequence;
            }
            // add the segments to the queue
            for (int j = 0; j < mediaPlaylist.getTracks().size(); ++j) {
                if (Thread.interrupted() || isStopped()) {
                    return;
                }
                int currentSegment = sequence + j;
                // Skips segments already seen. Example: with lastNewSegment 104, a playlist
                // starting at 100 with six tracks queues only 105.
                if (currentSegment <= lastNewSegment) {
                    continue;
                }
                // Advanced before the URI checks, so invalid or previously failed segments are not
                // tried again.
                lastNewSegment = currentSegment;

                TrackData segment = mediaPlaylist.getTracks().get(j);
                URI chunkURI;
                try {
                    chunkURI = URI.create(segment.getLocation());
                } catch (IllegalArgumentException e) {
                    // An unparsable segment location is skipped without error.
                    continue;
                }
                if (!chunkURI.isAbsolute()) {
                    chunkURI = pl.uri.resolve(chunkURI);
                }
                String url = chunkURI.toString();

                if (url.equals(lastFailedChunkURL)) {
                    continue;
                }

                try {
                    TrackInfo trackInfo = segment.getTrackInfo();
                    HLSChunk chunk;
                    // The first poll of a playlist uses addIfNew and later polls use add. A null
                    // result means no chunk was created and neither listener is called. The
                    // ExtInfo listener must be set before chunks arrive.
                    if (first) {
                        chunk = chunkQueue.addIfNew(url, currentSegment, trackInfo.title);
                    } else {
                        chunk = chunkQueue.add(url, currentSegment, trackInfo.title);
                    }
                    if (chunk != null) {
                        chunkListener.onChunk(chunk);
                        extInfoListener.onExtInfo(trackInfo);
                    }

                } catch (InterruptedException e) {
                    return;
                }
                // Refreshed for every new segment handled here, including ones for which the queue
                // returned null; this restarts the new-segment timeout.
                lastNewSegmentTime = System.currentTimeMillis();
            }

            double idleRatio = chunkQueue.getIdleRatio();
            Log.d(TAG, String.format(Locale.US, "idleRatio: %f", idleRatio));

            // An upgrade is considered only after ten new sequence numbers, e.g. from 100 through
            // 109.
            if ((lastNewSegment - firstNewSegment) >= 9) {
                HlsMediaPlaylist furthest = getBestPlaylist(pl, idleRatio);
                if (furthest != pl) {
                    MediaPlaylistSwitchException e = new MediaPlaylistSwitchException(furthest);
                    throw e;
                }
            }

            first = false;
        }

    }

    /**
     * A null result means a retriable failure. A playlist that is not a master playlist is fatal.
     */
    private MasterPlaylist getMasterPlaylist(String url) throws HLSException {
        Playlist playlist = getPlaylist(url, true);
        if (playlist == null) {
            return null;
        }

        if (playlist.hasMasterPlaylist()) {
            return playlist.getMasterPlaylist();
        }

        throw new HLSException("not a master playlist");
    }

    /**
     * Same contract as getMasterPlaylist, but it requires a media playlist.
     */
    private MediaPlaylist getMediaPlaylist(String url) throws HLSException {
        Playlist playlist = getPlaylist(url, true);
        if (playlist == null) {
            return null;
        }

        if (playlist.hasMediaPlaylist()) {
            return playlist.getMediaPlaylist();
        }

        throw new HLSException("not a media playlist");
    }

    /**
     * Returns the parsed playlist. It returns null for retriable failures (timeouts, other IO
     * errors, unknown host while no connection is available) and throws HLSException for fatal
     * ones. Both callers pass true for initial, which selects the event codes.
     */
    private Playlist getPlaylist(String url, boolean initial) throws HLSException {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        String error;
        URL playlistURL;
        try {
            Log.d(TAG, url);
            playlistURL = new URL(url);

                connection = openConnection(playlistURL);

                // A non-200 status is logged, stored and reported, but processing goes on so
                // redirects and 502 can still be handled.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    lastError = String.format(Locale.US, "HTTP response: %d", connection.getResponseCode());
                    Log.e(TAG, lastError);
                    HLSEvent.reportHTTP(eventListener, HLSEvent.playlistHTTPCode(initial), url, connection.getResponseCode());
                }

                // For example, 404 and 500 are fatal here, while 302 and 502 are not.
                if(isNotRetriableHttpErrorCode(connection.getResponseCode())){
                    throw new HLSException("Server Error");
                }

                // Follows a single 302 by reconnecting to its Location. Other 3xx responses go on
                // to getInputStream.
                if(connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP){
                    String newUrl = connection.getHeaderField("Location");
                    playlistURL = new URL(newUrl);
                    connection.disconnect();
                    connection =  openConnection(playlistURL);
                }

                // Cookies are stored against the final URL, so openConnection sends them on later
                // requests to it.
                cookieManager.put(playlistURL.toURI(), connection.getHeaderFields());

                inputStream = connection.getInputStream();
                return new PlaylistParser().parse(inputStream, Format.EXT_M3U, Encoding.UTF_8);

        } catch (URISyntaxException e) {
            Log.e(TAG, Util.messageOrDefault(e.getMessage(), "URISyntaxException"));
            HLSEvent.report(eventListener, HLSEvent.playlistIOCode(initial), url);
            throw new HLSException("invalid URI");
        } catch (UnknownHostException t) {
            Log.e(TAG, Util.messageOrDefault(t.getMessage(), "UnknownHostException"));
            // When the calculator reports a connection, an unknown host is fatal. Otherwise,
            // including when no calculator is set, null is returned for a retry.
            if((connectionCalculator != null) && connectionCalculator.isConnectionAvailable()) {
                throw new HLSException("Server Error");
            }
        } catch (SocketTimeoutException e) {
            error = Util.messageOrDefault(e.getMessage(), e.toString());
            lastError = Util.messageOrDefault(error, "getPlaylist: Socket timeout");
            HLSEvent.report(eventListener, HLSEvent.playlistTimeoutCode(initial), url);
            Log.e(TAG, lastError);
        } catch (IOException e) {
            error = Util.messageOrDefault(e.getMessage(), e.toString());
            lastError = Util.messageOrDefault(error, "getPlaylist: IOException");
            Log.e(TAG, lastError);
        } catch (ParseException e) {
            HLSEvent.report(eventListener, HLSEvent.playlistParseCode(initial), url);
            throw new HLSException("unable to parse playlist", e);
        } finally {
            // Runs on every path, including the successful return, so the stream and connection
            // are always released.
            if (inputStream != null)  {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    @Override
    public void onChunkError(HLSChunk chunk, HLSChunk.ErrorCode code, String message) {
        if (code == HLSChunk.ErrorCode.DOWNLOAD_SPEED) {
            Log.e(TAG, "chunk download speed error");
            synchronized (this) {
                hadChunkSpeedError = true;
            }
        } else {
            synchronized (this) {
                hadChunkError = true;
                lastFailedChunkURL = chunk.url;
            }
        }

        thread.interrupt();
    }

    /**
     * Opens and connects a request through the proxy that ProxyResolver picks for the URL, with
     * stored cookies and the OpenHLS timeouts.
     */
    private HttpURLConnection openConnection(URL playlistURL) throws IOException, URISyntaxException {
        HttpURLConnection connection;

        Proxy proxy = ProxyResolver.get(playlistURL.toURI());
        connection = (HttpURLConnection) playlistURL.openConnection(proxy);

        // CookieManager.get maps request header names to cookie values for this URI.
        final Map<String, List<String>> cookies = cookieManager.get(playlistURL.toURI(), new TreeMap<String, List<String>>());
        for (Map.Entry<String, List<String>> cookieEntry: cookies.entrySet()) {
            StringBuilder sb = new StringBuilder();
            for (String c: cookieEntry.getValue()) {
                // Values for one header are joined with ';', e.g. "a=1" and "b=2" become
                // "a=1;b=2".
                if(0 < sb.length())
                    sb.append(';');
                sb.append(c);
            }

            connection.addRequestProperty(cookieEntry.getKey(), sb.toString());
        }

        connection.setConnectTimeout(OpenHLS.connectTimeout);
        connection.setReadTimeout(OpenHLS.readTimeout);
        connection.connect();

        return connection;
    }

    private void reportError(String message, Exception e, Map<String, String> data) {
        if (errorListener != null) {
            errorListener.onError(this, message, e, data);
        }
    }

    /**
     * Classifies status codes as fatal or not. 200, 502 and 300 through 398 are not fatal; every
     * other code, such as 201, 399, 404 or 503, is.
     */
    private boolean isNotRetriableHttpErrorCode(int statusCode) {
        Log.d(TAG, "isNotRetriableHttpErrorCode : "+statusCode);
        if (statusCode == HttpURLConnection.HTTP_OK) {
            return false;
        }

        // 502 - "Bad Gateway" is treated as a temporary, retriable error
        if (statusCode == 502) {
            return false;
        }

        if (statusCode < 300  || statusCode >= 399) {
            return true;
        }

        // a redirection
        return false;
    }

    /**
     * Fatal error carrying an optional cause and context data for the error listener.
     */
    private class HLSException extends Exception {
        public final Exception exception;
        public final Map<String,String> data;

        public HLSException(String message) {
            this(message, null);
        }
        public HLSException(String message, Exception e) {
            this(message, e, null);
        }
        public HLSException(String message, Exception e, Map<String,String> data) {
            super(message);
            exception = e;
            if (data == null) {
                // avoid null pointer exceptions
                this.data = Collections.emptyMap();
            } else {
                this.data = data;
            }
        }
    }

    /**
     * Signals that the current media playlist could not be fetched within the retry limit.
     */
    private class MediaPlaylistException extends Exception { }

    /**
     * Carries the playlist that mediaLoop chose to switch to.
     */
    private class MediaPlaylistSwitchException extends Exception {
        public MediaPlaylistSwitchException(HlsMediaPlaylist p) {
            pl = p;
        }
        public HlsMediaPlaylist pl;
    }
    /**
     * One variant from the master playlist. Its score starts at MAX_VALUE and drops by one for
     * each failure, until the next reset.
     */
    private class HlsMediaPlaylist {
        public URI uri;
        public int score = Integer.MAX_VALUE;
        public int bandwidth;
    }
}
