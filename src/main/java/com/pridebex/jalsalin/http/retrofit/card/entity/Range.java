/*
 * Holds a pair of long values read from the "begin" and "end" keys; nothing checks how the two
 * relate.
 */
package com.pridebex.jalsalin.http.retrofit.card.entity;

import com.google.gson.annotations.SerializedName;

public final class Range {
    @SerializedName("begin")
    private final long mBegin;

    @SerializedName("end")
    private final long mEnd;

    private Range(long begin, long end) {
        mBegin = begin;
        mEnd = end;
    }

    public long getBegin() {
        return mBegin;
    }

    public long getEnd() {
        return mEnd;
    }
}
