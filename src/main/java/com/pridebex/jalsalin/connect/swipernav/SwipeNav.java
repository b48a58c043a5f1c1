package com.pridebex.jalsalin.connect.swipernav;

import com.pridebex.jalsalin.widget.CustomViewPager;

/**
 * An interface for classes that display static menus with a ViewPager
 */
public interface SwipeNav {
    /**
     * Page index MAXIMUM_PAGE_COUNT - 1 holds the park card. Page MAXIMUM_PAGE_COUNT is hidden
     * while the park card shows.
     */
    int MAXIMUM_PAGE_COUNT = 5;

    /**
     * The amount of time before this menu times out
     */
    int MENU_TIMEOUT_MILLIS = 45000;

    int DEFAULT_OFF_SCREEN_PAGE_LIMIT = 1;

    /**
     * Initialize this Nav
     */
    void onCreate();

    /**
     * Display this Nav
     */
    void onShow();

    /**
     * This Nav is no longer displayed
     */
    void onHide();

    /**
     * Destroy this Nav
     */
    void onDestroy();

    CustomViewPager getViewPager();

    /**
     * Reset this Nav
     */
    void reset();
}
