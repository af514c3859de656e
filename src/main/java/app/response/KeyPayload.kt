package app.response

/** The app API's answer {code, message, data}. */
typealias KeyPayload = api.Payload
