package com.pridebex.jalsalin.utils.newimages.utility;

import android.util.Log;
import android.widget.AbsListView;

import com.pridebex.jalsalin.utils.newimages.scaler.ResourceLoader;

/**
 * A class to temporarily stop image loading while the list is being scrolled. No point in loading
 * images one goes out of sight even before the list scrolling stops.
 */
public class SuspendImageObtainerWhileListScolled implements AbsListView.OnScrollListener {

    private static final String TAG = SuspendImageObtainerWhileListScolled.class.getSimpleName();
    private final AbsListView.OnScrollListener _slave;

    public SuspendImageObtainerWhileListScolled() {
        // Without a delegate, scroll events only pause and resume the loader.
        this(null);
    }

    public SuspendImageObtainerWhileListScolled(AbsListView.OnScrollListener slave) {
        _slave = slave;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is the idle scroll state; touch scrolling and flinging both pause loading.
        boolean isScrollingNow = scrollState != 0;
        if (isScrollingNow) {
            ResourceLoader.instance().pause();
        } else {
            ResourceLoader.instance().resume();
        }
        // The delegate is called after the loader is paused or resumed.
        if (_slave != null)
            _slave.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This logs on every scroll callback, which fires many times per scroll.
        Log.d(TAG, "on scroll: first: " + firstVisibleItem + ", visible cnt: " + visibleItemCount + ", total cnt: " + totalItemCount);
        if (_slave != null)
            _slave.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

}
