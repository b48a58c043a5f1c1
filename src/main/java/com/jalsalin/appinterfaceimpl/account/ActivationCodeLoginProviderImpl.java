/*
 * Logs a device in with an activation code. It asks the account service for a code under a
 * per-attempt UUID and hands the code to the caller. It then polls the code's status every five
 * seconds until the code is confirmed or thirty minutes pass, and then performs a third-party
 * login signed with a salted SHA-1 hash of the UUID and a timestamp. At most one attempt is held
 * in mCurrentRequest; login cancels the previous one, and the wrapping receivers clear it on each
 * terminal outcome. Cancelling sets flags that make later network callbacks return early, but
 * requests already sent are not aborted.
 */
package com.jalsalin.appinterfaceimpl.account;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.anonymous.AnonymousProfileTokenGenerator;
import com.pridebex.jalsalin.api.ActivationResponse;
import com.pridebex.jalsalin.api.ActivationResponseReader;
import com.pridebex.jalsalin.api.LoginResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.appinterface.account.ActivationCodeLoginProvider;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.functional.Receiver;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.time.TimeInterval;
import com.jalsalin.util.Cancellable;
import com.jalsalin.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivationCodeLoginProviderImpl implements ActivationCodeLoginProvider {

    private final static String TAG = "ActivationCodeLoginProviderImpl";
    /**
     * Prefixed to the UUID and timestamp before hashing in login3rdParty.
     */
    private final static String LOGIN_SALT = "LOGIN_SALT_PLACEHOLDER";
    private final ApplicationManager mApplicationManager;
    private final AccountService mAccountService;
    private final String mHostName;
    private final AnonymousProfileTokenGenerator mAnonymousProfileTokenGenerator;
    /**
     * The attempt in progress; set to null once a null code, an error, a login response or expiry
     * has been reported, and replaced on every login call.
     */
    private ActivationResponseCallback mCurrentRequest;

    @Inject
    public ActivationCodeLoginProviderImpl(
            @NonNull AccountService accountService,
            @NonNull ApplicationManager applicationManager,
            @NonNull IHeartApplication application,
            @NonNull AnonymousProfileTokenGenerator anonymousProfileTokenGenerator) {
        mAccountService = accountService;
        mApplicationManager = applicationManager;
        mHostName = application.getHostName();
        mAnonymousProfileTokenGenerator = anonymousProfileTokenGenerator;
    }

    @Override
    public Cancellable login(final Receiver<String> onCode,
            final Receiver<ConnectionError> onCodeError,
            final Receiver<LoginResponse> onLoginResponse,
            final Receiver<ConnectionError> onLoginError,
            final Runnable onCodeExpired) {

        // Stops the earlier attempt first, so its late network results and status polls are
        // dropped instead of reaching the old receivers.
        cancel();

        Log.d(TAG, "Creating a new login and login request");
        // Token plus current millis, for example token abc at 123 gives abc123; the same string
        // keys getCode, every getStatus poll and login3rdParty.
        final String UUID = mAnonymousProfileTokenGenerator.getToken() + System.currentTimeMillis();
        // Each wrapper clears mCurrentRequest on a terminal outcome and then forwards to the
        // caller's receiver only if that receiver is non-null; the wrappers themselves are never
        // null, so the constructor's null check passes.
        mCurrentRequest = new ActivationResponseCallback(
                UUID,
                code -> {
                    // A null code ends the attempt, while a real code keeps it current because
                    // polling and login follow.
                    if(code == null) {
                        mCurrentRequest = null;
                    }
                    if (onCode != null) {
                        onCode.receive(code);
                    }
                },
                error -> {
                    mCurrentRequest = null;
                    if (onCodeError != null) {
                        onCodeError.receive(error);
                    }
                },
                response -> {
                    mCurrentRequest = null;
                    if (onLoginResponse != null) {
                        onLoginResponse.receive(response);
                    }
                },
                error -> {
                    mCurrentRequest = null;
                    if (onLoginError != null) {
                        onLoginError.receive(error);
                    }
                },
                () -> {
                    mCurrentRequest = null;
                    if(onCodeExpired != null) {
                        onCodeExpired.run();
                    }
                }
        );

        mAccountService.getCode(
                UUID,
                mHostName,
                mCurrentRequest
        );

        // The callback doubles as the cancel handle; cancelling through it sets its flags but
        // leaves mCurrentRequest pointing at it until the next login replaces it.
        return mCurrentRequest;
    }

    private void cancel() {
        if (mCurrentRequest != null) {
            Log.d(TAG, "Cancelling current login and login request");
            mCurrentRequest.cancel();
            mCurrentRequest = null;
        }
    }

    /**
     * Receives the getCode result and then drives the rest of the attempt: it starts the status
     * checker, runs login3rdParty once the code is confirmed, and shares one cancelled flag with
     * that login's callback.
     */
    private class ActivationResponseCallback extends AsyncCallback<ActivationResponse> implements Cancellable {

        protected ActivationResponseCallback(String UUID,
                                             Receiver<String> onCode,
                                             Receiver<ConnectionError> onCodeError,
                                             Receiver<LoginResponse> onLoginResponse,
                                             Receiver<ConnectionError> onLoginError,
                                             Runnable onCodeExpired) {
            super(ActivationResponseReader.LIST_FROM_JSON_STRING);

            // onLoginError is not among the checked receivers.
            if (UUID == null
                    || onCode == null
                    || onLoginResponse == null
                    || onCodeExpired == null
                    || onCodeError == null ) {
                throw new IllegalArgumentException("Arguments can not be null");
            }
            mUUID = UUID;
            mOnCode = onCode;
            mOnCodeError = onCodeError;
            mOnLoginResponse = onLoginResponse;
            mOnLoginError = onLoginError;
            mOnCodeExpired = onCodeExpired;
        }

        /**
         * Set once by cancel and never cleared; every callback checks it before delivering
         * anything.
         */
        private boolean mIsCancelled;
        private final String mUUID;
        private final Receiver<String> mOnCode;
        private final Receiver<ConnectionError> mOnCodeError;
        private final Receiver<LoginResponse> mOnLoginResponse;
        private final Receiver<ConnectionError> mOnLoginError;
        private final Runnable mOnCodeExpired;
        private String mActivationCode;
        private ActivationCodeStatusChecker mActivationCodeStatusChecker;

        @Override
        public void onResult(List<ActivationResponse> content) {
            if (mIsCancelled) {
                return;
            }
            // Only the first response's code is used, and it is kept for the status checker.
            mActivationCode = content.get(0).getCode();
            Log.d(TAG, "Sending Code : " + mActivationCode);
            mOnCode.receive(mActivationCode);
            // Polling starts only after the caller has been given the code.
            checkStatusCode();
        }

        @Override
        public void onError(ConnectionError error) {
            // Logged before the cancelled check, so errors from a cancelled attempt still appear
            // in the log.
            Log.d(TAG, "Connection Error in login call : " + error);
            if (mIsCancelled) {
                return;
            }
            mActivationCode = null;
            mOnCodeError.receive(error);
        }

        @Override
        public void cancel() {
            // Also cancels the running status checker so its pending poll results are ignored; a
            // login3rdParty call already sent is ignored through this same flag.
            mIsCancelled = true;
            if(mActivationCodeStatusChecker != null) {
                mActivationCodeStatusChecker.cancel();
                mActivationCodeStatusChecker = null;
            }
        }

        /**
         * Builds a checker whose thirty-minute deadline counts from now and starts it. On true,
         * the status receiver drops the checker reference and logs in. The expiry runnable drops
         * the reference and reports expiry, which through the wrapper also clears mCurrentRequest.
         */
        void checkStatusCode() {
            if (mIsCancelled) {
                return;
            }
            mActivationCodeStatusChecker = new ActivationCodeStatusChecker(
                    mUUID,
                    mActivationCode,
                    code -> {
                        // The checker only ever passes true here, so this branch always runs.
                        if(code) {
                            mActivationCodeStatusChecker = null;
                            login3rdParty();
                        }
                    },
                    () -> {
                        mActivationCodeStatusChecker = null;
                        mOnCodeExpired.run();
                    },
                    System.currentTimeMillis());
            mActivationCodeStatusChecker.start();
        }

        void login3rdParty() {
            Log.d(TAG, "Creating a new login3rdParty request");
            final long currentTimeInMillis = System.currentTimeMillis();
            // The signature is salt, then UUID, then timestamp: UUID abc123 at 456 gives the salt
            // followed by abc123456; the same timestamp is also sent in the request.
            final String signature = LOGIN_SALT.concat(mUUID).concat(String.valueOf(currentTimeInMillis));
            String sha1HashedSignature;
            try {
                sha1HashedSignature = StringUtils.SHA1(signature);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                IHeartApplication.crashlytics().logException(e);
                sha1HashedSignature = "";
            }
            // mHostName fills two different parameters of this call.
            mAccountService.login3rdParty(
                    mUUID,
                    mHostName,
                    currentTimeInMillis,
                    sha1HashedSignature,
                    mApplicationManager.getDeviceId(),
                    AppConfig.instance().deviceName(),
                    mHostName,
                    new AsyncCallback<LoginResponse>(ParseEntityTemplateJson.create(new LoginResponse())) {
                        @Override
                        public void onResult(List<LoginResponse> content) {
                            if (mIsCancelled) {
                                return;
                            }
                            // A null or empty response is still reported as a login response
                            // carrying null, not as an error.
                            if (content != null && content.size() > 0) {
                                Log.d(TAG, "Successfully logged in login3rdParty call");
                                mOnLoginResponse.receive(content.get(0));
                            } else {
                                Log.d(TAG, "Null response in login3rdParty call");
                                mOnLoginResponse.receive(null);
                            }
                        }

                        @Override
                        public void onError(ConnectionError error) {
                            if (mIsCancelled) {
                                return;
                            }
                            Log.d(TAG, "Connection Error in login3rdParty call : " + error);
                            mOnLoginError.receive(error);
                        }
                    });
        }
    }

    /**
     * Polls getStatus for one activation code. A false status, an empty reply or a connection
     * error all count as not yet confirmed, and each schedules another poll after
     * CHECK_STATUS_INTERVAL until mEndTime passes. It has its own cancelled flag, set by the
     * owning callback.
     */
    private class ActivationCodeStatusChecker {

        ActivationCodeStatusChecker(String UUID,
                                    String activationCode,
                                    Receiver<Boolean> onStatus,
                                    Runnable onCodeExpired,
                                    Long currentTimeInMillis) {
            // UUID is not checked for null, unlike the other arguments.
            if (activationCode == null
                    || onStatus == null
                    || onCodeExpired == null
                    || currentTimeInMillis == null ) {
                throw new IllegalArgumentException("Arguments can not be null");
            }
            mUUID = UUID;
            mActivationCode = activationCode;
            mOnStatus = onStatus;
            mOnCodeExpired = onCodeExpired;
            // Field initialisers run before this body, so CODE_EXPIRY_IN_MINUTES is already 30: a
            // start of 0 gives an end of 1,800,000 ms.
            mEndTime = currentTimeInMillis + TimeInterval.fromMinutes(CODE_EXPIRY_IN_MINUTES).msec();
        }

        private boolean mIsCancelled;
        private final String mUUID;
        private final String mActivationCode;
        private final Receiver<Boolean> mOnStatus;
        private final Runnable mOnCodeExpired;
        private final Long mEndTime;
        private final int CODE_EXPIRY_IN_MINUTES = 30;
        /**
         * Five seconds, 5000 ms, between a not-confirmed result and the next poll.
         */
        private final Long CHECK_STATUS_INTERVAL = TimeInterval.fromSeconds(5).msec();

        void start() {
            // The first poll is sent at once, with no delay.
            getStatus();
        }

        void getStatus() {
            Log.d(TAG, "Creating a new getStatus request");
            mAccountService.getStatus(
                    mActivationCode,
                    mUUID,
                    new AsyncCallback<ActivationResponse>(ActivationResponseReader.LIST_FROM_JSON_STRING) {
                        @Override
                        public void onResult(List<ActivationResponse> content) {
                            if(content != null && content.size() > 0 ) {
                                // Only the first response's status counts.
                                checkStatusCode(content.get(0).isStatus());
                            } else {
                                checkStatusCode(false);
                            }
                        }

                        @Override
                        public void onError(ConnectionError error) {
                            Log.d(TAG, "Connection Error in getStatus call : "+ error);
                            checkStatusCode(false);
                        }
                    });
        }

        void cancel() {
            // Only sets the flag: an in-flight request or an already posted poll still runs and
            // sends its request, and the result is dropped in checkStatusCode.
            mIsCancelled = true;
        }

        /**
         * The deadline is checked when a result arrives, not when a poll is sent. With an end of
         * 1,800,000, a false result at 1,799,999 posts one more poll 5000 ms later, and if that
         * poll answers false after 1,800,000, expiry is reported; a true result is reported even
         * after the deadline.
         */
        void checkStatusCode(Boolean code) {
            if (mIsCancelled) {
                return;
            }
            if (code) {
                mOnStatus.receive(code);
            } else if ((System.currentTimeMillis()) <= mEndTime) {
                CTHandler.get().postDelayed(
                        () -> getStatus(),
                        CHECK_STATUS_INTERVAL
                );
            } else {
                mOnCodeExpired.run();
            }
        }
    }
}
