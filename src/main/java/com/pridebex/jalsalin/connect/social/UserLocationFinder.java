/*
 * Points the app's API host at the user's regional server before social sign-in completes. It asks
 * LocalizationManager for a global config by email, or by OAuth id and token type, and reads the
 * API URL from that config. It then writes the URL into ServerUrls when the returned Single
 * succeeds. The public overloads pass the profile object through unchanged, so they can be chained
 * into a sign-in stream.
 */
package com.pridebex.jalsalin.connect.social;

import android.support.annotation.NonNull;

import com.annimon.stream.function.Consumer;
import com.pridebex.jalsalin.api.FacebookMe;
import com.pridebex.jalsalin.api.ServerUrls;
import com.pridebex.jalsalin.signin.google.GoogleSessionInfo;
import com.jalsalin.android.modules.localization.LocalizationManager;
import com.jalsalin.android.modules.localization.data.LocationConfigData;
import com.jalsalin.error.Validate;
import com.jalsalin.util.StringUtils;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Single;

import javax.inject.Inject;

public class UserLocationFinder {

    /**
     * Token-type tags sent with an OAuth-id lookup.
     */
    private static final String TOKEN_TYPE_GOOGLE = "google";
    private static final String TOKEN_TYPE_FB = "fb";

    private final LocalizationManager mLocalizationManager;
    private final ServerUrls mServerUrls;
    private final Consumer<Throwable> mReportError;

    @Inject
    public UserLocationFinder(@NonNull LocalizationManager localizationManager,
                              @NonNull ServerUrls serverUrls,
                              @NonNull Consumer<Throwable> reportError) {
        Validate.argNotNull(localizationManager, "localizationManager");
        Validate.argNotNull(serverUrls, "serverUrls");
        Validate.argNotNull(reportError, "reportError");
        mLocalizationManager = localizationManager;
        mServerUrls = serverUrls;
        mReportError = reportError;
    }

    @NonNull
    public Single<FacebookMe> setHostUrl(@NonNull FacebookMe facebookMe) {
        Validate.argNotNull(facebookMe, "facebookMe");
        // Facebook lookups use the oauthUuid as the id, with type "fb".
        return setHostUrl(facebookMe.email(), facebookMe.oauthUuid(), TOKEN_TYPE_FB).map(ignored -> facebookMe);
    }

    @NonNull
    public Single<GoogleSessionInfo> setHostUrl(@NonNull GoogleSessionInfo googleSessionInfo) {
        Validate.argNotNull(googleSessionInfo, "googleSessionInfo");
        // Google lookups use the access token as the id, with type "google".
        return setHostUrl(googleSessionInfo.getEmail(), googleSessionInfo.getAccessToken(), TOKEN_TYPE_GOOGLE).map(ignored -> googleSessionInfo);
    }

    /**
     * Email takes precedence over the OAuth id. When both are empty, the error is reported and the
     * current host is kept. That reporting, and the read of the current host, happen when this
     * method is called, not when the Single is subscribed.
     */
    private Single<String> setHostUrl(String email, String oauthUuid, String tokenType) {
        rx.Single<String> hostUrlRxSingle;
        if (StringUtils.isNotEmpty(email)) {
            hostUrlRxSingle = mLocalizationManager.requestGlobalConfigByEmail(email)
                    .map(this::getServerUrl);
        } else if (StringUtils.isNotEmpty(oauthUuid)) {
            hostUrlRxSingle = mLocalizationManager.requestGlobalConfigByOauthId(oauthUuid, tokenType)
                    .map(this::getServerUrl);
        } else {
            mReportError.accept(new Throwable("No email or no oauthId for global locationconfig lookup"));
            hostUrlRxSingle = rx.Single.just(mServerUrls.getApiHost());
        }
        // Converts the RxJava 1 Single to RxJava 2. setApiHost runs only on success, so a failed
        // lookup leaves the host unchanged and the error reaches the subscriber.
        return RxJavaInterop.toV2Single(hostUrlRxSingle)
                .doOnSuccess(mServerUrls::setApiHost);
    }

    private String getServerUrl(LocationConfigData locationConfigData) {
        return locationConfigData.getLocalizationConfig().getUrlConfig().getApiUrl();
    }
}
