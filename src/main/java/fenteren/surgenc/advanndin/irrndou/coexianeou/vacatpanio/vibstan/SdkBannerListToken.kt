/*
 * Keeps the List<String>? generic type at runtime for Gson parsing.
 */
package fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.vibstan

import com.google.gson.reflect.TypeToken

class SdkBannerListToken : TypeToken<List<String>?>()
