/*
 * Adapts AMPSignInOperation to an already obtained Google session. It builds the OAuth info from
 * the session's email and user id with token type "google", supplies the session's access token,
 * and maps connection errors to GoogleError. After the base class updates the sign-in preference,
 * it also records the Google sign-in in UserDataManager. On rollback it clears the stored Google
 * credit and OAuth list after the base rollback has run.
 */
package com.pridebex.jalsalin.signin.google;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.model.data.AccountDataProvider;
import com.pridebex.jalsalin.profile.ProfileApi;
import com.pridebex.jalsalin.signin.AMPSignInOperation;
import com.pridebex.jalsalin.signin.LocalizationConfigProvider;
import com.pridebex.jalsalin.signin.OauthInfo;
import com.pridebex.jalsalin.taste.TasteProfileService;
import com.jalsalin.error.Validate;

import rx.Single;

class GoogleAMPSignIn extends AMPSignInOperation<GoogleError> {

	private static final String TOKEN_TYPE_GOOGLE = "google";

	private final UserDataManager mUserDataManager;
	private final GoogleSessionInfo mGoogleSessionInfo;

	public GoogleAMPSignIn(AccountDataProvider accountDataProvider, ApplicationManager applicationManager,
                           ClientConfig clientConfig, GoogleSessionInfo googleSessionInfo,
                           LocalizationConfigProvider localizationConfigProvider, ProfileApi profileApi,
                           TasteProfileService tasteProfileService) {
		// The OauthInfo is built from the session inside the super call, because nothing can run
		// before the super call in a constructor.
		super(accountDataProvider, applicationManager, clientConfig, localizationConfigProvider,
                new OauthInfo(googleSessionInfo.getEmail(), TOKEN_TYPE_GOOGLE, googleSessionInfo.getUserId()),
                profileApi, tasteProfileService);
		Validate.argNotNull(googleSessionInfo, "googleSessionInfo");
		mGoogleSessionInfo = googleSessionInfo;
		mUserDataManager = applicationManager.user();
	}

	@Override
	public void rollback() {
		// Base state is undone first, then the Google-specific data kept in UserDataManager.
		super.rollback();
		mUserDataManager.clearGooglePlusCredit();
		mUserDataManager.setOauths(null);
	}

	@Override
	protected Single<String> accessToken() {
		// The token is already in the session, so it is wrapped in a Single that emits it at once,
		// with no network call.
		return Single.just(mGoogleSessionInfo.getAccessToken());
	}

	@Override
	protected GoogleError genericError() {
		return GoogleError.Unclassified;
	}

	@Override
	protected GoogleError errorFrom(ConnectionError connectionError) {
		return GoogleError.from(connectionError);
	}

	@Override
	protected void updateSignInPreference(CreateUserAccountResponse createUserAccountResponse) {
		super.updateSignInPreference(createUserAccountResponse);
		// Merges the session's email, user id and display name with the session id, profile id and
		// account type returned by the server.
		mUserDataManager.setGPlusSignedIn(mGoogleSessionInfo.getEmail(), mGoogleSessionInfo.getUserId(),
				createUserAccountResponse.sessionId(), createUserAccountResponse.profileId(),
				mGoogleSessionInfo.getUserName(), createUserAccountResponse.accountType());
	}
}
