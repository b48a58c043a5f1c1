/*
 * Keeps the base observer's state current on API 21 and later by registering a network callback.
 * Each availability or loss event polls the active network again instead of using the callback's
 * Network argument.
 */
package com.pridebex.jalsalin.utils.connectivity

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.support.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopNetworkObserver(connectivityManager: ConnectivityManager) : BaseNetworkObserver(connectivityManager) {

    /**
     * Runs after the base init, which has already emitted the first state.
     */
    init {
        initConnection()
    }

    @SuppressLint("MissingPermission")
    private fun initConnection() {
        // An empty builder, so the request uses the builder's default criteria.
        val request = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(request, networkCallback(::pollNetwork))
    }

    /**
     * Triggers network polling when a network becomes available or is lost.
     */
    private fun networkCallback(triggerNetworkPoll : () -> Unit) =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                triggerNetworkPoll()
            }

            override fun onLost(network: Network) {
                triggerNetworkPoll()
            }
        }
}
