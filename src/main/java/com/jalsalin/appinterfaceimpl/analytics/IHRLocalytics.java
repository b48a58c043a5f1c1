package com.jalsalin.appinterfaceimpl.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsAppKey;
import com.pridebex.jalsalin.appinterface.analytics.AnalyticsConstants;
import com.pridebex.jalsalin.logging.Log;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps the static Localytics SDK and tracks which entry of the supplied app key list is active,
 * so callers can show key names and the current choice.
 */
public class IHRLocalytics {

    private static final String TAG = IHRLocalytics.class.getSimpleName();

    /**
     * Position value meaning the active key matched no entry in mAppKeys.
     */
    private static final int NOT_SET = -1;

    private final Context mContext;

    private List<String> mAppKeyNames;
    private List<AnalyticsAppKey> mAppKeys;
    private int mCurrentAppKeyPos;
    private String mCustomerId = "";

    public IHRLocalytics(final Context ctx,
                         final List<AnalyticsAppKey> keys,
                         final String key) {
        mContext = ctx;
        // Must be assigned before setKey, because setKeyPos walks this list.
        mAppKeys = keys;
        setKey(key);
    }

    /**
     * Start the SDK.  Allows for multiple localytics archives
     *
     * @key - id of the archive key to use; the manifest key is used when empty or "unknown".
     */
    public void setKey(String key) {
        // An empty, null or "unknown" key falls back to the key declared in the manifest
        // meta-data.
        if (TextUtils.isEmpty(key) || key.equals("unknown")) {
            Localytics.integrate(mContext);
            setKeyPos(getManifestKey());
        } else {
            Localytics.integrate(mContext, key);
            setKeyPos(key);
        }
        // Runs on every key change, after integration, passing the stored customer id to the SDK.
        Localytics.setCustomerId(mCustomerId);
    }

    /**
     * Returns null when the package lookup fails or when the manifest has no meta-data block,
     * since ai.metaData is then null and the NullPointerException is caught.
     */
    private String getManifestKey() {
        String key = null;
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            key = ai.metaData.getString("LOCALYTICS_APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return key;
    }

    /**
     * Matches by exact string equality; a null key never matches and leaves the position at
     * NOT_SET.
     */
    private void setKeyPos(String key) {
        //search for key in mAppKeys...if found, store position
        for (int i = 0; i < mAppKeys.size(); i++) {
            if (mAppKeys.get(i).getKey().equals(key)) {
                mCurrentAppKeyPos = i;
                return;
            }
        }
        //key not found
        mCurrentAppKeyPos = NOT_SET;
        Log.e(TAG, "Failed to set Localytics API key position from key:" + key + "   Check API key list" +
                " in LocalyticsSetup to ensure proper list is in place.");
    }

    /**
     * Built once on first call; later changes to mAppKeys are not reflected. The cached list
     * itself is returned, so callers that modify it change every later result.
     */
    public List<String> getAppKeyNames() {
        if (mAppKeyNames == null) {
            mAppKeyNames = new ArrayList<String>();
            for (AnalyticsAppKey key : mAppKeys) {
                mAppKeyNames.add(key.getName());
            }
        }
        return mAppKeyNames;
    }

    /**
     * Returns -1 (NOT_SET) when the active key is not in the list.
     */
    public int getCurrentAppKeyPos() {
        return mCurrentAppKeyPos;
    }

    public String getAppKeyAtPos(int pos) {
        if (pos >= 0 && pos < mAppKeys.size()) {
            return mAppKeys.get(pos).getKey();
        }
        return "unknown";
    }

    /**
     * Open a session with Localytics. Much attempt should be made to have an equal number of calls to open as close.
     * All calls between an open and close are considered part of a single session.
     */
    public void open() {
        Localytics.openSession();
    }

    /**
     * Close a session with Localytics. Much attempt should be made to have an equal number of calls to open as close.
     * All calls between an open and close are considered part of a single session.
     */
    public void close() {
        Localytics.closeSession();
    }

    //Sets each string as the value of the custom dimension with the same index, starting at 0.
    public void setDimensions(List<String> strings) {
        // Element i goes to CustomDimension.values()[i], so a list longer than the number of
        // dimensions throws ArrayIndexOutOfBoundsException partway through. Earlier entries are
        // already set by then.
        if (strings == null || strings.size() == 0) return;

        for (int i = 0; i < strings.size(); i++) {
            setDimension(AnalyticsConstants.CustomDimension.values()[i], strings.get(i));
        }
    }

    /**
     * Manual request to upload.
     */
    public void upload() {
        Localytics.upload();
    }

    /**
     * Set the customer ID.
     *
     * @param customerId A unique identifier, as specified within your system
     */
    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
        Localytics.setCustomerId(customerId);
    }

    /**
     * Set the location of this device.
     *
     * @param location The last known location as determined by the host application
     */
    public void setLocation(Location location) {
        Localytics.setLocation(location);
    }

    /**
     * Tag a screen.
     *
     * @param screen The name of the screen shown to the user.
     */
    public void tagScreen(String screen) {

        Localytics.tagScreen(screen);
    }

    /**
     * Tag an event.
     *
     * @param eventName The name of the event.
     * @param attributes Attributes a map of key-value pairs associated with the tag.
     * @param customerValueIncrease The customer lifetime value impact of this event, as specified within your system.
     */
    public void tagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease) {
        Localytics.tagEvent(eventName, attributes, customerValueIncrease);
    }

    /**
     * Store a value for one of the custom dimensions; does nothing when which is null.
     *
     * @param which see CustomDimension; its ordinal is used as the dimension index.
     * @param value  a value you want attached to the dimension
     */
    public void setDimension(AnalyticsConstants.CustomDimension which, String value) {
        if (which == null) {
            return;
        }
        // The index comes from declaration order, so reordering CustomDimension constants moves
        // values to different dimensions.
        Localytics.setCustomDimension(which.ordinal(), value);
    }

}
