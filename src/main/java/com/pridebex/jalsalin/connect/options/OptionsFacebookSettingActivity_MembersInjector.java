/*
 * Dagger members injector that fills the six @Inject fields of OptionsFacebookSettingActivity from
 * Providers. The constructor and the equivalent static create store one Provider per field.
 * injectMembers calls get() on each Provider and assigns the results to the activity. Whether
 * get() yields a shared or a fresh object depends on how each Provider is bound. The static
 * inject* methods each set a single field from a Provider.
 */
package com.pridebex.jalsalin.connect.options;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.connect.social.LogoutUtils;
import com.pridebex.jalsalin.connect.social.UserLocationFinder;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.social.FacebookManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionsFacebookSettingActivity_MembersInjector
    implements MembersInjector<OptionsFacebookSettingActivity> {
  /**
   * One Provider per injected field, held for the injector's lifetime.
   */
  private final Provider<LogoutUtils> mLogoutUtilsProvider;

  private final Provider<FacebookManager> facebookManagerProvider;

  private final Provider<AccountDataProvider> accountDataProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<UserLocationFinder> locationFinderProvider;

  /**
   * The parameter order is LogoutUtils, FacebookManager, AccountDataProvider, UserDataManager,
   * ApplicationManager, UserLocationFinder; create uses the same order.
   */
  public OptionsFacebookSettingActivity_MembersInjector(
      Provider<LogoutUtils> mLogoutUtilsProvider,
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<UserLocationFinder> locationFinderProvider) {
    this.mLogoutUtilsProvider = mLogoutUtilsProvider;
    this.facebookManagerProvider = facebookManagerProvider;
    this.accountDataProvider = accountDataProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.locationFinderProvider = locationFinderProvider;
  }

  public static MembersInjector<OptionsFacebookSettingActivity> create(
      Provider<LogoutUtils> mLogoutUtilsProvider,
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<UserLocationFinder> locationFinderProvider) {
    return new OptionsFacebookSettingActivity_MembersInjector(
        mLogoutUtilsProvider,
        facebookManagerProvider,
        accountDataProvider,
        userDataManagerProvider,
        applicationManagerProvider,
        locationFinderProvider);
  }

  @Override
  public void injectMembers(OptionsFacebookSettingActivity instance) {
    // A null target is rejected with NullPointerException before any Provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which works because they are package-private and this
    // class shares the activity's package.
    instance.mLogoutUtils = mLogoutUtilsProvider.get();
    instance.facebookManager = facebookManagerProvider.get();
    instance.accountDataProvider = accountDataProvider.get();
    instance.userDataManager = userDataManagerProvider.get();
    instance.applicationManager = applicationManagerProvider.get();
    instance.locationFinder = locationFinderProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do no null check, so a null instance fails on
   * the field assignment after get() has already been called.
   */
  public static void injectMLogoutUtils(
      OptionsFacebookSettingActivity instance, Provider<LogoutUtils> mLogoutUtilsProvider) {
    instance.mLogoutUtils = mLogoutUtilsProvider.get();
  }

  public static void injectFacebookManager(
      OptionsFacebookSettingActivity instance, Provider<FacebookManager> facebookManagerProvider) {
    instance.facebookManager = facebookManagerProvider.get();
  }

  public static void injectAccountDataProvider(
      OptionsFacebookSettingActivity instance,
      Provider<AccountDataProvider> accountDataProvider) {
    instance.accountDataProvider = accountDataProvider.get();
  }

  public static void injectUserDataManager(
      OptionsFacebookSettingActivity instance, Provider<UserDataManager> userDataManagerProvider) {
    instance.userDataManager = userDataManagerProvider.get();
  }

  public static void injectApplicationManager(
      OptionsFacebookSettingActivity instance,
      Provider<ApplicationManager> applicationManagerProvider) {
    instance.applicationManager = applicationManagerProvider.get();
  }

  public static void injectLocationFinder(
      OptionsFacebookSettingActivity instance, Provider<UserLocationFinder> locationFinderProvider) {
    instance.locationFinder = locationFinderProvider.get();
  }
}
