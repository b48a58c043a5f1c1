/*
 * Wraps a list of object id strings, passed through Immutability.frozenCopy at construction, and
 * returns that stored list from getObjectIds; toString prints only that list.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public class LiveScanServiceResponse extends EntityWithParser<LiveScanServiceResponse>{

    private final List<String> mObjectIds;

    public LiveScanServiceResponse(final List<String> objects) {
        mObjectIds = Immutability.frozenCopy(objects);
    }

    public List<String> getObjectIds() {
        return mObjectIds;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("mObjectIds", mObjectIds)
                .toString();
    }

}
