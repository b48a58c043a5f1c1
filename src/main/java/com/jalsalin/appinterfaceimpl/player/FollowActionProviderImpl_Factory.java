/*
 * Supplies FollowActionProviderImpl to the injection graph. It builds the instance from three
 * Providers resolved at get time, then passes it to a MembersInjector before returning it.
 */
package com.jalsalin.appinterfaceimpl.player;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.player.PlayerManager;
import com.pridebex.jalsalin.podcast.PodcastApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FollowActionProviderImpl_Factory
    implements Factory<FollowActionProviderImpl> {

  /**
   * Applies any field or method injection the class declares, after construction.
   */
  private final MembersInjector<FollowActionProviderImpl> followActionProviderImplMembersInjector;

  private final Provider<PodcastApi> podcastApiProvider;

  private final Provider<PlayerManager> playerManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public FollowActionProviderImpl_Factory(
      MembersInjector<FollowActionProviderImpl> followActionProviderImplMembersInjector,
      Provider<PodcastApi> podcastApiProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.followActionProviderImplMembersInjector = followActionProviderImplMembersInjector;
    this.podcastApiProvider = podcastApiProvider;
    this.playerManagerProvider = playerManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public FollowActionProviderImpl get() {
    // Order matters: the constructor already subscribes to login and player events and starts
    // requests, and members are injected only afterwards. A new instance is built on each call.
    return MembersInjectors.injectMembers(
        followActionProviderImplMembersInjector,
        new FollowActionProviderImpl(
            podcastApiProvider.get(), playerManagerProvider.get(), userDataManagerProvider.get()));
  }

  public static Factory<FollowActionProviderImpl> create(
      MembersInjector<FollowActionProviderImpl> followActionProviderImplMembersInjector,
      Provider<PodcastApi> podcastApiProvider,
      Provider<PlayerManager> playerManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new FollowActionProviderImpl_Factory(
        followActionProviderImplMembersInjector,
        podcastApiProvider,
        playerManagerProvider,
        userDataManagerProvider);
  }
}
