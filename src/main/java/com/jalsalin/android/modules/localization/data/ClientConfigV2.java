/*
 * Holds the "clientConfigData" list of LocationKeyValuePair entries, set either by Gson or by the
 * constructor. The Getter interface exposes the list as Android Pair objects.
 */
package com.jalsalin.android.modules.localization.data;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.functional.Getter;

import java.util.ArrayList;
import java.util.List;

public class ClientConfigV2 implements Getter<List<Pair<String, String>>> {

    @SerializedName("clientConfigData")
    private List<LocationKeyValuePair> mClientConfigData = null;

    public ClientConfigV2() {
    }

    public ClientConfigV2(final List<LocationKeyValuePair> clientConfigData) {
        mClientConfigData = clientConfigData;
    }

    public List<LocationKeyValuePair> getClientConfigData() {
        return mClientConfigData;
    }

    /**
     * Builds a new list on each call, one Pair per entry in list order, copying each entry's key
     * and value. A null list gives an empty list, never null. Example: entries (a,1),(b,2) give
     * [Pair(a,1), Pair(b,2)].
     */
    @Override
    public List<Pair<String, String>> get() {
        final List<Pair<String, String>> result = new ArrayList<>();
        if (mClientConfigData != null) {
            for (final LocationKeyValuePair pair : mClientConfigData) {
                result.add(Pair.create(pair.getKey(), pair.getValue()));
            }
        }
        return result;
    }
}
