package advertising

import net.Get
import net.Param

interface JsonRequester {

    @Get
    suspend fun requestJson(@Param url: String): HashMap<String, Any>

    @Get
    suspend fun requestJsonAlt(@Param url: String): HashMap<String, Any>

}
