/*
 * Decides whether a URL already points at one of the scaler's own media hosts and runs one of two
 * suppliers accordingly, so only the chosen result is computed. The check compares the parsed host
 * alone, by exact string equality, against the hosts of the two server constants, ignoring scheme,
 * port and path.
 */
package com.pridebex.jalsalin.utils.newimages.scaler.url

import android.net.Uri
import com.annimon.stream.function.Supplier
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object IScaleUriMatcher {

    @JvmField
    val V3_SERVER_URL = "http://images.example/v3/"
    @JvmField
    val ISCALE_SERVER_URL = "http://scaler.example/"

    @JvmField
    val MEDIA_SERVER_ALIAS_LIST: List<String?> = listOf(ISCALE_SERVER_URL, V3_SERVER_URL)
            .map { Uri.parse(it).host }

    @JvmStatic
    fun <T> match(uri: String, isIScaleUri: Supplier<T>, notIScaleUri: Supplier<T>): T {
        return if (isIScaleUri(uri)) {
            isIScaleUri.get()
        } else {
            notIScaleUri.get()
        }
    }

    @JvmStatic
    fun isIScaleUri(url: String): Boolean {
        val uri = Uri.parse(url)
        return MEDIA_SERVER_ALIAS_LIST.contains(uri.host)
    }
}
