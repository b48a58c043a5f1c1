/*
 * Lets Dagger obtain ContentApi instances by taking each dependency from its Provider. The factory
 * keeps the three providers and builds a new ContentApi on each get call. Any sharing or scoping
 * of instances therefore comes from the providers or the component, not from this class.
 */
package com.pridebex.jalsalin.http.retrofit.content;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.jalsalin.android.modules.apifactory.ApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentApi_Factory implements Factory<ContentApi> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<IHeartApplication> iHeartApplicationProvider;

  public ContentApi_Factory(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<IHeartApplication> iHeartApplicationProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.iHeartApplicationProvider = iHeartApplicationProvider;
  }

  /**
   * Gets one value from each provider, in the order api factory, user data manager, application,
   * and the ContentApi constructor then checks each one with Validate.notNull.
   */
  @Override
  public ContentApi get() {
    return new ContentApi(
        apiFactoryProvider.get(), userDataManagerProvider.get(), iHeartApplicationProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory.
   */
  public static Factory<ContentApi> create(
      Provider<ApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<IHeartApplication> iHeartApplicationProvider) {
    return new ContentApi_Factory(
        apiFactoryProvider, userDataManagerProvider, iHeartApplicationProvider);
  }
}
