/*
 * Captures List<String> as a Gson TypeToken, keeping the element type.
 */
package fenteren.surgenc.advanndin.irrndou.sensoweigh

import com.google.gson.reflect.TypeToken

class HotIdListType : TypeToken<List<String>>()
