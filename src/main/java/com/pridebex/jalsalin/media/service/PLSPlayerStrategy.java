/*
 * Live strategy for stations whose stream URL is a .pls playlist. It loads the playlist entries
 * through PLSTracksLoader, keeps them in a CircularList, and reports ready once at least one entry
 * exists. Stations without a pls extension fall back to the next strategy, while a null or empty
 * list is reported as an error. Each getStreamUrl call adds tracking parameters to the current
 * entry and moves the list forward, so repeated calls step through the playlist.
 */
package com.pridebex.jalsalin.media.service;

import android.webkit.MimeTypeMap;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.player.legacy.media.PLSTracksLoader;
import com.pridebex.jalsalin.player.media.NativePlayer;
import com.pridebex.jalsalin.player.media.NativePlayerFactory;
import com.pridebex.jalsalin.player.media.PlayerListener;
import com.pridebex.jalsalin.utils.CircularList;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.util.List;

/**
 * This class is used to select the correct url (with tracker code) from the list.
 */
public class PLSPlayerStrategy extends DefaultLivePlayerStrategy {

    private PLSTracksLoader mPLSTracksLoader;
    /**
     * Null until the loader delivers a list; it also marks that loading has already happened.
     */
    CircularList<String> mUrlsWithTrackingParms;
    ErrorStatsReporter mErrorStatsReporter;
    LiveStation mLiveStation;

    public PLSPlayerStrategy(final PLSTracksLoader plsTracksLoader,
                             final ErrorStatsReporter errorStatsReporter) {
        this(IHeartApplication.instance().playerFactory(),
                new PlayerTrackingHelper(),
                plsTracksLoader,
                errorStatsReporter);
    }

    public PLSPlayerStrategy(final NativePlayerFactory nativePlayerFactory,
                             final PlayerTrackingHelper playerTrackingHelper,
                             final PLSTracksLoader plsTracksLoader,
                             final ErrorStatsReporter errorStatsReporter) {
        super(nativePlayerFactory, playerTrackingHelper);

        mPLSTracksLoader = plsTracksLoader;
        mErrorStatsReporter = errorStatsReporter;
    }

    @Override
    public void prepare(LiveStation liveStation) {
        // The decision rests only on the stream URL's file extension.
        if (isPlsStreamingUrl(liveStation)) {
            retrieveStreamUrl(liveStation);
        } else {
            notifyFallback();
        }
    }

    @Override
    public NativePlayer getPlayer(PlayerListener playerListener) {
        // Only delegates; players come from the inherited factory.
        return super.getPlayer(playerListener);
    }

    private void retrieveStreamUrl(LiveStation liveStation) {
        // Loading happens once per instance. A later prepare after the list is set does nothing
        // and sends no notification.
        if (mUrlsWithTrackingParms == null) {
            mLiveStation = liveStation;
            Receiver<List<String>> urlsReceiver = new Receiver<List<String>>() {
                @Override
                public void receive(List<String> urlsWithTrackingParms) {
                    if (urlsWithTrackingParms != null) {
                        // The entries are copied into an array-backed list so that getStreamUrl
                        // can step through them.
                        mUrlsWithTrackingParms = new CircularList<>(urlsWithTrackingParms
                                .toArray(new String[urlsWithTrackingParms.size()]));
                        if (mUrlsWithTrackingParms.size() > 0) {
                            notifyReady();
                        } else {
                            // An empty playlist is counted through the error stats reporter before
                            // the error goes out. A null list sends the error without that report.
                            mErrorStatsReporter.report("f", "bad_pls");
                            notifyError(errorMessage());
                        }
                    } else {
                        notifyError(errorMessage());
                    }
                }
            };

            String plsUrl = mLiveStation.getStreamUrl();
            mPLSTracksLoader.getTracks(plsUrl, urlsReceiver);
        }
    }

    private String errorMessage() {
        // Reads mLiveStation, which retrieveStreamUrl stores before loading starts.
        return "PLSPlayer list is empty for station id:" + mLiveStation.getId() + ":" + mLiveStation.getName();
    }

    @Override
    public String getStreamUrl() {
        // Needs the list to be loaded, so it is only valid after ready. With entries [a, b], the
        // first call returns a with tracking added and the next call reads b.
        String streamUrl = mUrlsWithTrackingParms.current();
        streamUrl = mPlayerTrackingHelper.getStreamUrlWithTrackingParameters(mLiveStation,
                streamUrl,
                true);
        mUrlsWithTrackingParms.next(); //update URL
        return streamUrl;
    }

    private boolean isPlsStreamingUrl(LiveStation liveStation) {
        boolean isPls = false;
        if (liveStation != null) {
            // A URL ending in station.pls gives "pls", and the match ignores case. A null station
            // skips the check and gives false, which leads to fallback.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(liveStation.getStreamUrl());
            isPls = "pls".equalsIgnoreCase(fileExtension);
        }
        return isPls;
    }
}
