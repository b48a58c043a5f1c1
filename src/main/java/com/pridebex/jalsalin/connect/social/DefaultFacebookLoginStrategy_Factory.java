/*
 * Dagger Factory that builds a new DefaultFacebookLoginStrategy on every get() call. It reads each
 * of the five dependencies from its Provider at that moment, not when the factory is created.
 * create() does the same as the constructor but returns the result typed as Factory. No null
 * checks happen here; the strategy's constructor runs them on whatever the Providers return.
 */
package com.pridebex.jalsalin.connect.social;

import android.app.Activity;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.social.FacebookManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultFacebookLoginStrategy_Factory implements Factory<DefaultFacebookLoginStrategy> {
  private final Provider<FacebookManager> facebookManagerProvider;

  private final Provider<AccountDataProvider> accountDataProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<Activity> activityProvider;

  public DefaultFacebookLoginStrategy_Factory(
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<Activity> activityProvider) {
    this.facebookManagerProvider = facebookManagerProvider;
    this.accountDataProvider = accountDataProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DefaultFacebookLoginStrategy get() {
    // The argument order must match the strategy's constructor: Facebook manager, account
    // provider, user data manager, application manager, activity.
    return new DefaultFacebookLoginStrategy(
        facebookManagerProvider.get(),
        accountDataProvider.get(),
        userDataManagerProvider.get(),
        applicationManagerProvider.get(),
        activityProvider.get());
  }

  public static Factory<DefaultFacebookLoginStrategy> create(
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<Activity> activityProvider) {
    return new DefaultFacebookLoginStrategy_Factory(
        facebookManagerProvider,
        accountDataProvider,
        userDataManagerProvider,
        applicationManagerProvider,
        activityProvider);
  }
}
