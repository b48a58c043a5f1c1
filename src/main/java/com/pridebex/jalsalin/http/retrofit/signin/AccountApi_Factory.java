/*
 * Supplies AccountApi instances for dependency injection. The static create method wraps the two
 * providers. Each get call builds a new AccountApi from whatever those providers return at that
 * moment, passing the API factory first and the user data manager second.
 */
package com.pridebex.jalsalin.http.retrofit.signin;

import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.http.retrofit.RetrofitApiFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountApi_Factory implements Factory<AccountApi> {
  private final Provider<RetrofitApiFactory> apiFactoryProvider;
  private final Provider<UserDataManager> userDataManagerProvider;

  public AccountApi_Factory(Provider<RetrofitApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public AccountApi get() {    
    return new AccountApi(apiFactoryProvider.get(), userDataManagerProvider.get());
  }

  public static Factory<AccountApi> create(Provider<RetrofitApiFactory> apiFactoryProvider,
      Provider<UserDataManager> userDataManagerProvider) {  
    return new AccountApi_Factory(apiFactoryProvider, userDataManagerProvider);
  }

}
