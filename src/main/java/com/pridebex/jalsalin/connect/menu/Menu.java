/*
 * Lifecycle contract for menu screens, so the controller can create, show, hide, reset and destroy
 * each one as it moves on the stack.
 */
package com.pridebex.jalsalin.connect.menu;

import com.pridebex.jalsalin.widget.CustomViewPager;

public interface Menu {

    public static final int DEFAULT_OFF_SCREEN_PAGE_LIMIT = 1;

    void onCreate();

    void onDestroy();

    void onMenuDrawerOpened();

    void onMenuDrawerClosed();

    void onShow();

    void onHide();

    void reset();

    CharSequence getTitle();

    CustomViewPager getViewPager();

    void updateMenuBrakeState();

}
