/*
 * Result of a user-existence lookup: one boolean set at construction, exposed through isExists and
 * included in toString.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.util.ToStringBuilder;

public class UserExistsResponse extends EntityWithParser<UserExistsResponse> {

    public UserExistsResponse(boolean exists) {
        super();
        mExists = exists;
    }

    public boolean isExists() {
        return mExists;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mExists", mExists)
                .toString();
    }

    private boolean mExists;

}
