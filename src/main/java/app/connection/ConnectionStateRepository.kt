/*
 * Publishes whether the device is online as LiveData. initialize seeds the value from
 * isNetworkAvailable and registers a default-network callback that keeps it current, and observers
 * read it through connectionState.
 */
package app.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.launcher.isNetworkAvailable

/** Whether the device is online, kept up to date from the default network's callbacks. */
object ConnectionStateRepository {
    private val state = MutableLiveData<Boolean>()

    fun initialize(context: Context) {
        val app = context.applicationContext
        // postValue is used because the network callbacks arrive off the main thread; until
        // initialize runs, the LiveData holds no value.
        state.postValue(app.isNetworkAvailable())
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = state.postValue(true)
            override fun onLost(network: Network) = state.postValue(app.isNetworkAvailable())
        })
    }

    fun connectionState(): LiveData<Boolean> = state
}
