/*
 * Shared data source for the recents list: get passes straight through to the manager's
 * recent-stations observable, so each subscriber receives the model's current list first and then
 * every later update.
 */
package com.jalsalin.appinterfaceimpl.recents;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.appinterface.DataProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class RecentsProvider implements DataProvider<List<Station>> {

    private final RecentStationsManager mRecentStationsManager;

    @Inject
    public RecentsProvider (@NonNull RecentStationsManager recentStationsManager) {
        mRecentStationsManager = recentStationsManager;
    }

    @Override
    public Observable<List<Station>> get() {
        return mRecentStationsManager.getRecentStations();
    }
}
