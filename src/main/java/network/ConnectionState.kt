package network

/** The kind of the device's connection (K0.ConnectionStateProvider). */
enum class ConnectionState { NONE, UNKNOWN, WIFI, MOBILE }
