/*
 * Gson-mapped entity holding the QR code URL and its expiration value.
 */
package com.pridebex.jalsalin.api

import com.google.gson.annotations.SerializedName

data class QRCodeResponse(@SerializedName("qrCode") val qrCodeUrl : String,
                          @SerializedName("expirationDate") val expirationData: Long): Entity
