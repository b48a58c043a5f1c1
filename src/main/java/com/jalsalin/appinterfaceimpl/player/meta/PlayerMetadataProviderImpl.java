/*
 * Keeps the player's display metadata current and tells subscribers when it changes. Each player
 * observer callback, and the first subscriber arriving, calls updateMetadata. That method rebuilds
 * the helper's cached value from the player state and then runs the subscription. getMetadata
 * reads raw metadata straight from the player state on every call. getDisplayMetadata maps the
 * cached value through a line layout, so its result is only as fresh as the last refresh.
 */
package com.jalsalin.appinterfaceimpl.player.meta;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.meta.DisplayMetadata;
import com.pridebex.jalsalin.appinterface.player.meta.PlayerMetadataProvider;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.appinterfaceimpl.player.meta.v2.DisplayMetadataHelper;
import com.jalsalin.appinterfaceimpl.subscription.OnDemandPlayerSubscription;
import com.jalsalin.appinterfaceimpl.subscription.SubscribersAwareSubscription;

import javax.inject.Inject;

public class PlayerMetadataProviderImpl implements PlayerMetadataProvider {

    private static final String TAG = PlayerMetadataProviderImpl.class.getSimpleName();

    private final PlayerManager mPlayerManager;
    private final DisplayMetadataHelper mDisplayMetadataHelper;

    /**
     * All six callbacks do the same work: they rebuild from the whole current player state, so
     * they ignore any argument they receive, such as the MetaData passed to onMetaDataChanged.
     */
    private PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onMetaDataChanged(MetaData metaData) {
            Log.d(TAG, "onMetaDataChanged");
            updateMetadata();
        }

        @Override
        public void onLiveRadioChanged() {
            Log.d(TAG, "onMetaDataChanged");
            updateMetadata();
        }

        @Override
        public void onStateChanged() {
            Log.d(TAG, "onStateChanged");
            updateMetadata();
        }

        @Override
        public void onTrackChanged() {
            Log.d(TAG, "onTrackChanged");
            updateMetadata();
        }

        @Override
        public void onCustomRadioChanged() {
            Log.d(TAG, "onCustomRadioChanged");
            updateMetadata();
        }

        @Override
        public void onTalkRadioChanged() {
            Log.d(TAG, "onTalkRadioChanged");
            updateMetadata();
        }
    };

    /**
     * Must stay below mPlayerObserver: field initializers run in textual order, so moving it above
     * would hand a null observer to the subscription.
     */
    private final SubscribersAwareSubscription mOnMetadataChanged
            = new OnDemandPlayerSubscription(mPlayerObserver, getOnSubscribersChanged());

    @Inject
    public PlayerMetadataProviderImpl(@NonNull PlayerManager playerManager,
                                      @NonNull DisplayMetadataHelper helper) {
        mPlayerManager = playerManager;
        mDisplayMetadataHelper = helper;
        // Runs after both field initializers and both assignments, so the helper already holds
        // state-based metadata before the first read, and run() fires on a non-null subscription.
        updateMetadata();
    }

    @Override
    public MetaData getMetadata() {
        return mPlayerManager.getState().currentMetaData();
    }

    @Override
    public DisplayMetadata getDisplayMetadata() {
        // The no-argument form uses the no-lines layout.
        return getDisplayMetadata(DisplayMetadata.LINE_TYPE_NO_LINES);
    }

    @Override
    public DisplayMetadata getDisplayMetadata(int type) {
        return mDisplayMetadataHelper.getDisplayMetadata(type);
    }

    /**
     * The cache is rebuilt before subscribers run, so a subscriber that calls getDisplayMetadata
     * sees the new value, not the previous one.
     */
    private void updateMetadata() {
        updateDisplayMetadata();
        mOnMetadataChanged.run();
    }

    private void updateDisplayMetadata() {
        mDisplayMetadataHelper.update(mPlayerManager.getState());
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnMetadataChanged;
    }

    /**
     * A refresh on onHasSubscribers gives a newly joined subscriber a current value and an update
     * event right away. Losing the last subscriber needs no action, because the cache stays valid.
     */
    private SubscribersAwareSubscription.OnSubscribersChanged getOnSubscribersChanged() {
        return new SubscribersAwareSubscription.OnSubscribersChanged() {
            @Override
            public void onHasSubscribers() {
                updateMetadata();
            }

            @Override
            public void onNoSubscribers() {

            }
        };
    }
}
