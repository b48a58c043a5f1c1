/*
 * Gives a stable list-window face over a swappable inner window, the slave. Listeners subscribe
 * once to the wrapper's own change notifiers, which forward whatever the current slave reports.
 * Each slave swap ends the previous activity tracker and builds a new one for the next slave.
 * Reads and shifts are delegated while a slave exists; otherwise the wrapper acts as an empty,
 * idle list.
 */
package com.pridebex.jalsalin.player.legacy.media.service.playerlist;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.playlist.v2.PlaybackSourcePlayable;
import com.pridebex.jalsalin.utils.rx.lifecycle.ActivityTrackerImpl;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;

import java.util.Collections;
import java.util.List;

public final class PlayerListWrapper implements LoadableListWindow<Track> {

    private final RunnableSubscription mOnTracksChanged = new RunnableSubscription();
    private final RunnableSubscription mOnLoadingChanged = new RunnableSubscription();
    /**
     * Kept as fields so subscribe and unsubscribe get the same object; a fresh method reference
     * need not be equal to an earlier one and would not be removed.
     */
    private final Runnable mOnSlaveTracksChanged = mOnTracksChanged::run;
    private final Runnable mOnSlaveLoadingChanged = mOnLoadingChanged::run;
    private ActivityTrackerImpl mActivityTracker;
    private LoadableFilteredListWindow<Track> mSlave;

    public PlayerListWrapper() {
        recreateActivityTracking();
    }

    public <T extends LoadableFilteredListWindow<Track>> Optional<T> setSlave(
            Optional<Function<PlaybackSourcePlayable.PlayerListContext, T>> slave
    ) {
        // Read before detaching, since isLoading depends on mSlave.
        boolean wasLoading = isLoading();
        // Ends activity tied to the outgoing slave before a new tracker is handed to its
        // replacement.
        mActivityTracker.terminate();
        if (mSlave != null) {
            mSlave.onWindowChanged().unsubscribe(mOnSlaveTracksChanged);
            mSlave.onLoadingChanged().unsubscribe(mOnSlaveLoadingChanged);
        }
        recreateActivityTracking();
        // The factory receives the new tracker through the context, so the new slave's activity
        // can be ended on the next swap.
        final Optional<T> result = slave.map(s -> s.apply(new PlaybackSourcePlayable.PlayerListContext(mActivityTracker)));
        mSlave = result.orElse(null);
        if (mSlave != null) {
            mSlave.onWindowChanged().subscribe(mOnSlaveTracksChanged);
            mSlave.onLoadingChanged().subscribe(mOnSlaveLoadingChanged);
        }
        // Always fired, even when the same window contents result, because the slave instance
        // changed.
        mOnTracksChanged.run();
        // Fired only on a flip; e.g. old slave loading and no new slave gives true to false, so
        // listeners hear it.
        if (wasLoading != isLoading()) {
            mOnLoadingChanged.run();
        }
        return result;
    }

    public void refilter() {
        if (mSlave != null) {
            mSlave.refilter();
        }
    }

    @Override
    public boolean isLoading() {
        return mSlave != null && mSlave.isLoading();
    }

    @Override
    public List<Track> listWindow() {
        if (mSlave != null) {
            return mSlave.listWindow();
        }
        return Collections.emptyList();
    }

    @Override
    public Subscription<Runnable> onWindowChanged() {
        return mOnTracksChanged;
    }

    @Override
    public Subscription<Runnable> onLoadingChanged() {
        return mOnLoadingChanged;
    }

    @Override
    public void shiftForward() {
        if (mSlave != null) {
            mSlave.shiftForward();
        }
    }

    @Override
    public void shiftBackward() {
        if (mSlave != null) {
            mSlave.shiftBackward();
        }
    }

    /**
     * Detaches the slave and ends its tracker; the wrapper stays usable with a later setSlave.
     */
    public void cleanup() {
        setSlave(Optional.empty());
    }

    private void recreateActivityTracking() {
        mActivityTracker = new ActivityTrackerImpl();
    }
}
