/*
 * Implements FacebookManager on top of the Facebook SDK. The constructor registers one
 * LoginManager callback that rebroadcasts success, cancel and error to every subscriber in
 * mLoginEvent. It also subscribes a lifecycle listener that feeds activity results into
 * mCallbackManager so the SDK can finish logins. login and requestPublishPermissions each add a
 * one-time subscriber and then start the SDK flow, so their callbacks fire for the next login
 * result and then detach. getFacebookMe, isPublishingPermitted and getAccessToken read the SDK's
 * current access token, and a static instance is created lazily and removed by release.
 */
package com.pridebex.jalsalin.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.EmptyActivitiesLifecycleImpl;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.signin.FacebookError;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalsalin.error.Validate;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManagerImpl implements FacebookManager {

	/**
	 * These are the permission names sent to the SDK. The publish one is also looked up in the
	 * token's permissions by isPublishingPermitted.
	 */
	private static final String FB_PERMISSION_PUBLSH = "publish_actions";
	private static final String FB_PERMISSION_EMAIL = "email";
	private static final String FB_PERMISSION_BIRTHDAY = "user_birthday";

	/**
	 * getFacebookMe reads these keys from the Me response. Name, birthday and email are also
	 * joined into GRAPH_REQUEST_ME_FIELDS.
	 */
	private static final String ME_KEY_BIRTHDAY = "birthday";
	private static final String ME_KEY_EMAIL = "email";
	private static final String ME_KEY_NAME = "name";
	private static final String ME_KEY_ID = "id";

	/**
	 * This listener forwards every activity result to mCallbackManager; the SDK callbacks
	 * registered in the constructor get login results only through it. mCallbackManager is already
	 * assigned when the listener runs, because it is subscribed at the end of the constructor.
	 */
	private final IHeartApplication.ActivitiesLifecycleListener mFeedResultToCallbackMananger = new EmptyActivitiesLifecycleImpl() {
		@Override
		public void onActivityResult(
			final Activity activity, final int requestCode, final int resultCode, final Intent data) {
			mCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
	};

	/**
	 * The read permissions requested on login.
	 */
	private static final List<String> READ_PERMISSIONS =
		Arrays.asList(FB_PERMISSION_EMAIL, FB_PERMISSION_BIRTHDAY);

	/**
	 * The parameter used for requesting the publishing permission.
	 */
	private static final List<String> PUBLISH_PERMISSIONS =
		Arrays.asList(FB_PERMISSION_PUBLSH);

	/**
	 * The parameter is used to specify all fields needed by the application, used when requesting
	 * the Me graph object.
	 */
	private static final String GRAPH_REQUEST_FIELDS_KEYS = "fields";
	/**
	 * The joined value is "name,birthday,email".
	 */
	private static final String GRAPH_REQUEST_ME_FIELDS = ME_KEY_NAME + "," + ME_KEY_BIRTHDAY + "," + ME_KEY_EMAIL;

	/**
	 * This is the shared instance. instance and release check for the main thread before touching
	 * it.
	 */
	private static FacebookManager sInstance;

	/**
	 * This holds the current login-result subscribers. Each SDK event is passed to it through run,
	 * with an action that calls the matching callback method.
	 */
	private final BaseSubscription<FacebookCallback<LoginResult>> mLoginEvent =
		new BaseSubscription<>();

	private final CallbackManager mCallbackManager;

	public FacebookManagerImpl() {
		mCallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(final LoginResult loginResult) {
				mLoginEvent.run(new BaseSubscription.Action<FacebookCallback<LoginResult>>() {
					@Override
					public void doIt(final FacebookCallback<LoginResult> callback) {
						callback.onSuccess(loginResult);
					}
				});
			}

			@Override
			public void onCancel() {
				mLoginEvent.run(new BaseSubscription.Action<FacebookCallback<LoginResult>>() {
					@Override
					public void doIt(final FacebookCallback<LoginResult> callback) {
						callback.onCancel();
					}
				});
			}

			@Override
			public void onError(final FacebookException exception) {
				mLoginEvent.run(new BaseSubscription.Action<FacebookCallback<LoginResult>>() {
					@Override
					public void doIt(final FacebookCallback<LoginResult> callback) {
						callback.onError(exception);
					}
				});
			}
		});

		// Subscribing here ties this instance to application-wide activity results until release
		// removes the listener.
		IHeartApplication.instance().activitiesLifecycle().subscribe(mFeedResultToCallbackMananger);
	}

	/**
	 * The first call constructs the manager, which registers the SDK callback and the lifecycle
	 * listener. Later calls return the same object until release or setInstance.
	 */
	public static FacebookManager instance() {
		Validate.isMainThread();
		if (null == sInstance) {
			sInstance = new FacebookManagerImpl();
		}

		return sInstance;
	}

	/**
	 * The given manager is stored as is and can be any FacebookManager implementation. release
	 * removes a lifecycle listener only if the stored object is a FacebookManagerImpl.
	 */
	public static void setInstance(final FacebookManager facebookManager) {
		sInstance = facebookManager;
	}

	public static void release() {
		Validate.isMainThread();
		// Only a FacebookManagerImpl has a listener to unsubscribe. Any other implementation is
		// simply dropped.
		if (sInstance instanceof FacebookManagerImpl) {
			IHeartApplication.instance().activitiesLifecycle()
				.unsubscribe(((FacebookManagerImpl) sInstance).mFeedResultToCallbackMananger);
		}
		sInstance = null;
	}

	@Override
	public void login(final Activity activity, final FacebookLoginObserver observer) {
		Validate.isMainThread();
		Validate.argNotNull(activity, "activity");
		Validate.argNotNull(observer, "observer");

		// The subscriber is added before the login starts, so the SDK result for this attempt
		// finds it. After the first result it removes itself.
		subscribeOneTime(mLoginEvent, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(final LoginResult result) {
				observer.onLoginSucceed();
			}

			@Override
			public void onCancel() {
				observer.onCancelled();
			}

			@Override
			public void onError(final FacebookException exception) {
				observer.onLoginFailed(exception);
			}
		});
		// Login asks only for the read permissions, email and birthday.
		LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS);
	}

	@Override
	public void requestPublishPermissions(
		final Activity activity, final Runnable onSuccess, final Runnable onCancel, final Consumer<FacebookError> onFail) {

		Validate.isMainThread();
		Validate.argNotNull(activity, "activity");
		Validate.argNotNull(onSuccess, "onSuccess");
		Validate.argNotNull(onFail, "onFail");

		subscribeOneTime(mLoginEvent, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(final LoginResult result) {
				onSuccess.run();
			}

			@Override
			public void onCancel() {
				onCancel.run();
			}

			@Override
			public void onError(final FacebookException exception) {
				// The SDK exception is not passed on: every login error is reported as
				// FacebookError.FailToLogin.
				onFail.accept(FacebookError.FailToLogin);
			}
		});

		// The publish flow reuses mLoginEvent, so its outcome comes through the same shared SDK
		// callback as a normal login.
		LoginManager.getInstance().logInWithPublishPermissions(activity, PUBLISH_PERMISSIONS);
	}

	@Override
	public void getFacebookMe(final Consumer<FacebookMe> onFacebookMe, final Runnable onError) {
		final Optional<AccessToken> optional = currentFbToken();

		// Without a current token no request is sent. onError runs at once and the reason is
		// logged.
		if (!optional.isPresent()) {
			onError.run();
			reportFacebookMeNonFatalError("access token is not defined");
			return;
		}
		final GraphRequest request = GraphRequest.newMeRequest(
			optional.get(),
			new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(final JSONObject object, final GraphResponse response) {
					// Each field is set only if the response contains that key, so missing fields
					// stay unset on the builder.
					if (null == response.getError()) {
						try {

							final FacebookMe.Builder builder = new FacebookMe.Builder();
							if (object.has(ME_KEY_EMAIL)) {
								builder.setEmail(object.getString(ME_KEY_EMAIL));
							}
							if (object.has(ME_KEY_NAME)) {
								builder.setName(object.getString(ME_KEY_NAME));
							}
							if (object.has(ME_KEY_ID)) {
								builder.setOauthUuid(object.getString(ME_KEY_ID));
							}
							if (object.has(ME_KEY_BIRTHDAY)) {
								builder.setBirthday(object.getString(ME_KEY_BIRTHDAY));
							}

							final FacebookMe facebookMe = builder.build();
							onFacebookMe.accept(facebookMe);

						} catch (JSONException e) {
							onError.run();
							reportFacebookMeNonFatalError("JSON parsing Exception: " + e);
						}
					} else {
						onError.run();
						final FacebookRequestError requestError = response.getError();
						// The logged message has the form "Graph API error codes:
						// status|code|subcode".
						reportFacebookMeNonFatalError("Graph API error codes: " + requestError.getRequestStatusCode()
							+ "|" + requestError.getErrorCode()
							+ "|" + requestError.getSubErrorCode());
					}
				}
			});
		// The "fields" parameter limits the Me response to name, birthday and email.
		final Bundle bundle = new Bundle();
		bundle.putString(GRAPH_REQUEST_FIELDS_KEYS, GRAPH_REQUEST_ME_FIELDS);
		request.setParameters(bundle);
		// The request runs asynchronously, so getFacebookMe returns before either callback fires.
		request.executeAsync();
	}

	@Override
	public void logout() {
		Validate.isMainThread();
		LoginManager.getInstance().logOut();
	}

	/**
	 * AccessToken.getCurrentAccessToken may be null, so it is wrapped in an Optional. The
	 * main-thread check here also applies to getFacebookMe, isPublishingPermitted and
	 * getAccessToken.
	 */
	private static Optional<AccessToken> currentFbToken() {
		Validate.isMainThread();
		return Optional.ofNullable(AccessToken.getCurrentAccessToken());
	}

	@Override
	public boolean isPublishingPermitted() {
		// Returns false when there is no current token.
		return currentFbToken()
			.map(accessToken -> accessToken.getPermissions().contains(FB_PERMISSION_PUBLSH))
			.orElse(false);
	}

	@Override
	public Optional<String> getAccessToken() {
		// Returns empty when there is no current token. Otherwise it holds the raw token string.
		return currentFbToken()
			.map(token -> token.getToken());
	}

	/**
	 * The slave is wrapped so that whichever callback fires first removes the wrapper from the
	 * event before delegating. That way, later login results never reach the slave.
	 */
	private static <T> void subscribeOneTime(
		final Subscription<FacebookCallback<T>> event, final FacebookCallback<T> slave) {
		event.subscribe(new FacebookCallback<T>() {
			@Override
			public void onSuccess(final T result) {
				event.unsubscribe(this);
				slave.onSuccess(result);
			}

			@Override
			public void onCancel() {
				event.unsubscribe(this);
				slave.onCancel();
			}

			@Override
			public void onError(final FacebookException exception) {
				event.unsubscribe(this);
				slave.onError(exception);
			}
		});
	}

	private void reportFacebookMeNonFatalError(final String message) {
		// Failures are only logged to Crashlytics with a "FacebookMe: " prefix; no exception is
		// recorded or thrown.
		Crashlytics.log("FacebookMe: " + message);
	}
}
