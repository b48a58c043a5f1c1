/*
 * Holds the episodes of a talk episodes response. The list passes through Immutability.frozenCopy,
 * and getEpisodes returns that stored result.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public class TalkGetEpisodesResponse extends EntityWithParser<TalkGetEpisodesResponse> {

    private final List<Episode> mEpisodes;

    public TalkGetEpisodesResponse(final List<Episode> episodes) {
        mEpisodes = Immutability.frozenCopy(episodes);
    }

    public List<Episode> getEpisodes() {
        return mEpisodes;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                field("episodes", mEpisodes).
                toString();
    }
}
