/*
 * AutoValue value type for a successful login session, built through its Builder.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.google.auto.value.AutoValue;

/**
 * AutoValue enforces non-null for each property, and build() fails if any setter was skipped.
 */
@AutoValue
public abstract class LoginModelData {

    public static Builder builder() {
        return new AutoValue_LoginModelData.Builder();
    }

    @NonNull
    public abstract String profileId();

    @NonNull
    public abstract String sessionId();

    @NonNull
    public abstract String loginToken();

    @NonNull
    public abstract String accountType();

    /**
     * Empty after a plain login and filled from the create-account response.
     */
    @NonNull
    public abstract Optional<String> oauthsToString();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder profileId(@NonNull String profileId);

        public abstract Builder sessionId(@NonNull String sessionId);

        public abstract Builder loginToken(@NonNull String loginToken);

        public abstract Builder accountType(@NonNull String accountType);

        /**
         * Takes an Optional, so callers pass Optional.empty() rather than null.
         */
        public abstract Builder oauthsToString(@NonNull Optional<String> oauthsToString);

        public abstract LoginModelData build();
    }
}
