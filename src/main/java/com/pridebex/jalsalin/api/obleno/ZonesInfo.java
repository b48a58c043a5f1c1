/*
 * Holds five zone identifiers as strings in one Serializable value; the constructor sets each
 * field once and nothing reassigns them. Every constructor argument goes through
 * Validate.argNotNull before assignment. The nested Builder offers a mutable way to assemble or
 * change the five values and ends in build, which calls that same constructor. toString lists
 * every field through ToStringBuilder.
 */
package com.pridebex.jalsalin.api.obleno;

import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.io.Serializable;

public final class ZonesInfo implements Serializable {

    private final String mAudioExchangeZone;
    private final String mAudioFillZone;
    private final String mDisplayZone;
    private final String mAudioZone;
    private final String mOptimizedAudioFillZone;

    public ZonesInfo(String audioExchangeZone,
                     String audioFillZone,
                     String displayZone,
                     String audioZone,
                     String optimizedAudioFillZone) {

        // Each argument is handed to Validate.argNotNull under its own parameter name before any
        // field is assigned.
        Validate.argNotNull(audioExchangeZone, "audioExchangeZone");
        Validate.argNotNull(audioFillZone, "audioFillZone");
        Validate.argNotNull(displayZone, "displayZone");
        Validate.argNotNull(audioZone, "audioZone");
        Validate.argNotNull(optimizedAudioFillZone, "optimizedAudioFillZone");

        mAudioExchangeZone = audioExchangeZone;
        mAudioFillZone = audioFillZone;
        mDisplayZone = displayZone;
        mAudioZone = audioZone;
        mOptimizedAudioFillZone = optimizedAudioFillZone;

    }

    public String audioExchangeZone() {
        return mAudioExchangeZone;
    }

    public String audioFillZone() {
        return mAudioFillZone;
    }

    public String displayZone() {
        return mDisplayZone;
    }

    public String audioZone() {
        return mAudioZone;
    }

    public String optimizedAudioFillZone() {
        return mOptimizedAudioFillZone;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mAudioExchangeZone", mAudioExchangeZone)
                .field("mAudioFillZone", mAudioFillZone)
                .field("mDisplayZone", mDisplayZone)
                .field("mAudioZone", mAudioZone)
                .field("mOptimizedAudioFillZone", mOptimizedAudioFillZone)
                .toString();
    }

    /**
     * The Builder starts with all five values null and has no defaults, so build passes whatever
     * was set straight to the ZonesInfo constructor and its argNotNull checks. For example, a
     * builder that never calls setDisplayZone reaches build with displayZone null.
     */
    public static final class Builder {

        private String mAudioExchangeZone;
        private String mAudioFillZone;
        private String mDisplayZone;
        private String mAudioZone;
        private String mOptimizedAudioFillZone;

        public Builder() {
        }

        /**
         * Copies the five fields of an existing ZonesInfo, so one setter call followed by build
         * yields a new ZonesInfo that differs from the source in that single zone.
         */
        public Builder(final ZonesInfo zonesInfo) {
            mAudioExchangeZone = zonesInfo.mAudioExchangeZone;
            mAudioFillZone = zonesInfo.mAudioFillZone;
            mDisplayZone = zonesInfo.mDisplayZone;
            mAudioZone = zonesInfo.mAudioZone;
            mOptimizedAudioFillZone = zonesInfo.mOptimizedAudioFillZone;
        }

        /**
         * Each setter stores its value without any check and returns this for chaining; the values
         * are checked only in build, through the constructor.
         */
        public Builder setAudioExchangeZone(String audioExchangeZone) {
            mAudioExchangeZone = audioExchangeZone;
            return this;
        }

        public Builder setAudioFillZone(String audioFillZone) {
            mAudioFillZone = audioFillZone;
            return this;
        }

        public Builder setDisplayZone(String displayZone) {
            mDisplayZone = displayZone;
            return this;
        }

        public Builder setAudioZone(String audioZone) {
            mAudioZone = audioZone;
            return this;
        }

        public Builder setOptimizedAudioFillZone(String optimizedAudioFillZone) {
            mOptimizedAudioFillZone = optimizedAudioFillZone;
            return this;
        }

        public ZonesInfo build() {
            return new ZonesInfo(mAudioExchangeZone,
                    mAudioFillZone,
                    mDisplayZone,
                    mAudioZone,
                    mOptimizedAudioFillZone);
        }
    }
}
