/*
 * Connects a Google login to the app's sign-in flow. perform starts the login on the main thread,
 * and onIntercepted merges the connection's failure and success streams into one stream of
 * interceptions. A failure logs out and yields an interception that only carries the error. A
 * success builds a GoogleAMPSignIn from the session info and the stored dependencies and chains
 * its result, turning chaining reasons and throwables into GoogleError. Cancellation is passed
 * through unchanged from the connection.
 */
package com.pridebex.jalsalin.signin.google;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.profile.ProfileApi;
import com.pridebex.jalsalin.signin.Interception;
import com.pridebex.jalsalin.signin.InterceptionUtils;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.signin.SignInOperation;
import com.pridebex.jalsalin.taste.TasteProfileFacade;
import com.pridebex.jalsalin.utils.None;
import com.jalsalin.error.Validate;

import rx.Observable;

public class GoogleSignIn implements SignInOperation<GoogleError> {

    private final AccountDataProvider mAccountDataProvider;
    private final ApplicationManager mApplicationManager;
    private final ClientConfig mClientConfig;
    private final GoogleConnection mGoogleConnection;
    private final LocalizationConfigProvider mLocalizationConfigProvider;
    private final ProfileApi mProfileApi;

    public GoogleSignIn(AccountDataProvider accountDataProvider,
                        ApplicationManager applicationManager,
                        ClientConfig clientConfig,
                        GoogleConnection googleConnection, LocalizationConfigProvider localizationConfigProvider,
                        ProfileApi profileApi) {
        // Each dependency is rejected here if null, because perform, onIntercepted and onSuccess
        // use them later without checks.
        Validate.argNotNull(accountDataProvider, "accountDataProvider");
        Validate.argNotNull(applicationManager, "applicationManager");
        Validate.argNotNull(clientConfig, "clientConfig");
        Validate.argNotNull(googleConnection, "googleConnection");
        Validate.argNotNull(localizationConfigProvider, "localizationConfigProvider");
        Validate.argNotNull(profileApi, "profileApi");

        mAccountDataProvider = accountDataProvider;
        mApplicationManager = applicationManager;
        mClientConfig = clientConfig;
        mGoogleConnection = googleConnection;
        mLocalizationConfigProvider = localizationConfigProvider;
        mProfileApi = profileApi;
    }

    @Override
    public Observable<Interception<
            Optional<GoogleError>, Interception<String, None, GoogleError>, GoogleError>> onIntercepted() {

        // The two streams are merged, so failures and successes come out in arrival order, and
        // each one maps to exactly one interception.
        return Observable.merge(
                mGoogleConnection.onFailure()
                        .map(error -> onFailure(error)),
                mGoogleConnection.onSuccess()
                        .map(info -> onSuccess(info)));

    }

    @Override
    public Observable<None> onCancelled() {
        return mGoogleConnection.onCancel();
    }

    @Override
    public void perform() {
        // Login has to start on the main thread, as the Validate check requires.
        Validate.isMainThread();
        mGoogleConnection.logIn();
    }

    final Interception<
            Optional<GoogleError>, Interception<String, None, GoogleError>, GoogleError>
    onFailure(GoogleError error) {

        // The connection is logged out before the error is reported, so a failed attempt does not
        // leave a Google session open.
        mGoogleConnection.logOut();
        return InterceptionUtils.doNothingWith(Optional.of(error));
    }

    final Interception<
            Optional<GoogleError>, Interception<String, None, GoogleError>, GoogleError>
    onSuccess(GoogleSessionInfo info) {

        // A new GoogleAMPSignIn is built for each success event from that event's session info,
        // along with the shared TasteProfileFacade instance.
        GoogleAMPSignIn ampSignIn =
                new GoogleAMPSignIn(
                        mAccountDataProvider,
                        mApplicationManager,
                        mClientConfig,
                        info,
                        mLocalizationConfigProvider,
                        mProfileApi,
                        TasteProfileFacade.instance());

        // Optional.empty() marks that this step has no error of its own, unlike onFailure's
        // Optional.of(error). Left-side chaining reasons become GoogleError.from(...), and any
        // throwable becomes GoogleError.Unclassified.
        return InterceptionUtils.rx(
                Optional.empty(),
                ampSignIn.perform(),
                mappedChainingReason -> mappedChainingReason
                        .mapLeft(chainingReason -> GoogleError.from(chainingReason)),
                throwable -> GoogleError.Unclassified,
                () -> {
                    // The last callback undoes both layers: it logs out the Google connection
                    // first, then rolls back the AMP sign-in built above.
                    mGoogleConnection.logOut();
                    ampSignIn.rollback();
                });
    }
}
