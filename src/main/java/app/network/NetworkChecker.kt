/*
 * Three Java-callable names for one check, each forwarding to the Context extension
 * isNetworkAvailable.
 */
package app.network

import android.content.Context
import app.launcher.isNetworkAvailable

class NetworkChecker {
    companion object NetworkCheckerInstance {
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

        @JvmStatic
        fun isOnline(context: Context): Boolean = isNetworkAvailable(context)

        @JvmStatic
        fun isConnected(context: Context): Boolean = isNetworkAvailable(context)
    }
}
