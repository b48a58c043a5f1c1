/*
 * Turns a login on an optional GoogleConnection into an RxJava 1 Single of Either, reporting
 * failure and cancellation as a Left rather than as an error. When no connection is present,
 * login() emits a Left at once and logout() does nothing.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.signin.google.GoogleConnection;
import com.pridebex.jalsalin.signin.google.GoogleSessionInfo;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Wraps an optional {@link GoogleConnection} login into an RxJava {@link Single}.
 */
public class GoogleConnectionWrapper {
    private static final String TAG = "GoogleConnectionWrapper";

    private final Optional<GoogleConnection> mGoogleConnection;

    @Inject
    public GoogleConnectionWrapper(@NonNull Optional<GoogleConnection> googleConnection) {
        Validate.argNotNull(googleConnection, "googleConnection");

        mGoogleConnection = googleConnection;
    }

    public Single<Either<Throwable, GoogleSessionInfo>> login() {
        return mGoogleConnection
                .map(GoogleConnectionWrapper::loginWith)
                .orElse(Single.just(failWith("google connection is not available")));
    }

    private static Single<Either<Throwable, GoogleSessionInfo>> loginWith(GoogleConnection googleConnection) {
        // Deferred so that each subscription sets up a fresh subject and listeners, and logIn() is
        // called only once someone subscribes.
        return Single.defer(() -> {
            BehaviorSubject<Either<Throwable, GoogleSessionInfo>> subject = BehaviorSubject.create();

            // The subject subscribes to the merged callbacks before logIn() is called, so the
            // subject receives a result that arrives immediately. first() keeps only the earliest
            // of success, failure or cancel, then completes, which lets toSingle emit it.
            Observable.merge(
                    googleConnection.onSuccess().map(Either::<Throwable, GoogleSessionInfo>right),
                    googleConnection.onFailure().map(e -> failWith("on Failure")),
                    googleConnection.onCancel().map(e -> failWith("on onCancel"))
            ).first().subscribe(subject);

            googleConnection.logIn();

            // Any Left result logs the connection out, and onErrorReturn turns any stream error
            // into a Left, so this Single never ends in an error.
            return subject.toSingle()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess((e) -> e.left().ifPresent(error -> googleConnection.logOut()))
                    .onErrorReturn(Either::left);
        });
    }

    public void logout() {
        mGoogleConnection.ifPresent(GoogleConnection::logOut);
    }

    private static Either<Throwable, GoogleSessionInfo> failWith(String message) {
        return Either.left(new RuntimeException(TAG+" : "+message));
    }
}
