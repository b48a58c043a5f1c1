/*
 * Plain holder for one card's view id, icon and title resource ids, and day/night resources, all
 * set once by the package-private constructor.
 */
package com.pridebex.jalsalin.connect.menu;

import com.pridebex.jalsalin.utils.nightmode.DayNightResources;

public class CardProperties {
    int mViewId;
    int mIconResId;
    int mTitleResId;
    DayNightResources mDayNightResources;


    CardProperties(int viewId, int iconResId, int titleResId, DayNightResources resources){
        mViewId = viewId;
        mIconResId = iconResId;
        mTitleResId = titleResId;
        mDayNightResources = resources;
    }
}
