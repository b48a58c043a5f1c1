/*
 * Supplies a track's stream URL on demand by asking SongUrlResolver, and remembers the last
 * resolved URL. A stored URL is reused without resolving only when the track has an episode; other
 * tracks are resolved on every request. Each request gets its own handler, which is also the
 * Cancellable returned to the caller.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.MutableUrl;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.legacy.media.SongUrlResolver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.CancellableDummy;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.jalsalin.util.Cancellable;

public class SongUrl implements MutableUrl {
    private Track _track;
    private boolean _isForCache;
    private String _url;

    public SongUrl(Track song, boolean isForCache) {
        if (song == null)
            throw new IllegalArgumentException("track can not be null.");
        _track = song;
        _isForCache = isForCache;

        _url = null;
    }

    @Override
    public Cancellable requestUrl(Receiver<String> urlReceiver, Receiver<ConnectionError> errorReceiver) {
        // Episode tracks reuse the stored URL and get a dummy cancellable, since nothing is
        // pending.
        if (_url != null && _track.getEpisode() != null) {
            urlReceiver.receive(_url);
            return CancellableDummy.instance();
        }

        CancellableResolverHandler handler = new CancellableResolverHandler(urlReceiver, errorReceiver);
        SongUrlResolver.instance().resolveSong(_track, handler, _isForCache);
        return handler;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SongUrl{");
        sb.append("_track=").append(_track);
        sb.append(", _isForCache=").append(_isForCache);
        sb.append(", _url='").append(_url).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Inner and non-static, so it writes the resolved URL into the outer _url and logs the outer
     * track.
     */
    class CancellableResolverHandler implements SongUrlResolver.Handler, Cancellable {
        private Receiver<String> _urlReceiver;
        private Receiver<ConnectionError> _errorReceiver;
        private boolean _cancelled = false;

        public CancellableResolverHandler(Receiver<String> urlReceiver, Receiver<ConnectionError> errorReceiver) {
            _urlReceiver = urlReceiver;
            _errorReceiver = errorReceiver;
        }

        @Override
        public void onResult(String songUrl) {
            Logging.Player.extra("songUrl ", songUrl, " for track ", _track);
            // After cancel the result is dropped and not stored, but the resolver itself is not
            // told to stop.
            if (!_cancelled) {
                _url = songUrl;
                _urlReceiver.receive(songUrl);
            }
        }

        @Override
        public void onError(int errorCode) {
            if (!_cancelled) {
                // The resolver's error code is not passed on; every error becomes a generic
                // connection problem.
                _errorReceiver.receive(ConnectionError.genericProblem());
            }
        }

        @Override
        public void cancel() {
            _cancelled = true;
        }
    }
}
