/*
 * Fetches the QR code for the current profile through a service built by ApiFactory, passing the
 * profile and session IDs that UserDataManager holds when the call is made.
 */
package com.pridebex.jalsalin.http.rest

import com.pridebex.jalsalin.UserDataManager
import com.pridebex.jalsalin.api.QRCodeResponse
import com.pridebex.jalsalin.profile.ProfileApiService
import com.pridebex.jalsalin.utils.rx.Rx
import com.jalsalin.android.modules.apifactory.ApiFactory

import javax.inject.Inject

import rx.Single

class ProfileApi @Inject constructor(private val apiFactory: ApiFactory,
                                     private val userDataManager: UserDataManager){

    /**
     * Because this is a getter, each access asks the factory for the service again.
     */
    private val api: ProfileApiService
        get() = apiFactory.createApi(ProfileApiService::class.java)


    fun getQRCode(): Single<QRCodeResponse> {
        return api.getQRCode(userDataManager.profileId(), userDataManager.sessionId())
                .compose<QRCodeResponse> { Rx.applyRetrofitSchedulers<QRCodeResponse>(it) }

    }
}
