/*
 * Thin wrapper that hands a configured RecentlyPlayedModel to callers: the constructor initialises
 * the model with the podcast-disabled flag, update records a played station, getRecentStations
 * exposes the live list and release empties it.
 */
package com.jalsalin.appinterfaceimpl.recents;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.core.Configuration;

import java.util.List;

import rx.Observable;

public class RecentStationsManager {
    public static final String TAG = "RecentStationsManager";
    private final RecentlyPlayedModel mRecentlyPlayedModel;

    public RecentStationsManager(@NonNull RecentlyPlayedModel recentlyPlayedModel, @NonNull Configuration configuration) {
        mRecentlyPlayedModel = recentlyPlayedModel;
        // init has to run before any other call on the model, since it wires up all event
        // listeners and may start the first fetch.
        mRecentlyPlayedModel.init(configuration.isPodcastDisabled());
    }

    public void release() {
        mRecentlyPlayedModel.clear();
    }

    public void update(Station station) {
        mRecentlyPlayedModel.onPlay(station);
    }

    public Observable<List<Station>> getRecentStations() {
        return mRecentlyPlayedModel.getRecentlyPlayed();
    }
}
