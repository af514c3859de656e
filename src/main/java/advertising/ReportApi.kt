package advertising

import Z1.POO9_2

interface ReportApi {
    @Z1.POPP_2
    suspend fun postReport(
        @Z1.PP_2 data: Any,
        @POO9_2 url: String,
    ): HashMap<String, Any>
}
