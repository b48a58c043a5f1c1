/*
 * Immutable switch for a tab, plus an optional feature that names it and lists the entitlements it
 * requires.
 */
package com.jalsalin.android.modules.localization.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public final class TabConfig {

    @SerializedName("enabled")
    private final boolean mEnabled;

    @SerializedName("feature")
    @Nullable
    private final TabFeature mFeature;

    public TabConfig(boolean enabled, @Nullable TabFeature feature) {
        mEnabled = enabled;
        mFeature = feature;
    }

    public boolean enabled() {
        return mEnabled;
    }

    /**
     * The constructor accepts a null feature, so this wraps it in Optional and an absent feature
     * comes back as Optional.empty().
     */
    @NonNull
    public Optional<TabFeature> feature() {
        return Optional.ofNullable(mFeature);
    }
}
