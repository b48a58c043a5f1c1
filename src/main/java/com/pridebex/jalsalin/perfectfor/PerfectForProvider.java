/*
 * Adapts PerfectForManager to the list-style DataProvider interface and exposes at most one
 * activity. reload asks the manager for its current entry, stores it as the only element and tells
 * the observer to refresh. When no entry arrives, it reports a generic connection error instead.
 */
package com.pridebex.jalsalin.perfectfor;

import com.pridebex.jalsalin.api.IHRPerfectFor;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.utils.functional.Receiver;
import com.pridebex.jalsalin.utils.lists.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class PerfectForProvider implements DataProvider<IHRPerfectFor> {

    protected List<IHRPerfectFor> mPerfectFor;

    private DataProviderObserver mObserver;

    public PerfectForProvider() {
        mPerfectFor = new ArrayList<IHRPerfectFor>();
    }

    @Override
    public boolean haveData() {
        return null != mPerfectFor && false == mPerfectFor.isEmpty();
    }

    @Override
    public IHRPerfectFor get(int index) {
        return mPerfectFor.get(index);
    }

    @Override
    public int count() {
        return mPerfectFor.size();
    }

    /**
     * This only notifies the observer; fetching new data is done by reload.
     */
    @Override
    public void refresh() {
        if (mObserver != null) {
            mObserver.onRefreshed();
        }
    }

    @Override
    public void reload() {
        PerfectForManager.instance().refershPerfectFor(new Receiver<IHRPerfectFor>() {
            @Override
            public void receive(IHRPerfectFor object) {
                if (object != null) {
                    setIHRPerfectFor(object);
                } else {
                    // With no observer set, the list keeps its old entry and nothing is reported.
                    // With an observer, the list is emptied before the error is sent, so count()
                    // then returns 0.
                    if (mObserver != null) {
                        mPerfectFor.clear();
                        mObserver.onError(ConnectionError.genericProblem());
                    }
                }
            }
        });
    }

    @Override
    public void clear() {
        mPerfectFor.clear();
        refresh();
    }

    @Override
    public void setObserver(DataProviderObserver observer) {
        mObserver = observer;
    }

    /**
     * Replaces any earlier entry, so count() never goes above 1.
     */
    private void setIHRPerfectFor(IHRPerfectFor perfectFor) {
        mPerfectFor.clear();
        mPerfectFor.add(perfectFor);
        refresh();
    }
}
