/*
 * Wraps the nullable "device" URL of a Link, and is Serializable so that a serialized Link can
 * include it.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LinkUrls implements Serializable {
    @SerializedName("device")
    @Nullable
    private final String mDeviceLink;

    private LinkUrls(@Nullable String deviceLink) {
        mDeviceLink = deviceLink;
    }

    /**
     * Empty when the JSON had no "device" key.
     */
    public Optional<String> getDeviceLink() {
        return Optional.ofNullable(mDeviceLink);
    }
}
