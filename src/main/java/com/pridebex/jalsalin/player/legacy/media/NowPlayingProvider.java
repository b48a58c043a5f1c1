/*
 * Shows the station the player currently has as a list of at most one item. The list is read from
 * `PlayerManager` state on every call rather than stored. One inner observer is subscribed to the
 * live, custom, talk and playable-source event streams. It fires `onUpdated` only when the station
 * itself or the source's playability changes. Info, URL and metadata changes on the same station
 * send no update.
 */
package com.pridebex.jalsalin.player.legacy.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Station;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.listeners.CustomRadioObserver;
import com.pridebex.jalsalin.player.listeners.LiveRadioObserver;
import com.pridebex.jalsalin.player.listeners.PlaybackSourcePlayableObserver;
import com.pridebex.jalsalin.player.listeners.TalkRadioObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.utils.lists.DataProvider;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;

public class NowPlayingProvider implements DataProvider<Station> {

    /**
     * Runs every runnable registered through `onUpdated()` when the observer below sees a relevant
     * change.
     */
    private final RunnableSubscription mOnUpdated = new RunnableSubscription();
    /**
     * Kept in a field so that one instance serves all four event subscriptions made in the
     * constructor.
     */
    private final StationChangeObserver mOnStationChanged = new StationChangeObserver();
    @NonNull
    private final PlayerManager mPlayerManager;

    public static NowPlayingProvider create(@NonNull PlayerManager playerManager) {
        return new NowPlayingProvider(playerManager);
    }

    private NowPlayingProvider(@NonNull final PlayerManager playerManager) {
        Validate.argNotNull(playerManager, "playerManager");
        mPlayerManager = playerManager;

        // All four subscriptions use the same observer. Each interface it implements adds its own
        // set of callbacks, and most of them are left empty below.
        mPlayerManager.liveRadioEvents().subscribeWeak(mOnStationChanged);
        mPlayerManager.customRadioEvents().subscribeWeak(mOnStationChanged);
        mPlayerManager.talkRadioEvents().subscribeWeak(mOnStationChanged);
        mPlayerManager.playbackSourcePlayableEvents().subscribeWeak(mOnStationChanged);
    }

    @Override
    public boolean haveData() {
        return mPlayerManager.getState().station().isPresent();
    }

    /**
     * Only index 0 is accepted. It throws when no station is present, so callers should check
     * `haveData` or `count` first.
     */
    @Override
    @NonNull
    public Station get(final int index) {
        Validate.assertIsTrue(index == 0, "NowPlayingProvider can have only one item.");
        return mPlayerManager.getState().station()
                .orElseThrow(() -> new RuntimeException("This is not expected. Did you use 'haveData' method?"));
    }

    @Override
    public int count() {
        // The list has either zero items or one, never more.
        return haveData() ? 1 : 0;
    }

    @Override
    public void reload() {
        // not supported
    }

    @Override
    public void clear() {
        // not supported
    }

    @Override
    public final Subscription<Runnable> onUpdated() {
        return mOnUpdated;
    }

    /**
     * Only the four change callbacks that touch the station or its playability notify listeners.
     * Start, stop, info, URL, metadata, scan and skip-failure events are deliberately ignored.
     */
    private final class StationChangeObserver implements LiveRadioObserver, CustomRadioObserver, TalkRadioObserver, PlaybackSourcePlayableObserver {

        @Override
        public void onLiveRadioChanged() {
            mOnUpdated.run();
        }

        @Override
        public void onCustomRadioChanged() {
            mOnUpdated.run();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onTalkRadioChanged() {
            mOnUpdated.run();
        }

        @Override
        public void onLiveInfoChanged(@Nullable LiveStation previousStation, @NonNull LiveStation station) {

        }

        @Override
        public void onCustomInfoChanged(@Nullable CustomStation previousStation, @NonNull CustomStation station) {

        }

        @Override
        public void onTalkInfoChanged(@Nullable TalkStation previousStation, @NonNull TalkStation station) {

        }

        @Override
        public void onUrlChanged(@NonNull String url) {

        }

        @Override
        public void onMetaDataChanged(@NonNull MetaData metaData) {

        }

        @Override
        public void onPlaybackSourcePlayableChanged() {
            mOnUpdated.run();
        }

        @Override
        public void onScanAvailableChanged() {
        }

        @Override
        public void onDMCASkipFail(SkipResult result) {

        }
    }
}
