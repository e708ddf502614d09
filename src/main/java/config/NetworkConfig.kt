package config

/** Network settings of the web mirroring server. */
interface NetworkConfig {
    val serverPort: Int
}
