/*
 * Tracks whether the podcast behind the currently playing episode is followed, lets the user
 * follow or unfollow it, and publishes the result as a FollowedState stream. A cache of followed
 * states gives an instant answer; it is filled with the full followed list while logged in and
 * refilled on each login change. Each player change emits the cached value, then refetches the
 * podcast to store and emit the fresh state. Follow and unfollow reuse that refresh, so their
 * success callback fires only after the refetched state is stored. All lookups are keyed by the
 * episode's show id.
 */
package com.jalsalin.appinterfaceimpl.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.Episode;
import com.pridebex.jalsalin.appinterface.player.FollowActionProvider;
import com.pridebex.jalsalin.appinterface.player.FollowedState;
import com.pridebex.jalsalin.appinterface.user.FollowError;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.PodcastApi;
import com.pridebex.jalsalin.podcast.data.PodcastItem;
import com.jalsalin.functional.Receiver;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

@Singleton
public class FollowActionProviderImpl extends DefaultPlayerObserver implements FollowActionProvider {

    /**
     * Starts at NONE and replays the latest state to each new subscriber, so late UI observers
     * still see the current value.
     */
    @NonNull private final BehaviorSubject<FollowedState> mOnPodcastUpdated = BehaviorSubject.create(FollowedState.NONE);
    @NonNull private final FollowedPodcastsCache mCache = new FollowedPodcastsCache();

    private final PodcastApi mPodcastApi;
    private final PlayerManager mPlayerManager;
    private final UserDataManager mUserDataManager;

    /**
     * The in-flight request for the full followed list, held so it can be cancelled before a new
     * one starts or when the login changes.
     */
    @Nullable private Subscription mAllFollowedPodcastsRequestSubscription;

    private static final String TAG = FollowActionProviderImpl.class.getSimpleName();

    /**
     * Track, station and stop events can all change the current episode, so each one recomputes
     * the followed state.
     */
    private final DefaultPlayerObserver mPlayerObserver = new DefaultPlayerObserver() {
        @Override
        public void onTrackChanged() {
            updateCurrentPodcastFollowedState();
        }

        @Override
        public void onLiveRadioChanged() {
            updateCurrentPodcastFollowedState();
        }

        @Override
        public void onCustomRadioChanged() {
            updateCurrentPodcastFollowedState();
        }

        @Override
        public void onTalkRadioChanged() {
            updateCurrentPodcastFollowedState();
        }

        @Override
        public void onStop() {
            updateCurrentPodcastFollowedState();
        }
    };

    @Inject
    public FollowActionProviderImpl(@NonNull PodcastApi podcastApi, @NonNull PlayerManager playerManager, @NonNull UserDataManager userDataManager) {
        mPlayerManager = playerManager;
        mPodcastApi = podcastApi;
        mUserDataManager = userDataManager;

        // On login or logout, the pending list request is cancelled first so its late result
        // cannot refill the cache after invalidate. The cache is then rebuilt for the new user if
        // one is logged in.
        mUserDataManager.onLoginChanged().subscribe(ignored -> {
            clearFollowedPodcastsRequestSubscriptionIfPresent();
            mCache.invalidate();
            buildCacheIfLoggedIn();
        });

        // Subscribes, starts the list request, then emits an initial state. The cache may still be
        // empty at that point; the podcast refetch inside the update supplies the real value.
        mPlayerManager.subscribeWeak(mPlayerObserver);
        buildCacheIfLoggedIn();
        updateCurrentPodcastFollowedState();
    }

    private void clearFollowedPodcastsRequestSubscriptionIfPresent() {
        if (mAllFollowedPodcastsRequestSubscription != null) {
            mAllFollowedPodcastsRequestSubscription.unsubscribe();
            mAllFollowedPodcastsRequestSubscription = null;
        }
    }

    /**
     * Does nothing when logged out, leaving the cache as it was after invalidation or
     * construction. A failed request is only logged and leaves the cache unchanged.
     */
    private void buildCacheIfLoggedIn() {
        if (mUserDataManager.isLoggedIn()) {
            clearFollowedPodcastsRequestSubscriptionIfPresent();
            mAllFollowedPodcastsRequestSubscription =
                    mPodcastApi.getFollowingPodcasts().subscribe(mCache::updateWithPodcasts, this::onCacheBuildRequestError);
        }
    }

    private void onCacheBuildRequestError(@NonNull Throwable throwable) {
        Log.e(TAG, "Followed podcasts request failed", throwable);
    }

    /**
     * Without a current episode, the error receiver gets BAD_PARAMETER and no request is made.
     */
    @Override
    public void follow(Runnable onSuccess, Receiver<FollowError> onError) {
        final Optional<Episode> currentEpisode = mPlayerManager.getState().currentEpisode();

        currentEpisode
                .executeIfPresent(episode -> {
                    followEspisode(episode, onSuccess, onError);
                })
                .executeIfAbsent(() -> {
                    onError.receive(FollowError.BAD_PARAMETER);
                });
    }

    private void followEspisode(@NonNull Episode episode, Runnable onSuccess, Receiver<FollowError> onError) {
        // After the follow request completes, success is reported only once the podcast refetch
        // succeeds. If that refetch fails, onError receives a mapped error even though the follow
        // itself went through.
        mPodcastApi.followingPodcast(episode.getShowId())
                .subscribe(
                        () -> updateCurrentPodcastFollowedState(onSuccess, onError),
                        throwable -> onError.receive(getFollowErrorFromException(throwable))
                );
    }

    @Override
    public void unfollow(Runnable onSuccess, Receiver<FollowError> onError) {
        final Optional<Episode> currentEpisode = mPlayerManager.getState().currentEpisode();

        currentEpisode
                .executeIfPresent(episode -> {
                    unfollowEpisode(episode, onSuccess, onError);
                })
                .executeIfAbsent(() -> {
                    onError.receive(FollowError.BAD_PARAMETER);
                });
    }

    private void unfollowEpisode(@NonNull Episode episode, Runnable onSuccess, Receiver<FollowError> onError) {
        mPodcastApi.unfollowingPodcast(episode.getShowId())
                .subscribe(
                        () -> updateCurrentPodcastFollowedState(onSuccess, onError),
                        throwable -> onError.receive(getFollowErrorFromException(throwable))
                );
    }

    /**
     * Answers from the cache alone, with no request. Returns false when nothing is playing or the
     * cached state is anything but FOLLOWING.
     */
    @Override
    public boolean isCurrentPodcastFollowed() {
        final Optional<Episode> currentEpisode = mPlayerManager.getState().currentEpisode();
        if (currentEpisode.isPresent()) {
            return mCache.getFollowedStateForPodcast(currentEpisode.get().getShowId()) == FollowedState.FOLLOWING;
        } else {
            return false;
        }
    }

    private void updateCurrentPodcastFollowedState() {
        // Empty callbacks, used by player events, which need no success or error reporting.
        updateCurrentPodcastFollowedState(Optional.empty(), Optional.empty());
    }

    private void updateCurrentPodcastFollowedState(Runnable onSuccess, Receiver<FollowError> onError) {
        updateCurrentPodcastFollowedState(Optional.of(onSuccess), Optional.of(onError));
    }

    /**
     * Emits the cached state at once, then the fetched one. With no current episode it emits NONE
     * and makes no request.
     */
    private void updateCurrentPodcastFollowedState(Optional<Runnable> onSuccess, Optional<Receiver<FollowError>> onError) {
        final Optional<Episode> currentEpisode = mPlayerManager.getState().currentEpisode();
        currentEpisode
                .executeIfPresent(episode -> {
                    mOnPodcastUpdated.onNext(mCache.getFollowedStateForPodcast(episode.getShowId()));

                    mPodcastApi.getPodcastById(episode.getShowId())
                            .subscribe(
                                    podcastItem -> {
                                        onPodcastFetched(podcastItem);
                                        onSuccess.executeIfPresent(Runnable::run);
                                    },
                                    throwable -> onError.executeIfPresent(receiver -> receiver.receive(getFollowErrorFromException(throwable))));
                })
                .executeIfAbsent(() ->{
                    mOnPodcastUpdated.onNext(FollowedState.NONE);
                });
    }

    /**
     * If an episode is still playing, the fetched state is written to the cache under the
     * podcast's own id. It is emitted only if that episode still has the same show id, so a late
     * reply for a previous podcast cannot replace the visible state. If nothing is playing any
     * more, the result is dropped.
     */
    private void onPodcastFetched(@NonNull PodcastItem podcastItem) {
        mPlayerManager.getState().currentEpisode()
                .executeIfPresent(currentEpisode -> {
                    final FollowedState followedState = getFollowedStateFromBool(podcastItem.isFollowing());

                    mCache.setFollowedStateForPodcast(podcastItem.getId(), followedState);

                    if (!hasPodcastChangedSinceRequestStarted(podcastItem, currentEpisode)) {
                        mOnPodcastUpdated.onNext(followedState);
                    }
                });
    }

    private boolean hasPodcastChangedSinceRequestStarted(@NonNull PodcastItem podcastItem, @NonNull Episode currentEpisode) {
        return podcastItem.getId() != currentEpisode.getShowId();
    }

    @NonNull
    private FollowedState getFollowedStateFromBool(boolean isFollowing) {
        return isFollowing ? FollowedState.FOLLOWING : FollowedState.NOT_FOLLOWING;
    }

    /**
     * Timeouts map to SERVICE_UNAVAILABLE, unresolved hosts to NETWORK_ERROR, and anything else to
     * UNKNOWN; instanceof also matches subclasses of the two exceptions.
     */
    @NonNull
    private  FollowError getFollowErrorFromException(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return FollowError.SERVICE_UNAVAILABLE;
        } else if (throwable instanceof UnknownHostException) {
            return FollowError.NETWORK_ERROR;
        } else {
            return FollowError.UNKNOWN;
        }
    }

    @Override
    public Observable<FollowedState> onUpdateEvent() {
        return mOnPodcastUpdated;
    }
}
