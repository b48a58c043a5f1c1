/*
 * Carries a card's image metadata: a base id, a bucket and a list of operation strings, read from
 * the "base_id", "bucket" and "ops" keys.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;

import java.util.List;

public final class ImageMeta {

    @SerializedName("base_id")
    private final String mBaseId;

    @SerializedName("bucket")
    private final String mBucket;

    @SerializedName("ops")
    private final List<String> mOps;

    /**
     * All three arguments are checked with Validate.argNotNull; ops is stored through
     * Immutability.copy, and getOps returns it through Immutability.frozen.
     */
    private ImageMeta(@NonNull String baseId, @NonNull String bucket, @NonNull List<String> ops) {
        Validate.argNotNull(baseId, "baseId");
        Validate.argNotNull(bucket, "bucket");
        Validate.argNotNull(ops, "ops");

        mBaseId = baseId;
        mBucket = bucket;
        mOps = Immutability.copy(ops);
    }

    public String getBaseId() {
        return mBaseId;
    }

    public String getBucket() {
        return mBucket;
    }

    public List<String> getOps() {
        return Immutability.frozen(mOps);
    }
}
