package app.drama

import okhttp3.Interceptor
import okhttp3.Response

/** The app API client's interceptors by kind (3 application, 2 network); their own steps are lost, they pass the call on. */
class CatchHandler(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
