package remote

/** A failed API call: the server's code and message. */
class ApiException(val code: Int, override val message: String) : Exception(message)
