/*
 * Caps another partial list at a fixed count: elements are cut to the first mCount, and once the
 * wrapped list holds that many, loading is neither reported nor requested.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import com.annimon.stream.Stream;
import com.jalsalin.error.Validate;

import java.util.List;

public final class LimitedSongsList<T> implements PartialListWindow.PartialList<T> {

    private final int mCount;
    private final PartialListWindow.PartialList<T> mSlave;

    public LimitedSongsList(final int count, final PartialListWindow.PartialList<T> slave) {
        Validate.argNotNull(slave, "slave");

        mCount = count;
        mSlave = slave;
    }

    @Override
    public List<T> elements() {
        // The wrapped list may hold more than mCount after a load; e.g. count 50 with 60 loaded
        // yields the first 50.
        return Stream.of(mSlave.elements())
                .limit(mCount)
                .toList();
    }

    @Override
    public boolean haveMore() {
        // Reports more only while under the cap and the wrapped list can still load.
        return !limitReached() && mSlave.haveMore();
    }

    @Override
    public void requestMore() {
        if (limitReached()) {
            return;
        }

        mSlave.requestMore();
    }

    @Override
    public boolean isRequesting() {
        return !limitReached() && mSlave.isRequesting();
    }

    private boolean limitReached() {
        // Measured on the wrapped list's full size, not on the truncated view.
        return mSlave.elements().size() >= mCount;
    }
}
