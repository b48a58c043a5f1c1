/*
 * Supplies MbsAnalyticsModel instances for dependency injection through Dagger's Factory
 * interface, keeping one Provider per constructor argument. Each get() call pulls a value from
 * every provider and constructs a new model. Because that constructor subscribes to connection
 * update events, every instance obtained this way adds its own subscription and its own
 * connection-success tagging. The static create method simply wraps the constructor with the same
 * arguments in the same order.
 */
package com.jalsalin.mbs.analytics;

import com.pridebex.jalsalin.appinterface.analytics.AnalyticsProvider;
import com.pridebex.jalsalin.appinterface.user.UserProvider;
import com.jalsalin.mbs.connection.Connection;
import com.jalsalin.mbs.domain.MediaIdMatcher;
import com.jalsalin.mbs.utils.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MbsAnalyticsModel_Factory implements Factory<MbsAnalyticsModel> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<Connection> connectionProvider;

  private final Provider<MediaIdMatcher> mediaIdMatcherProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  public MbsAnalyticsModel_Factory(
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<Connection> connectionProvider,
      Provider<MediaIdMatcher> mediaIdMatcherProvider,
      Provider<UserProvider> userProvider,
      Provider<ResourceUtils> resourceUtilsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.connectionProvider = connectionProvider;
    this.mediaIdMatcherProvider = mediaIdMatcherProvider;
    this.userProvider = userProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
  }

  @Override
  public MbsAnalyticsModel get() {
    // Provider order must match the constructor's parameter order: analytics, connection, media id
    // matcher, user, then resources.
    return new MbsAnalyticsModel(
        analyticsProvider.get(),
        connectionProvider.get(),
        mediaIdMatcherProvider.get(),
        userProvider.get(),
        resourceUtilsProvider.get());
  }

  public static Factory<MbsAnalyticsModel> create(
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<Connection> connectionProvider,
      Provider<MediaIdMatcher> mediaIdMatcherProvider,
      Provider<UserProvider> userProvider,
      Provider<ResourceUtils> resourceUtilsProvider) {
    return new MbsAnalyticsModel_Factory(
        analyticsProvider,
        connectionProvider,
        mediaIdMatcherProvider,
        userProvider,
        resourceUtilsProvider);
  }
}
