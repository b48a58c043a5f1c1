/*
 * Holds the talk shows returned for a category. A null list is rejected, and the list is stored
 * through Immutability.frozenCopy.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public class CategoryShowsResponse implements Entity {

    private final List<TalkShow> mTalkShows;

    public CategoryShowsResponse(final List<TalkShow> talkShows) {
        Validate.argNotNull(talkShows, "talkShows");

        this.mTalkShows = Immutability.frozenCopy(talkShows);
    }

    public List<TalkShow> getShows() {
        return mTalkShows;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).field("mTalkShows", mTalkShows).toString();
    }
}
