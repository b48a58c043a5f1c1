/*
 * One affiliate entry read by Gson; it stays disabled and has no id unless the JSON sets "enabled"
 * and "id".
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;

public class Affiliate {

    @SerializedName("enabled")
    private boolean mEnabled = false;

    @SerializedName("id")
    private String mId = null;

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * An absent id yields an empty Optional.
     */
    public Optional<String> getId() {
        return Optional.ofNullable(mId);
    }

}
