/*
 * Retrofit interface that posts any body to a full URL and returns a map.
 */
package advertising

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ReportApi {
    @POST
    suspend fun postReport(
        @Body data: Any,
        @Url url: String,
    ): HashMap<String, Any>
}
