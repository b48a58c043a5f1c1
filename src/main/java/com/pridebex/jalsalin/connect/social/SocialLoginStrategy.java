/*
 * Strategy for one social sign-in provider that can also be cancelled.
 */
package com.pridebex.jalsalin.connect.social;

import com.jalsalin.functional.Either;

import io.reactivex.Single;

public interface SocialLoginStrategy
        extends LoginCancellable {

    /**
     * Emits the session or a LoginError as a value.
     */
    Single<Either<LoginError, LoginModelData>> login();
}
