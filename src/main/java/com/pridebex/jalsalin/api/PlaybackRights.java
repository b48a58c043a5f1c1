/*
 * Wraps the single onDemand flag of playback rights. Gson maps the JSON key "onDemand" onto the
 * field through @SerializedName.
 */
package com.pridebex.jalsalin.api;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalsalin.error.Validate;
import com.jalsalin.util.Comparators;

import java.io.Serializable;

public final class PlaybackRights implements Serializable {

    @SerializedName("onDemand")
    private final boolean mOnDemand;

    public PlaybackRights(final boolean onDemand) {
        mOnDemand = onDemand;
    }

    public boolean onDemand() {
        return mOnDemand;
    }

    /**
     * Compares by value, chaining through Comparators on the onDemand flag with Boolean::equals.
     * equals and hashCode are not overridden, so two instances with the same flag are still
     * unequal under equals.
     */
    public boolean compare(@NonNull final PlaybackRights other) {
        Validate.argNotNull(other, "other");
        return Comparators.compare(this, other)
                .compare(PlaybackRights::onDemand, Boolean::equals)
                .isEquals();
    }

    @Override
    public String toString() {
        return "PlaybackRights{" +
        "mOnDemand=" + mOnDemand +
        '}';
    }
}
