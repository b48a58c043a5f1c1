/*
 * Sets a SuspendImageObtainerWhileListScolled as the list's only scroll listener, replacing any
 * previous listener.
 */
package com.pridebex.jalsalin.utils;

import android.widget.ListView;

import com.pridebex.jalsalin.utils.newimages.scaler.utils.SuspendImageObtainerWhileListScolled;

public class HeavyOp {

    public static void delayWhileScrolling(ListView listView) {
        listView.setOnScrollListener(new SuspendImageObtainerWhileListScolled());
    }

}
