/*
 * Answers LocalizationConfigProvider with fixed results and makes no request. The two global
 * lookups report success as an empty Optional error, while the two local lookups always fail with
 * a generic ConnectionError.
 */
package com.jalsalin.appinterfaceimpl.location;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.signin.LocalizationConfigResult;
import com.jalsalin.functional.Either;

import javax.inject.Inject;

import rx.Single;

public class LocalizationConfigProviderImpl implements LocalizationConfigProvider {

    @Inject
    public LocalizationConfigProviderImpl() {}

    @Override
    public Single<Optional<ConnectionError>> globalConfigByEmailOrOauthId() {
        // An empty Optional means no error occurred; the Single emits it at once on subscription.
        return Single.just(Optional.empty());
    }

    @Override
    public Single<Optional<ConnectionError>> globalConfigByEmail(final String email) {
        return Single.just(Optional.empty());
    }

    @Override
    public Single<Either<ConnectionError, LocalizationConfigResult>> localConfigByEmailOrOauthId() {
        // The left side of Either carries the error, so no LocalizationConfigResult is ever
        // produced here.
        return Single.just(Either.left(ConnectionError.genericProblem()));
    }

    @Override
    public Single<Either<ConnectionError, LocalizationConfigResult>> localConfigByEmail(final String email) {
        return Single.just(Either.left(ConnectionError.genericProblem()));
    }

}
