/*
 * Drives Facebook SDK login on the main thread, then fetches the user's Facebook profile. It
 * checks that the profile's email matches the current one and makes sure publishing permission is
 * granted before handing the profile to onSuccess. Steps that need a foreground activity get it
 * from the supplier, and if none is present they report FailToLogin. Profile fetch failure, email
 * mismatch and login failure each map to their own FacebookError.
 */
package com.pridebex.jalsalin.signin;

import android.app.Activity;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.social.FacebookLoginObserver;
import com.pridebex.jalsalin.social.FacebookManager;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.jalsalin.error.Validate;

class FacebookSDKSignIn {
    private final Supplier<Optional<Activity>> mCurrentActivity;
    private final FacebookManager mFacebookManager;

    public FacebookSDKSignIn(Supplier<Optional<Activity>> currentActivity, FacebookManager facebookManager) {
        // Construction and every entry point must happen on the main thread.
        Validate.isMainThread();
        mCurrentActivity = currentActivity;
        mFacebookManager = facebookManager;
    }

    public void rollback() {
        Validate.isMainThread();
        mFacebookManager.logout();
    }

    public void perform(final Consumer<FacebookMe> onSuccess,
                 final Consumer<FacebookError> onError,
                 final Runnable onCancel) {
        Validate.isMainThread();
        // If no activity is available, login never starts and onError receives FailToLogin.
        requireCurrentActivity(activity -> mFacebookManager.login(activity, new FacebookLoginObserver() {
            @Override
            public void onLoginSucceed() {
                Validate.isMainThread();
                // Only a successful SDK login goes on to fetch the profile; the same three
                // callbacks are passed through.
                requestFbUserData(onSuccess, onError, onCancel);
            }

            @Override
            public void onCancelled() {
                Validate.isMainThread();
                onCancel.run();
            }

            @Override
            public void onLoginFailed(Exception exception) {
                Validate.isMainThread();
                // The exception is discarded; every SDK login failure maps to FailToLogin.
                onError.accept(FacebookError.FailToLogin);
            }
        }), onError);
    }

    final void requestFbUserData(
            final Consumer<FacebookMe> onSuccess,
            final Consumer<FacebookError> onError,
            final Runnable onCancel) {
        final Consumer<FacebookMe> onFacebookMe = facebookMe -> {
            // A profile whose email differs from the current one is rejected with AccountNotMatch
            // before any permission check.
            final boolean sameEmail = ValidUtils.emailSameAsCurrent(facebookMe.email());
            if (sameEmail) {
                final boolean publishingGranted = mFacebookManager.isPublishingPermitted();
                Log.d("StepFBPublishPermissions", "Facebook publishing permitted: " + publishingGranted);
                if (publishingGranted) {
                    onSuccess.accept(facebookMe);
                } else {
                    // Asking for publish permission needs an activity again; if granted, the
                    // already fetched profile goes to onSuccess, and cancel or error go to the
                    // caller's own callbacks.
                    requireCurrentActivity(activity -> mFacebookManager.requestPublishPermissions(
                            activity,
                            () -> onSuccess.accept(facebookMe),
                            onCancel,
                            onError), onError);
                }
            } else {
                onError.accept(FacebookError.AccountNotMatch);
            }
        };

        // Failure to fetch the profile is reported as GenericFacebookMe, which is distinct from a
        // login failure.
        final Runnable onFacebookMeFailed = () -> onError.accept(FacebookError.GenericFacebookMe);

        mFacebookManager.getFacebookMe(onFacebookMe, onFacebookMeFailed);
    }

    private void requireCurrentActivity(Consumer<Activity> consumer, Consumer<FacebookError> onError) {
        final Optional<Activity> currentActivityOpt = mCurrentActivity.get();
        if (currentActivityOpt.isPresent()) {
            consumer.accept(currentActivityOpt.get());
        } else {
            onError.accept(FacebookError.FailToLogin);
        }
    }
}
