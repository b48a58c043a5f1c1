package com.pridebex.jalsalin.find;

import com.pridebex.jalsalin.api.IHRCity;
import com.pridebex.jalsalin.caching.CacheManager;
import com.pridebex.jalsalin.utils.lists.DataProvider;

/**
 * IHRCitiesProvider provides a way to retrieve and cache the list of all IHRCities.
 * Note that the list of IHRCities is only retrieved when this provider has its reload function
 *    called.
 */
public class IHRCitiesProvider implements DataProvider<IHRCity> {
    /**
     * Stays null until the first reload delivers a result. Until then count() reports 0 and get()
     * throws.
     */
    protected IHRCity[] _iHRCities;
    private DataProviderObserver _observer;

    @Override
    public int count() {
        return haveData() ? _iHRCities.length : 0;
    }

    @Override
    public boolean haveData() {
        return _iHRCities != null;
    }

    @Override
    public void refresh() {
        // A refresh before the first load does nothing, so observers are notified only once data
        // exists.
        if (_observer != null && haveData())
            _observer.onRefreshed();
    }

    @Override
    public void reload() {
        CacheManager.instance().listOfIHRCity(new CacheManager.DataReceiver<IHRCity>() {
            @Override
            public void receive(IHRCity[] result) {
                _iHRCities = result;
                refresh();
            }
        });
    }

    /**
     * Once loaded, the city list survives clears, so haveData() stays true.
     */
    @Override
    public void clear() { /* don't clear! */ }

    @Override
    public void setObserver(DataProviderObserver observer) {
        _observer = observer;
    }

    @Override
    public IHRCity get(int index) {
        return _iHRCities[index];
    }
}
