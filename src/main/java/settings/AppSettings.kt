/*
 * Reads the mirroring preferences from the private SharedPreferences file mirror_settings.
 * appEnabled emits one value, true if unset, each time its flow is collected, and serverPort falls
 * back to 8080 when nothing is stored.
 */
package settings

import android.content.Context
import config.NetworkConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AppSettings(context: Context) : NetworkConfig {
    private val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun appEnabled(): Flow<Boolean> = flow { emit(prefs.getBoolean(KEY_APP_ENABLED, true)) }

    override val serverPort: Int
        get() = prefs.getInt(KEY_SERVER_PORT, DEFAULT_SERVER_PORT)

    companion object {
        const val FILE = "mirror_settings"
        const val KEY_APP_ENABLED = "app_enabled"
        const val KEY_SERVER_PORT = "server_port"
        const val DEFAULT_SERVER_PORT = 8080
    }
}
