/*
 * Matches a talk station whose seed show string parses as a long equal to the given show id. For
 * example, "42" matches 42, while a null, "abc" or "42.0" seed does not match.
 */
package com.pridebex.jalsalin.radios.local.matchers;

import com.pridebex.jalsalin.api.TalkStation;
import com.jalsalin.functional.Function;

public final class MatchTalkByShowId implements Function<Boolean, TalkStation> {

    public MatchTalkByShowId(long showId) {
        mShowId = showId;
    }

    @Override
    public Boolean call(final TalkStation station) {
        try {
            final String showId = station.getSeedShow();
            return showId != null && mShowId == Long.parseLong(showId);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private final long mShowId;
}
