/*
 * Immutable value behind LoginModelData holding five required fields, with a nested Builder that
 * collects them. Instances are made only through Builder.build(). build() reports every unset
 * field at once, and the private constructor checks each field for null again, so no instance ever
 * holds null. equals, hashCode and toString all read the same five fields. An object of any
 * LoginModelData type with equal values compares equal.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;

final class AutoValue_LoginModelData extends LoginModelData {
    private final String profileId;
    private final String sessionId;
    private final String loginToken;
    private final String accountType;
    private final com.annimon.stream.Optional<String> oauthsToString;

    /**
     * Private, so callers must use Builder. The constructor checks fields in declaration order and
     * throws on the first null, naming that field.
     */
    private AutoValue_LoginModelData(final String profileId,
                                     final String sessionId, 
                                     final String loginToken, 
                                     final String accountType, 
                                     final com.annimon.stream.Optional<String> oauthsToString
    ) {
        if (profileId == null) {
            throw new NullPointerException("Null profileId");
        }
        this.profileId = profileId;
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        }
        this.sessionId = sessionId;
        if (loginToken == null) {
            throw new NullPointerException("Null loginToken");
        }
        this.loginToken = loginToken;
        if (accountType == null) {
            throw new NullPointerException("Null accountType");
        }
        this.accountType = accountType;
        if (oauthsToString == null) {
            throw new NullPointerException("Null oauthsToString");
        }
        this.oauthsToString = oauthsToString;
    }

    @Override
    @NonNull
    public String profileId() {
        return profileId;
    }

    @Override
    @NonNull
    public String sessionId() {
        return sessionId;
    }

    @Override
    @NonNull
    public String loginToken() {
        return loginToken;
    }

    @Override
    @NonNull
    public String accountType() {
        return accountType;
    }

    /**
     * An absent value is an empty Optional, never null, because the constructor rejects null.
     */
    @Override
    @NonNull
    public com.annimon.stream.Optional<String> oauthsToString() {
        return oauthsToString;
    }

    @Override
    public String toString() {
        // Prints the LoginModelData name rather than this class's name, so the output reads as the
        // abstract type.
        return "LoginModelData{"
                + "profileId=" + profileId + ", "
                + "sessionId=" + sessionId + ", "
                + "loginToken=" + loginToken + ", "
                + "accountType=" + accountType + ", "
                + "oauthsToString=" + oauthsToString
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Reads the other object through its accessors rather than its fields, so another
        // LoginModelData implementation with the same five values is equal. These fields are never
        // null, so equals is called on them without guards.
        if (o instanceof LoginModelData) {
            final LoginModelData that = (LoginModelData) o;
            return this.profileId.equals(that.profileId())
                    && this.sessionId.equals(that.sessionId())
                    && this.loginToken.equals(that.loginToken())
                    && this.accountType.equals(that.accountType())
                    && this.oauthsToString.equals(that.oauthsToString());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in turn by multiplying by 1000003 and then XORing in each field's hash,
        // and int overflow wraps silently. For example, the first step turns h = 1 into 1000003
        // before profileId's hash is XORed in. Reordering the steps changes every hash value, but
        // equal objects still hash equally as long as all five fields are used.
        int h = 1;
        h *= 1000003;
        h ^= this.profileId.hashCode();
        h *= 1000003;
        h ^= this.sessionId.hashCode();
        h *= 1000003;
        h ^= this.loginToken.hashCode();
        h *= 1000003;
        h ^= this.accountType.hashCode();
        h *= 1000003;
        h ^= this.oauthsToString.hashCode();
        return h;
    }

    /**
     * Mutable collector whose setters accept null; only build() requires every field to be set.
     */
    static final class Builder extends LoginModelData.Builder {
        private String profileId;
        private String sessionId;
        private String loginToken;
        private String accountType;
        private com.annimon.stream.Optional<String> oauthsToString;

        Builder() {
        }

        /**
         * Copies all five values from an existing instance, so a caller can change one field and
         * rebuild.
         */
        Builder(final LoginModelData source) {
            this.profileId = source.profileId();
            this.sessionId = source.sessionId();
            this.loginToken = source.loginToken();
            this.accountType = source.accountType();
            this.oauthsToString = source.oauthsToString();
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        @Override
        public LoginModelData.Builder profileId(final String profileId) {
            this.profileId = profileId;
            return this;
        }

        @Override
        public LoginModelData.Builder sessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        @Override
        public LoginModelData.Builder loginToken(final String loginToken) {
            this.loginToken = loginToken;
            return this;
        }

        @Override
        public LoginModelData.Builder accountType(final String accountType) {
            this.accountType = accountType;
            return this;
        }

        @Override
        public LoginModelData.Builder oauthsToString(final com.annimon.stream.Optional<String> oauthsToString) {
            this.oauthsToString = oauthsToString;
            return this;
        }

        @Override
        public LoginModelData build() {
            // Gathers every unset field before throwing, so one IllegalStateException lists them
            // all. For example, with only sessionId and accountType unset, the message is "Missing
            // required properties: sessionId accountType".
            String missing = "";
            if (this.profileId == null) {
                missing += " profileId";
            }
            if (this.sessionId == null) {
                missing += " sessionId";
            }
            if (this.loginToken == null) {
                missing += " loginToken";
            }
            if (this.accountType == null) {
                missing += " accountType";
            }
            if (this.oauthsToString == null) {
                missing += " oauthsToString";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_LoginModelData(
                    this.profileId,
                    this.sessionId,
                    this.loginToken,
                    this.accountType,
                    this.oauthsToString
            );
        }
    }

}
