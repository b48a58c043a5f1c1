/*
 * Snapshots the screen size in pixels and the mobile network code once, when instance() is first
 * called, and logs them with the country code and device id. The other queries read the live
 * configuration from the application context on every call. These cover the screen layout size
 * class, display density and SDK version thresholds. Width and height keep the orientation current
 * at construction, which is why minimalScreenDimension takes the smaller of the two.
 */
package com.pridebex.jalsalin;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pridebex.jalsalin.logging.Logging;

public class PlatformInfo {

	private static PlatformInfo mSharedPlatformInfo;

	/**
	 * Lazily built on the first call, so IHeartApplication must already exist at that point.
	 */
	public static PlatformInfo instance() {
		if (mSharedPlatformInfo == null) {
			mSharedPlatformInfo = new PlatformInfo();
		}
		return mSharedPlatformInfo;
	}

	private PlatformInfo() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // Metrics come from the default display of the application context's window manager.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        _screenWidth = displayMetrics.widthPixels;
        _screenHeight = displayMetrics.heightPixels;

        // The country code is only logged; the network code is kept for getMobileNetworkCode.
        int mobileCountryCode = context().getResources().getConfiguration().mcc;
        mMnc = context().getResources().getConfiguration().mnc;

        Logging.Application.details("PlatformInfo initialized.",
            " Screen: ", _screenWidth, "x", _screenHeight,
            ", mcc: ", mobileCountryCode,
            ", getMobileNetworkCode: ", mMnc,
			", deviceId: ", ApplicationManager.instance().getDeviceId()
			);

    }

    private final int _screenWidth;
    private final int _screenHeight;
    private final int mMnc;



    private static Context context() {
        return IHeartApplication.instance();
    }

    private static boolean isScreenLayoutSize(int layout) {
        // Masking with SCREENLAYOUT_SIZE_MASK isolates the size bits. For example, a large-class
        // device yields SCREENLAYOUT_SIZE_LARGE, so isLargeScreen is true and isXLargeScreen is
        // false.
        return (context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == layout;
    }

    public int minimalScreenDimension() {
        // Example: 1080x1920 captured in portrait or 1920x1080 captured in landscape both give
        // 1080.
        return Math.min(getScreenHeight(), getScreenWidth()); //getWidth, use the smaller one, so portraint/landscape is not an issue
    }

    public int getMobileNetworkCode() {
        return mMnc;
    }

    public boolean isVersionFroyoOrGreater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

	public boolean isHoneycombMr2OrGreater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
	}


    public float getScale() {
        return context().getResources().getDisplayMetrics().density;
    }

    public boolean isNormalScreen() {
        return isScreenLayoutSize(Configuration.SCREENLAYOUT_SIZE_NORMAL);
    }

    public boolean isSmallScreen() {
        return isScreenLayoutSize(Configuration.SCREENLAYOUT_SIZE_SMALL);
    }

    public boolean isLowerOrSameAsMDPI() {
    	// density factor must be at most 1
    	return getScale() <= 1.0f;
    }

    public int getScreenWidth() {
        return _screenWidth;
    }

    public int getScreenHeight() {
        return _screenHeight;
    }

	public static boolean isIHRTabletDefinition() {
        // Both parts are required: a large or xlarge size class, and API level 14 (Ice Cream
        // Sandwich) or higher; a large screen on an older release does not count.
        return (isLargeScreen() || isXLargeScreen()) && isIceCreamOrGreater();
    }

    public static boolean isIceCreamOrGreater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public boolean isGingerBreadOrGreater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

    static public boolean isLargeScreen() {
        return isScreenLayoutSize(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

	static public boolean isXLargeScreen() {
        return isScreenLayoutSize(Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

	public boolean isHoneycombOrGreater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public boolean isJellyBeanOrGreater(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public boolean isLowerThanKitKat() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
	}
}
