/*
 * Keeps the list of known integrations, each keyed by MAC address, cached in memory and stored in
 * SettingsManager as a JSON array string. storeState and deleteState change the cached list,
 * serialize it and write it through saveIntegrations; only when that write succeeds are the
 * subscribers of onIntegrationsUpdated notified. getKnownIntegrations parses the stored string
 * lazily and caches the result, and both init and every save drop the cache so the next read
 * parses settings again. getState and storeState's duplicate check are linear scans of that list
 * by MAC.
 */
package com.pridebex.jalsalin.connect.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.connect.connectionengine.Connection;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.ArrayList;
import java.util.List;

public class IntegrationStateManager {
    private static final String KNOWN_INTEGRATIONS_KEY = "connectionManager.KnownIntegrations";
    private static final String TAG = IntegrationStateManager.class.getSimpleName();

    /**
     * Created on the first call to instance() and reused after that.
     */
    private static IntegrationStateManager sInstance;
    private Context mContext;

    /**
     * Cached parse of the stored integrations; null means the next getKnownIntegrations call
     * reparses from settings.
     */
    private List<IntegrationState> mKnownIntList;

    private final RunnableSubscription mOnIntegrationsUpdated = new RunnableSubscription();

    private IntegrationStateManager() {
        // nothing happening here
    }

    public Subscription<Runnable> onIntegrationsUpdated() {
        return mOnIntegrationsUpdated;
    }

    private void notifyOnIntegrationsUpdated() {
        mOnIntegrationsUpdated.run();
    }

    /**
     * Clears the cache so integrations are reloaded from settings on the next read.
     */
    public void init(Context ctx) {
        mContext = ctx;
        mKnownIntList = null;
    }

    public static IntegrationStateManager instance() {
        if (sInstance == null) {
            sInstance = new IntegrationStateManager();
        }
        return sInstance;
    }

    /**
     * Returns true only if the integration id is one canBeStored accepts, no entry with the same
     * MAC exists yet, and the write succeeds. A duplicate MAC is logged and returns false without
     * replacing the stored entry.
     */
    public boolean storeState(String name, String macAddress, String key, Connection.IntegrationId integrationId) {
        IntegrationState intState = new IntegrationState.Builder()
                .setName(name)
                .setMAC(macAddress)
                .setClientKey(key)
                .setIntegrationId(integrationId)
                .build();

        if(canBeStored(intState)){
            if (getState(intState.getMac()) == null) {
                List<IntegrationState> knownList = getKnownIntegrations();
                // Adds to the live cached list; saveIntegrations then drops that cache, so the
                // next read reflects what settings hold after the write.
                knownList.add(intState);
                String intAry = IntegrationState.toJSONArray(knownList);
                Log.d(TAG, "saveConnectedIntegration - Saved mac : " + intState.getMac());
                if (saveIntegrations(intAry)) {
                    notifyOnIntegrationsUpdated();
                    return true;
                }
            } else {
                Log.d(TAG, "saveConnectedIntegration - Already exists : " + intState.getMac());
            }
        }

        return false;
    }

    /**
     * Ids missing from the case list fall out of the switch and are refused.
     */
    private boolean canBeStored(IntegrationState intState){
        if(intState == null)
            return false;

        switch (intState.getIntegrationId())
        {
            case KENWOOD:
            case KENWOOD_2:
            case DTS:
            case QUALCOMM:
            case JVC:
            case JVC_2:
            case CHRYSLER:
            case ALPINE:
            case FORDSYNC:
            case NISSAN:
            case NISSAN_2:
            case BOSCH:
                return true;
        }

        return false;
    }

    /**
     * Matches by MAC only and removes the first match. Returning inside the loop keeps the
     * iteration from continuing over a list that was just modified. Returns false when no MAC
     * matches or the save fails.
     */
    public boolean deleteState(IntegrationState intState) {
        List<IntegrationState> knownList = getKnownIntegrations();
        for (IntegrationState state : knownList) {
            if (state.getMac().equals(intState.getMac())) {
                // An emptied list is written as "{}" rather than passed to toJSONArray.
                String intAry = "{}";
                if (knownList.remove(state)) {
                    if (knownList.size() > 0) {
                        intAry = IntegrationState.toJSONArray(knownList);
                    }
                    if (saveIntegrations(intAry)) {
                        notifyOnIntegrationsUpdated();
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Entries with an empty MAC are skipped. A null macAddress never matches, because equals(null)
     * is false.
     */
    public IntegrationState getState(String macAddress) {
        List<IntegrationState> knownList = getKnownIntegrations();
        for (IntegrationState state : knownList) {
            if (!TextUtils.isEmpty(state.getMac()) && state.getMac().equals(macAddress)) {
                return state;
            }
        }
        return null;
    }

    /**
     * Returns the cached list itself, so changes a caller makes to it change the cache. If parsing
     * yields null, an empty list is used so callers can always iterate and add.
     */
    public List<IntegrationState> getKnownIntegrations() {

        if (mKnownIntList == null) {
            String intAryStr = SettingsManager.instance().getKnownIntegrations();
            mKnownIntList = IntegrationState.parseJSONArray(intAryStr);
            if (mKnownIntList == null) {
                mKnownIntList = new ArrayList<>();
            }
        }
        return mKnownIntList;
    }

    /**
     * The cache is cleared before writing, whether or not the write succeeds.
     */
    private boolean saveIntegrations(String intArray) {
        mKnownIntList = null;
        SettingsManager settingsManager = SettingsManager.instance();
        return settingsManager.setIntegrations(intArray);
    }
}
