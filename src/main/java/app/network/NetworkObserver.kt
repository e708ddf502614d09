/*
 * Reports changes in the default network through a callback. observe starts an eagerly shared flow
 * in the given scope: it calls onConnectionChanged once at start and again for each Network that
 * the callback pushes into networkEvents. observe then registers that callback, and stop
 * unregisters it. The collection itself keeps running until the scope is cancelled.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import kotlinx.coroutines.channels.BufferOverflow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

sealed class NetworkObserver {
    companion object {
        fun create(context: Context): NetworkObserver =
            ConnectivityNetworkObserver(context)
    }

    class ConnectivityNetworkObserver(context: Context) : NetworkObserver() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // tryEmit does not suspend the connectivity callback thread, and the buffer
                // settings on networkEvents make it succeed.
                networkEvents.tryEmit(network)
            }

            override fun onLost(network: Network) {
                networkEvents.tryEmit(network)
            }
        }

        override fun observe(coroutineScope: CoroutineScope, onConnectionChanged: () -> Unit) {
            // conflate keeps only the newest event while the delay below runs, so a burst of
            // events during one 250 ms pause leads to one further call, not one per event.
            networkEvents.conflate()
                .onStart {
                    onConnectionChanged()
                }
                .onEach {
                    onConnectionChanged()

                    // Space out consecutive notifications
                    delay(250L)
                }
                .shareIn(
                    coroutineScope,
                    SharingStarted.Eagerly,
                )

            // Android calls onAvailable right away if a default network exists, so a second
            // notification usually follows the onStart call.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }

        override fun stop() {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    /**
     * Sits in the base class so the callback can emit into it. With 64 extra slots and
     * DROP_OLDEST, a lagging collector causes the oldest events to be dropped, and emitters are
     * never blocked.
     */
    val networkEvents: MutableSharedFlow<Network> = MutableSharedFlow(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    abstract fun observe(coroutineScope: CoroutineScope, onConnectionChanged: () -> Unit)
    abstract fun stop()
}
