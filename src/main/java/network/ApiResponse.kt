package network

/** The app API's answer {code, message, data}. */
typealias ApiResponse = api.Payload
