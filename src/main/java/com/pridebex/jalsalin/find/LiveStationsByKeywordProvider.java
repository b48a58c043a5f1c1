/*
 * Supplies live stations that match a search keyword to a list, fetched through CacheManager.
 * setKeyword drops the current data when the keyword changes. reload requests stations for the
 * keyword in effect at that moment. The callback stores the answer and notifies the observer
 * through refresh only if the keyword has not changed since, so a late answer for an older search
 * is discarded.
 */
package com.pridebex.jalsalin.find;

import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.utils.lists.DataProvider;

public class LiveStationsByKeywordProvider implements DataProvider<LiveStation> {
    private LiveStation[] _liveStations;
    private String _keyword;
    private DataProviderObserver _observer;
    /**
     * Never changed here, so keyword searches always ask for all stations rather than ranked ones
     * only.
     */
    private boolean _rankedOnly = false;
    
    public void setKeyword(String keyword) {
        // The comparison ignores case: "rock" after "Rock" keeps the old keyword and data. The
        // argument must be non-null.
        if( !keyword.equalsIgnoreCase(_keyword)) {
            _keyword = keyword;
            clear();
        }
    }
    
    public String getKeyword() {
        return _keyword;
    }

    @Override
    public int count() {
        return haveData() ? _liveStations.length : 0;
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
        // A snapshot of the keyword, compared in the callback against the field to detect a newer
        // search.
        final String keyword = _keyword;
        CacheManager.instance().listOfLiveStationByKeyword(
                new CacheManager.DataReceiver<LiveStation>() {
                    @Override
                    public void receive(LiveStation[] result) {
                        // This check is null-safe and case-sensitive, unlike the one in
                        // setKeyword.
                        if (keyword == null ? _keyword != null : !keyword.equals(_keyword))
                            return;
                        _liveStations = result;
                        refresh();
                    }
                },
                keyword,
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

    @Override
    public LiveStation get(int index) {
        return _liveStations[index];
    }
}
