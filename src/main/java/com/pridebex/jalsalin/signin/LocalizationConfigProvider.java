/*
 * Fetches localization configuration by email, or by email or OAuth id. The global variants report
 * only an optional connection error, while the local variants return either the config result or
 * the error.
 */
package com.pridebex.jalsalin.signin;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.jalsalin.functional.Either;

import rx.Single;

public interface LocalizationConfigProvider {

    Single<Optional<ConnectionError>> globalConfigByEmail(String email);

    Single<Optional<ConnectionError>> globalConfigByEmailOrOauthId();

    Single<Either<ConnectionError, LocalizationConfigResult>> localConfigByEmail(String email);

    Single<Either<ConnectionError, LocalizationConfigResult>> localConfigByEmailOrOauthId();
}
