/*
 * Supplies the live stations of the city that LocalLocationManager reports as local, with digital
 * stations removed. reload asks CacheManager for ranked stations of that city. The callback
 * filters them, stores the array, and notifies the observer through refresh. Until the first
 * answer arrives, or after clear, haveData is false and count is 0.
 */
package com.pridebex.jalsalin.find;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.local.LocalLocationManager;
import com.pridebex.jalsalin.utils.lists.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class LiveStationsByLocalProvider implements DataProvider<LiveStation> {
    private LiveStation[] _liveStations;
    private DataProviderObserver _observer;
    private boolean _rankedOnly = true;

    @Override
    public int count() {
        return haveData() ? _liveStations.length : 0;
    }

    @Override
    public LiveStation get(int index) {
        return _liveStations[index];
    }

    @Override
    public boolean haveData() {
        return _liveStations != null;
    }

    @Override
    public void refresh() {
        if (_observer != null && haveData())
            _observer.onRefreshed();
    }

    @Override
    public void reload() {
        // The city id is read when reload is called, so a later change of local city needs another
        // reload.
        CacheManager.instance().listOfLiveStationByCity(
                new CacheManager.DataReceiver<LiveStation>() {
                    @Override
                    public void receive(LiveStation[] result) {
                        List<LiveStation> filtered = excludeDigital(result);
                        _liveStations = filtered.toArray(new LiveStation[filtered.size()]);
                        refresh();
                    }
                },
                LocalLocationManager.instance().getLocalCity().getId(),
                _rankedOnly);
    }

    @Override
    public void clear() {
        _liveStations = null;
    }

    @Override
    public void setObserver(DataProviderObserver observer) {
        _observer = observer;
    }

    /**
     * Keeps the original order of the non-digital stations. For example [A (digital), B, C]
     * becomes [B, C], and an input with only digital stations yields an empty list, so haveData is
     * true with count 0.
     */
    private List<LiveStation> excludeDigital(LiveStation[] stations) {
        List<LiveStation> result = new ArrayList<LiveStation>();
        for (int i = 0; i < stations.length; i ++) {
            if (stations[i].isDigital() == false)
                result.add(stations[i]);
        }
        return result;
    }
}
