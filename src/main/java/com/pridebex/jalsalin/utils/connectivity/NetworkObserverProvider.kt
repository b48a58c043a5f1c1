/*
 * Picks a network observer once, when the object is first used, based on the API level. Its stream
 * is delivered on the main thread. API 21 and later use the callback-based observer, and older
 * versions use the broadcast receiver. Creating the observer needs the application instance to
 * exist already.
 */
package com.pridebex.jalsalin.utils.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import com.annimon.stream.Optional
import com.pridebex.jalsalin.IHeartApplication
import kotlin.jvm.JvmStatic
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

object NetworkObserverProvider{
    private var networkObserver: NetworkObserver? = null

    @JvmStatic
    fun get() : Observable<Optional<NetworkInfo>> =
            networkObserver!!.onNetworkChanged().observeOn(AndroidSchedulers.mainThread());

    init{
        // The observer is built from the application context, not from any caller's context.
        val application = IHeartApplication.instance().applicationContext
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        when{
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                networkObserver = LollipopNetworkObserver(manager)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                networkObserver = LollipopNetworkObserver(manager)
            }

            else -> {
                networkObserver = PreLollipopNetworkObserver(manager, application)
            }
        }
    }

}
