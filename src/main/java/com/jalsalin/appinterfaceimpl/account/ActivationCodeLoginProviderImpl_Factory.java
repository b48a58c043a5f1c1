/*
 * Builds ActivationCodeLoginProviderImpl for dependency injection from four providers, one per
 * constructor parameter. Each get call resolves all four providers at that moment and constructs a
 * new instance; the factory keeps no instance of its own.
 */
package com.jalsalin.appinterfaceimpl.account;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.anonymous.AnonymousProfileTokenGenerator;
import com.pridebex.jalsalin.http.rest.AccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationCodeLoginProviderImpl_Factory implements Factory<ActivationCodeLoginProviderImpl> {
  /**
   * Held unresolved; nothing is fetched from the providers until get is called.
   */
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApplicationManager> applicationManagerProvider;

  private final Provider<IHeartApplication> iHeartApplicationProvider;

  private final Provider<AnonymousProfileTokenGenerator> anonymousProfileTokenGeneratorProvider;

  public ActivationCodeLoginProviderImpl_Factory(
      Provider<AccountService> accountServiceProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<IHeartApplication> iHeartApplicationProvider,
      Provider<AnonymousProfileTokenGenerator> anonymousProfileTokenGeneratorProvider) {  
    this.accountServiceProvider = accountServiceProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.iHeartApplicationProvider = iHeartApplicationProvider;
    this.anonymousProfileTokenGeneratorProvider = anonymousProfileTokenGeneratorProvider;
  }

  @Override
  public ActivationCodeLoginProviderImpl get() {  
    // Provider order must match the constructor's parameter order: account service, application
    // manager, application, token generator.
    return new ActivationCodeLoginProviderImpl(accountServiceProvider.get(), applicationManagerProvider.get(), iHeartApplicationProvider.get(), anonymousProfileTokenGeneratorProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory without resolving them.
   */
  public static Factory<ActivationCodeLoginProviderImpl> create(
      Provider<AccountService> accountServiceProvider,
      Provider<ApplicationManager> applicationManagerProvider,
      Provider<IHeartApplication> iHeartApplicationProvider,
      Provider<AnonymousProfileTokenGenerator> anonymousProfileTokenGeneratorProvider) {  
    return new ActivationCodeLoginProviderImpl_Factory(accountServiceProvider, applicationManagerProvider, iHeartApplicationProvider, anonymousProfileTokenGeneratorProvider);
  }
}
