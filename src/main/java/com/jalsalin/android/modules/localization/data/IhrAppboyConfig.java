/*
 * Push-messaging settings read by Gson that implement Serializable. The enabled flag defaults to
 * true; the app key, sender id and boxed threshold may be absent.
 */
package com.jalsalin.android.modules.localization.data;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.jalsalin.util.OptionalString;

import java.io.Serializable;

public class IhrAppboyConfig implements Serializable {

    @SerializedName("enabled")
    private boolean mEnabled = true;

    @SerializedName("appKey")
    private String mAppKey = null;

    @SerializedName("gcmId")
    private String mGcmId = null;

    @SerializedName("threshold")
    private Long mThreshold = null;

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Both string getters delegate to OptionalString.nonEmptyString, while the threshold getter
     * below uses Optional.ofNullable.
     */
    public Optional<String> getAppKey() {
        return OptionalString.nonEmptyString(mAppKey);
    }

    public Optional<String> getGcmSenderId() {
        return OptionalString.nonEmptyString(mGcmId);
    }

    public Optional<Long> getThreshold() {
        return Optional.ofNullable(mThreshold);
    }

}
