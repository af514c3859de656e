/*
 * Caches one Retrofit instance per base URL. All instances share a single lazily created
 * OkHttpClient and a Gson converter.
 */
package advertising

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

    val instances = mutableMapOf<String, Retrofit>()

    val client by lazy { OkHttpClient() }

    fun getRetrofit(baseUrl: String): Retrofit {
        // The builder runs only the first time a URL is requested, and later calls with that URL
        // return the cached instance.
        return instances.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
        }
    }
}
