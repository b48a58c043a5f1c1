/*
 * Immutable record of how an audio ad ended: a reason string and the elapsed playback time, either
 * of which may be null. The nested Builder collects the two values through chained setters, or
 * copies them from an existing instance, and build() passes whatever it holds to the constructor.
 */
package com.pridebex.jalsalin.player.legacy.media.audioad;

import com.pridebex.jalsalin.player.TimeInterval;

public final class AudioAdCompletionInfo {

    private final String mReasonForDone;
    private final TimeInterval mElapsedTime;

    public AudioAdCompletionInfo(final String mReasonForDone, final TimeInterval mElapsedTime) {
        this.mReasonForDone = mReasonForDone;
        this.mElapsedTime = mElapsedTime;
    }


    public String reasonForDone() {
        return mReasonForDone;
    }

    public TimeInterval elapsedTime() {
        return mElapsedTime;
    }

    @Override
    public String toString() {
        return "AudioAdCompletionInfo{" +
                "mReasonForDone = " + mReasonForDone +
                ", mElapsedTime = " + mElapsedTime +
                "}";
    }

    public static final class Builder {
        private String mReasonForDone;
        private TimeInterval mElapsedTime;

        public Builder() {
        }

        /**
         * Reads the private fields of original_object directly, so original_object must not be
         * null.
         */
        public Builder(AudioAdCompletionInfo original_object) {
            this.mReasonForDone = original_object.mReasonForDone;
            this.mElapsedTime = original_object.mElapsedTime;
        }

        public Builder setReasonForDone(final String reasonForDone) {
            this.mReasonForDone = reasonForDone;
            return this;
        }
        public Builder setElapsedTime(final TimeInterval elapsedTime) {
            this.mElapsedTime = elapsedTime;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new instance built from the values set
         * so far.
         */
        public AudioAdCompletionInfo build() {
            return new AudioAdCompletionInfo(
                    mReasonForDone,
                    mElapsedTime
            );
        }
    }
}
