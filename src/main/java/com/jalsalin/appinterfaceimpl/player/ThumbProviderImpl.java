/*
 * Lets the user rate what is playing with a thumb up or down, and reports the current rating, for
 * live stations, custom radios and talk stations. thumbUp and thumbDown first require a logged-in
 * user, then send the request to the manager for the content type found in the player state, using
 * the live, custom, talk order. getThumbState checks the content types in the same order.
 * Subscribers to the update event are told to re-read the state when the metadata or track changes
 * and after each rating request.
 */
package com.jalsalin.appinterfaceimpl.player;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.AbstractStation;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.api.Song;
import com.pridebex.jalsalin.api.TalkStation;
import com.pridebex.jalsalin.appinterface.player.ThumbProvider;
import com.pridebex.jalsalin.appinterface.player.ThumbState;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.mystations.MyLiveStationsManager;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.RadiosManager;
import com.pridebex.jalsalin.radios.TalkManager;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThumbProviderImpl implements ThumbProvider {
    private final UserProvider mUserProvider;
    private final PlayerManager mPlayerManager;
    private final MyLiveStationsManager mMyLiveStationsManager;
    private final RadiosManager mRadiosManager;
    private final TalkManager mTalkManager;

    /**
     * Fired by the player observer and again at the end of each rating request that finds content.
     */
    private final RunnableSubscription mOnThumbChanged = new RunnableSubscription();

    /**
     * Metadata or track changes can point at a different song or episode, so the shown thumb state
     * may be stale.
     */
    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {

        @Override
        public void onMetaDataChanged(final MetaData currentMetaData) {
            mOnThumbChanged.run();
        }

        @Override
        public void onTrackChanged() {
            mOnThumbChanged.run();
        }
    };

    @Inject
    public ThumbProviderImpl(@NonNull PlayerManager playerManager,
                             @NonNull UserProvider userProvider,
                             @NonNull MyLiveStationsManager myLiveStationsManager,
                             @NonNull RadiosManager radiosManager,
                             @NonNull TalkManager talkManager) {
        mUserProvider = userProvider;
        mPlayerManager = playerManager;
        mMyLiveStationsManager = myLiveStationsManager;
        mRadiosManager = radiosManager;
        mTalkManager = talkManager;

        mPlayerManager.subscribeWeak(mPlayerObserver);
    }

    /**
     * A user who is not logged in gets USER_NOT_LOGGED_IN and the player state is never read.
     * Either receiver may be null. Failures from the radio or talk manager lose their message and
     * code and become AMP_UNDEFINED_ERROR.
     */
    @Override
    public void thumbUp(final Receiver<AbstractStation> onSuccess, final Receiver<ThumbProvider.Error> onError) {
        if(!mUserProvider.isLoggedIn()) {
            if (onError != null) {
                onError.receive(ThumbProvider.Error.USER_NOT_LOGGED_IN);
            }
            return;
        }
        // Both observers are built, but only the one for the content in the player is passed on;
        // live-station ratings take no observer, so neither receiver is called for them.
        thumbUp(new RadiosManager.OperationObserver() {
            @Override
            public void failed(String message, int error) {
                if (onError != null) {
                    onError.receive(ThumbProvider.Error.AMP_UNDEFINED_ERROR);
                }
            }

            @Override
            public void complete(CustomStation station) {
                if (onSuccess != null) {
                    onSuccess.receive(station);
                }
            }
        }, new TalkManager.OperationObserver() {
            @Override
            public void complete(TalkStation station) {
                if (onSuccess != null) {
                    onSuccess.receive(station);
                }
            }

            @Override
            public void failed(String reason, int error) {
                if (onError != null) {
                    onError.receive(ThumbProvider.Error.AMP_UNDEFINED_ERROR);
                }
            }
        });
    }

    /**
     * Returns without notifying when the player has no content. A live song is rated only when the
     * metadata has a song id above zero; otherwise nothing is sent, yet the change event still
     * fires.
     */
    private void thumbUp(RadiosManager.OperationObserver radioObserver, TalkManager.OperationObserver talkObserver) {
        final PlayerState playerState = mPlayerManager.getState();
        if(!playerState.hasContent()) {
            return;
        }
        if (playerState.hasLiveStation()) {
            final LiveStation station = playerState.currentLiveStation();
            final MetaData metaData = playerState.currentMetaData();
            if (metaData != null && metaData.getSongId() > 0) {
                mMyLiveStationsManager.thumbsSong(station.getId(), metaData.getSongId(), true);
            }
        } else if (playerState.hasCustomRadio()) {
            mRadiosManager.thumbsUpCurrentSong(radioObserver);
        } else if (playerState.hasTalk()) {
            mTalkManager.thumbsUpCurrentEpisode(talkObserver);
        }
        // Also runs when content exists but matches none of the three types.
        mOnThumbChanged.run();
    }

    /**
     * Follows the same order as thumbUp, but builds its observers inline and always does so, even
     * when the player has no content.
     */
    @Override
    public void thumbDown(final Receiver<AbstractStation> onSuccess, final Receiver<ThumbProvider.Error> onError) {
        if(!mUserProvider.isLoggedIn()) {
            if (onError != null) {
                onError.receive(ThumbProvider.Error.USER_NOT_LOGGED_IN);
            }
            return;
        }
        final RadiosManager.OperationObserver radioObserver;
        final TalkManager.OperationObserver talkObserver;
        radioObserver = new RadiosManager.OperationObserver() {
            @Override
            public void failed(String message, int error) {
                if (onError != null) {
                    onError.receive(ThumbProvider.Error.AMP_UNDEFINED_ERROR);
                }
            }

            @Override
            public void complete(CustomStation station) {
                if (onSuccess != null) {
                    onSuccess.receive(station);
                }
            }
        };
        talkObserver = new TalkManager.OperationObserver() {
            @Override
            public void complete(TalkStation station) {
                if (onSuccess != null) {
                    onSuccess.receive(station);
                }
            }

            @Override
            public void failed(String reason, int error) {
                if (onError != null) {
                    onError.receive(ThumbProvider.Error.AMP_UNDEFINED_ERROR);
                }
            }
        };

        final PlayerState playerState = mPlayerManager.getState();
        if(!playerState.hasContent()) {
            return;
        }
        if (playerState.hasLiveStation()) {
            final LiveStation station = playerState.currentLiveStation();
            final MetaData metaData = playerState.currentMetaData();
            if (metaData != null && metaData.getSongId() > 0) {
                // The false flag marks a thumb down here, against true in thumbUp.
                mMyLiveStationsManager.thumbsSong(station.getId(), metaData.getSongId(), false);
            }
        } else if(playerState.hasCustomRadio()){
            // The extra false argument is passed through unchanged to the radio manager.
            mRadiosManager.thumbsDownCurrentSong(radioObserver, false);
        } else if (playerState.hasTalk()) {
            mTalkManager.thumbsDownCurrentEpisode(talkObserver);
        }
        mOnThumbChanged.run();
    }

    /**
     * Thumbed down is checked before thumbed up, so a song or episode marked both reads as
     * THUMBED_DOWN. DISABLED is returned when there is no content, when a live station's metadata
     * is missing or its song id is not above zero, when no song or episode is current, and when
     * the content matches none of the three types.
     */
    @Override
    public ThumbState getThumbState(){
        final PlayerState playerState = mPlayerManager.getState();
        if(!playerState.hasContent()) {
            return ThumbState.DISABLED;
        }
        if (playerState.hasLiveStation()) {
            final LiveStation station = playerState.currentLiveStation();
            final MetaData metaData = playerState.currentMetaData();

            if (metaData != null && metaData.getSongId() > 0) {
                if (mMyLiveStationsManager.isThumbedDownSong(station.getId(), metaData.getSongId())) {
                    return ThumbState.THUMBED_DOWN;
                } else if (mMyLiveStationsManager.isThumbedUpSong(station.getId(), metaData.getSongId())) {
                    return ThumbState.THUMBED_UP;
                } else {
                    return ThumbState.NONE;
                }
            }
            return ThumbState.DISABLED;
        } else if(playerState.hasCustomRadio()){
            final CustomStation station = playerState.currentRadio();
            // An empty optional becomes null, so the missing-song case is handled by the check
            // that follows.
            final Song song = playerState.currentSong().orElse(null);
            if (song == null) {
                return ThumbState.DISABLED;
            }
            if(mRadiosManager.isThumbsDownSong(station, song)){
                return ThumbState.THUMBED_DOWN;
            } else if (mRadiosManager.isThumbsUpSong(station, song)){
                return ThumbState.THUMBED_UP;
            } else {
                return ThumbState.NONE;
            }
        } else if (playerState.hasTalk()) {
            final TalkStation station = playerState.currentTalk();
            final Episode episode = playerState.currentEpisode().orElse(null);
            if (episode == null) {
                return ThumbState.DISABLED;
            }
            if (mTalkManager.isThumbedDownEpisode(station, episode)) {
                return ThumbState.THUMBED_DOWN;
            } else if (mTalkManager.isThumbedUpEpisode(station, episode)) {
                return ThumbState.THUMBED_UP;
            } else {
                return ThumbState.NONE;
            }
        }
        // Reached when content exists but is not a live station, custom radio or talk station.
        return ThumbState.DISABLED;
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mOnThumbChanged;
    }
}
