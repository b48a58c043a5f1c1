/*
 * Keeps at most one resolve info per track, matched with Track.compare. put replaces any earlier
 * entry for the same track, get returns the stored entry if there is one, and pop or clear remove
 * entries.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.legacy.media.SongUrlResolver;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.functional.Maybe;

import java.util.ArrayList;
import java.util.List;

final class ResolveInfoContainer {

    private final List<SongUrlResolver.ResolveInfo> mInfos;

    public ResolveInfoContainer() {
        mInfos = new ArrayList<SongUrlResolver.ResolveInfo>();
    }

    public void put(final SongUrlResolver.ResolveInfo info) {
        Logging.Reporting.details("storing resolve info: " + info);
        // Removing the old entry first keeps one entry per track, and the new info is added at the
        // end of the list.
        pop(info.track());
        mInfos.add(info);
    }

    public Maybe<SongUrlResolver.ResolveInfo> get(final Track track) {
        // Returns the first entry whose track compares equal, or an empty Maybe if none does.
        for (final SongUrlResolver.ResolveInfo info : mInfos) {
            if (info.track().compare(track)) {
                return Maybe.just(info);
            }
        }
        return Maybe.nothing();
    }

    public void pop(final Track track) {
        for (final SongUrlResolver.ResolveInfo info : mInfos) {
            if (info.track().compare(track)) {
                Logging.Reporting.details("popping resolve info: " + info);
                mInfos.remove(info);
                // The loop must stop right after remove, because continuing a for-each over an
                // ArrayList after removing from it throws ConcurrentModificationException.
                break;
            }
        }
    }

    public void clear() {
        Logging.Reporting.details("clearing resolve infos");
        mInfos.clear();
    }

}
