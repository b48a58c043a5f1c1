/*
 * Live-stream strategy for stations whose stream URL points at a PLS playlist. prepare checks the
 * URL extension and hands the URL to the tracks loader. The loader's callback stores the returned
 * URLs and signals ready or error. getStreamUrl then hands out those URLs one at a time with
 * tracking parameters added, using the station saved during preparation.
 */
package com.pridebex.jalsalin.player.livestream;

import android.webkit.MimeTypeMap;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.media.service.ErrorStatsReporter;
import com.pridebex.jalsalin.media.service.PlayerTrackingHelper;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;
import com.pridebex.jalsalin.streamingmonitor.qos.LiveStationFallbackReason;
import com.pridebex.jalsalin.utils.CircularList;
import com.jalsalin.functional.Receiver;

import java.util.List;

public class PLSStreamStrategy extends DefaultLiveStreamStrategy {

    private final ErrorStatsReporter mErrorStatsReporter;
    private LiveStation mLiveStation;
    /**
     * Starts as a list built from null so getStreamUrl can be called before any playlist arrives;
     * the whole list is replaced each time the loader delivers URLs.
     */
    private CircularList<String> mUrlsWithTrackingParms = new CircularList<>(null);
    private final PLSTracksLoader mPLSTracksLoader;

    public PLSStreamStrategy(PlayerTrackingHelper playerTrackingHelper,
                             PLSTracksLoader PLSTracksLoader, ErrorStatsReporter errorStatsReporter) {
        super(playerTrackingHelper);
        mPLSTracksLoader = PLSTracksLoader;
        mErrorStatsReporter = errorStatsReporter;
    }

    public PLSStreamStrategy(PLSTracksLoader PLSTracksLoader, ErrorStatsReporter errorStatsReporter) {
        this(new PlayerTrackingHelper(), PLSTracksLoader, errorStatsReporter);
    }

    @Override
    public void prepare(LiveStation liveStation) {
        // Only a URL whose path ends in ".pls" (any case) is loaded; any other URL, or a null
        // station, falls back at once and is reported as an invalid PLS URL.
        if (isPlsStreamingUrl(liveStation)) {
            retrieveStreamUrl(liveStation);
        } else {
            notifyFallback();
            reportFallback(this, LiveStationFallbackReason.PLS_STREAM_URL_INVALID);
        }
    }

    private void retrieveStreamUrl(LiveStation liveStation) {
        // Stored before the load starts because the callback's errorMessage and getStreamUrl both
        // read it.
        mLiveStation = liveStation;

        Receiver<List<String>> plsFilesReceiver = new Receiver<List<String>>() {
            @Override
            public void receive(List<String> urls) {
                // A null list gives an error, an empty list is also reported to error stats before
                // the error, and a list with entries makes the strategy ready.
                if (urls != null) {
                    mUrlsWithTrackingParms = new CircularList<>(urls.toArray(new String[urls.size()]));
                    if (mUrlsWithTrackingParms.size() > 0) {
                        notifyReady();
                    } else {
                        mErrorStatsReporter.report("f", "bad_pls");
                        notifyError(errorMessage());
                    }
                } else {
                    notifyError(errorMessage());
                }
            }
        };

        final String streamingUrl = mLiveStation.getStreamUrl();
        mPLSTracksLoader.getTracks(streamingUrl, plsFilesReceiver);
    }

    private String errorMessage() {
        return "PLSPlayer list is empty for station id:" + mLiveStation.getId() + ":" + mLiveStation.getName();
    }

    @Override
    public String getStreamUrl() {
        // Reads the current entry, then calls next() so the following call gets the next entry:
        // with entries a and b, the first call returns a and the second b, each passed through the
        // tracking helper. Returns null when there is no current entry.
        return Optional.ofNullable(mUrlsWithTrackingParms.current())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String url) {
                        mUrlsWithTrackingParms.next();
                        return mPlayerTrackingHelper.getStreamUrlWithTrackingParameters(mLiveStation, url, true);
                    }
                }).orElse(null);
    }

    private boolean isPlsStreamingUrl(LiveStation liveStation) {
        if (liveStation != null) {
            return ("pls").equalsIgnoreCase(MimeTypeMap.getFileExtensionFromUrl(liveStation.getStreamUrl()));
        } else {
            return false;
        }
    }

}
