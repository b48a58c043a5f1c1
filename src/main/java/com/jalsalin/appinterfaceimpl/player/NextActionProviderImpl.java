/*
 * Decides what the player's "next" action does and whether it is offered, based on the current
 * player state. next() checks audio focus first, then seeks to the next live station or skips
 * within other content, and returns an error code instead of acting when it is blocked. It watches
 * the player and fires the update subscription when the live, scan, custom or talk radio state
 * changes, so listeners can call getNextActionState again. DMCA skip failures reported by the
 * player are turned into NextResult values and sent to result subscribers.
 */
package com.jalsalin.appinterfaceimpl.player;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.appinterface.player.AudioFocusValidator;
import com.pridebex.jalsalin.appinterface.player.NextActionProvider;
import com.pridebex.jalsalin.appinterface.player.NextActionState;
import com.pridebex.jalsalin.appinterface.player.NextResult;
import com.pridebex.jalsalin.appinterface.player.PlayerError;
import com.pridebex.jalsalin.appinterface.podcasts.PodcastModel;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.PlayerState;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.utils.subscriptions.ReceiverSubscription;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.appinterfaceimpl.recents.RecentStationsManager;
import com.jalsalin.functional.Receiver;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NextActionProviderImpl implements NextActionProvider {
    private final UserProvider mUserProvider;
    private final PlayerManager mPlayerManager;
    private final AudioFocusValidator mAudioFocusValidator;

    private final RecentStationsManager mRecentStationsManager;
    private final PodcastModel mPodcastModel;

    /**
     * Carries no data; subscribers are only told that the next-action state may have changed and
     * must query it again.
     */
    private final RunnableSubscription mONextActionStateChanged = new RunnableSubscription();
    private final ReceiverSubscription<NextResult> mONextResultEvent = new ReceiverSubscription<>();

    private final PlayerObserver mPlayerObserver = new DefaultPlayerObserver() {
        @Override
        public void onLiveRadioChanged() {
            mONextActionStateChanged.run();
        }

        @Override
        public void onScanAvailableChanged() {
            mONextActionStateChanged.run();
        }

        @Override
        public void onCustomRadioChanged() {
            mONextActionStateChanged.run();
        }

        @Override
        public void onTalkRadioChanged() {
            mONextActionStateChanged.run();
        }

        // Turns the player's SkipResult into this interface's NextResult before passing it to the
        // result subscribers.
        @Override
        public void onDMCASkipFail(final SkipResult result) {
            mONextResultEvent.receive(getNextResult(result));
        }
    };

    @Inject
    public NextActionProviderImpl(@NonNull AudioFocusValidator audioFocusValidator,
                                  @NonNull UserProvider userProvider,
                                  @NonNull PlayerManager playerManager,
                                  @NonNull RecentStationsManager recentStationsManager,
                                  @NonNull PodcastModel podcastModel) {
        mAudioFocusValidator = audioFocusValidator;
        mUserProvider = userProvider;
        mPlayerManager = playerManager;
        mRecentStationsManager = recentStationsManager;
        mPodcastModel = podcastModel;

        // The observer is held in a field, so this instance keeps a strong reference to it for as
        // long as the instance itself lives.
        mPlayerManager.subscribeWeak(mPlayerObserver);
    }

    /**
     * Checks run in a fixed order: missing audio focus wins over everything, then a live station
     * is scanned, then other content is skipped only when explicit content is on. For example,
     * with no live station and explicit content off, EXPLICIT_CONTENT_OFF is returned and the
     * player is not called.
     */
    @Override
    public PlayerError next() {
        PlayerError result = PlayerError.NONE;
        if(mAudioFocusValidator.isAudioFocusUnavailable()){
            result = PlayerError.NO_AUDIO_FOCUS;
        } else if(mPlayerManager.getState().hasLiveStation()) {
            mPlayerManager.seekLiveStation();
            // Reads the current station after the seek call, so the recents list records the
            // station reached by the scan.
            mRecentStationsManager.update(mPlayerManager.getCurrentStation());
        } else if(mUserProvider.isExplicitContentOn()){
            mPlayerManager.next();
        } else {
            result = PlayerError.EXPLICIT_CONTENT_OFF;
        }
        return result;
    }

    /**
     * A live station takes priority: it is ENABLED_FOR_SCAN only when scan is available and
     * DISABLED otherwise, even if a podcast is also in the player. With no live station, a custom
     * radio or a podcast gives ENABLED_FOR_SKIP.
     */
    @Override
    public NextActionState getNextActionState() {
        NextActionState result;
        final PlayerState playerState = mPlayerManager.getState();

        if(playerState.hasLiveStation()){
            result = playerState.hasScanAvailable() ? NextActionState.ENABLED_FOR_SCAN : NextActionState.DISABLED;
        } else if (playerState.hasCustomRadio()) {
            result = NextActionState.ENABLED_FOR_SKIP;
        } else if (mPodcastModel.isPodcastInPlayer()) {
            result = NextActionState.ENABLED_FOR_SKIP;
        } else {
            result = NextActionState.DISABLED;
        }
        return result;
    }

    @Override
    public Subscription<Runnable> onUpdateEvent() {
        return mONextActionStateChanged;
    }

    @Override
    public Subscription<Receiver<NextResult>> onResultEvent(){
        return mONextResultEvent;
    }

    /**
     * Maps each listed SkipResult to the NextResult of the same name; any value not listed in the
     * switch keeps the initial SUCCESS.
     */
    private NextResult getNextResult(final SkipResult skipResult){
        NextResult result = NextResult.SUCCESS;
        switch(skipResult) {
            case SUCCESS:
                result = NextResult.SUCCESS;
                break;
            case FAILED_DAY:
                result = NextResult.FAILED_DAY;
                break;
            case FAILED_STATION:
                result = NextResult.FAILED_STATION;
                break;
            case FAILED_NO_DATA:
                result = NextResult.FAILED_NO_DATA;
                break;
        }
        return result;
    }
}
