/*
 * Retrofit GET that fetches a profile's QR code, sending profile and session IDs as headers and
 * returning one QRCodeResponse as an Rx Single.
 */
package com.pridebex.jalsalin.profile

import com.pridebex.jalsalin.api.QRCodeResponse
import retrofit2.http.GET
import retrofit2.http.Header
import rx.Single

interface ProfileApiService {

    @GET("api/v3/profiles/qrCode")
    fun getQRCode(
        @Header("X-IHR-Profile-ID") profileId: String,
        @Header("X-IHR-Session-ID") sessionId: String
    ): Single<QRCodeResponse>

}
