/*
 * Injects eight dependencies into a RegisterActivity through Dagger's MembersInjector contract.
 * Six are the same-named fields filled by LoginBaseActivity_MembersInjector, and mAccountHelper
 * and mIdlingResourceCollection are added on top. injectMembers pulls one value from each provider
 * and assigns it to the matching field. The two static methods set just one of the extra fields
 * each.
 */
package com.pridebex.jalsalin.connect.login;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.connect.social.GoogleConnectionWrapper;
import com.pridebex.jalsalin.connect.social.UserLocationFinder;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.signin.AccountHelper;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.testing.IdlingResourceCollection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<FacebookManager> facebookManagerProvider;

  private final Provider<AccountDataProvider> accountDataProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<UserLocationFinder> locationFinderProvider;

  private final Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider;

  /**
   * Provider for the account helper field; read only when injection runs.
   */
  private final Provider<AccountHelper> mAccountHelperProvider;

  private final Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider;

  /**
   * Keeps the eight providers in fields; argument order must match create().
   */
  public RegisterActivity_MembersInjector(
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<UserLocationFinder> locationFinderProvider,
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider,
      Provider<AccountHelper> mAccountHelperProvider,
      Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {
    this.facebookManagerProvider = facebookManagerProvider;
    this.accountDataProvider = accountDataProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.locationFinderProvider = locationFinderProvider;
    this.googleConnectionWrapperProvider = googleConnectionWrapperProvider;
    this.mAccountHelperProvider = mAccountHelperProvider;
    this.mIdlingResourceCollectionProvider = mIdlingResourceCollectionProvider;
  }

  /**
   * Static factory that passes all eight providers straight to the constructor.
   */
  public static MembersInjector<RegisterActivity> create(
      Provider<FacebookManager> facebookManagerProvider,
      Provider<AccountDataProvider> accountDataProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<UserLocationFinder> locationFinderProvider,
      Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider,
      Provider<AccountHelper> mAccountHelperProvider,
      Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {
    return new RegisterActivity_MembersInjector(
        facebookManagerProvider,
        accountDataProvider,
        userDataManagerProvider,
        applicationManagerProvider,
        locationFinderProvider,
        googleConnectionWrapperProvider,
        mAccountHelperProvider,
        mIdlingResourceCollectionProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, with a separate get() call per field on every
    // injection.
    instance.facebookManager = facebookManagerProvider.get();
    instance.accountDataProvider = accountDataProvider.get();
    instance.userDataManager = userDataManagerProvider.get();
    instance.applicationManager = applicationManagerProvider.get();
    instance.locationFinder = locationFinderProvider.get();
    instance.googleConnectionWrapper = googleConnectionWrapperProvider.get();
    // These two assignments are the only ones beyond the six shared with the base login injector.
    instance.mAccountHelper = mAccountHelperProvider.get();
    instance.mIdlingResourceCollection = mIdlingResourceCollectionProvider.get();
  }

  /**
   * Sets only mAccountHelper from the given provider and does not null-check instance.
   */
  public static void injectMAccountHelper(
      RegisterActivity instance, Provider<AccountHelper> mAccountHelperProvider) {
    instance.mAccountHelper = mAccountHelperProvider.get();
  }

  /**
   * Sets only mIdlingResourceCollection; like the other static setter it touches no other field.
   */
  public static void injectMIdlingResourceCollection(
      RegisterActivity instance,
      Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {
    instance.mIdlingResourceCollection = mIdlingResourceCollectionProvider.get();
  }
}
