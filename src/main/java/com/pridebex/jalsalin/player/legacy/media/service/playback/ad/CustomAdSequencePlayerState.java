/*
 * Immutable snapshot of the custom-ad player: ad timing, ad track, current VAST response, and the
 * playing and buffering flags. Instances are made through Builder, either from scratch or seeded
 * from an existing state so only a few fields need changing. Equality and hashing both cover all
 * five fields, so two snapshots are equal exactly when every field matches.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playback.ad;

import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.player.TrackTimes;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.Equality;

import java.util.Arrays;

public final class CustomAdSequencePlayerState {
    private final TrackTimes mCurrentAdTimes;
    private final Track mCurrentAdTrack;
    private final VastXMLResponse mCurrentVastXML;
    private final boolean mIsPlaying;
    private final boolean mIsBuffering;

    /**
     * Default state: times are TrackTimes.UNKNOWN, the track and VAST response are null, and both
     * flags are false, since those are the Builder defaults.
     */
    public static final CustomAdSequencePlayerState ZERO =
            new CustomAdSequencePlayerState.Builder()
                    .setCurrentAdTimes(TrackTimes.UNKNOWN)
                    .build();

    /**
     * Stores the references as given, with no null checks, so any reference field may be null.
     */
    public CustomAdSequencePlayerState(TrackTimes currentAdTimes,
                                      Track currentAdTrack,
                                      VastXMLResponse currentVastXML,
                                      boolean isPlaying,
                                      boolean isBuffering) {
        mCurrentAdTimes = currentAdTimes;
        mCurrentAdTrack = currentAdTrack;
        mCurrentVastXML = currentVastXML;
        mIsPlaying = isPlaying;
        mIsBuffering = isBuffering;
    }

    public TrackTimes currentAdTimes() {
        return mCurrentAdTimes;
    }

    public Track currentAdTrack() {
        return mCurrentAdTrack;
    }

    public VastXMLResponse currentVastXML() {
        return mCurrentVastXML;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public boolean isBuffering() {
        return mIsBuffering;
    }

    public static final class Builder {
        private TrackTimes mCurrentAdTimes;
        private Track mCurrentAdTrack;
        private VastXMLResponse mCurrentVastXML;
        private boolean mIsPlaying;
        private boolean mIsBuffering;

        public Builder() {
        }

        /**
         * Seeds a builder with every field of an existing state; setters then change only the new
         * instance, because the original's fields are final.
         */
        public Builder(CustomAdSequencePlayerState originalObject) {
            mCurrentAdTimes = originalObject.mCurrentAdTimes;
            mCurrentAdTrack = originalObject.mCurrentAdTrack;
            mCurrentVastXML = originalObject.mCurrentVastXML;
            mIsPlaying = originalObject.mIsPlaying;
            mIsBuffering = originalObject.mIsBuffering;
        }

        public Builder setCurrentAdTimes(TrackTimes currentAdTimes) {
            this.mCurrentAdTimes = currentAdTimes;
            return this;
        }

        public Builder setCurrentAdTrack(Track currentAdTrack) {
            this.mCurrentAdTrack = currentAdTrack;
            return this;
        }

        public Builder setCurrentVastXML(VastXMLResponse currentVastXML) {
            this.mCurrentVastXML = currentVastXML;
            return this;
        }

        public Builder setIsPlaying(boolean isPlaying) {
            this.mIsPlaying = isPlaying;
            return this;
        }

        public Builder setIsBuffering(boolean isBuffering) {
            this.mIsBuffering = isBuffering;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new state from the current builder
         * values, and reference fields never set stay null.
         */
        public CustomAdSequencePlayerState build() {
            return new CustomAdSequencePlayerState(mCurrentAdTimes,
                    mCurrentAdTrack,
                    mCurrentVastXML,
                    mIsPlaying,
                    mIsBuffering);
        }
    }

    @Override
    public boolean equals(final Object that) {
        return Equality.isEqualsAs(this, that,
                new Equality.Compare<CustomAdSequencePlayerState>() {
                    @Override
                    public boolean isEqualsTo(CustomAdSequencePlayerState that) {
                        // Compares the five fields one by one through Equality, and && stops at
                        // the first mismatch.
                        return Equality.isEquals(that.currentAdTimes()).with(CustomAdSequencePlayerState.this.currentAdTimes()) &&
                                Equality.isEquals(that.currentAdTrack()).with(CustomAdSequencePlayerState.this.currentAdTrack()) &&
                                Equality.isEquals(that.currentVastXML()).with(CustomAdSequencePlayerState.this.currentVastXML()) &&
                                Equality.isEquals(that.isPlaying()).with(CustomAdSequencePlayerState.this.isPlaying()) &&
                                Equality.isEquals(that.isBuffering()).with(CustomAdSequencePlayerState.this.isBuffering());
                    }
                });
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal states get equal hash codes;
        // the booleans are autoboxed into the Object array.
        return Arrays.hashCode(new Object[]{mCurrentAdTimes, mCurrentAdTrack, mCurrentVastXML,
                mIsPlaying, mIsBuffering});
    }

    @Override
    public java.lang.String toString() {
        // Produces text such as CustomAdSequencePlayerState{mCurrentAdTimes = …, mCurrentAdTrack =
        // …, mCurrentVastXML = …, mIsPlaying = false, mIsBuffering = false}.
        return (new StringBuilder("CustomAdSequencePlayerState")).append("{")
                .append("mCurrentAdTimes = ").append(mCurrentAdTimes).append(", ")
                .append("mCurrentAdTrack = ").append(mCurrentAdTrack).append(", ")
                .append("mCurrentVastXML = ").append(mCurrentVastXML).append(", ")
                .append("mIsPlaying = ").append(mIsPlaying).append(", ")
                .append("mIsBuffering = ").append(mIsBuffering)
                .append("}")
                .toString();
    }
}
