/*
 * Retrofit service whose calls take a full URL through @Url and return the JSON body as a map.
 */
package advertising

import retrofit2.http.GET as Get
import retrofit2.http.Url as Param

interface JsonRequester {

    @Get
    suspend fun requestJson(@Param url: String): HashMap<String, Any>

    @Get
    suspend fun requestJsonAlt(@Param url: String): HashMap<String, Any>

}
