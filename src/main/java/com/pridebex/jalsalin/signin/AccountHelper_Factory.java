package com.pridebex.jalsalin.signin;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.http.retrofit.signin.AccountApi;
import com.pridebex.jalsalin.utils.CarrierUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds AccountHelper from three providers of its constructor dependencies.
 */
public final class AccountHelper_Factory implements Factory<AccountHelper> {

    private final Provider<AccountApi> accountApiProvider;

    private final Provider<ApplicationManager> applicationManagerProvider;

    private final Provider<CarrierUtils> carrierUtilsProvider;

    public AccountHelper_Factory(final Provider<AccountApi> accountApiProvider,
                                 final Provider<ApplicationManager> applicationManagerProvider,
                                 final Provider<CarrierUtils> carrierUtilsProvider) {
        // Only the providers are kept; no dependency is fetched until get is called.
        this.accountApiProvider = accountApiProvider;
        this.applicationManagerProvider = applicationManagerProvider;
        this.carrierUtilsProvider = carrierUtilsProvider;
    }

    /**
     * Builds a new AccountHelper on each call, fetching each dependency from its provider at that
     * moment; whether these are shared depends on the providers' scopes.
     */
    @Override
    public AccountHelper get() {
        return new AccountHelper(
                this.accountApiProvider.get(), this.applicationManagerProvider.get(), this.carrierUtilsProvider.get());
    }

    /**
     * Static entry point that wraps the three providers in a new factory instance.
     */
    public static Factory<AccountHelper> create(final Provider<AccountApi> accountApiProvider,
                                                final Provider<ApplicationManager> applicationManagerProvider,
                                                final Provider<CarrierUtils> carrierUtilsProvider) {
        return new AccountHelper_Factory(accountApiProvider, applicationManagerProvider, carrierUtilsProvider);
    }
}
