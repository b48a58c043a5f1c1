/*
 * Holds the profile fields from a Facebook account (name, OAuth id, email and birthday) in an
 * immutable object that only its Builder can create. The Builder either starts every field as an
 * empty string or copies an existing instance. Chained setters then replace fields, and build
 * passes the current values to the private constructor.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public class FacebookMe {

    private final String mName;
    private final String mOauthUuid;
    private final String mEmail;
    private final String mBirthday;

    /**
     * Private, so new instances come only from Builder.build.
     */
    private FacebookMe(String name, String oauthUuid, String email, String birthday) {
        mName = name;
        mOauthUuid = oauthUuid;
        mEmail = email;
        mBirthday = birthday;
    }

    public String name() {
        return mName;
    }

    public String oauthUuid() {
        return mOauthUuid;
    }

    public String email() {
        return mEmail;
    }

    public String birthday() {
        return mBirthday;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mName", mName)
                .field("mOauthUuid", mOauthUuid)
                .field("mEmail", mEmail)
                .field("mBirthday", mBirthday)
                .toString();
    }

    public static final class Builder {
        private String mName;
        private String mOauthUuid;
        private String mEmail;
        private String mBirthday;

        /**
         * Empty strings rather than null, so a field that was never set reads back as "" unless a
         * setter stored null.
         */
        public Builder() {
            mName = "";
            mOauthUuid = "";
            mEmail = "";
            mBirthday = "";
        }

        /**
         * Starts from an existing instance, so a caller can change one field and build a new
         * object while the original stays as it was.
         */
        public Builder(FacebookMe me) {
            mName = me.mName;
            mOauthUuid = me.mOauthUuid;
            mEmail = me.mEmail;
            mBirthday = me.mBirthday;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setOauthUuid(String oauthUuid) {
            mOauthUuid = oauthUuid;
            return this;
        }

        public Builder setEmail(String email) {
            mEmail = email;
            return this;
        }

        public Builder setBirthday(String birthday) {
            mBirthday = birthday;
            return this;
        }

        public FacebookMe build() {
            return new FacebookMe(mName, mOauthUuid, mEmail, mBirthday);
        }
    }
}
