/*
 * Serves a DataProvider from an array handed in through setData; refresh and reload fetch nothing
 * and only notify the observer.
 */
package com.pridebex.jalsalin.lists;

import com.pridebex.jalsalin.api.Entity;
import com.pridebex.jalsalin.utils.lists.DataProvider;

public class ArrayProvider<T extends Entity> implements DataProvider<T> {
    @Override
    public boolean haveData() {
        return _data != null;
    }

    @Override
    public T get(int number) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return _data == null ? null : _data[number];
    }

    @Override
    public int count() {
        return _data == null ? 0 : _data.length;
    }
    
    public void setData(T[] data) {
        _data = data;
        if (_observer != null) { _observer.onRefreshed(); }
    }
    
    @Override
    public void refresh() {
        if (_observer != null) { _observer.onRefreshed(); }
    }
    
    @Override
    public void reload() {
        if (_observer != null) { _observer.onRefreshed(); }
    }

    @Override
    public void clear() {
        // Unlike setData, it does not notify the observer.
        _data = null;
    }

    @Override
    public void setObserver(DataProviderObserver observer) {
        _observer = observer;
    }

    DataProviderObserver _observer = null;
    T[] _data = null;
}
