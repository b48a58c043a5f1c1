/*
 * Answers UI questions for the app from a lazily created singleton. Answers come from three
 * sources: final flags fixed in the private constructor, three scrolling flags that callers can
 * change at runtime through setters, and live platform checks in EmbeddedUtils, PNameUtils and a
 * ConnectionFacade. UiOptimizer reads the scrolling flags whenever it updates a pager or menu
 * drawer. The image load delay is one-shot: setImageLoadDelay arms it and the next
 * getAndResetImageLoadDelay consumes it.
 */
package com.pridebex.jalsalin.config;

import com.pridebex.jalsalin.connect.utils.ConnectionFacade;
import com.pridebex.jalsalin.connect.utils.EmbeddedUtils;
import com.pridebex.jalsalin.utils.PNameUtils;

public class UiConfiguration {
	/**
	 * These flags are assigned once in the constructor and never change afterwards, so a different
	 * setting needs a constructor edit rather than a setter call.
	 */
	private final boolean mShowDevelopmentOptions;
	private final boolean mShowMenuTopBackButton;
	private final boolean mHideExternalWebLinks;
	private final boolean mHideAutoPlayOnOpen;
	private final boolean mMaintainMenuStack;
	private final boolean mHideHelpWebLink;
	private final boolean mUseSmoothScrolling;
    
	private final ConnectionFacade mConnectionFacade;
	
	private static UiConfiguration sInstance;
    public static UiConfiguration instance() {
        if (sInstance == null) {
            sInstance = new UiConfiguration();
        }
        return sInstance;
    }
    
    /**
     * Pending image load delay; 0 means nothing is pending.
     */
    private long mImageLoadDelay = 0;
    private UiConfiguration() {
        
    	mShowDevelopmentOptions = false;
    	mShowMenuTopBackButton = false;
    	mHideExternalWebLinks = false;
    	mHideAutoPlayOnOpen = false;
    	mMaintainMenuStack = true;
		mHideHelpWebLink = false;
		mUseSmoothScrolling = true;
        
        mConnectionFacade = new ConnectionFacade();
    }
    
    /**
     * These scrolling flags are only read when UiOptimizer's update callbacks run, so a setter
     * change takes effect on the next onPlayerUpdate or onMenuUpdate, not immediately.
     */
    private boolean mEnablePageScrolling = true;
    
    public boolean enablePageScrolling() {
        return mEnablePageScrolling;
    }
    
    public void setEnablePageScrolling(boolean enablePageScrolling) {
        mEnablePageScrolling = enablePageScrolling;
    }
    
    private boolean mEnableFixedSpeedScrolling = false;

    public boolean enableFixedSpeedScrolling() {
        return mEnableFixedSpeedScrolling;
    }
    
    public void setEnableFixedSpeedScrolling(boolean enableFixedSpeedScrolling) {
        mEnableFixedSpeedScrolling = enableFixedSpeedScrolling;
    }
    
    private boolean mEnableMenuDropDownScrolling = true;

    public boolean enableMenuDropDownScrolling() {
        return mEnableMenuDropDownScrolling;
    }
    
    public void setEnableMenuDropDownScrolling(boolean enableMenuDropDownScrolling) {
        mEnableMenuDropDownScrolling = enableMenuDropDownScrolling;
    }
    
    public boolean hidePlayerViewOnMenuDown() {
        // Derived from the drop-down flag: turning menu drop-down scrolling off makes UiOptimizer
        // hide the player while the menu is open.
        return ! mEnableMenuDropDownScrolling;
    }
    
    public boolean showOptionsInMenu() {
        // Options appear either in the demo APK or on any embedded platform.
        return PNameUtils.isDemoAPK() || EmbeddedUtils.isEmbedded();
    }
    
    public boolean showDevelopmentOptions() {
    	return mShowDevelopmentOptions;
    }
       
    public boolean showExitMenuCard() {
        return EmbeddedUtils.isEmbedded();
    }
    
    public boolean showAddToFavButtonOnMenuTray() {
        return ! EmbeddedUtils.isGM();
    }
    
    public boolean showPlayerStateController() {
        return ! EmbeddedUtils.isGM();
    }
    
    public boolean showMenuTopBackButton() {
        return mShowMenuTopBackButton;
    }
    
    public boolean showTosOnRegister() {
        return ! EmbeddedUtils.isGM();
    }
    
    public boolean hideExternalWebLinks() {
    	return mHideExternalWebLinks;
	}
    
    public boolean hideCarConnections() {
        return EmbeddedUtils.isEmbedded();
    }
    
    public boolean hideAutoPlayOnOpen() {
    	return mHideAutoPlayOnOpen;
    }
    
    public boolean maintainMenuStack() {
    	return mMaintainMenuStack;
    }
    
    public boolean hideHelpWebLink() {
		return mHideHelpWebLink;
	}
    
    public boolean useSmoothScrolling() {
		return mUseSmoothScrolling;
	}
        
    /**
     * Returns the pending delay and clears it, so after setImageLoadDelay the first call gives
     * 1500 and the next gives 0.
     */
    public long getAndResetImageLoadDelay() {
        long delay = mImageLoadDelay;
        mImageLoadDelay = 0;
        return delay;
    }
    
    public void setImageLoadDelay() {
        mImageLoadDelay = 1500;
    }
    
    public boolean ignoreDrivingStateInMenu() {
        // Unlike the other platform checks, this goes through the ConnectionFacade instance built
        // in the constructor rather than a static utility.
        return mConnectionFacade.isBosch();
    }
    
    public boolean isMyStationsEnabled() {
        return EmbeddedUtils.isGM();
    }
    
    public boolean isLimitLiveToLocal() {
        return EmbeddedUtils.isGM();
    }
    
    public boolean isMenuDragEnabled() {
        return ! EmbeddedUtils.isGM();
    }
    
    public boolean isNightModeOnly() {
        return EmbeddedUtils.isGM();
    }
    
    public boolean showKeyboardForUserInput() {
        return EmbeddedUtils.isGM();
    }
    
    public boolean isPodcastDisabled() {
        return EmbeddedUtils.isGM();
    }
    
    public boolean isRecDrivenGenresEnabled() {
        return EmbeddedUtils.isGM();
    }
    
    public boolean isPlayLiveAfterLogout() {
        return EmbeddedUtils.isGM();
    }
    
}
