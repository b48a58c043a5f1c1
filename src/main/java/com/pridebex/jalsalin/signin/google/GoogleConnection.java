/*
 * Runs Google Sign-In from the foreground activity and publishes the outcome on three
 * PublishSubjects: success with a GoogleSessionInfo, cancel, or failure with a GoogleError. logIn
 * records the activity and connects the GoogleApiClient, and once it is connected the sign-in
 * intent is started for result. The app-wide lifecycle subscription routes that result back to
 * onActivityResult. A successful result's server auth code and id token are exchanged for an
 * access token through GoogleOauthApi, and the account is accepted only if its email matches the
 * current user's. One instance is created lazily, and only when Google Play services are
 * available.
 */
package com.pridebex.jalsalin.signin.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.EmptyActivitiesLifecycleImpl;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.commons.R;
import com.pridebex.jalsalin.http.retrofit.entity.GoogleOauthResponse;
import com.pridebex.jalsalin.http.retrofit.signin.GoogleOauthApi;
import com.pridebex.jalsalin.utils.GooglePlayUtils;
import com.pridebex.jalsalin.utils.None;
import com.pridebex.jalsalin.utils.ValidUtils;
import com.pridebex.jalsalin.utils.rx.Rx;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalsalin.error.Validate;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;

public class GoogleConnection {

	/**
	 * The sign-in intent and connection-failure resolution share this code, so one branch of
	 * onActivityResult handles both results.
	 */
	private static final int REQUEST_CODE_GOOGLE_CONNECTION = 9001;

	private static GoogleConnection sInstance;

	/**
	 * PublishSubjects replay nothing, so a subscriber sees only events emitted after it
	 * subscribes.
	 */
	private final PublishSubject<GoogleSessionInfo> mOnSuccess = PublishSubject.create();
	private final PublishSubject<None> mOnCancel = PublishSubject.create();
	private final PublishSubject<GoogleError> mOnFailure = PublishSubject.create();

	/**
	 * Activity that starts sign-in and resolution intents; the lifecycle callback drops it when
	 * that activity is destroyed.
	 */
	Optional<Activity> mActivity = Optional.empty();

	private final IHeartApplication mApplication;
	private final GoogleApiClient mGoogleApiClient;
	private String mClientId;
	private String mClientSecretId;
	/**
	 * Set by getAccessToken and read by onLoggedIn once the token exchange returns.
	 */
	private Optional<GoogleSignInAccount> mGoogleSignInAccount = Optional.empty();

	private GoogleConnection(IHeartApplication application) {
		Validate.argNotNull(application, "application");
		mApplication = application;
		mClientId = mApplication.getString(R.string.oauth2_client_id);
		mClientSecretId = mApplication.getString(R.string.oauth2_client_secret);
		// The id token and server auth code are both requested for the client id; getAccessToken
		// later sends them, with the client secret, to the token endpoint.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestIdToken(mClientId)
				.requestServerAuthCode(mClientId)
				.build();
		mGoogleApiClient = new GoogleApiClient.Builder(application)
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

					@Override
					public void onConnected(@Nullable Bundle bundle) {
						// On a client that was not yet connected, logIn's work finishes here,
						// because a connection is what starts the sign-in intent.
						getAccountFromGoogle();
					}

					@Override
					public void onConnectionSuspended(int i) {
					}
				})
				.addOnConnectionFailedListener(this::onConnectionFailed)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();

		mApplication.activitiesLifecycle().subscribe(new EmptyActivitiesLifecycleImpl() {
			@Override
			public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
				// Called for every activity result in the app; onActivityResult ignores any other
				// request code.
				GoogleConnection.this.onActivityResult(resultCode, requestCode, data);
			}

			@Override
			public void onDestroy(Activity activity) {
				// Clears the stored activity only if it is the one being destroyed; the
				// destruction of any other activity leaves it unchanged.
				mActivity = mActivity.filter(current -> !current.equals(activity));
			}
		});
	}

	public static Optional<GoogleConnection> instance() {
		IHeartApplication application = IHeartApplication.instance();
		// Without Play services, no instance is created and callers get an empty Optional.
		if (!new GooglePlayUtils(application).isGooglePlayAvailable()) return Optional.empty();
		if (sInstance == null) {
			sInstance = new GoogleConnection(application);
		}
		return Optional.of(sInstance);
	}

	public Observable<GoogleSessionInfo> onSuccess() {
		return mOnSuccess;
	}

	public Observable<None> onCancel() {
		return mOnCancel;
	}

	public Observable<GoogleError> onFailure() {
		return mOnFailure;
	}

	private void connect() {
		mGoogleApiClient.connect();
	}

	public void logIn() {
		// With no foreground activity, logIn does nothing and emits no event.
		mActivity = mApplication.foregroundActivity();
		if (mActivity.isPresent()) {
			if (mGoogleApiClient.isConnected()) {
				getAccountFromGoogle();
			} else {
				connect();
			}
		}
	}

	private void getAccountFromGoogle() {
		mActivity
				.ifPresent(activity -> activity.startActivityForResult(
						Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient),
						REQUEST_CODE_GOOGLE_CONNECTION));
	}

	final void onConnectionFailed(ConnectionResult result) {
		Validate.argNotNull(result, "result");

		mActivity.ifPresent(activity -> {
			try {
				// Lets Play services show its resolution screen, whose result comes back under the
				// same request code; if the intent cannot be sent, it only tries to connect again.
				result.startResolutionForResult(activity, REQUEST_CODE_GOOGLE_CONNECTION);
			} catch (IntentSender.SendIntentException e) {
				connect();
			}
		});
	}

	final void onActivityResult(int resultCode, int requestCode, Intent data) {
		if (requestCode == REQUEST_CODE_GOOGLE_CONNECTION) {
			if (resultCode == Activity.RESULT_OK) {
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				// Reconnects before authenticating, because authenticate delivers the token only
				// if the client is connected when the token arrives.
				connect();
				if (result != null) authenticate(result);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// RESULT_CANCELED becomes a cancel event; any other result code that is not OK
				// becomes an Unclassified failure.
				notifyCancel();
			} else {
				notifyFail(GoogleError.Unclassified);
			}
		}
	}

	private void notifyCancel() {
		mOnCancel.onNext(None.PLACEHOLDER);
	}

	private void notifyFail(GoogleError error) {
		// Both notifiers check that they run on the main thread, so results must be delivered
		// there.
		Validate.isMainThread();
		mOnFailure.onNext(error);
	}

	private void notifySuccess(GoogleSessionInfo googleSessionInfo) {
		Validate.isMainThread();
		mOnSuccess.onNext(googleSessionInfo);
	}

	private void authenticate(GoogleSignInResult result) {
		getAccessToken(result).ifPresent(single -> single.subscribe(googleOauthResponse -> {
			// If the client is no longer connected, for example after logOut, the token is dropped
			// without any event; a request error becomes Unclassified.
			if (mGoogleApiClient.isConnected()) onLoggedIn(googleOauthResponse);
		}, error -> {
			notifyFail(GoogleError.Unclassified);
		}));
	}

	private Optional<Single<GoogleOauthResponse>> getAccessToken(GoogleSignInResult result) {
		// With no account in the result, the empty Optional means no request is sent and no event
		// fires.
		mGoogleSignInAccount = Optional.ofNullable(result.getSignInAccount());
		// map wraps the request in a second Optional so that a null request yields empty, and
		// orElse unwraps the result back to a single Optional.
		return mGoogleSignInAccount.map(account -> Optional.ofNullable(
				new GoogleOauthApi(mApplication.retrofitApiFactory())
						.getAccessToken(mClientId, mClientSecretId, account.getServerAuthCode(), account.getIdToken())
						.compose(Rx::applyRetrofitSchedulers)))
				.orElse(Optional.empty());
	}

	private void onLoggedIn(GoogleOauthResponse googleOauthResponse) {
		if (!mGoogleSignInAccount.isPresent()) {
			notifyFail(GoogleError.Unclassified);
			return;
		}

		GoogleSignInAccount account = mGoogleSignInAccount.get();
		String googleEmail = account.getEmail();
		// Accepts only an account whose email matches the current user's; any other account fails
		// with AccountNotMatch.
		if (ValidUtils.emailSameAsCurrent(googleEmail)) {
			String googleUserName = account.getDisplayName();
			String googleUserId = account.getId();
			notifySuccess(new GoogleSessionInfo(googleOauthResponse.getAccessToken(), googleUserId, googleUserName,
					googleEmail));
		} else {
			notifyFail(GoogleError.AccountNotMatch);
		}
	}

	public void logOut() {
		if (mGoogleApiClient.isConnected()) {
			// The client disconnects once the sign-out status arrives, so the next logIn connects
			// again and starts a fresh sign-in intent.
			Auth.GoogleSignInApi.signOut(mGoogleApiClient)
					.setResultCallback(status -> mGoogleApiClient.disconnect());
		}
	}
}
