/*
 * Collects device and environment properties into a fixed-order record, serialized as a '|'-joined
 * string and cached as Base64. A singleton created lazily sets every property to an empty string,
 * then fills in country, language, phone model, OS release and app version. It then overrides the
 * head-unit fields when Build matches one of two embedded systems. setProperty clears the cache,
 * so toBase64String re-encodes on its next call.
 */
package com.pridebex.jalsalin;

import android.os.Build;
import android.util.Base64;

import com.pridebex.jalsalin.utils.IgnoreException;
import com.jalsalin.util.StringUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

public class SystemInfo {
	// instance data
	private final EnumMap<Property,String> mProperties =
		new EnumMap<Property, String>(Property.class);
	/**
	 * Cached encoding; null means it must be rebuilt from the current properties.
	 */
	private String mBase64String;
    private boolean mIsKenwoodEmbeddedOS;
	
	// static data
	private static SystemInfo INSTANCE;

	/**
	 * Declaration order fixes each value's position in toString: COUNTRY comes first and
	 * CLIENT_VERSION fifteenth. Reordering the constants changes the serialized layout.
	 */
	public enum Property { 
		COUNTRY,
		OEM_MANUFACTURER,
		CAR_MAKE,
		CAR_MODEL,
		HU_MANUFACTURER,
		HU_MODEL,
		SCREEN_SIZE,
		SCREEN_TYPE,  // touch or non-touch
		LANGUAGE,
		HU_OS_VERSION,
		SMART_PHONE_DEVICE_MODEL,
		SMART_PHONE_DEVICE_OS_VERSION,
		TRANSPORT_API_VERSION,
		IHR_VERSION,
		CLIENT_VERSION
	};
	public static final String SCREEN_TYPE_TOUCH = "touch";

    static private final String VALUE_UNAVAILABLE = "";

    private static final String KENWOOD_BUILD_MANUFACTURER = "jvckenwood";
    private static final String KENWOOD_BUILD_BRAND = "kenwood";

    private static final String KIA_BUILD_MANUFACTURER = "kia";

    private static final String KIA_BUILD_MAKE = "Kia";
    private static final String KIA_BUILD_MODEL = "";
    private static final String KIA_BUILD_HU_MANUFACTURER = "HATCI";
    private static final String KIA_BUILD_HU_MODEL = "Gen1";
    private static final String KIA_BUILD_SCREEN_SIZE = "7";
    private static final String KIA_BUILD_SCREEN_TYPE = SCREEN_TYPE_TOUCH;
    private static final String KIA_BUILD_SMART_PHONE_DEVICE_MODEL = "N/A";
    private static final String KIA_BUILD_SMART_PHONE_DEVICE_OS_VERSION = "N/A";

	private SystemInfo() {
		init();
	}

	public static SystemInfo instance() {
		// Created on first call; the constructor runs init, so the properties are ready on return.
		if(INSTANCE == null)
			INSTANCE = new SystemInfo();
		
		return INSTANCE;
	}
	
	private void init() {
		// Gives every key a value, so toString never reads a missing entry.
		for(Property p : Property.values()) {
			setProperty(p, VALUE_UNAVAILABLE);
		}

		// If a call in this block throws, the remaining sets are skipped and those properties keep
		// the empty value; initEmbedded still runs.
		try {
			Locale locale = Locale.getDefault();
		
			// Country is fixed, while language comes from the default locale, for example "en_US".
			setProperty(Property.COUNTRY, "US");
			setProperty(Property.LANGUAGE, locale.toString());
			setProperty(Property.SMART_PHONE_DEVICE_MODEL, Build.MODEL);
			setProperty(Property.SMART_PHONE_DEVICE_OS_VERSION, Build.VERSION.RELEASE);
			setProperty(Property.IHR_VERSION,
					ApplicationManager.instance().version());
		} catch (Exception e) {
			IgnoreException.ignoreAndReport(e);
		}

        // Runs last so its branches override the base values. The second branch also replaces the
        // phone model and OS version with "N/A".
        initEmbedded();
	}

	public void reset() {
		// Values written earlier through setProperty are lost, because init resets every property.
		init();
	}
	
	public void setProperty(Property key, String value) {
		mProperties.put(key,  value);
		
		// mark cache invalid
		mBase64String = null;
	}
	
	public String toBase64String() {
		if(mBase64String == null) {
			// NO_WRAP keeps the result on one line. With 15 properties, the encoded text always
			// holds 14 '|' separators.
			mBase64String = Base64.encodeToString(toString().trim().getBytes(StringUtils.utf8()),
					Base64.NO_WRAP);
		}
		
		return mBase64String;
	}
	
	@Override
	public String toString() {
		List<String> properties = new ArrayList<String>();
		
		for(Property p : Property.values()) {
			properties.add(mProperties.get(p));
		}
		
		// All 15 properties are always joined, including empty ones, so positions stay fixed.
		return StringUtils.joinWith("|", properties);
	}

    private void initEmbedded() {
        // The first branch needs both manufacturer and brand to match. The second branch checks
        // the manufacturer alone and is tried only when the first fails.
        mIsKenwoodEmbeddedOS = KENWOOD_BUILD_MANUFACTURER.equals(Build.MANUFACTURER)
                && KENWOOD_BUILD_BRAND.equals(Build.BRAND);
        boolean isKiaOS = KIA_BUILD_MANUFACTURER.equals(Build.MANUFACTURER);
        if (mIsKenwoodEmbeddedOS) {
            setProperty(Property.OEM_MANUFACTURER, Build.MANUFACTURER);
            setProperty(Property.HU_MANUFACTURER, Build.MANUFACTURER);
            setProperty(Property.HU_MODEL, Build.MODEL);
            setProperty(Property.SCREEN_TYPE, SCREEN_TYPE_TOUCH);
            setProperty(Property.HU_OS_VERSION, Build.VERSION.RELEASE);
        }else if (isKiaOS) {
            setProperty(Property.OEM_MANUFACTURER, Build.MANUFACTURER);
            setProperty(Property.CAR_MAKE, KIA_BUILD_MAKE);
            setProperty(Property.CAR_MODEL, KIA_BUILD_MODEL);
            setProperty(Property.HU_MANUFACTURER, KIA_BUILD_HU_MANUFACTURER);
            setProperty(Property.HU_MODEL, KIA_BUILD_HU_MODEL);
            setProperty(Property.SCREEN_SIZE, KIA_BUILD_SCREEN_SIZE);
            setProperty(Property.SCREEN_TYPE, KIA_BUILD_SCREEN_TYPE);
            setProperty(Property.HU_OS_VERSION, Build.VERSION.RELEASE);
            setProperty(Property.SMART_PHONE_DEVICE_MODEL, KIA_BUILD_SMART_PHONE_DEVICE_MODEL);
            setProperty(Property.SMART_PHONE_DEVICE_OS_VERSION, KIA_BUILD_SMART_PHONE_DEVICE_OS_VERSION);
        }
    }

    /**
     * Computed in initEmbedded, so it is evaluated again on reset.
     */
    public boolean isKenwoodEmbeddedOS() {
        return mIsKenwoodEmbeddedOS;
    }
}
