package com.pridebex.jalsalin.radios.local.matchers;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.TalkStation;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;

/**
 * Matcher for TalkStation. It will match Station. By default it will match the only criteria is the
 * Show Id. Anyway, if you provide a name filter, and this name does not exactly match the station
 * name, then the station won't match.
 */
public final class MatchTalkStation implements Function<Boolean, TalkStation> {

    /**
     * With an empty nameFilter, only the show id decides the match.
     */
    public MatchTalkStation(long showId, final Optional<String> nameFilter) {
        Validate.argNotNull(nameFilter, "nameFilter");

        mIdMatcher  = new MatchTalkByShowId(showId);
        mNameFilter = nameFilter;
    }

    @Override
    public Boolean call(final TalkStation station) {
        return mIdMatcher.call(station) && matchName(station);
    }

    /**
     * The comparison is exact and case-sensitive. A null station name fails any present filter.
     */
    private boolean matchName(final TalkStation station) {
        if (mNameFilter.isPresent()) {
            return mNameFilter.get().equals(station.getName());
        } else {
            return true;
        }
    }

    private final MatchTalkByShowId             mIdMatcher;
    private final Optional<String>              mNameFilter;
}
