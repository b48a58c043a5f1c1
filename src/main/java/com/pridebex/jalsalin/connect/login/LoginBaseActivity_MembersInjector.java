/*
 * Injects the six dependencies into a LoginBaseActivity's package-visible fields through Dagger's
 * MembersInjector contract. One Provider per field is held from construction; injectMembers calls
 * get() on each and writes the result into the matching field. The static inject methods set one
 * field at a time from a given provider. The class has to live in the activity's package because
 * those fields have no access modifier.
 */
package com.pridebex.jalsalin.connect.login;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.connect.social.GoogleConnectionWrapper;
import com.pridebex.jalsalin.connect.social.UserLocationFinder;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.social.FacebookManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginBaseActivity_MembersInjector implements MembersInjector<LoginBaseActivity> {
  /**
   * Each Provider is asked for a value only when injection runs, not when this injector is built.
   */
  private final Provider<FacebookManager> facebookManagerProvider;

  private final Provider<AccountDataProvider> accountDataProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<UserLocationFinder> locationFinderProvider;

  private final Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider;

  /**
   * Stores the providers unchanged; parameter order must match create() and the fields they fill.
   */
  public LoginBaseActivity_MembersInjector(
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<UserLocationFinder> locationFinderProvider,
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider) {
    this.facebookManagerProvider = facebookManagerProvider;
    this.accountDataProvider = accountDataProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.locationFinderProvider = locationFinderProvider;
    this.googleConnectionWrapperProvider = googleConnectionWrapperProvider;
  }

  /**
   * Static factory that forwards the six providers to the constructor in the same order.
   */
  public static MembersInjector<LoginBaseActivity> create(
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<UserLocationFinder> locationFinderProvider,
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider) {
    return new LoginBaseActivity_MembersInjector(
        facebookManagerProvider,
        accountDataProvider,
        userDataManagerProvider,
        applicationManagerProvider,
        locationFinderProvider,
        googleConnectionWrapperProvider);
  }

  @Override
  public void injectMembers(LoginBaseActivity instance) {
    // Rejects a null target up front with a NullPointerException instead of failing on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called anew for every injected instance; whether it returns a shared or fresh
    // object depends on the provider's scope.
    instance.facebookManager = facebookManagerProvider.get();
    instance.accountDataProvider = accountDataProvider.get();
    instance.userDataManager = userDataManagerProvider.get();
    instance.applicationManager = applicationManagerProvider.get();
    instance.locationFinder = locationFinderProvider.get();
    instance.googleConnectionWrapper = googleConnectionWrapperProvider.get();
  }

  /**
   * Sets only facebookManager, leaving the other fields untouched; it performs no null check on
   * instance.
   */
  public static void injectFacebookManager(
      LoginBaseActivity instance, Provider<FacebookManager> facebookManagerProvider) {
    instance.facebookManager = facebookManagerProvider.get();
  }

  public static void injectAccountDataProvider(
      LoginBaseActivity instance, Provider<AccountDataProvider> accountDataProvider) {
    instance.accountDataProvider = accountDataProvider.get();
  }

  public static void injectUserDataManager(
      LoginBaseActivity instance, Provider<UserDataManager> userDataManagerProvider) {
    instance.userDataManager = userDataManagerProvider.get();
  }

  public static void injectApplicationManager(
      LoginBaseActivity instance, Provider<ApplicationManager> applicationManagerProvider) {
    instance.applicationManager = applicationManagerProvider.get();
  }

  public static void injectLocationFinder(
      LoginBaseActivity instance, Provider<UserLocationFinder> locationFinderProvider) {
    instance.locationFinder = locationFinderProvider.get();
  }

  public static void injectGoogleConnectionWrapper(
      LoginBaseActivity instance, Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider) {
    instance.googleConnectionWrapper = googleConnectionWrapperProvider.get();
  }
}
