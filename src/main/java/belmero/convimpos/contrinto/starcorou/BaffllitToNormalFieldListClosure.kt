/*
 * Subclassing Gson's TypeToken keeps List<Any> available at runtime for deserialization.
 */
package belmero.convimpos.contrinto.starcorou

import com.google.gson.reflect.TypeToken

class BaffllitToNormalFieldListClosure : TypeToken<List<Any>>()
