/*
 * Registers or logs in an anonymous account through the account service and stores the profile id,
 * session id and account type it returns in the user data manager. The request carries the host
 * name, install time, device id, client type, carrier, package name and version, plus a per-device
 * token from getToken. getToken reuses the anonymous id already saved in the user data manager and
 * builds and saves a new one only when that id is empty, so repeated syncs send the same token.
 * syncProfileId reports success to an optional observer and failures to an optional error
 * consumer.
 */
package com.pridebex.jalsalin.anonymous;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.CreateUserAccountResponseReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.utils.CarrierUtils;

public class AnonymousProfileSyncer {

    private final IHeartApplication mIHeartApplication;
    private final ApplicationManager mApplicationManager;
    private final AppConfig mAppConfig;
    private final AccountService mAccountService;
    private final CarrierUtils mCarrierUtils;
    final UserDataManager mUserDataManager;
    private final AnonymousProfileTokenGenerator mAnonymousProfileTokenGenerator;


    public AnonymousProfileSyncer() {
        this(IHeartApplication.instance(), ApplicationManager.instance(), AppConfig.instance(),
             new AccountService(), new CarrierUtils(), new AnonymousProfileTokenGenerator());
    }

    public AnonymousProfileSyncer(IHeartApplication iHeartApplication,
                                  ApplicationManager applicationManager,
                                  AppConfig appConfig,
                                  AccountService accountService,
                                  CarrierUtils carrierUtils,
                                  AnonymousProfileTokenGenerator anonymousProfileTokenGenerator) {
        mIHeartApplication = iHeartApplication;
        mApplicationManager = applicationManager;
        mAppConfig = appConfig;
        mAccountService = accountService;
        mCarrierUtils = carrierUtils;
        // The user data manager is not passed in but taken from the application manager, so a
        // substituted ApplicationManager also decides where the profile is read from and written
        // to.
        mUserDataManager = mApplicationManager.user();
        mAnonymousProfileTokenGenerator = anonymousProfileTokenGenerator;
    }

    public void syncProfileId(final SyncProfileIdObserver observer,
                              final Optional<Consumer<ConnectionError>> errorConsumer) {
        // getToken is evaluated twice in this argument list. A new token is generated only when
        // the stored anonymous id is empty, and the first evaluation saves it through
        // setAnonymousUUId.
        mAccountService.loginOrCreateOauthUser(
                "",
                "",
                mIHeartApplication.getHostName(),
                mApplicationManager.applicationInstallTime(),
                mApplicationManager.getDeviceId(),
                getToken(),
                AnonymousProfileTokenGenerator.TOKEN_TYPE_ANON,
                getToken(),
                mAppConfig.getClientType(),
                mCarrierUtils.getCarrier(),
                mApplicationManager.getAppllicationPname(),
                mApplicationManager.applicationVersion(),
                new AsyncCallback<CreateUserAccountResponse>(
                        CreateUserAccountResponseReader.LIST_FROM_JSON_STRING) {
                    @Override
                    public void onResult(CreateUserAccountResponse response) {
                        // The response is stored before the observer is told, so an observer
                        // reading the user data manager in onSuccess sees the new profile and
                        // session ids.
                        mUserDataManager.setAnonymouseProfile(response.profileId(),
                                                              response.sessionId(),
                                                              response.accountType());
                        if (observer != null) {
                            observer.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ConnectionError e) {
                        // The Optional lets callers ignore errors; when it is empty, a failed
                        // request reports nothing.
                        errorConsumer.ifPresent(c -> c.accept(e));
                    }
                }, "");
    }

    /**
     * Generates a unique token for the AnonymousProfile for the first time when this 
     * method is called.
     *
     * @return the stored or newly generated token
     */
    private String getToken() {
        String anonymousUUId = mUserDataManager.getAnonymousUUId();

        // TextUtils.isEmpty is true for both null and "", so a missing id and a blank id both lead
        // to a fresh token.
        if (TextUtils.isEmpty(anonymousUUId)) {
            anonymousUUId = mAnonymousProfileTokenGenerator.getToken();
            mUserDataManager.setAnonymousUUId(anonymousUUId);
        }

        return anonymousUUId;
    }

    /**
     * Called only after a successful response has been written to the user data manager, never on
     * error.
     */
    public interface SyncProfileIdObserver {
        void onSuccess();
    }
}
