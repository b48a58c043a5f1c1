/*
 * Pauses the shared ImageLoader while a list is scrolling or flinging and resumes it once the list
 * is idle. It then forwards each scroll callback to an optional wrapped listener, so that
 * listener's scroll handling still runs.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.utils;

import android.widget.AbsListView;

import com.pridebex.jalsalin.utils.newimages.scaler.ImageLoader;

import timber.log.Timber;

public class SuspendImageObtainerWhileListScolled implements AbsListView.OnScrollListener
{
    private static final String TAG = "SuspendImageObtainerWhileListScolled";

    /**
     * Listener that callbacks are forwarded to. It may be null, in which case the callbacks only
     * drive the loader.
     */
    private final AbsListView.OnScrollListener _slave;

    public SuspendImageObtainerWhileListScolled()
    {
        this(null);
    }
    public SuspendImageObtainerWhileListScolled(AbsListView.OnScrollListener slave)
    {
        _slave = slave;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, whether touch scrolling or a fling, counts as busy.
        boolean busy = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        if (busy)
        {
            ImageLoader.instance().pause();
        }
        else
        {
            ImageLoader.instance().resume();
        }
        if (_slave != null)
        {
            _slave.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Logs on every scroll callback, and these fire often while the list moves.
        Timber.d("on scroll: first: " + firstVisibleItem + ", visible cnt: " + visibleItemCount
                + ", total cnt: " + totalItemCount);

        if (_slave != null)
        {
            _slave.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
