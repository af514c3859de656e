/*
 * Captures the generic type List<String>? so Gson can parse string lists.
 */
package fenteren.surgenc.advanndin.irrndou.coexianeou.vacatpanio.impris

import com.google.gson.reflect.TypeToken

class RankDataListToken : TypeToken<List<String>?>()
