package com.pridebex.jalsalin.localytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.pridebex.jalsalin.logging.Log;
import com.localytics.android.LocalyticsSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wrapper around the Localytics class so plain strings can be passed in rather than the central
 * list of apps found in LocalyticsSetup. Stores a customer Id and defaults to the key defined in
 * the app's Manifest file if no key is specified
 */
public class IHRLocalyticsSession {

    private static final String TAG = "LocalyticsAuto";

    /**
     * Marks that the active key is not among the keys from LocalyticsSetup.
     */
    private static final int NOT_SET = -1;

    private final Context mContext;
    private List<LocalyticsAppKey> mAppKeys;
    private LocalyticsSession mSession;
    /**
     * Starts empty so setKey can apply a customer id before setCustomerId is ever called.
     */
    private String mCustomerId = "";

    private List<String> mAppKeyNames;
    private int mCurrentAppKeyPos;

    public IHRLocalyticsSession(final Context context, final String key) {
        mContext = context;
        mAppKeys = LocalyticsSetup.getLocalyticsAppKeys();

        // get the API Key, will default to get key from manifest
        setKey(key);
    }

    /**
     * Sets the Localytics session's API Key. Falls back to the key in the manifest
     * when no key is given.
     */
    public void setKey(final String name) {
        // try to set key from params, fall back to the manifest
        if (!TextUtils.isEmpty(name) && !name.equals("unknown")) {
            // Reached only for a non-empty name other than "unknown". That value, which
            // getAppKeyAtPos returns for a position outside the list, falls through to the
            // manifest key.
            mSession = new LocalyticsSession(mContext, name);
            setKeyPos(name);
        } else {
            mSession = new LocalyticsSession(mContext);
            setKeyPos(getManifestKey());
        }

        // Every key change creates a new session, so the stored customer id must be applied again.
        mSession.setCustomerId(mCustomerId);
    }

    /**
     * Returns null when the package info or its meta-data cannot be read. A missing meta-data
     * bundle surfaces as the NullPointerException caught below.
     */
    private String getManifestKey() {
        String key = null;
        // Load the key from the manifest
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aiBundle = ai.metaData;
            key = aiBundle.getString("LOCALYTICS_APP_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return key;
    }

    /**
     * The first matching key wins. No match, including a null key, leaves the position at NOT_SET
     * and logs an error.
     */
    private void setKeyPos(final String key) {
        for (int i = 0; i < mAppKeys.size(); i++) {
            if (mAppKeys.get(i).getKey().equals(key)) {
                mCurrentAppKeyPos = i;
                return;
            }
        }

        mCurrentAppKeyPos = NOT_SET;
        Log.e(TAG, "Failed to set Localytics API key position from key:" +
                key + "   Check API key list in LocalyticsSetup to ensure proper list is in place.");
    }

    /**
     * @return Names of all supported application keys in a multi-app Localytics setup
     */
    public List<String> getAppKeyNames() {
        // Built once and cached; callers receive the same list instance, so changes they make
        // persist.
        if (mAppKeyNames == null) {
            mAppKeyNames = new ArrayList<String>();
            for (LocalyticsAppKey entry : mAppKeys) {
                mAppKeyNames.add(entry.getName());
            }
        }
        return mAppKeyNames;
    }

    /**
     * @return Position of the currently used API key in the list of Localytics App Key names
     */
    public int getCurrentAppKeyPos() {
        return mCurrentAppKeyPos;
    }

    /**
     * @param pos of the API key name you would like to use
     * @return Localytics API key defined in the LocalyticsSetup
     */
    public String getAppKeyAtPos(int pos) {
        // A pos outside mAppKeys gives "unknown".
        return pos >= 0 && pos < mAppKeys.size() ? mAppKeys.get(pos).getKey() : "unknown";
    }

    /**
     * Calls the open method on Localytics Session
     */
    public void open(final List<String> keys) {
        mSession.open(keys);
    }

    /**
     * Calls the close method on Localytics Session
     */
    public void close(final List<String> keys) {
        mSession.close(keys);
    }

    /**
     * Calls the upload method on Localytics Session
     */
    public void upload() {
        mSession.upload();
    }

    /**
     * Loads the customer ID into the Localytics session and stores it in case
     * a setKey method is called
     */
    public void setCustomerId(final String customerId) {
        mCustomerId = customerId;
        mSession.setCustomerId(customerId);
    }

    /**
     * Passes call down to Localytics
     */
    public void tagScreen(final String name) {
        mSession.tagScreen(name);
    }

    /**
     * Passes call down to Localytics
     */
    public void tagEvent(final String name, final Map<String, String> attributes,
            final List<String> keys, final long customerValueIncrease) {
        mSession.tagEvent(name, attributes, keys, customerValueIncrease);
    }
}
