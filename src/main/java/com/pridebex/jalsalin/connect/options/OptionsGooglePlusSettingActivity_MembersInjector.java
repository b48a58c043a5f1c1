/*
 * Fills the five injectable fields of an OptionsGooglePlusSettingActivity from javax.inject
 * Providers, implementing Dagger's MembersInjector interface. The create factory builds an
 * injector that holds the providers. Each injectMembers call then asks every provider once, in a
 * fixed order, and assigns each result to the matching field. The static inject helpers set one
 * field from a provider passed in by the caller, with no injector instance needed. Whether get()
 * hands back a new or a shared object is up to each provider.
 */
package com.pridebex.jalsalin.connect.options;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.connect.social.GoogleConnectionWrapper;
import com.pridebex.jalsalin.connect.social.LogoutUtils;
import com.pridebex.jalsalin.model.data.AccountDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionsGooglePlusSettingActivity_MembersInjector
    implements MembersInjector<OptionsGooglePlusSettingActivity> {
  /**
   * Providers are kept instead of resolved values, so every injectMembers call asks each provider
   * again rather than reusing a result taken at construction.
   */
  private final Provider<LogoutUtils> mLogoutUtilsProvider;
  private final Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider;
  private final Provider<AccountDataProvider> accountDataProvider;
  private final Provider<UserDataManager> userDataManagerProvider;
  private final Provider<ApplicationManager> applicationManagerProvider;

  public OptionsGooglePlusSettingActivity_MembersInjector(
      Provider<LogoutUtils> mLogoutUtilsProvider,
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider) {
    this.mLogoutUtilsProvider = mLogoutUtilsProvider;
    this.googleConnectionWrapperProvider = googleConnectionWrapperProvider;
    this.accountDataProvider = accountDataProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the result typed as the
   * Dagger interface.
   */
  public static MembersInjector<OptionsGooglePlusSettingActivity> create(
      Provider<LogoutUtils> mLogoutUtilsProvider,
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider) {
    return new OptionsGooglePlusSettingActivity_MembersInjector(
        mLogoutUtilsProvider,
        googleConnectionWrapperProvider,
        accountDataProvider,
        userDataManagerProvider,
        applicationManagerProvider);
  }

  @Override
  public void injectMembers(OptionsGooglePlusSettingActivity instance) {
    // The null check comes before any get() call, so a null target fails fast without asking any
    // provider for an object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct assignments from another class in the same package mean the activity's fields
    // cannot be private.
    instance.mLogoutUtils = mLogoutUtilsProvider.get();
    instance.googleConnectionWrapper = googleConnectionWrapperProvider.get();
    instance.accountDataProvider = accountDataProvider.get();
    instance.userDataManager = userDataManagerProvider.get();
    instance.applicationManager = applicationManagerProvider.get();
  }

  /**
   * Unlike injectMembers, the single-field helpers below do no null check on the instance.
   */
  public static void injectMLogoutUtils(
      OptionsGooglePlusSettingActivity instance, Provider<LogoutUtils> mLogoutUtilsProvider) {
    instance.mLogoutUtils = mLogoutUtilsProvider.get();
  }

  public static void injectGoogleConnectionWrapper(
      OptionsGooglePlusSettingActivity instance,
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider) {
    instance.googleConnectionWrapper = googleConnectionWrapperProvider.get();
  }

  public static void injectAccountDataProvider(
      OptionsGooglePlusSettingActivity instance,
      Provider<AccountDataProvider> accountDataProvider) {
    instance.accountDataProvider = accountDataProvider.get();
  }

  public static void injectUserDataManager(
      OptionsGooglePlusSettingActivity instance,
      Provider<UserDataManager> userDataManagerProvider) {
    instance.userDataManager = userDataManagerProvider.get();
  }

  public static void injectApplicationManager(
      OptionsGooglePlusSettingActivity instance,
      Provider<ApplicationManager> applicationManagerProvider) {
    instance.applicationManager = applicationManagerProvider.get();
  }
}
