/*
 * Carries four on/off switches that decide which ad categories a stream-URL response may keep:
 * custom preroll video, production, sweeper and add-in ads. Instances are immutable. The nested
 * Builder collects the flags, starting either from all false or from an existing config, and
 * build() copies them into a new instance. The reader builds one config per parser from client
 * settings and consults it for every ad it parses.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

final class GetStreamUrlResponseConfig {

    /**
     * The reader's filter uses the preroll flag for preroll "AD" entries, the premieres flag for
     * "PRODUCTION", the sweepers flag for "SWEEPER", and the add-ins flag for traffic, news and
     * weather.
     */
    private final boolean mIsCustomPrerollEnabled;
    private final boolean mIsWorldPremiresEnabled;
    private final boolean mIsSweepersEnabled;
    private final boolean mIsAddinsEnabled;

    public GetStreamUrlResponseConfig(boolean isCustomPrerollEnabled,
                                      boolean isWorldPremiresEnabled,
                                      boolean isSweepersEnabled,
                                      boolean isAddinsEnabled) {
        mIsCustomPrerollEnabled = isCustomPrerollEnabled;
        mIsWorldPremiresEnabled = isWorldPremiresEnabled;
        mIsSweepersEnabled = isSweepersEnabled;
        mIsAddinsEnabled = isAddinsEnabled;
    }

    public boolean isCustomPrerollEnabled() {
        return mIsCustomPrerollEnabled;
    }

    public boolean isWorldPremiresEnabled() {
        return mIsWorldPremiresEnabled;
    }

    public boolean isSweepersEnabled() {
        return mIsSweepersEnabled;
    }

    public boolean isAddinsEnabled() {
        return mIsAddinsEnabled;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mIsCustomPrerollEnabled", mIsCustomPrerollEnabled)
                .field("mIsWorldPremiresEnabled", mIsWorldPremiresEnabled)
                .field("mIsSweepersEnabled", mIsSweepersEnabled)
                .field("mIsAddinsEnabled", mIsAddinsEnabled)
                .toString();
    }

    /**
     * Flags left unset stay false, so new Builder().build() yields a config that lets no ad
     * through.
     */
    public static final class Builder {
        private boolean mIsCustomPrerollEnabled;
        private boolean mIsWorldPremiresEnabled;
        private boolean mIsSweepersEnabled;
        private boolean mIsAddinsEnabled;

        public Builder() {
        }

        /**
         * Reads the private fields directly, which a nested class may do; changing a flag on the
         * builder afterwards leaves the source config unchanged.
         */
        public Builder(GetStreamUrlResponseConfig config) {
            mIsCustomPrerollEnabled = config.mIsCustomPrerollEnabled;
            mIsWorldPremiresEnabled = config.mIsWorldPremiresEnabled;
            mIsSweepersEnabled = config.mIsSweepersEnabled;
            mIsAddinsEnabled = config.mIsAddinsEnabled;
        }

        public Builder setIsCustomPrerollEnabled(final boolean isCustomPrerollEnabled) {
            mIsCustomPrerollEnabled = isCustomPrerollEnabled;
            return this;
        }

        public Builder setIsWorldPremiresEnabled(final boolean isWorldPremiresEnabled) {
            mIsWorldPremiresEnabled = isWorldPremiresEnabled;
            return this;
        }

        public Builder setIsSweepersEnabled(final boolean isSweepersEnabled) {
            mIsSweepersEnabled = isSweepersEnabled;
            return this;
        }

        public Builder setIsAddinsEnabled(final boolean isAddinsEnabled) {
            mIsAddinsEnabled = isAddinsEnabled;
            return this;
        }

        public GetStreamUrlResponseConfig build() {
            return new GetStreamUrlResponseConfig(mIsCustomPrerollEnabled,
                                                  mIsWorldPremiresEnabled,
                                                  mIsSweepersEnabled,
                                                  mIsAddinsEnabled);
        }
    }
}
