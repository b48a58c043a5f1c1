/*
 * Turns the current anonymous account into a full account. Both upgrade overloads read the profile
 * id and session id already stored in the user data manager and send them to the account service,
 * either with registration details or with OAuth credentials. The account service's response goes
 * straight to the caller's callback, and nothing here writes the result back to the user data
 * manager. The stored ids must be set before upgrade is called, because they identify the account
 * being upgraded.
 */
package com.pridebex.jalsalin.anonymous;

import com.pridebex.jalsalin.AppConfig;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.UserDataManager;
import com.pridebex.jalsalin.api.CreateUserAccountResponse;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.http.rest.AccountService;
import com.pridebex.jalsalin.utils.CarrierUtils;

public class AnonymousUpgradeFetcher {

    private final IHeartApplication mIHeartApplication;
    private final ApplicationManager mApplicationManager;
    private final AppConfig mAppConfig;
    private final AccountService mAccountService;
    private final CarrierUtils mCarrierUtils;
    private final UserDataManager mUserDataManager;

    public AnonymousUpgradeFetcher() {
        this(IHeartApplication.instance(), ApplicationManager.instance(), AppConfig.instance(),
             new AccountService(), new CarrierUtils());
    }

    public AnonymousUpgradeFetcher(IHeartApplication iHeartApplication,
                                   ApplicationManager applicationManager,
                                   AppConfig appConfig,
                                   AccountService accountService,
                                   CarrierUtils carrierUtils) {
        mIHeartApplication = iHeartApplication;
        mApplicationManager = applicationManager;
        mAppConfig = appConfig;
        mAccountService = accountService;
        mCarrierUtils = carrierUtils;
        // As in the syncer, the user data manager comes from the application manager rather than
        // from a constructor argument.
        mUserDataManager = mApplicationManager.user();
    }


    /**
     * Upgrade with email and password. Besides the caller's details, the request carries the host
     * name, device id, carrier, client type, package name and version, which this class fills in
     * itself.
     */
    public void upgrade(String email, 
                        String password, 
                        String firstName, 
                        String lastName, 
                        String zipCode,
                        String birthDate, 
                        String gender, 
                        String phone, 
                        String termAcceptedDate,
                        AsyncCallback<CreateUserAccountResponse> callback) {
        // Two term-accepted dates are sent: first the one already stored in the user data manager,
        // then the one passed in by the caller. Swapping them would send the new date in the
        // stored date's place.
        mAccountService.upgradeAnonAccount(mUserDataManager.profileId(), 
                                           mUserDataManager.sessionId(), 
                                           email, 
                                           password,
                                           mIHeartApplication.getHostName(), 
                                           mApplicationManager.getDeviceId(), 
                                           firstName,
                                           lastName, 
                                           zipCode, 
                                           birthDate, 
                                           gender, 
                                           phone, 
                                           mUserDataManager.termAcceptedDate(),
                                           termAcceptedDate, 
                                           mCarrierUtils.getCarrier(), 
                                           mAppConfig.getClientType(),
                                           mApplicationManager.getAppllicationPname(), 
                                           mApplicationManager.applicationVersion(), 
                                           callback);
    }


    /**
     * Upgrade with OAuth credentials. Only the stored ids and the three credential values are
     * sent; no device, carrier or app details are included.
     */
    public void upgrade(String oauthProvider, 
                        String oauthToken, 
                        String oauthSecret,
                        AsyncCallback<CreateUserAccountResponse> callback) {
        mAccountService.updateOauthCred(mUserDataManager.profileId(), 
                                        mUserDataManager.sessionId(),
                                        oauthProvider, 
                                        oauthToken, 
                                        oauthSecret, 
                                        callback);
    }
}
