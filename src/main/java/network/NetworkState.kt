package network

/** Whether the device has a connection at all (K0.ConnectionStateProvider.currentState). */
enum class NetworkState { NETWORK_CONNECTED, NETWORK_DISCONNECTED }
