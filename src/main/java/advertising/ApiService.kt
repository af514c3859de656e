/*
 * Declares the Retrofit endpoints as suspend functions, so each call must run inside a coroutine.
 * Every method takes its target through @Url, so one service instance can call any path against
 * whatever base URL the Retrofit instance was built with. GET methods send their arguments as
 * query parameters, and POST methods send either a converted body object or a form. Each method
 * returns the decoded response as a map.
 */
package advertising

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiService {

    @GET
    suspend fun fetchWithParams(@Url url: String, @QueryMap data: MutableMap<String, String>): HashMap<String, Any>

    @GET
    suspend fun fetchLanguageList(@Url url: String, @Query("language") language: String): HashMap<String, Any>

    @GET
    suspend fun fetchLanguageCount(@Url url: String, @Query("language") language: String): HashMap<String, Any>

    @POST
    suspend fun uploadPayload(@Body data: Any, @Url url: String): HashMap<String, Any>

    @GET
    suspend fun fetchItems(
        @Url url: String,
        @Query("type") type: Int,
        @Query("need_demotion") needDemotion: Boolean,
        @Query("language") language: String,
        @Query("source") source: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): HashMap<String, Any>

    @POST
    suspend fun submitPayload(@Body data: Any, @Url url: String): HashMap<String, Any>

    @POST
    suspend fun sendPayload(@Body data: Any, @Url url: String): HashMap<String, Any>

    /**
     * 查询map数据
     */
    @GET
    suspend fun queryMap(@Url url: String, @QueryMap map: MutableMap<String, String>): HashMap<String, Any>

    /**
     * 获取分页数据
     */
    @GET
    suspend fun fetchPage(@Url url: String,@Query("language")  language: String,@Query("page")  page:Int,@Query("pageSize") pageSize: Int): HashMap<String, Any>

    @FormUrlEncoded
    @POST
    suspend fun postForm(@Url url: String, @FieldMap params: Map<String, String>): HashMap<String, Any>

    @POST
    suspend fun postJson(@Body data: Any, @Url url: String): HashMap<String, Any?>

    @POST
    suspend fun postJsonPaged(@Body data: Any, @Url url: String): HashMap<String, Any?>

    @GET
    suspend fun incrementEventCount(@Url url: String, @Query("device_id") deviceId: String): HashMap<String, Any>

    @GET
    suspend fun fetchPageMap(@Url url: String, @Query("accountId") accountId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): HashMap<String, Any>
}
