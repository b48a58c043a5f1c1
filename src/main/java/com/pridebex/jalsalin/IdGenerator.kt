/*
 * Builds a device ID by hashing the Android ID plus package name, or the app's instance ID plus
 * package name, into a name-based UUID, and uses a random UUID when neither exists. The listener
 * ID uses a non-blank advertising ID from the optional supplier, else the device ID.
 */
package com.pridebex.jalsalin

import android.provider.Settings

import com.annimon.stream.function.Supplier

import java.io.UnsupportedEncodingException
import java.util.UUID

import timber.log.Timber

/**
 * Builds stable identifiers for this device, falling back to a random one when none can be derived.
 */
open class IdGenerator(private val iHeartApplication: IHeartApplication) {

    fun generateDeviceId(): String {
        val id: String?
        val androidId = Settings.Secure.getString(iHeartApplication.contentResolver, Settings.Secure.ANDROID_ID)
        val instanceId = iHeartApplication.instanceId()
        val packageName = iHeartApplication.packageName
        // The value in NON_UNIQUE_ANDROID_ID is rejected like null, so the instance ID is used
        // instead.
        id = if (androidId != null && androidId != NON_UNIQUE_ANDROID_ID) {
            androidId + packageName
        } else {
            instanceId?.let { it + packageName }
        }
        var uuid: UUID? = null
        if (id != null) {
            try {
                uuid = UUID.nameUUIDFromBytes(id.toByteArray(Charsets.UTF_8))
            } catch (e: UnsupportedEncodingException) {
                Timber.e(e)
            }
        }
        // A random UUID differs on each call, so the result is stable only when an ID was derived.
        return (uuid ?: UUID.randomUUID()).toString()
    }

    @JvmOverloads
    open fun generateListenerId(advertisingIdSupplier: Supplier<String?>? = null): String {
        if (advertisingIdSupplier != null) {
            val advertisingId = advertisingIdSupplier.get()
            if (!advertisingId.isNullOrBlank()) {
                return advertisingId
            }
        }
        return generateDeviceId()
    }

    companion object {
        private const val NON_UNIQUE_ANDROID_ID = "9774d56d682e549c"
    }
}
