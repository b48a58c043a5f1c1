/*
 * Injects the fields of a LoginActivity. injectMembers takes one value from each of the eight
 * providers and assigns it directly to the matching field. That covers the two fields
 * LoginActivity declares and the six it inherits. Values are fetched on every injection call, so
 * provider scoping decides whether instances are shared. A null activity is rejected before any
 * provider is touched. The two static helpers each set a single field declared in LoginActivity.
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

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<FacebookManager> facebookManagerProvider;

  private final Provider<AccountDataProvider> accountDataProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<UserLocationFinder> locationFinderProvider;

  private final Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider;

  private final Provider<AccountHelper> mAccountHelperProvider;

  private final Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public LoginActivity_MembersInjector(Provider<FacebookManager> facebookManagerProvider, Provider<AccountDataProvider> accountDataProvider, Provider<UserDataManager> userDataManagerProvider, Provider<ApplicationManager> applicationManagerProvider, Provider<UserLocationFinder> locationFinderProvider, Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider, Provider<AccountHelper> mAccountHelperProvider, Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {  
    this.facebookManagerProvider = facebookManagerProvider;
    this.accountDataProvider = accountDataProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.locationFinderProvider = locationFinderProvider;
    this.googleConnectionWrapperProvider = googleConnectionWrapperProvider;
    this.mAccountHelperProvider = mAccountHelperProvider;
    this.mIdlingResourceCollectionProvider = mIdlingResourceCollectionProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<FacebookManager> facebookManagerProvider, Provider<AccountDataProvider> accountDataProvider, Provider<UserDataManager> userDataManagerProvider, Provider<ApplicationManager> applicationManagerProvider, Provider<UserLocationFinder> locationFinderProvider, Provider<GoogleConnectionWrapper> googleConnectionWrapperProvider, Provider<AccountHelper> mAccountHelperProvider, Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {  
      return new LoginActivity_MembersInjector(facebookManagerProvider, accountDataProvider, userDataManagerProvider, applicationManagerProvider, locationFinderProvider, googleConnectionWrapperProvider, mAccountHelperProvider, mIdlingResourceCollectionProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      // Thrown before any provider is called, so a null target causes no provider side effects.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they cannot be private in LoginActivity or its
    // superclasses.
    instance.facebookManager = facebookManagerProvider.get();
    instance.accountDataProvider = accountDataProvider.get();
    instance.userDataManager = userDataManagerProvider.get();
    instance.applicationManager = applicationManagerProvider.get();
    instance.locationFinder = locationFinderProvider.get();
    instance.googleConnectionWrapper = googleConnectionWrapperProvider.get();
    // These two are the @Inject fields declared in LoginActivity itself; the six above come from
    // its superclasses.
    instance.mAccountHelper = mAccountHelperProvider.get();
    instance.mIdlingResourceCollection = mIdlingResourceCollectionProvider.get();
  }

  /**
   * Overwrites only mAccountHelper, with a fresh get() from the given provider.
   */
  public static void injectMAccountHelper(LoginActivity instance, Provider<AccountHelper> mAccountHelperProvider) {
    instance.mAccountHelper = mAccountHelperProvider.get();
  }

  /**
   * Overwrites only mIdlingResourceCollection, with a fresh get() from the given provider.
   */
  public static void injectMIdlingResourceCollection(LoginActivity instance, Provider<IdlingResourceCollection> mIdlingResourceCollectionProvider) {
    instance.mIdlingResourceCollection = mIdlingResourceCollectionProvider.get();
  }
}
