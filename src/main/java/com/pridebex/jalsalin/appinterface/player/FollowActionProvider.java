/*
 * Follow and unfollow actions for the current podcast, with state changes published as an Rx
 * Observable of FollowedState.
 */
package com.pridebex.jalsalin.appinterface.player;

import com.pridebex.jalsalin.appinterface.user.FollowError;
import com.jalsalin.functional.Receiver;

import rx.Observable;

public interface FollowActionProvider {
    Observable<FollowedState> onUpdateEvent();

    boolean isCurrentPodcastFollowed();

    void follow(Runnable onSuccess, Receiver<FollowError> error);

    void unfollow(Runnable onSuccess, Receiver<FollowError> error);
}
