/*
 * Adjusts the player and menu views from lifecycle callbacks, using the scrolling flags in
 * UiConfiguration. onPlayerCreate must run first, since hidePlayer and showPlayer do nothing until
 * the views are stored. Opening the menu hides the player only when drop-down scrolling is off,
 * and closing it shows the player again. Destroying the registered player view drops the
 * singleton, so the next instance() call starts with no views or drawer.
 */
package com.pridebex.jalsalin.config;

import android.view.View;

import com.pridebex.jalsalin.connect.menu.Menu;
import com.pridebex.jalsalin.widget.CustomViewPager;
import com.pridebex.jalsalin.widget.MultiDirectionSlidingDrawer;

import java.util.Stack;

/**
 * Optimize player and menu for more responsive user interaction
 */
public class UiOptimizer {
    
    private static UiOptimizer sInstance;

    public static UiOptimizer instance() {

        if (sInstance == null) {
            sInstance = new UiOptimizer();
        }

        return sInstance;
    }
    
    // Player
    private View mPlayerView;
    private View mBackgroundView;
    private boolean mIsInitialized;
    /**
     * Records that hidePlayer ran, so onMenuClosed still restores the player even if the drop-down
     * flag was switched on while the menu was open.
     */
    private boolean mPlayerHidden;
    
    // Menu
    private MultiDirectionSlidingDrawer mMenuDrawer;

    private UiOptimizer() {

    }
    
    // Player Callbacks

    public void onPlayerCreate(View playerView, View backgroundView) {
        mPlayerView = playerView;
        mBackgroundView = backgroundView;
        mIsInitialized = true;
    }

    public void onPlayerUpdate(CustomViewPager pager) {
        if (pager != null) {
            pager.setScrollingEnabled(UiConfiguration.instance().enablePageScrolling());
            pager.setFixedSpeedScrollingEnabled(UiConfiguration.instance().enableFixedSpeedScrolling());
        }
    }

    public void onPlayerDestroy(View playerView) {
        if (mPlayerView == playerView) {
            // Only the registered view resets the singleton; destroying any other player view
            // leaves the current state in place.
            sInstance = null; 
        }
    }
    
    // Menu Callbacks
 
    public void onMenuCreate(MultiDirectionSlidingDrawer menuDrawer) {
        mMenuDrawer = menuDrawer;
    }
    
    public void onMenuOpened() {
        if (UiConfiguration.instance().hidePlayerViewOnMenuDown()) {
            hidePlayer();
        }
    }
    
    public void onMenuUpdate(final Stack<Menu> menuStack) {
        
        if (mMenuDrawer != null) {
            mMenuDrawer.setScrollingEnabled(UiConfiguration.instance().enableMenuDropDownScrolling());
        }
        
        if (menuStack != null && menuStack.size() > 0) {
            for (int i = 0; i < menuStack.size(); i++) {
                Menu menu = menuStack.get(i);
                // Every menu in the stack, from index 0 upward, gets the same pager settings
                // through the single-menu overload.
                instance().onMenuUpdate(menu);
            }
        }
    }
    
    public void onMenuClosed() {
        
        if (UiConfiguration.instance().hidePlayerViewOnMenuDown()) {
            showPlayer();
        }
        else if (mPlayerHidden == true) {
            showPlayer();
        }
    }
    
    public void onMenuUpdate(Menu menu) {
        CustomViewPager pager = menu.getViewPager();
        if (pager != null) {
            pager.setScrollingEnabled(UiConfiguration.instance().enablePageScrolling());
            pager.setFixedSpeedScrollingEnabled(UiConfiguration.instance().enableFixedSpeedScrolling());
        }
    }
    
    // Implementation
    
    // Player
    
    private void hidePlayer() {
        if (!mIsInitialized) {
            return;
        }
        
        mPlayerView.setVisibility(View.GONE);
        // A black background fills the space left by the hidden player; showPlayer passes resource
        // 0 to remove it again.
        mBackgroundView.setBackgroundResource(android.R.color.black);
        mPlayerHidden = true;
    }
    
    private void showPlayer() {
        if (!mIsInitialized) {
            return;
        }
        
        mPlayerView.setVisibility(View.VISIBLE);
        mBackgroundView.setBackgroundResource(0);
        mPlayerHidden = false;
    }
}
