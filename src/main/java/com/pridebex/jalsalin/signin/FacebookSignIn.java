/*
 * Runs a two-stage Facebook sign in and reports each outcome through subjects instead of return
 * values. perform first logs in through FacebookSDKSignIn. On success it emits an Interception
 * whose proceed runs FacebookAMPSignIn with the SDK access token. On error it emits an
 * interception that only carries the error, and on cancel it emits on onCancelled. Every SDK
 * callback asserts that it runs on the main thread.
 */
package com.pridebex.jalsalin.signin;

import android.app.Activity;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.profile.ProfileApi;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.taste.TasteProfileFacade;
import com.pridebex.jalsalin.utils.None;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Either;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FacebookSignIn implements SignInOperation<FacebookError> {

    private final AccountDataProvider mAccountDataProvider;
    private final FacebookManager mFacebookManager;
    private final LocalizationConfigProvider mLocalizationConfigProvider;
    private final Supplier<Optional<Activity>> mCurrentActivity;

    /**
     * Receives exactly one emission per perform that ends in success or error. A PublishSubject
     * does not replay, so callers must subscribe before calling perform or they miss the result.
     */
    private final PublishSubject<Interception<Optional<FacebookError>,
            Interception<String, None, FacebookError>, FacebookError>> mOnIntercepted = PublishSubject.create();
    private final PublishSubject<None> mOnCancelled = PublishSubject.create();

    public FacebookSignIn(AccountDataProvider accountDataProvider, Supplier<Optional<Activity>> currentActivity, FacebookManager facebookManager, LocalizationConfigProvider localizationConfigProvider) {
        Validate.isMainThread();

        Validate.argNotNull(accountDataProvider, "accountDataProvider");
        Validate.argNotNull(currentActivity, "currentActivity");
        Validate.argNotNull(facebookManager, "facebookManager");
        Validate.argNotNull(localizationConfigProvider, "localizationConfigProvider");

        mAccountDataProvider = accountDataProvider;
        mCurrentActivity = currentActivity;
        mFacebookManager = facebookManager;
        mLocalizationConfigProvider = localizationConfigProvider;
    }

    @Override
    public Observable<Interception<Optional<FacebookError>,
            Interception<String, None, FacebookError>, FacebookError>> onIntercepted() {
        return mOnIntercepted;
    }

    @Override
    public Observable<None> onCancelled() {
        return mOnCancelled;
    }

    @Override
    public void perform() {
        Validate.isMainThread();

        // A fresh SDK sign-in is created on each call, so each callback rolls back only the login
        // started by this perform.
        final FacebookSDKSignIn facebookSdkSignIn = new FacebookSDKSignIn(mCurrentActivity, mFacebookManager);
        facebookSdkSignIn.perform(me -> {
            Validate.isMainThread();
            // The interception's cancel path rolls back both stages, because the SDK rollback is
            // passed in as the extra rollback.
            mOnIntercepted.onNext(interception(me, facebookSdkSignIn::rollback));
        }, error -> {
            Validate.isMainThread();
            // The SDK login is undone before the error is published, so subscribers never see a
            // half-completed Facebook session.
            facebookSdkSignIn.rollback();
            // Nothing to proceed with.
            mOnIntercepted.onNext(InterceptionUtils.doNothingWith(Optional.of(error)));
        }, () -> {
            Validate.isMainThread();
            // On cancellation nothing is emitted on mOnIntercepted, so callers must also listen to
            // onCancelled to learn that the attempt ended.
            facebookSdkSignIn.rollback();
            mOnCancelled.onNext(None.PLACEHOLDER);
        });
    }

    private Interception<Optional<FacebookError>, Interception<String, None, FacebookError>, FacebookError> interception(FacebookMe me, Runnable rollback) {
        // The token is read only when the second stage asks for it. If there is no Facebook login,
        // this yields Left(RuntimeException) instead of a null token.
        final Supplier<Either<Throwable, String>> obtainAccessToken =
                () -> mFacebookManager.getAccessToken()
                        .map(Either::<Throwable, String>right)
                        .orElseGet(() -> Either.left(new RuntimeException("not logged in with fb")));
        final FacebookAMPSignIn ampSignIn = new FacebookAMPSignIn(obtainAccessToken
                , mAccountDataProvider
                , ApplicationManager.instance()
                , new ClientConfig()
                , me
                , mLocalizationConfigProvider
                , ProfileApi.create()
                , TasteProfileFacade.instance());
        // The partial result is always empty here. A Left from the second stage is converted with
        // FacebookError::from, and any other failure maps to FailToLogin whatever its cause.
        return InterceptionUtils.rx(
                Optional.empty()
                , ampSignIn.perform()
                , either -> either.mapLeft(FacebookError::from)
                , e -> FacebookError.FailToLogin
                , () -> {
                    // The second stage is rolled back before the SDK login, which undoes the steps
                    // in the reverse order of how they ran.
                    ampSignIn.rollback();
                    rollback.run();
                }
        );
    }

}
